/*
 * Template for screens: onCreate locks the orientation recorded in App at startup, sets the View
 * that subclasses return from initContentView, then runs the initView and initData hooks in that
 * order. App.get() must already be set, because setScreenRotation reads it.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.utils.LogUtil;

import org.json.JSONException;

/**
 * 界面基类：定屏幕方向，给出内容View，再初始化控件与数据
 */
public abstract class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenRotation();
        // initView runs after this so subclasses can look up child Views there.
        setContentView(initContentView());
        initView();
        // A JSONException from initData is logged and the screen still opens with whatever was set
        // up.
        try {
            initData();
        } catch (JSONException e) {
            LogUtil.e(e);
        }
    }

    /**
     * 屏幕方向跟随应用
     */
    public void setScreenRotation() {
        setRequestedOrientation(App.get().isScreenVertical
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * @return 界面内容
     */
    public abstract View initContentView();

    /**
     * 初始化控件
     */
    public void initView() {
    }

    /**
     * 初始化数据
     */
    public void initData() throws JSONException {
    }
}
