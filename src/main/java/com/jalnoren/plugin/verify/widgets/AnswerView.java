/*
 * Shows one answer image that the player taps once per question. The first tap while enabled marks
 * the view, colours its background green or red by the preset isRight flag, and reports the result
 * to the callback. refreshAnswer clears the mark for the next question, and setClickEnabled can
 * block taps entirely. Bitmaps decoded from files are held by the view and recycled when replaced
 * or removed; resource images are not tracked.
 */
package com.jalnoren.plugin.verify.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.utils.BitmapUtil;

/**
 * 解锁题的一个答案：点击后标出对错（绿框对，红框错），同一题内只响应一次
 */
public class AnswerView extends ImageView implements View.OnClickListener {

    public interface SelectCallback {
        void selectRight(boolean isRight);
    }

    private boolean isRight;
    private boolean isSelected;
    private boolean clickEnabled = true;
    private SelectCallback mSelectCallback;
    private Bitmap mBitmap;

    public AnswerView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        // The 6 px padding leaves a frame around the image where the green or red background
        // shows.
        setPadding(6, 6, 6, 6);
        setOnClickListener(this);
    }

    public void setIsRight(boolean isRight) {
        this.isRight = isRight;
    }

    public void setSelectCallback(SelectCallback callback) {
        mSelectCallback = callback;
    }

    /**
     * 是否响应点击
     */
    public void setClickEnabled(boolean enabled) {
        clickEnabled = enabled;
    }

    /**
     * 用本地图片
     */
    public void setImageWithResource(int resId) {
        recycleBitmap();
        setImageResource(resId);
    }

    /**
     * 用文件中的图片，读取失败时回调
     */
    public void setImageWithPath(String path, VerifyActivity.ErrorListener listener) {
        Bitmap bitmap = BitmapUtil.getBitmapFromPath(path);
        // When decoding fails, the previous image is kept and the listener is told; the listener
        // must not be null in that case.
        if (bitmap == null) {
            listener.error();
            return;
        }
        // The old bitmap is recycled only after the new one has decoded successfully.
        recycleBitmap();
        mBitmap = bitmap;
        setImageBitmap(bitmap);
    }

    /**
     * 换题后恢复未选状态
     */
    public void refreshAnswer() {
        isSelected = false;
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 释放图片
     */
    public void remove() {
        setImageDrawable(null);
        recycleBitmap();
    }

    private void recycleBitmap() {
        if (mBitmap != null) {
            // The drawable is cleared before recycling so the view never draws a recycled bitmap.
            setImageDrawable(null);
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    public void onClick(View v) {
        // isSelected blocks repeat taps until refreshAnswer resets it, so the callback fires at
        // most once per question.
        if (!clickEnabled || isSelected) {
            return;
        }
        isSelected = true;
        setBackgroundColor(isRight ? Color.GREEN : Color.RED);
        if (mSelectCallback != null) {
            mSelectCallback.selectRight(isRight);
        }
    }
}
