/*
 * Ad plugin driven by ThirdPartyAdManager. onCreate hands the manager this object, and the manager
 * can then ask it for ad view types and views, and have it show, close and destroy a Qhad floating
 * banner. Ad ids come from the app metadata and pass through StringUtil.swapLastTwoChars before
 * use. Slot 01 builds no view, while slot 02 builds one Baidu AdView lazily and reuses it. addAd
 * and removeAd forward to the manager on the UI thread.
 */
package com.jalnoren.plugin.bbada002;

import android.content.Intent;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.StringUtil;
import com.baidu.mobads.AdView;
import com.qhad.ads.sdk.adcore.Qhad;

/**
 * 第三方广告002插件
 * <p/>
 * 广告平台：百度 360
 */
public class PluginBBAdA002 extends BBPlugin implements ThirdPartyAdManager.ThirdAdCallBackForA002 {

    private AdView mAdView;

    public PluginBBAdA002() {
    }

    @Override
    public void onCreate() {
        // Passes this plugin to the shared manager so that it can call the ad methods below.
        ThirdPartyAdManager.get().init(this);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onFinish() {
    }


    //region 广告#####################################################################################

    @Override
    public int getAdView01Type() {
        return 3;
    }

    @Override
    public int getAdView02Type() {
        return 2;
    }

    @Override
    public View buildAdView01() {
        return null;
    }

    @Override
    public View buildAdView02() {
        // Built once and cached in mAdView, so later calls return the same view without reading
        // the metadata again.
        if (mAdView == null) {
            String appSpaceId = App.get().METADATA.getString("and_baiduad_app_space_id");
            if (appSpaceId != null) {
                // The space id loses its first character before the swap; a missing id stays null
                // and goes to AdView as it is.
                appSpaceId = StringUtil.swapLastTwoChars(appSpaceId.substring(1, appSpaceId.length()));
            }
            String appId = App.get().METADATA.getString("BaiduMobAd_APP_ID");
            appId = StringUtil.swapLastTwoChars(appId);
            mAdView = new AdView(mActivity, appSpaceId);
            // The app id is applied through the static setAppSid call after the view has been
            // created.
            AdView.setAppSid(mActivity, appId);
        }
        return mAdView;
    }

    @Override
    public void build360AdView() {
        // Read again on every call, unlike the cached Baidu view, and shown as a default-size
        // banner at the top.
        String adSpaceid = App.get().METADATA.getString("QH_360_ID");
        adSpaceid = StringUtil.swapLastTwoChars(adSpaceid);
        Qhad.showFloatbannerAd(mActivity, adSpaceid, false, Qhad.FLOAT_BANNER_SIZE.SIZE_DEFAULT, Qhad.FLOAT_LOCATION.TOP);
    }

    @Override
    public void close360AdView() {
        Qhad.closeFloatbannerAd(mActivity);
    }

    @Override
    public void destory360AdView() {
        Qhad.activityDestroy(mActivity);
    }

    //endregion 广告##################################################################################

    public void addAd(final Integer layout) {
        // Posted with runOnUiThread so the manager runs on the UI thread whatever thread calls
        // addAd. layout is final so the Runnable can capture it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThirdPartyAdManager.get().addAd(layout);
            }
        });


    }

    public void removeAd() {
        // Same hop to the UI thread as addAd.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThirdPartyAdManager.get().removeAd();
            }
        });
    }
}
