/*
 * Keeps login state as a single token in PC_KeyChainUtils; having a non-empty token is what counts
 * as being logged in. login stores the token and then broadcasts it. loginOut tells the server and
 * clears the token without waiting for a reply. getData builds the JSON string that authenticated
 * requests send, pairing the device id with whatever token is stored.
 */
package com.jalnoren.plugin.parentcenter.common;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.TokenKey;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PC_KeyChainUtils;

import de.greenrobot.event.EventBus;

/**
 * 登录状态：登录凭证存在 KeyChain 中，接口的 data 字段带上设备标识和凭证
 */
public class LoginHelper {

    private static final String TOKEN = "PCData_Token";

    /**
     * 是否已登录
     */
    public static boolean isLogin() {
        // Only the token is checked; nothing here confirms with the server that it is still valid.
        return !TextUtils.isEmpty(PC_KeyChainUtils.INSTANCE.getValues(TOKEN));
    }

    /**
     * 登录成功：保存凭证并通知界面（EventBus 发出 TokenKey）
     */
    public static void login(TokenKey tokenKey) {
        // The token is stored before the event is posted, so subscribers that call isLogin or
        // getData in response already see the new token.
        PC_KeyChainUtils.INSTANCE.setKeyData(TOKEN, tokenKey.getToken());
        EventBus.getDefault().post(tokenKey);
    }

    /**
     * 注销登录：通知服务器，清除本地凭证
     */
    public static void loginOut() {
        // getData() is evaluated here, before clearLogin runs, so the outgoing request still
        // carries the token being revoked.
        PCManage.get().postLogout(getData()).enqueue(new PCCallback<BaseRespBean>() {
            @Override
            protected void onSuccess(BaseRespBean bean) {
            }

            @Override
            protected void onFail(String msg) {
                LogUtil.e("logout " + msg);
            }
        });
        // Runs right after enqueue, so the local token is gone whether or not the server call
        // succeeds.
        clearLogin();
    }

    /**
     * 清除本地凭证
     */
    public static void clearLogin() {
        PC_KeyChainUtils.INSTANCE.clearKeyData(TOKEN, "");
    }

    /**
     * 接口的 data 字段：设备标识与登录凭证（未登录时为空）
     */
    public static String getData() {
        // Every call builds a new object, so it always reflects the token stored at that moment.
        JsonObject data = new JsonObject();
        data.addProperty("dsn", CommonUtil.getDsn());
        data.addProperty("token", PC_KeyChainUtils.INSTANCE.getValues(TOKEN));
        return data.toString();
    }
}
