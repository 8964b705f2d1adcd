/*
 * Full-screen guide overlay that closes when its content is tapped anywhere. It is built from the
 * dialog_guide layout and sized to match the parent window.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 首次进入家长中心的引导，点击任意处关闭
 */
public class GuidePopupWindow extends PopupWindow {

    public GuidePopupWindow(Activity activity) {
        // The last argument makes the popup focusable, so it takes input while shown.
        super(View.inflate(activity, R.layout.dialog_guide, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // ARGB color: black with partial alpha, which dims the screen behind the guide.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
