/*
 * Builds a pull-to-refresh header in code: a small spinner and a tip text, centred with 12 dp
 * padding. The tip is chosen at random from AppConstants.loadingMsgs once, at construction, so
 * that array must not be empty.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.common.AppConstants;

import java.util.Random;

/**
 * 下拉刷新的头部：转圈加一条随机的育儿提示
 */
public class RefreshView extends LinearLayout {

    public RefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView tip = new TextView(context);
        tip.setPadding(padding, 0, 0, 0);
        tip.setText(AppConstants.loadingMsgs[new Random().nextInt(AppConstants.loadingMsgs.length)]);
        addView(tip);
    }
}
