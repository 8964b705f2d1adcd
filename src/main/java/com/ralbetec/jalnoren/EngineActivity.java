/*
 * Host activity for the engine layer. onCreate sets up the long sound player and calls init, which
 * creates mFrameLayout. setRootView then fills that frame and makes it the content. Long sounds
 * follow the lifecycle through BBMediaPlayerUtil, and the screen and call hooks do nothing unless
 * a subclass overrides them.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.cocos2dx.lib.BBMediaPlayerUtil;

/**
 * 引擎层Activity。游戏引擎（cocos2d-x）不在本工程内，这里用一个普通 View 占引擎画面的位置，
 * 长声音随页面暂停与恢复，并声明子类重写的生命周期钩子
 */
public class EngineActivity extends Activity {

    /**
     * 引擎画面所在的根布局
     */
    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sound helper gets this activity before init runs, so an overriding init already
        // finds it set up.
        BBMediaPlayerUtil.get().onInit(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BBMediaPlayerUtil.get().onResume();
    }

    @Override
    protected void onPause() {
        // Sounds pause before super.onPause and are released before super.onDestroy, the reverse
        // of onResume, which resumes them after super.
        BBMediaPlayerUtil.get().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        BBMediaPlayerUtil.get().onDestory();
        super.onDestroy();
    }

    /**
     * 初始化
     */
    public void init() {
        // A subclass overriding init must create mFrameLayout or call super, since setRootView
        // adds to it.
        mFrameLayout = new FrameLayout(this);
    }

    /**
     * 设置根布局，引擎画面由一个普通 View 代替
     */
    public void setRootView() {
        View engineView = new View(this);
        engineView.setBackgroundColor(Color.DKGRAY);
        // Each call adds one more full-size view, so calling setRootView twice stacks two.
        mFrameLayout.addView(engineView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(mFrameLayout);
    }

    /**
     * 亮屏
     */
    protected void onActionScreenOn() {
    }

    /**
     * 息屏
     */
    protected void onActionScreenOff() {
    }

    /**
     * 解锁
     */
    protected void onActionUserPresent() {
    }

    /**
     * 电话空闲
     */
    protected void onCallStateIdle() {
    }

    /**
     * 电话响铃
     */
    protected void onCallStateRinging() {
    }

    /**
     * 电话接通
     */
    protected void onCallStateOffHook() {
    }
}
