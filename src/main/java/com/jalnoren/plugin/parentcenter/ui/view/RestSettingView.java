/*
 * Callbacks the rest-setting screen implements for RestSettingPresenter: showing loaded or saved
 * settings, the loading and end-of-save states, and opening the wake or sleep time pickers.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

/**
 * 休息设置界面
 */
public interface RestSettingView {

    void showLoding();

    /**
     * 同步结束，flag 为 false 时提示 msg
     */
    void restSettingEnd(String msg, boolean flag);

    /**
     * 显示读取到的设置
     */
    void updateRestSettingInit(String night_state, String day_time, String night_time, String usetime);

    /**
     * 显示保存成功的设置
     */
    void updateRestSettingSuccess(String night_state, String day_time, String night_time, String usetime);

    void toChangeWakeTime();

    void toChangeSleepTime();
}
