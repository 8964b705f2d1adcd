/*
 * Connects the Vungle publisher SDK to the app's IInterstitial contract. init checks the ad type,
 * takes ids from its arguments or from the manifest, and posts SDK setup through UIUtil. show
 * plays a placement with the SDK's global ad config. Load results come back through SDK listeners
 * into notifyLoadSuccess or notifyLoadFailure, which call the stored callback on the UI thread.
 * The loadFailed flag is reset by each init and shared by the init-failure and availability paths,
 * so one attempt reports failure at most once.
 */
package com.jalnoren.plugin.vungle;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

/**
 * 描述：Vungle实现类
 */

public class PluginVungle extends BasePlugin implements IInterstitial {

    /**
     * Set only by init; the notify methods do nothing while it is still null.
     */
    private IInterstitialCallback callback;
    private final VunglePub vunglePub = VunglePub.getInstance();
    private static final String platformName = "Vungle";
    /**
     * Whichever failure path fires first sets this flag; later failures for the same attempt are
     * then ignored.
     */
    private boolean loadFailed = false;

    /**
     * Both ids start null and are filled lazily from the manifest by their getters, then cached.
     */
    private String placementId;
    private String appId;


    @Override
    public boolean check() {
        // Both ids must resolve to non-empty values; an exception during the manifest lookup also
        // counts as unavailable.
        try {
            if ((!TextUtils.isEmpty(getAppId()))
                    && (!TextUtils.isEmpty(getPlacementId()))) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void init(IInterstitialCallback callback, String interType, String id, String adId) {
        this.callback = callback;
        loadFailed = false;
        // Only interstitial type "2" is handled; any other value, such as "1", reports failure at
        // once and never reaches the SDK.
        if (!TextUtils.equals("2", interType)) {
            callback.sendUmAdKey(platformName, "无对应广告类型:" + interType);
            callback.loadFailure(platformName);
            return;
        }

        // If either argument is empty, both are replaced by manifest values, so a non-empty id
        // paired with an empty adId still ends up using the manifest app id.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(adId)) {
            id = getAppId();
            adId = getPlacementId();
            callback.sendUmAdKey(platformName, "key为空");
        } else {
            callback.sendUmAdKey(platformName, "正常");
        }

        // Final copies are needed so the anonymous Runnable can capture the possibly reassigned
        // values.
        final String finalAppKey = id;
        final String finalPlacement = adId;

        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                initVungle(finalAppKey, finalPlacement);
            }
        });
    }

    @Override
    public void show(String adId) {

        // An empty id falls back to the manifest placement, as in init.
        if (TextUtils.isEmpty(adId)) {
            adId = getPlacementId();
        }
        final String id = adId;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                AdConfig globalAdConfig = vunglePub.getGlobalAdConfig();
                vunglePub.playAd(id, globalAdConfig);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Always queries the manifest-derived placement, regardless of the id passed to init or
        // show.
        return vunglePub.isAdPlayable(getPlacementId());
    }


    private void initVungle(String appKey, String placement) {
        vunglePub.init(App.get(), appKey, new String[]{getPlacementId()}, new VungleInitListener() {
            @Override
            public void onSuccess() {
                LogUtil.inter("Vungle init onSuccess");
            }

            @Override
            public void onFailure(Throwable throwable) {
                LogUtil.inter("Vungle init onFailure " + throwable.toString());
                // Availability updates can also report failure, so this guard keeps to one failure
                // report per attempt.
                if (loadFailed) {
                    return;
                }
                loadFailed = true;
                notifyLoadFailure();
            }
        });
        //加载监听，替换上次 init 加上的监听
        vunglePub.clearEventListeners();
        vunglePub.addEventListeners(new VungleAdEventListener() {
            @Override
            public void onAdEnd(@NonNull String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                LogUtil.inter("Vungle onAdEnd:" + placementId);
            }

            @Override
            public void onAdStart(@NonNull String placementId) {
                LogUtil.inter("Vungle onAdStart:" + placementId);
            }

            @Override
            public void onUnableToPlayAd(@NonNull String placementId, String reason) {
                LogUtil.inter("Vungle onUnableToPlayAd:" + placementId);
            }

            @Override
            public void onAdAvailabilityUpdate(@NonNull String placementId, final boolean isAvailable) {
                LogUtil.inter("Vungle onAdAvailabilityUpdate:" + placementId);

                // The update is reposted through UIUtil before it touches loadFailed and the
                // callback. Success has no once-only guard, so each available update reports
                // success again.
                UIUtil.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        if (isAvailable) {
                            notifyLoadSuccess();
                        } else {
                            if (loadFailed) {
                                return;
                            }
                            loadFailed = true;
                            notifyLoadFailure();
                        }
                    }
                });
            }
        });
        //加载广告
        vunglePub.loadAd(placement);
    }

    private void notifyLoadSuccess() {
        if (callback != null) {
            // Ensures the callback runs on the UI thread even when the SDK listener fires
            // elsewhere.
            UIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.loadSuccess(platformName);
                }
            });
        }
    }

    private void notifyLoadFailure() {
        if (callback != null) {
            UIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.loadFailure(platformName);
                }
            });
        }
    }

    private String getPlacementId() {
        // 如果id为空，从清单文件中获取
        if (TextUtils.isEmpty(placementId)) {
            // Cached after the first non-empty lookup; an empty result is looked up again on the
            // next call.
            placementId = ManifestUtil.getValueWithSubString("A12");
        }
        return placementId;
    }

    private String getAppId() {
        // 如果id为空，从清单文件中获取
        if (TextUtils.isEmpty(appId)) {
            appId = ManifestUtil.getValueWithSubString("A11");
        }
        return appId;
    }


}
