/*
 * Base activity for plugin screens. onCreate takes the subclass's content view, then calls
 * initData. The two helpers set RelativeLayout parameters, so they suit only views whose parent is
 * a RelativeLayout.
 */
package com.jalnoren.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 插件界面基类：子类给出内容View，再初始化数据
 */
public abstract class BBActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initData, so findViewById and view fields already work
        // there.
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

    /**
     * 根布局：在父布局中居中铺满
     */
    protected void initRootView(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
    }

    /**
     * 按宽高与左、上边距放入 RelativeLayout
     */
    protected void initNormalView(View view, int width, int height, int marginLeft, int marginTop) {
        // Width, height and margins are in pixels, as LayoutParams takes them. Width and height
        // may also be MATCH_PARENT or WRAP_CONTENT.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = marginLeft;
        params.topMargin = marginTop;
        view.setLayoutParams(params);
    }
}
