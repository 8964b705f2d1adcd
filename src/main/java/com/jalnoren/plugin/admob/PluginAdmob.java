/*
 * Provides an AdMob interstitial ad source that reports its progress to an IInterstitialCallback.
 * init stores the callback and resets the one-shot flag. It rejects any adType other than "2" with
 * a failure report, picks either the passed keys or the manifest values, and then posts SDK setup
 * followed by the first load. The ad listener reports only the first load success or failure after
 * each init, forwards open and click events, and reloads after every close so a later show can
 * find a ready ad. show runs on the UI thread and does nothing unless isLoaded is true.
 */
package com.jalnoren.plugin.admob;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class PluginAdmob extends BasePlugin implements IInterstitial {

    /**
     * Prefix for every log line and the name passed to each callback report.
     */
    private static final String platformName = "Admob";

    /**
     * Cached manifest values, filled lazily by getAppId and getAdUnitId and looked up again only
     * while still empty.
     */
    private String appId, adUnitId;
    /**
     * One-shot guard set by the first onAdLoaded or onAdFailedToLoad after init, so reloads after
     * a close never report a second load result; init clears it.
     */
    private boolean callbackSent = false;

    private InterstitialAd interstitialAd;
    private IInterstitialCallback callback;

    /**
     * 初始化SDK
     */
    private void initSdk(String appId) {
        MobileAds.initialize(App.get(), appId);
    }

    /**
     * 加载插页广告
     */
    private void loadInterstitial(final String unitId) {
        // Assigned before the posted task runs, so isLoaded sees an instance that is not yet
        // loaded while the listener setup and first load are still pending.
        interstitialAd = new InterstitialAd(App.get());
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // The listener is attached before the loadAd call below, so the first load result
                // reaches it.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        LogUtil.inter(platformName + " " + "onAdClosed");
                        //关闭广告后继续加载
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // Reloading here keeps an ad ready for the next show call without another
                        // init.
                        interstitialAd.loadAd(adRequest);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        LogUtil.inter(platformName + " " + "onAdFailedToLoad:" + errorCode);
                        // Only the first failure after init is reported; later failures, including
                        // those of reloads, are just logged.
                        if (callbackSent) {
                            return;
                        }
                        callbackSent = true;

                        if (callback != null) {
                            callback.loadFailure(platformName);
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        LogUtil.inter(platformName + " " + "onAdLeftApplication");
                    }

                    @Override
                    public void onAdOpened() {
                        LogUtil.inter(platformName + " " + "onAdOpened");
                        if (callback != null) {
                            callback.sendUmShowCb(platformName);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        LogUtil.inter(platformName + " " + "onAdLoaded");
                        // Without a callback the flag stays unset, so nothing is marked as
                        // reported.
                        if (callback == null) {
                            return;
                        }

                        if (callbackSent) {
                            return;
                        }
                        callback.loadSuccess(platformName);
                        // Set after reporting, so every later onAdLoaded from a reload returns
                        // early.
                        callbackSent = true;
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtil.inter(platformName + " " + "onAdClicked");
                        if (callback != null) {
                            callback.sendUmClickCb(platformName);
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        LogUtil.inter(platformName + " " + "onAdImpression");
                    }
                });

                // 添加年龄信息部分的
                Bundle extras = new Bundle();
                // Passed to the AdMob adapter as network extras, alongside the child-directed flag
                // set on the request.
                extras.putBoolean("tag_for_under_age_of_consent", true);

                interstitialAd.setAdUnitId(unitId);
                interstitialAd.loadAd(new AdRequest.Builder()
                        .tagForChildDirectedTreatment(true)
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build());
            }
        });
    }

    /**
     * 获取AppId
     *
     * @return AppId
     */
    private String getAppId() {
        // An empty or null cache triggers a fresh manifest lookup on each call until it yields a
        // value.
        if (TextUtils.isEmpty(appId)) {
            appId = ManifestUtil.getValueWithSubString("A18");
        }
        return appId;
    }

    /**
     * 获取AdUnitId
     *
     * @return AdUnitId
     */
    private String getAdUnitId() {
        if (TextUtils.isEmpty(adUnitId)) {
            adUnitId = ManifestUtil.getValueWithSubString("A20");
        }
        return adUnitId;
    }

    @Override
    public boolean check() {
        // Any exception from the manifest lookups makes the plugin count as unusable rather than
        // propagating.
        try {
            String appId = getAppId();
            String adUnitId = getAdUnitId();
            return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(adUnitId);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void init(IInterstitialCallback callback, String adType, String appId_, String adUnitId_) {
        this.callback = callback;
        // Cleared on every init so the new load may report its result once.
        callbackSent = false;

        // 不对应当前插页广告类型
        if (!TextUtils.equals("2", adType)) {
            callback.sendUmAdKey(platformName, "无对应广告类型:" + adType);
            callback.loadFailure(platformName);
            return;
        }

        // 如果不为空，使用传入的key
        final String appIdValue;
        final String adUnitIdValue;
        // Both keys are replaced if either one is empty: appId_ "x" with an empty adUnitId_ uses
        // both manifest values and reports "key为空".
        if (TextUtils.isEmpty(appId_) || TextUtils.isEmpty(adUnitId_)) {
            appIdValue = getAppId();
            adUnitIdValue = getAdUnitId();
            callback.sendUmAdKey(platformName, "key为空");
        } else {
            appIdValue = appId_;
            adUnitIdValue = adUnitId_;
            callback.sendUmAdKey(platformName, "正常");
        }

        LogUtil.inter("Admob init:" + appIdValue + "==" + adUnitIdValue);

        // The SDK is initialized and the first load started in that order within one posted task,
        // so initialize always precedes loadAd.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                initSdk(appIdValue);
                loadInterstitial(adUnitIdValue);
            }
        });
    }

    @Override
    public void show(String position) {
        // position is unused; if the ad is not loaded, the call is silently dropped.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Stays false until the posted load task has created the ad and a load has finished.
        return interstitialAd != null && interstitialAd.isLoaded();
    }
}
