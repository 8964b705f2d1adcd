/*
 * Connects a Baidu banner to the app's plugin lifecycle, using ThirdPartyAdManager for the ad
 * slots. onCreate hands this plugin to the manager as its ThirdAdCallBack. Only slot 02 gets a
 * view, built on first request from two app metadata values and then cached. addAd and removeAd
 * pass each manager call to the activity's UI thread.
 */
package com.jalnoren.plugin.bbada001;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.StringUtil;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

/**
 * 描述：百度广告
 */
public class PluginBBAdA001 extends BBPlugin implements ThirdPartyAdManager.ThirdAdCallBack {

    /**
     * Cached banner: once built, later buildAdView02 calls return this same instance without
     * reading the metadata again.
     */
    private AdView adView;

    @Override
    public void onCreate() {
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

    @Override
    public int getAdView01Type() {
        return 1;
    }

    @Override
    public int getAdView02Type() {
        return 2;
    }

    @Override
    public View buildAdView01() {
        // No view is built for slot 01.
        return null;
    }

    @Override
    public View buildAdView02() {
        if (adView == null) {
            String sid = App.get().METADATA.getString("and_baiduad_app_space_id");
            String appsid = App.get().METADATA.getString("BaiduMobAd_APP_ID");
            // If either ID is missing or empty, null is returned and adView stays null, so the
            // next call reads the metadata again.
            if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(appsid)) {
                return null;
            }

            /*
             * 配置中的广告位id多了首位字符且末两位互换，应用id末两位互换，这里还原
             */
            sid = sid.substring(1, sid.length());
            // The substring above drops only the first character, e.g. "X1234" becomes "1234".
            sid = StringUtil.swapLastTwoChars(sid);
            appsid = StringUtil.swapLastTwoChars(appsid);

            // Uses mActivity from BBPlugin, so it must be set before the first call.
            adView = new AdView(mActivity, sid);
            adView.setListener(new MsspAdViewListener());
            AdView.setAppSid(mActivity, appsid);
        }
        return adView;
    }

    /**
     * Every callback is empty, so failures, clicks and closes cause no action here.
     */
    class MsspAdViewListener implements AdViewListener {

        @Override
        public void onAdSwitch() {
        }

        @Override
        public void onAdShow(JSONObject info) {
        }

        @Override
        public void onAdReady(AdView adView) {
        }

        @Override
        public void onAdFailed(String reason) {

        }

        @Override
        public void onAdClick(JSONObject info) {
        }

        @Override
        public void onAdClose(JSONObject info) {
        }
    }

    /**
     * Off the UI thread the manager call is queued and this returns at once; on the UI thread it
     * runs immediately.
     */
    public void addAd(final Integer layout) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThirdPartyAdManager.get().addAd(layout);
            }
        });
    }

    public void removeAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThirdPartyAdManager.get().removeAd();
            }
        });
    }

}
