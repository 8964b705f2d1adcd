/*
 * Confirmation dialog for joining the user group. The caller's callback runs only for the confirm
 * button, and either button closes the dialog.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 加入用户大本营（QQ群）确认框：确认时回调 confirm，两个按钮都关闭对话框
 */
public class JoinQQGorupDialog extends Dialog implements View.OnClickListener {

    private JionQQGroupConfirm confirm;

    public JoinQQGorupDialog(Context context, JionQQGroupConfirm confirm) {
        super(context, R.style.Common_Dialog);
        this.confirm = confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_joinqqgroup);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // confirm is called without a null check, so the constructor must receive a non-null
        // callback.
        if (v.getId() == R.id.tv_confirm) {
            confirm.confirm();
        }
        dismiss();
    }

    public interface JionQQGroupConfirm {
        void confirm();
    }
}
