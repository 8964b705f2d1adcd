package com.vungle.publisher;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Vungle SDK's full-screen ad screen: a plain view that closes on tap or back and
 * then tells {@link VunglePub} the ad ended.
 */
public class VungleAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("VIDEO AD  ×");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> finish());
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VunglePub.getInstance().onAdClosed(getIntent().getStringExtra("placement"));
    }
}
