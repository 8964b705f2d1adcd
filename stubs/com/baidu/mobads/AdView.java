package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu Mobads banner view: a plain bar that shows where the banner would be and
 * reports ready and shown to its listener once attached; it loads and sends nothing.
 */
public class AdView extends TextView {

    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setText("AD");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
        setGravity(Gravity.CENTER);
        setMinWidth((int) (320 * density));
        setMinHeight((int) (50 * density));
    }

    public static void setAppSid(Context context, String appSid) {
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAdReady(this);
            listener.onAdShow(new JSONObject());
        }
    }
}
