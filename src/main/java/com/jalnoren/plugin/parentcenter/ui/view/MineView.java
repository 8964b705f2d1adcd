/*
 * These are the two states the Mine screen can show: logged in with the user's info, or logged
 * out.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;

/**
 * 我的界面
 */
public interface MineView {

    void loginUIRefresh(UserInfoBean infoBean);

    void logoutUIRefresh();
}
