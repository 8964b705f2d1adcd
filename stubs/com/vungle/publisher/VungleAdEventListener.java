package com.vungle.publisher;

/**
 * Stand-in for the Vungle SDK's ad event listener (see {@link VunglePub}).
 */
public interface VungleAdEventListener {

    void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked);

    void onAdStart(String placementId);

    void onUnableToPlayAd(String placementId, String reason);

    void onAdAvailabilityUpdate(String placementId, boolean isAdAvailable);
}
