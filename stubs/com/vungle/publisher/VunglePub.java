package com.vungle.publisher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Vungle SDK: init succeeds with an app id, a placement given at init loads
 * (availability reported on the main thread), play opens {@link VungleAdActivity}, a plain screen,
 * and when it closes the ad ends and the placement loads again. Nothing is fetched or sent.
 */
public class VunglePub {

    private static final VunglePub INSTANCE = new VunglePub();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VungleAdEventListener> listeners = new ArrayList<>();
    private final Set<String> playable = new HashSet<>();
    private List<String> placements = new ArrayList<>();
    private Context context;
    private boolean initialized;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String[] placements, final VungleInitListener listener) {
        this.context = context;
        this.placements = Arrays.asList(placements);
        initialized = !TextUtils.isEmpty(appId);
        handler.post(() -> {
            if (initialized) {
                listener.onSuccess();
            } else {
                listener.onFailure(new IllegalArgumentException("no app id"));
            }
        });
    }

    public void addEventListeners(VungleAdEventListener... listeners) {
        this.listeners.addAll(Arrays.asList(listeners));
    }

    public void clearEventListeners() {
        listeners.clear();
    }

    public void loadAd(final String placementId) {
        handler.post(() -> {
            boolean available = initialized && placements.contains(placementId);
            if (available) {
                playable.add(placementId);
            }
            for (VungleAdEventListener listener : new ArrayList<>(listeners)) {
                listener.onAdAvailabilityUpdate(placementId, available);
            }
        });
    }

    public boolean isAdPlayable(String placementId) {
        return playable.contains(placementId);
    }

    /**
     * Each call gives a new empty config, so settings made on it are not kept, unlike the Vungle
     * SDK's single shared global config.
     */
    public AdConfig getGlobalAdConfig() {
        return new AdConfig();
    }

    public void playAd(String placementId, AdConfig config) {
        boolean available = playable.remove(placementId);
        for (VungleAdEventListener listener : new ArrayList<>(listeners)) {
            if (available) {
                listener.onAdStart(placementId);
            } else {
                listener.onUnableToPlayAd(placementId, "not available");
            }
        }
        if (available) {
            context.startActivity(new Intent(context, VungleAdActivity.class)
                    .putExtra("placement", placementId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * the ad screen closed: the ad ends and its placement loads again
     */
    void onAdClosed(String placementId) {
        for (VungleAdEventListener listener : new ArrayList<>(listeners)) {
            // The view is always reported as completed with no call-to-action tap, whereas the
            // Vungle SDK reports what actually happened during the ad.
            listener.onAdEnd(placementId, true, false);
        }
        loadAd(placementId);
    }
}
