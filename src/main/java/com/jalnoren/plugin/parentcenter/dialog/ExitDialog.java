/*
 * Confirmation dialog for leaving the account. The caller's ExitConfirm runs only for the exit
 * button, and either button closes the dialog.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 退出帐号确认框：确认时回调 confirm，两个按钮都关闭对话框
 */
public class ExitDialog extends Dialog implements View.OnClickListener {

    private ExitConfirm exitConfirm;

    public ExitDialog(Context context, ExitConfirm exitConfirm) {
        super(context, R.style.Common_Dialog);
        this.exitConfirm = exitConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss. Because confirm is called without a null check,
        // exitConfirm must not be null.
        if (v.getId() == R.id.tv_exit) {
            exitConfirm.confirm();
        }
        dismiss();
    }

    public interface ExitConfirm {
        void confirm();
    }
}
