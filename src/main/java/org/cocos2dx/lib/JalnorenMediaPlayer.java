/*
 * MediaPlayer subclass that carries the values the listeners read: an id, the sound name used in
 * logs, and a user-pause flag. Plain getters and setters with no checks.
 */
package org.cocos2dx.lib;

import android.media.MediaPlayer;

/**
 * 长声音播放器：记录播放器id、声音名，以及是否为用户暂停
 */
public class JalnorenMediaPlayer extends MediaPlayer {

	/**
	 * Stays 0 until setPlayerId is called.
	 */
	private int playerId;
	private String soundName;
	/**
	 * Starts false, so a new player counts as not paused by the user.
	 */
	private boolean peoplePause;

	public int getPlayerId() {
		return playerId;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	public String getSoundName() {
		return soundName;
	}

	public void setSoundName(String soundName) {
		this.soundName = soundName;
	}

	/**
	 * 是否为用户暂停（应用恢复时不自动播放）
	 */
	public boolean isPeoplePause() {
		return peoplePause;
	}

	public void setPeoplePause(boolean peoplePause) {
		this.peoplePause = peoplePause;
	}
}
