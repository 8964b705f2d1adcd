/*
 * Confirmation dialog that formats a string resource with a size and paints part of that text red.
 * Its cancel and confirm buttons both call the matching method on an optional listener and then
 * dismiss the dialog.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;

public class NetTipDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * May be null; onClick checks it before each call.
     */
    private NetTipListener netTipListener;
    private String appname;
    private String size;

    public NetTipDialog(@NonNull Context context, String appname, String size, NetTipListener netTipListener) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.appname = appname;
        this.size = size;
        this.netTipListener = netTipListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nettip);

        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tv_tip = (TextView) findViewById(R.id.tv_tip);

        // The formatted resource must contain the marker "耗约" followed later by "流量". The red span
        // runs from just after the two-character first marker up to the start of the second, so it
        // covers the inserted size.
        String tip = getContext().getString(R.string.netdowload_tip, size);
        SpannableStringBuilder style = new SpannableStringBuilder(tip);
        style.setSpan(new ForegroundColorSpan(Color.RED),
                tip.lastIndexOf("耗约") + 2, tip.lastIndexOf("流量"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tip.setText(style);

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            // The listener runs before dismiss(), so it still sees the dialog as showing.
            if (netTipListener != null)
                netTipListener.cancel();
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            if (netTipListener != null)
                netTipListener.confirm();
            dismiss();
        }
    }

    /**
     * Callbacks for the two buttons; only one of them runs per click.
     */
    public interface NetTipListener {
        public void cancel();

        public void confirm();
    }
}
