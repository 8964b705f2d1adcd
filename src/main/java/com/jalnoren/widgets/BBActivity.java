package com.jalnoren.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 插件界面基类：子类给出内容View，再初始化数据
 */
public abstract class BBActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView());
        initData();
    }

    /**
     * @return 界面内容
     */
    protected abstract View initContentView();

    /**
     * 初始化数据
     */
    protected void initData() {
    }
}
