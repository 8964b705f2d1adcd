/*
 * Lays children in one row from the left, each overlapping the previous one by 8 dp. onMeasure
 * adds the child widths, subtracts one overlap for each child after the first, and takes the
 * tallest child's height. onLayout places each child at the running left edge with its top at 0.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 横向叠放子控件（参加活动的头像），后一个压住前一个的一部分
 */
public class PileLayout extends ViewGroup {

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 相邻两个子控件重叠的宽度（像素）
     */
    private int getPileWidth() {
        return (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: three 40 px children with a 16 px overlap give 40 + 24 + 24 = 88 px.
            width += child.getMeasuredWidth() - (i > 0 ? getPileWidth() : 0);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            // Moving left by the width minus the overlap makes the next child start 16 px inside
            // this one in the example above.
            left += child.getMeasuredWidth() - getPileWidth();
        }
    }
}
