package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK's full-screen ad screen: a plain view that closes on tap
 * or back and then tells the shown {@link InterstitialAd} it was closed.
 */
public class AdActivity extends Activity {

    private InterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = InterstitialAd.showing;
        TextView view = new TextView(this);
        view.setText("AD  ×");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> finish());
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            ad.onClosed();
        }
    }
}
