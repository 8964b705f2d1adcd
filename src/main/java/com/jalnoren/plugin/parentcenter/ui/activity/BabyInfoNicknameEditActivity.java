/*
 * Edits a baby's nickname and returns it to the caller through the activity result. The starting
 * value comes from the "babyinfo_nickname" extra, and a commit sends the trimmed text back under
 * the same key only when it passes validation and differs from that starting value. Back and
 * unchanged commits report RESULT_CANCELED.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.utils.ToastUtil;

public class BabyInfoNicknameEditActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private EditText et_nickname;
    private TextView tv_commit;
    /**
     * Value received on launch; compared with the edited text to decide whether anything changed.
     */
    private String nickname;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_babyinfo_nicknameedit, null);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_back = (ImageView) findView(R.id.iv_back);
        et_nickname = (EditText) findView(R.id.et_nickname);
        tv_commit = (TextView) findView(R.id.tv_commit);
        TextView tv_title = (TextView) findView(R.id.tv_title);
        tv_title.setText("编辑宝宝昵称");
        nickname = getIntent().getStringExtra("babyinfo_nickname");
        // The placeholder "未设置" is treated like an empty value, so the field starts blank rather
        // than showing it.
        if (!TextUtils.isEmpty(nickname) && !"未设置".equals(nickname))
            et_nickname.setText(nickname);
        // Runs after the views are found, because the listeners are attached to those fields.
        initOnClick();
    }

    private void initOnClick() {
        iv_back.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    /**
     * Rejects an empty name or one longer than 5 characters, as counted by String.length(), so a
     * six-character name fails. Each rejection shows its own toast.
     */
    private boolean judgeNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)){
            ToastUtil.toastShort("请输入宝宝昵称");
            return false;
        }else if (nickname.length()>5){
            ToastUtil.toastShort("昵称不超过5个字");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.tv_commit) {
            // Ignores rapid repeat taps so the result cannot be set and finished twice.
            if (CommonUtil.isFastDoubleClick())
                return;
            // Trimmed before validation, so input made only of spaces counts as empty.
            String edittext = et_nickname.getEditableText().toString().trim();
            if (judgeNickname(edittext)) {
                if (!edittext.equals(nickname)) {
                    Intent intent = new Intent();
                    intent.putExtra("babyinfo_nickname", edittext);
                    // RESULT_FIRST_USER marks a changed nickname; the caller reads it from the
                    // same extra key it sent.
                    setResult(RESULT_FIRST_USER, intent);
                    finish();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        }
    }
}
