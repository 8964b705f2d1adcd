/*
 * Keeps at most one banner View from this manager on screen. A plugin registers a ThirdAdCallBack
 * through init and the configured type comes from setAdType; addAd compares that type with the two
 * types the callback reports, builds the matching View and adds it over mainActivity's content
 * with the gravity for the requested position. removeAd detaches it and, with the A002 variant,
 * also closes the 360 banner.
 */
package com.jalnoren.managers;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.utils.LogUtil;

/**
 * 第三方横幅广告管理：按横幅类型向广告插件取广告View，显示在主Activity的指定位置
 */
public class ThirdPartyAdManager {

    /**
     * 位置编号对应的对齐方式：1 左上（ADUtil.TOP_LEFT），2 顶部居中，3 右上，4 左下，5 底部居中，6 右下
     */
    private static final int[] GRAVITIES = {
            Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.RIGHT};

    private ThirdAdCallBack mCallBack;
    /**
     * Zero until setAdType runs; if it matches neither callback type, addAd shows nothing.
     */
    private int mAdType;
    private View mAdView;

    private static class ThirdPartyAdManagerHolder {
        private static final ThirdPartyAdManager INSTANCE = new ThirdPartyAdManager();
    }

    public static ThirdPartyAdManager get() {
        return ThirdPartyAdManagerHolder.INSTANCE;
    }

    /**
     * 广告插件回调：两个广告位的类型与View
     */
    public interface ThirdAdCallBack {

        int getAdView01Type();

        int getAdView02Type();

        View buildAdView01();

        View buildAdView02();
    }

    /**
     * A002插件回调：另有360悬浮横幅
     */
    public interface ThirdAdCallBackForA002 extends ThirdAdCallBack {

        void build360AdView();

        void close360AdView();

        void destory360AdView();
    }

    /**
     * 设置提供广告的插件
     */
    public void init(ThirdAdCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 设置横幅类型（配置 banner）
     */
    public void setAdType(int adType) {
        mAdType = adType;
    }

    /**
     * 按横幅类型取插件的广告View，显示在主Activity的指定位置
     *
     * @param location 位置编号
     */
    public void addAd(int location) {
        if (mCallBack == null) {
            return;
        }
        // Clears the previous banner first, so repeated addAd calls never stack Views.
        removeAd();
        // Checked before the second type, so if both callback types are equal the first View wins;
        // with an A002 callback a null first View falls back to the 360 banner, which this class
        // does not attach itself.
        if (mAdType == mCallBack.getAdView01Type()) {
            mAdView = mCallBack.buildAdView01();
            if (mAdView == null && mCallBack instanceof ThirdAdCallBackForA002) {
                ((ThirdAdCallBackForA002) mCallBack).build360AdView();
            }
        } else if (mAdType == mCallBack.getAdView02Type()) {
            mAdView = mCallBack.buildAdView02();
        }
        if (mAdView == null) {
            return;
        }
        // Positions outside 1 to 6 fall back to top centre: 5 gives GRAVITIES[4], bottom centre,
        // while 0 or 7 give GRAVITIES[1].
        int gravity = location >= 1 && location <= GRAVITIES.length ? GRAVITIES[location - 1] : GRAVITIES[1];
        // mainActivity must be set, and FrameLayout params are used for the content parent.
        ViewGroup content = (ViewGroup) App.get().mainActivity.findViewById(android.R.id.content);
        content.addView(mAdView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        LogUtil.t("ThirdPartyAdManager addAd type=" + mAdType + " location=" + location);
    }

    /**
     * 移除显示中的广告
     */
    public void removeAd() {
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        mAdView = null;
        if (mCallBack instanceof ThirdAdCallBackForA002) {
            ((ThirdAdCallBackForA002) mCallBack).close360AdView();
        }
    }
}
