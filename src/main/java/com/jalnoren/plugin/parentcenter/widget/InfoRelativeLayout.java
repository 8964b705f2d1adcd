/*
 * A relative layout that creates its own 8 dp red-dot view, pinned to the right edge and centred
 * vertically. The dot starts gone, so it takes no space, and the two public methods only switch it
 * between visible and gone.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 设置项的一行：内容在布局里给出，右侧可显示一个红点
 */
public class InfoRelativeLayout extends RelativeLayout {

    private View reddot;

    public InfoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This converts 8 dp to pixels and truncates: at density 2.75 it gives 22.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        reddot = new View(context);
        reddot.setBackgroundResource(R.drawable.pc_reddot);
        reddot.setVisibility(GONE);
        addView(reddot, params);
    }

    /**
     * 显示红点
     */
    public void showReddot() {
        setReddotVisable(true);
    }

    /**
     * 显示或隐藏红点
     */
    public void setReddotVisable(boolean visable) {
        reddot.setVisibility(visable ? VISIBLE : GONE);
    }
}
