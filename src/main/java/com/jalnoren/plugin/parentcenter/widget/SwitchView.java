/*
 * Draws an on/off switch and reports taps without changing itself. A click calls toggleToOff when
 * the switch is on and toggleToOn when it is off. The state changes only when a caller uses
 * setOpened or toggleSwitch, which store it and redraw. With no listener set, a click leaves the
 * switch as it is.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 开关：点击时只通知监听者要开还是要关，由监听者确认后调用 toggleSwitch 切换
 */
public class SwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable lets taps reach performClick, where the listener is told.
        setClickable(true);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置状态，不通知监听者
     */
    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    /**
     * 切换到指定状态
     */
    public void toggleSwitch(boolean opened) {
        setOpened(opened);
    }

    @Override
    public boolean performClick() {
        if (listener != null) {
            if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        }
        // super.performClick still runs any OnClickListener and plays the click sound.
        return super.performClick();
    }

    /**
     * 圆角底条（开时为强调色）和白色圆钮（开时在右边）
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(getResources().getColor(opened ? R.color.pc_accent : R.color.rest_close));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(getResources().getColor(R.color.white));
        // The knob centre sits one radius in from the right end when on, or from the left end when
        // off. Its radius is 80% of half the height, so a 40 px tall switch gets a 16 px knob.
        canvas.drawCircle(opened ? getWidth() - radius : radius, radius, radius * 0.8f, paint);
    }
}
