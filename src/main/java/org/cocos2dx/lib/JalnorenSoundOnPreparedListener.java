/*
 * Logs the sound name when a long sound finishes preparing and starts nothing. The cast makes it
 * fit only JalnorenMediaPlayer.
 */
package org.cocos2dx.lib;

import android.media.MediaPlayer;

import com.jalnoren.utils.LogUtil;

/**
 * 长声音准备完成监听
 */
public class JalnorenSoundOnPreparedListener implements MediaPlayer.OnPreparedListener {

	@Override
	public void onPrepared(MediaPlayer mp) {
		LogUtil.e("BBMediaPlayerUtil", "prepared " + ((JalnorenMediaPlayer) mp).getSoundName());
	}
}
