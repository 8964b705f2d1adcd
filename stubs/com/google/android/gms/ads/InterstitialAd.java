package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial: a load reports loaded on the main thread
 * (failed, code 1, without an ad unit id); show opens {@link AdActivity}, a plain screen, and its
 * closing reports closed. Nothing is fetched or sent.
 */
public class InterstitialAd {

    /**
     * the ad that {@link AdActivity} shows
     */
    static InterstitialAd showing;

    private final Context context;
    private AdListener listener = new AdListener() {
    };
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Without an ad unit id this stub reports failure later; the SDK throws
            // IllegalStateException from loadAd.
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onAdFailedToLoad(1);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        showing = this;
        context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        listener.onAdOpened();
    }

    void onClosed() {
        listener.onAdClosed();
    }
}
