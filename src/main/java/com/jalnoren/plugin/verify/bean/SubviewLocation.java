/*
 * Computes the pixel size and offset of every unlock-screen control from the display metrics read
 * in the constructor, using one answer cell as the unit. Callers read the public fields after
 * construction and apply them as layout values. The numbers match the metrics at construction time
 * only, so a new instance is needed after the screen size or orientation changes.
 */
package com.jalnoren.plugin.verify.bean;

import android.util.DisplayMetrics;

import com.jalnoren.app.App;

/**
 * 解锁界面各控件的位置与大小（像素）：以答案格边长为单位，标题在上，面板居中，
 * 面板内上为题目，下为两行三列答案，刷新与关闭按钮在面板左上与右上
 */
public class SubviewLocation {

    public int mBgLayoutWidth, mBgLayoutHeight, mBgLayoutMarginLeft, mBgLayoutMarginTop;
    public int mCloseBtnWidth, mCloseBtnHeight, mCloseBtnMarginLeft, mCloseBtnMarginTop;
    public int mRefreshBtnWidth, mRefreshBtnHeight, mRefreshBtnMarginLeft, mRefreshBtnMarginTop;
    public int mTitleParentViewWidth, mTitleParentViewHeight, mTitleParentViewMarginLeft, mTitleParentViewMarginTop;
    public int mTitleCenterViewWidth, mTitleCenterViewHeight, mTitleCenterViewMarginLeft, mTitleCenterViewMarginTop;
    public int mTitleNetWorkViewWidth, mTitleNetWorkViewHeight, mTitleNetWorkViewMarginLeft, mTitleNetWorkViewMarginTop;
    public int mQuestionViewWidth, mQuestionViewHeight, mQuestionViewMarginLeft, mQuestionViewMarginTop;
    public int mAnswerViewWidth, mAnswerViewHeight, mAnswerViewMarginLeft, mAnswerViewMarginTop;
    public int mAnswerLeftSpacing, mAnswerTopSpaing;

    /**
     * @param isScreenVertical 竖屏时按屏宽、横屏时按屏高定大小
     */
    public SubviewLocation(boolean isScreenVertical) {
        DisplayMetrics dm = App.get().getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // 答案格边长与间距：面板为 4 格见方，标题再占半格
        int cell = isScreenVertical ? w * 9 / 40 : h / 5;
        int space = cell / 4;
        mBgLayoutWidth = mBgLayoutHeight = cell * 4;
        mBgLayoutMarginLeft = (w - mBgLayoutWidth) / 2;
        mBgLayoutMarginTop = (h - mBgLayoutHeight + cell / 2) / 2;

        mCloseBtnWidth = mRefreshBtnWidth = cell;
        mCloseBtnHeight = mRefreshBtnHeight = cell / 2;
        // Close sits flush with the panel's right edge and refresh with its left edge, both in the
        // half-cell strip above the panel (top 534-121 = 413 in the example).
        mCloseBtnMarginLeft = mBgLayoutMarginLeft + mBgLayoutWidth - mCloseBtnWidth;
        mRefreshBtnMarginLeft = mBgLayoutMarginLeft;
        mCloseBtnMarginTop = mRefreshBtnMarginTop = mBgLayoutMarginTop - cell / 2;

        mTitleParentViewWidth = mTitleCenterViewWidth = mTitleNetWorkViewWidth = cell * 2;
        mTitleParentViewHeight = mTitleCenterViewHeight = mTitleNetWorkViewHeight = cell / 2;
        // Centred on the screen width rather than the panel; this gives the same position only
        // because the panel is centred too.
        mTitleParentViewMarginLeft = mTitleCenterViewMarginLeft = mTitleNetWorkViewMarginLeft = (w - cell * 2) / 2;
        mTitleParentViewMarginTop = mTitleCenterViewMarginTop = mTitleNetWorkViewMarginTop = mBgLayoutMarginTop - cell / 2;

        mQuestionViewWidth = cell * 3;
        mQuestionViewHeight = cell;
        // 题目由 CENTER_HORIZONTAL 水平居中
        mQuestionViewMarginLeft = 0;
        // One spacing below the panel top, 594 in the example.
        mQuestionViewMarginTop = mBgLayoutMarginTop + space;

        mAnswerViewWidth = mAnswerViewHeight = cell;
        mAnswerLeftSpacing = mAnswerTopSpaing = space;
        // Three cells plus two gaps take 3*243+2*60 = 849, so starting one spacing in leaves 63 px
        // on the right of the 972 px panel.
        mAnswerViewMarginLeft = mBgLayoutMarginLeft + space;
        // 594+243+60 = 897 in the example; the second row then ends at 897+243+60+243 = 1443,
        // inside the panel bottom at 1506.
        mAnswerViewMarginTop = mQuestionViewMarginTop + cell + space;
    }
}
