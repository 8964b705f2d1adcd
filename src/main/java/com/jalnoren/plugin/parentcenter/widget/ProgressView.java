/*
 * A SeekBar with only the layout constructor and no behaviour of its own; its range and steps come
 * from attributes or callers.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 单次使用时长的拖动条：一格一档（15、30、45、60 分钟）
 */
public class ProgressView extends SeekBar {

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
