/*
 * An image view that clips its drawing to a rounded rectangle covering the whole view. onDraw
 * rebuilds the path from the current size and getCornerRadius on every draw, so subclasses change
 * the shape by overriding that method.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundedImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 圆角半径（像素）
     */
    protected float getCornerRadius() {
        return 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, getCornerRadius(), getCornerRadius(), Path.Direction.CW);
        // Saving before the clip and restoring after the image is drawn keeps the clip from
        // reaching anything drawn later on this canvas.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
