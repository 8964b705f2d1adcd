package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's entry point: nothing to set up, nothing sent.
 */
public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
