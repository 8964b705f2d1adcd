/*
 * Plays short sound effects through one lazily created SoundPool on the music stream, with up to
 * four streams at once. Each playEffect loads the resource again and the load listener plays it
 * when ready, so a sound starts after loading rather than at once. releaseEffect frees the pool,
 * and the next playEffect builds a new one.
 */
package com.jalnoren.utils;

import android.media.AudioManager;
import android.media.SoundPool;

import com.jalnoren.app.App;

/**
 * 音效工具：短音效用 SoundPool 播放
 */
public class SoundUtil {

    private SoundPool mSoundPool;

    private static class SoundUtilHolder {
        private static final SoundUtil INSTANCE = new SoundUtil();
    }

    public static SoundUtil get() {
        return SoundUtilHolder.INSTANCE;
    }

    /**
     * 播放音效：加载完成后播放
     */
    public void playEffect(int resId) {
        if (mSoundPool == null) {
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (status == 0) {
                        // Status 0 means the load succeeded; play at full left and right volume,
                        // priority 1, no loop and normal rate.
                        soundPool.play(sampleId, 1, 1, 1, 0, 1);
                    }
                }
            });
        }
        mSoundPool.load(App.get(), resId, 1);
    }

    /**
     * 释放音效
     */
    public void releaseEffect() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
    }
}
