/*
 * Keeps the Mine screen in step with login state. The constructor registers on the default
 * EventBus and posts a first refreshUi. A TokenKey event runs refreshUi again. refreshUi shows the
 * logged-out state at once when there is no local login; otherwise it asks the server whether the
 * login is still valid, and if so fetches user info to fill the logged-in state. detachView
 * unregisters from the bus.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.TokenKey;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.common.LoginHelper;
import com.jalnoren.plugin.parentcenter.ui.view.MineView;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;

import de.greenrobot.event.EventBus;

/**
 * 我的Presenter：按登录状态刷新界面，登录成功后再刷新
 */
public class MinePresenter extends BasePresenter<MineView> {

    public MinePresenter(MineView view) {
        super(view);
        // The bus keeps a reference to registered subscribers, so this registration must be
        // matched by the unregister in detachView.
        EventBus.getDefault().register(this);
        // 界面控件在 Presenter 之后初始化，登录状态在下一个主线程消息里刷新
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                refreshUi();
            }
        });
    }

    /**
     * 登录成功（LoginHelper.login 发出）
     */
    public void onEventMainThread(TokenKey tokenKey) {
        refreshUi();
    }

    /**
     * 刷新登录状态：未登录直接显示未登录；已登录先向服务器确认，再取用户信息
     */
    public void refreshUi() {
        if (view == null) {
            return;
        }
        if (!LoginHelper.isLogin()) {
            view.logoutUIRefresh();
            return;
        }
        // The two requests run in order, and getUserInfo is called only after this check succeeds.
        PCManage.get().postisLogin(LoginHelper.getData()).enqueue(new PCCallback<BaseRespBean>() {
            @Override
            protected void onSuccess(BaseRespBean bean) {
                // A null body and a non-success answer both count as logged out and clear the
                // local login. A network failure only logs and leaves the screen as it was.
                if (bean != null && bean.isSuccess()) {
                    getUserInfo();
                } else if (view != null) {
                    // 服务器上已不是登录状态
                    LoginHelper.clearLogin();
                    view.logoutUIRefresh();
                }
            }

            @Override
            protected void onFail(String msg) {
                LogUtil.e("islogin " + msg);
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        PCManage.get().postUserInfo(LoginHelper.getData()).enqueue(new PCCallback<BaseRespBean<UserInfoBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<UserInfoBean> bean) {
                // A failure or a non-success answer leaves the screen showing whatever it showed
                // before.
                if (view != null && bean != null && bean.isSuccess()) {
                    view.loginUIRefresh(bean.getData());
                }
            }

            @Override
            protected void onFail(String msg) {
                LogUtil.e("userinfo " + msg);
            }
        });
    }

    @Override
    public void detachView() {
        // Unregistering comes before the base detach so no event reaches this presenter while it
        // is detaching.
        EventBus.getDefault().unregister(this);
        super.detachView();
    }
}
