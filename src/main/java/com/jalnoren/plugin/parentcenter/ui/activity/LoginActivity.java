/*
 * Logs in with phone and password in two chained requests. The first maps this package name to an
 * appid, and the second sends the appid, package name, credentials and device id. On success
 * LoginHelper stores the token and the screen closes; any failure shows the server's info or a
 * network message and keeps the screen open.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.TokenKey;
import com.jalnoren.plugin.parentcenter.common.LoginHelper;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.utils.ToastUtil;

/**
 * 登录：手机号和密码，成功后保存凭证并关闭
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone;
    private EditText et_password;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_login, null);
    }

    @Override
    protected void initData() {
        super.initData();
        ((TextView) findView(R.id.tv_title)).setText("登录");
        et_phone = (EditText) findView(R.id.et_phone);
        et_password = (EditText) findView(R.id.et_password);
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_login) {
            // Only the phone is trimmed; the password is sent exactly as typed.
            login(et_phone.getText().toString().trim(), et_password.getText().toString());
        }
    }

    /**
     * 先向服务器取本应用的 appid，再登录
     */
    private void login(final String phone, final String password) {
        // The login request waits for this reply, because it needs the appid that only this reply
        // carries.
        PCManage.get().postAppInfo(App.get().getPackageName()).enqueue(new PCCallback<BaseRespBean<AppInfoBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<AppInfoBean> bean) {
                if (bean != null && bean.isSuccess()) {
                    // Success is taken to mean getData() is non-null; it is not checked.
                    login(bean.getData().getAppid(), phone, password);
                } else {
                    // On a failed status the server's info is shown as is, even if it is empty.
                    ToastUtil.toastShort(bean == null ? "登录失败" : bean.getInfo());
                }
            }

            @Override
            protected void onFail(String msg) {
                ToastUtil.toastShort("网络不给力！请检查网络设置");
            }
        });
    }

    /**
     * 登录，失败时提示服务器给出的原因
     */
    private void login(String appid, String phone, String password) {
        // Overload with three arguments: the second step, called only from the appid callback.
        PCManage.get().postLogin(appid, App.get().getPackageName(), phone, password, CommonUtil.getDsn())
                .enqueue(new PCCallback<BaseRespBean<TokenKey>>() {
                    @Override
                    protected void onSuccess(BaseRespBean<TokenKey> bean) {
                        if (bean != null && bean.isSuccess()) {
                            // LoginHelper.login saves the token and posts it on EventBus before
                            // this screen finishes.
                            LoginHelper.login(bean.getData());
                            finish();
                        } else {
                            ToastUtil.toastShort(bean == null ? "登录失败" : bean.getInfo());
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShort("网络不给力！请检查网络设置");
                    }
                });
    }
}
