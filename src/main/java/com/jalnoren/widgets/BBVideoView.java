/*
 * VideoView that passes the player's completion event to one optional callback, which can be set
 * at any time after construction.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * 视频播放View：播放结束时回调
 */
public class BBVideoView extends VideoView {

    /**
     * 播放回调
     */
    public interface PlayerViewCallback {
        void onPlayFinish();
    }

    private PlayerViewCallback mCallback;

    public BBVideoView(Context context) {
        super(context);
        // VideoView keeps a single completion listener, so calling setOnCompletionListener again
        // would replace this one and stop onPlayFinish.
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The check covers a callback not set yet or cleared by passing null.
                if (mCallback != null) {
                    mCallback.onPlayFinish();
                }
            }
        });
    }

    /**
     * 设置播放回调
     */
    public void setPlayerViewCallback(PlayerViewCallback callback) {
        mCallback = callback;
    }
}
