/*
 * Callbacks the welfare screen implements: a loading state, then either the activity and ad lists
 * or a failure message.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;

import java.util.List;

/**
 * 领取福利界面
 */
public interface BoonView {

    void showLoding();

    void showResultSuccess(List<ActivityBoonBean> list, List<AdBean> adlist);

    void showResultFail(String msg);
}
