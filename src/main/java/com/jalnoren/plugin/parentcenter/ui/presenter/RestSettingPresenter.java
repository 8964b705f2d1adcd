/*
 * Loads and saves the rest settings: the on/off state, wake time, sleep time and single-use
 * length, all passed as strings. initState first shows the values cached in KeyChain, or defaults,
 * then requests the server copy and shows it when it arrives. updateRestSetting posts new values.
 * On success it caches and shows the values the server returned. While a view is attached, each
 * outcome ends in restSettingEnd so the view can leave its loading state. The two toChange methods
 * only hand navigation back to the view.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.parentcenter.common.LoginHelper;
import com.jalnoren.plugin.parentcenter.ui.view.RestSettingView;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;

/**
 * 休息设置Presenter：设置存在服务器上，本机 KeyChain 里存一份（isOpen、wakeTime、sleepTime、restTime_new）
 */
public class RestSettingPresenter extends BasePresenter<RestSettingView> {

    public RestSettingPresenter(RestSettingView view) {
        super(view);
    }

    /**
     * 先显示本机保存的设置，再从服务器读取
     */
    public void initState() {
        // When nothing is cached, the defaults are the closed switch value, the wake_time_0700 and
        // sleep_time_2100 strings, and the second entry of TIMELIST for the use length.
        KeyChainUtil keyChain = KeyChainUtil.get();
        // view is used here with no null check, so initState must be called while a view is
        // attached.
        view.updateRestSettingInit(keyChain.getKeyChain("isOpen", AppConstants.SWITCH_CLOSE),
                keyChain.getKeyChain("wakeTime", UIUtil.getString(R.string.wake_time_0700)),
                keyChain.getKeyChain("sleepTime", UIUtil.getString(R.string.sleep_time_2100)),
                keyChain.getKeyChain("restTime_new", AppConstants.TIMELIST[1]));
        PCManage.get().getSettingInfo(LoginHelper.getData()).enqueue(new PCCallback<BaseRespBean<RestBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<RestBean> bean) {
                if (view != null && bean != null && bean.isSuccess()) {
                    // Server values overwrite the cache before they are shown, so the next
                    // initState starts from them.
                    RestBean rest = save(bean.getData());
                    view.updateRestSettingInit(rest.getNight_state(), rest.getDay_time(), rest.getNight_time(), rest.getUse_length());
                }
            }

            @Override
            protected void onFail(String msg) {
                // On failure, the cached values already on screen stay.
                LogUtil.e("get_info " + msg);
            }
        });
    }

    /**
     * 保存设置到服务器，成功后存到本机并刷新界面
     */
    public void updateRestSetting(String night_state, String day_time, String night_time, String usetime) {
        // Loading is shown before the request, and restSettingEnd is the call that lets the view
        // end it.
        view.showLoding();
        PCManage.get().postSettingInfo(LoginHelper.getData(), night_state, day_time, night_time, usetime)
                .enqueue(new PCCallback<BaseRespBean<RestBean>>() {
                    @Override
                    protected void onSuccess(BaseRespBean<RestBean> bean) {
                        // With no view attached, the whole result is dropped, including the cache
                        // write.
                        if (view == null) {
                            return;
                        }
                        if (bean != null && bean.isSuccess()) {
                            RestBean rest = save(bean.getData());
                            // What is shown and cached is what the server returned, which may
                            // differ from what was sent.
                            view.updateRestSettingSuccess(rest.getNight_state(), rest.getDay_time(), rest.getNight_time(), rest.getUse_length());
                            view.restSettingEnd("", true);
                        } else {
                            // A non-success answer passes the server's info text for the view to
                            // show. A null body passes an empty message.
                            view.restSettingEnd(bean == null ? "" : bean.getInfo(), false);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        if (view != null) {
                            view.restSettingEnd("", false);
                        }
                    }
                });
    }

    /**
     * 存到本机 KeyChain
     */
    private RestBean save(RestBean rest) {
        // These keys must match the ones read in initState, or the cached values are never shown.
        KeyChainUtil.get().setKeyChain("isOpen", rest.getNight_state());
        KeyChainUtil.get().setKeyChain("wakeTime", rest.getDay_time());
        KeyChainUtil.get().setKeyChain("sleepTime", rest.getNight_time());
        KeyChainUtil.get().setKeyChain("restTime_new", rest.getUse_length());
        // Returning the same bean lets callers save and read the values in one expression.
        return rest;
    }

    /**
     * 去选择唤醒时间
     */
    public void toChangeWakeTime() {
        view.toChangeWakeTime();
    }

    /**
     * 去选择入睡时间
     */
    public void toChangeSleepTime() {
        view.toChangeSleepTime();
    }
}
