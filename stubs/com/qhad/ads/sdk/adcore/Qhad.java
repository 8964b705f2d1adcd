package com.qhad.ads.sdk.adcore;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Qihoo 360 ad SDK's float banner: shows a plain bar at the top of the activity's
 * content and removes it again; it loads and sends nothing.
 */
public class Qhad {

    public enum FLOAT_BANNER_SIZE {SIZE_DEFAULT}

    public enum FLOAT_LOCATION {TOP}

    private static final String TAG = "qhad_float_banner";

    public static void showFloatbannerAd(Activity activity, String adSpaceId, boolean flag,
                                         FLOAT_BANNER_SIZE size, FLOAT_LOCATION location) {
        closeFloatbannerAd(activity);
        TextView banner = new TextView(activity);
        banner.setTag(TAG);
        banner.setText("AD 360");
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x2E, 0x9E, 0x44));
        banner.setGravity(Gravity.CENTER);
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        content(activity).addView(banner, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    public static void closeFloatbannerAd(Activity activity) {
        View banner = content(activity).findViewWithTag(TAG);
        if (banner != null) {
            content(activity).removeView(banner);
        }
    }

    public static void activityDestroy(Activity activity) {
        closeFloatbannerAd(activity);
    }

    private static ViewGroup content(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }
}
