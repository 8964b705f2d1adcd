/*
 * Shows the baby's nickname and edits it through BabyInfoNicknameEditActivity. The nickname is
 * read from KeyChainUtil under "PCData_Nickname". A returned nickname is saved locally first and
 * then sent to the server. Whether the server call is an add or an update depends on whether a
 * nickname was already stored before this save.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.bean.BabyInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.common.LoginHelper;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.ToastUtil;

import retrofit2.Call;

/**
 * 宝宝信息：显示昵称，点击打开昵称编辑；改好的昵称存到 KeyChain（PCData_Nickname），再同步到服务器
 */
public class BabyInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that pairs the editor launch with its result in onActivityResult.
     */
    private static final int NICKNAME_REQUESTCODE = 100;
    private TextView tv_babynickname;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_babyinfo, null);
    }

    @Override
    protected void initData() {
        super.initData();
        ((TextView) findView(R.id.tv_title)).setText("宝宝信息");
        tv_babynickname = (TextView) findView(R.id.tv_babynickname);
        String nickname = KeyChainUtil.get().getKeyChain("PCData_Nickname");
        // With no stored nickname the view shows the placeholder, and that placeholder text is
        // what onClick passes to the editor as the current value.
        tv_babynickname.setText(TextUtils.isEmpty(nickname) ? "未设置" : nickname);
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.ir_babynickname).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.ir_babynickname) {
            Intent intent = new Intent(this, BabyInfoNicknameEditActivity.class);
            // The editor receives whatever text the view shows, under the same "babyinfo_nickname"
            // key it is expected to return.
            intent.putExtra("babyinfo_nickname", tv_babynickname.getText().toString());
            startActivityForResult(intent, NICKNAME_REQUESTCODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_FIRST_USER counts as a saved edit. data is used without a null check, so the
        // editor must return an Intent with that result.
        if (requestCode == NICKNAME_REQUESTCODE && resultCode == RESULT_FIRST_USER) {
            saveNickname(data.getStringExtra("babyinfo_nickname"));
        }
    }

    /**
     * 保存昵称：先存本机，再同步到服务器（第一次设置为添加，之后为更新）
     */
    private void saveNickname(String nickname) {
        // Read before the write below: the first save finds nothing and calls addBabyinfo; every
        // later save finds the previous nickname and calls updateBabyinfo.
        boolean added = !TextUtils.isEmpty(KeyChainUtil.get().getKeyChain("PCData_Nickname"));
        // Saving locally first means the screen and the next launch show the new name even if the
        // upload fails.
        KeyChainUtil.get().setKeyChain("PCData_Nickname", nickname);
        tv_babynickname.setText(nickname);
        String info = new Gson().toJson(new BabyInfoBean(nickname));
        Call<BaseRespBean<BabyInfoBean>> call = added ? PCManage.get().updateBabyinfo(LoginHelper.getData(), info)
                : PCManage.get().addBabyinfo(LoginHelper.getData(), info);
        call.enqueue(new PCCallback<BaseRespBean<BabyInfoBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<BabyInfoBean> bean) {
                // A null body or a non-"1" status gets the same warning as a network failure; the
                // local value is not rolled back.
                if (bean == null || !bean.isSuccess()) {
                    ToastUtil.toastShort("网络不给力！可能无法同步到云端");
                }
            }

            @Override
            protected void onFail(String msg) {
                ToastUtil.toastShort("网络不给力！可能无法同步到云端");
            }
        });
    }
}
