/*
 * Completion listener made for one player id. When a long sound ends it logs the sound name and
 * asks BBMediaPlayerUtil to stop that id.
 */
package org.cocos2dx.lib;

import android.media.MediaPlayer;

import com.jalnoren.utils.LogUtil;

/**
 * 长声音播放完成监听：释放播放器并不再跟踪它
 */
public class JalnoRenSoundOnCompletionListener implements MediaPlayer.OnCompletionListener {

	private int playerId;

	public JalnoRenSoundOnCompletionListener(int playerId) {
		this.playerId = playerId;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The cast means it may be attached only to JalnorenMediaPlayer instances.
		LogUtil.e("BBMediaPlayerUtil", "completion " + ((JalnorenMediaPlayer) mp).getSoundName());
		BBMediaPlayerUtil.get().stopSound(playerId);
	}
}
