/*
 * Shows or clears banner ads across all the ad providers. addAd returns early unless WiFi is
 * active, the banner has not been closed and the user has not paid. The international build then
 * adds two providers, but only when the metadata ad type is "banner". Other builds read a banner
 * type from shared preferences and, when allowed, record it on ThirdPartyAdManager before asking
 * each provider in turn to add a banner at the location. removeAd asks the providers of both
 * branches to remove their ads, so a caller need not know which branch placed them.
 */
package com.jalnoren.bo;

import com.jalnoren.app.App;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;

/**
 * Describe:广告接口
 */
public class AdBo extends BaseBo {

    /**
     * 添加广告
     *
     * @param adLocation AD_LOCATION
     */
    public static void addAd(int adLocation) {
        LogUtil.t("addAd");
        // The cheap local checks come first, and short-circuiting means PayBo.isPaid, which calls
        // into the pay plugin, runs only when WiFi is on and the banner is not closed.
        if (!NetUtil.isWiFiActive() || App.get().isCloseBanner || PayBo.isPaid()) {
            LogUtil.t("addAd return");
            return;
        }
        // 国际包Admob + Virgo
        if (ApkUtil.isInternationalApp()) {
            // If this value is absent or is anything other than "banner", the equals check below
            // fails and the method returns without adding anything.
            String adType = App.get().METADATA.getString("and_google_ad_type");
            if (!"banner".equals(adType)) {
                return;
            }
            AdmobBo.addAd(adLocation);
            VirgoBo.addAd(adLocation);
        } else {
            boolean isNoBanner = App.get().METADATA.getBoolean("NO_BANNER_STATE");
            // The second argument is the fallback string given to SpUtil, and a stored value that
            // is not numeric would throw NumberFormatException, which nothing here catches.
            // Example: stored "0" with NO_BANNER_STATE false skips every provider, while stored
            // "2" goes on to add them.
            int adType = Integer.parseInt(SpUtil.getString("banner", ADUtil.getDefaultBanner() + ""));
            // 判断广告上线的情况
            if (isNoBanner || adType != 0) {
                // 竖屏手机且有支付插件时，广告放在左上角
                if (App.get().isScreenVertical && PayBo.hasPayPlugin() && !UIUtil.isTablet()) {
                    // Only the parameter's local copy changes, so the caller's chosen location is
                    // replaced for this call alone.
                    adLocation = ADUtil.TOP_LEFT;
                }
                // 添加广告到显示逻辑中
                ThirdPartyAdManager.get().setAdType(adType);
                AdViewBo.addAd(adLocation);
                Qihu360Bo.addAd(adLocation);
                BaiduAdBo.addAd(adLocation);
                BaiduAppxBo.addAd(adLocation);
                BBAdA000Bo.addAd(adLocation);
                BBAdA001Bo.addAd(adLocation);
                BBAdA002Bo.addAd(adLocation);
                BBAdA003Bo.addAd(adLocation);
                LenovoAdBo.addAd(adLocation);
                TencentGDTBo.addAd(adLocation);
                OppoAdBo.addAd(adLocation);
            }
        }
    }

    /**
     * 清除广告
     */
    public static void removeAd() {
        LogUtil.t("removeAd");
        AdViewBo.removeAd();
        MangoBo.removeAd();
        Qihu360Bo.removeAd();
        BaiduAdBo.removeAd();
        BaiduAppxBo.removeAd();
        BBAdA000Bo.removeAd();
        BBAdA001Bo.removeAd();
        BBAdA002Bo.removeAd();
        BBAdA003Bo.removeAd();
        LenovoAdBo.removeAd();
        AdmobBo.removeAd();
        VirgoBo.removeAd();
        TencentGDTBo.removeAd();
        OppoAdBo.removeAd();
    }

}
