/*
 * Adds findView, which returns findViewById's plain View for callers to cast.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.view.View;

import com.jalnoren.widgets.BBActivity;

/**
 * 家长中心界面基类
 */
public abstract class BaseActivity extends BBActivity {

    /**
     * 查找控件
     */
    protected View findView(int id) {
        return findViewById(id);
    }
}
