/*
 * Keeps a map from integer id to a media player so the game side can start, pause, resume, stop
 * and change the volume of long sounds by id. onInit must run first: it creates the map and stores
 * the activity used to open asset files, and the id-based and lifecycle methods do nothing while
 * the map is null. playSound picks an id, loads and starts a player, and returns that id, or -1
 * after a failure. A per-player flag marks pauses made by pauseSound or pauseAllSound, so onPause
 * and onResume leave those players alone. getSoundDuration works on a separate shared player that
 * never enters the map.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.jalnoren.utils.LogUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton that tracks one JalnorenMediaPlayer per id for long sounds and follows the host
 * activity's lifecycle.
 */
public class BBMediaPlayerUtil {

	/**
	 * The instance is created when the holder class is first loaded, so the private constructor
	 * runs once.
	 */
	public static synchronized BBMediaPlayerUtil get() {
		return BBMediaPlayerUtilHolder.INSTANCE;
	}

	/**
	 * Returns the same player that getSoundDuration resets and reloads on every call, so its state
	 * changes under any other caller.
	 */
	public static synchronized MediaPlayer getMediaPayerForGetSoundLengthInstance() {
		return BBMediaPayerForGetSoundLengthHolder.INSTANCE;
	}

	private static class BBMediaPlayerUtilHolder {
		private static final BBMediaPlayerUtil INSTANCE = new BBMediaPlayerUtil();
	}

	private static class BBMediaPayerForGetSoundLengthHolder {
		private static MediaPlayer INSTANCE = new MediaPlayer();
	}

	/**
	 * Null until onInit, and each onInit call replaces it with an empty map.
	 */
	public ConcurrentHashMap<Integer, JalnorenMediaPlayer> playerHashMap;
	/**
	 * Static and set by onInit; only the asset branches read it, to reach the AssetManager.
	 */
	private static Activity act;

	private BBMediaPlayerUtil() {
		super();
	}

	public void onInit(Activity act) {
		playerHashMap = new ConcurrentHashMap<>();
		this.act = act;
	}

	// app onResume
	public void onResume() {
		if (playerHashMap != null && playerHashMap.size() > 0) {
			Iterator<Entry<Integer, JalnorenMediaPlayer>> iter = playerHashMap
					.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<Integer, JalnorenMediaPlayer> entry = iter.next();
				JalnorenMediaPlayer value = entry.getValue();
				// Players paused by pauseSound or pauseAllSound keep their flag set, so they stay
				// paused when the app comes back.
				if (value != null && !value.isPeoplePause()) {
					value.start();
				}
			}
		}
	}

	// app onPause
	public void onPause() {
		if (playerHashMap != null && playerHashMap.size() > 0) {
			Iterator<Entry<Integer, JalnorenMediaPlayer>> iter = playerHashMap
					.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<Integer, JalnorenMediaPlayer> entry = iter.next();
				JalnorenMediaPlayer value = entry.getValue();
				// The flag is left false here, so onResume can tell a lifecycle pause from a
				// requested one and restart only these players.
				if (value != null && !value.isPeoplePause()) {
					value.pause();

				}
			}
		}
	}

	// app onDestroy
	public void onDestory() {
		// Entries are removed while iterating; ConcurrentHashMap iterators do not throw on
		// concurrent removal, and the final clear empties whatever is left.
		if (playerHashMap != null && playerHashMap.size() > 0) {
			Iterator<Entry<Integer, JalnorenMediaPlayer>> iter = playerHashMap
					.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<Integer, JalnorenMediaPlayer> entry = iter.next();
				Integer key = entry.getKey();
				JalnorenMediaPlayer value = entry.getValue();
				if (value != null) {
					value.stop();
					value.release();
					playerHashMap.remove(key);
				}
			}
			playerHashMap.clear();
		}
	}

	public String registerAudio(String soundName, int isLoop) {

		return "";
	}

	public int playSound(String soundName, boolean isLoop)
			throws IllegalArgumentException, SecurityException,
			IllegalStateException, IOException {
		// If the map is null, the id stays 0, the put below throws, and the catch path returns -1.
		int playerId = 0;
		JalnorenMediaPlayer mp = null;
		try {
			if (playerHashMap != null) {
				// The id starts at the current map size and moves past the ids still held. For
				// example, ids 0,1,2 with 1 stopped give size 2, and the next sound gets id 3.
				playerId = playerHashMap.size();
				while (playerHashMap.containsKey(playerId)) {
					playerId++;
				}
			}
			mp = new JalnorenMediaPlayer();
			mp.setPlayerId(playerId);
			mp.setSoundName(soundName);// 记录soundName，供播放完成监听时取出
			mp.setOnPreparedListener(new JalnorenSoundOnPreparedListener());
			mp.setOnCompletionListener(new JalnoRenSoundOnCompletionListener(playerId));
			// The player is registered before loading; a sound whose source fails to load is
			// dropped again below.
			playerHashMap.put(playerId, mp);
			// The checkPath result picks how the source is set: 17 and 18 both pass the name as a
			// path string, and 19 opens it from the APK assets. Any other value sets no source, so
			// prepare throws and the catch drops the player.
			int type = BBPathUtil.checkPath(soundName);
			switch (type) {
			case 17:
				mp.setDataSource(soundName);
				break;
			case 18:
				mp.setDataSource(soundName);
				break;
			case 19: // apk yuan
				AssetManager assetManager = act.getAssets();
				// 用AssetFileDescriptor获取音频文件资源
				AssetFileDescriptor fd = assetManager.openFd(soundName);
				// 用MediaPlayer.setDataSource()按StartOffset到Length的方式设置数据源
				mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),fd.getLength());
				fd.close();				
				break;
			default:
				break;
			}		
			// prepare is synchronous, so the player is ready before the volume, looping and start
			// calls. An unreadable source throws here and goes to the catch.
			mp.prepare();
			// Both channels start at 0.75 of full; changeAudioVolume can set another level by id
			// later.
			mp.setVolume(0.75f, 0.75f);
			mp.setLooping(isLoop);
			mp.start();
		} catch (Exception e) {
			System.out.println("===================");
			System.out.println("长声音播放异常！");
			System.out.println("===================");
			e.printStackTrace();
			// A sound that fails to load is released and no longer tracked; its id is -1.
			if (mp != null) {
				mp.release();
				mp.setPlayerId(-1);
				if (playerHashMap != null) {
					playerHashMap.remove(playerId);
				}
			}
		}
		return mp.getPlayerId();
	}

	/**
	 * 获取音频文件的时长
	 * @param soundName
	 * @return
	 * @throws IllegalArgumentException
	 * @throws SecurityException
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public float getSoundDuration(String soundName)
			throws IllegalArgumentException, SecurityException,
			IllegalStateException, IOException {
		// reset puts the shared player back to idle so it can take a new data source on each call.
		BBMediaPayerForGetSoundLengthHolder.INSTANCE.reset();
		
		int type = BBPathUtil.checkPath(soundName);
		switch (type) {
		case 17:
			BBMediaPayerForGetSoundLengthHolder.INSTANCE.setDataSource(soundName);
			break;
		case 18:
			BBMediaPayerForGetSoundLengthHolder.INSTANCE.setDataSource(soundName);
			break;
		case 19: // apk yuan
			// The "assets/" text is removed wherever it appears before the name goes to openFd.
			soundName = soundName.replace("assets/", "");
			AssetManager assetManager = act.getAssets();
			// 用AssetFileDescriptor获取音频文件资源
			AssetFileDescriptor fd = assetManager.openFd(soundName);
			// 用MediaPlayer.setDataSource()按StartOffset到Length的方式设置数据源
			BBMediaPayerForGetSoundLengthHolder.INSTANCE.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();				
			break;
		default:
			break;
		}		
		BBMediaPayerForGetSoundLengthHolder.INSTANCE.prepare();
		
		// getDuration gives milliseconds, widened to float. Exceptions from loading reach the
		// caller here, unlike in playSound.
		return BBMediaPayerForGetSoundLengthHolder.INSTANCE.getDuration();
	}
	
	// 声音是否播放
	public boolean londSoundisPlaying(int soundID) {
		// Returns false when the map is empty or the id is not tracked, which includes ids removed
		// by stopSound or by a failed playSound.
		if (playerHashMap != null && playerHashMap.size() > 0) {
			Integer key = soundID;
			JalnorenMediaPlayer value = playerHashMap.get(key);
			if (value == null) {
				return false;
			} else {
				return value.isPlaying();
			}
		} else {
			return false;
		}
	}

	/**
	 * resume sound
	 */
	public void resumeSound(int soundID) {
		if (playerHashMap != null && playerHashMap.size() > 0) {
			Integer key = soundID;
			JalnorenMediaPlayer value = playerHashMap.get(key);
			if (value != null) {
				// Clearing the flag lets onPause and onResume handle this player again.
				value.start();
				value.setPeoplePause(false);
			}
		}
	}

	/**
	 * pause sound
	 */
	public void pauseSound(int soundID) {
		if (playerHashMap != null && playerHashMap.size() > 0) {
			Integer key = soundID;
			JalnorenMediaPlayer value = playerHashMap.get(key);
			if (value != null) {
				value.pause();
				// Setting the flag keeps onResume from restarting a sound that was paused on
				// purpose.
				value.setPeoplePause(true);
			}
		}
	}

	/**
	 * stop sound
	 */
	public void stopSound(int soundID) {
		try {
			if (playerHashMap != null && playerHashMap.size() > 0) {
				Integer key = soundID;
				JalnorenMediaPlayer value = playerHashMap.get(key);
				if (value != null) {
					// Stop, reset and release run in that order, and then the entry is removed,
					// which frees the id for playSound to reuse. If the player throws, the error
					// is only logged and the entry stays in the map.
					value.stop();
					value.reset();
					value.release();
					playerHashMap.remove(soundID);
				}
			}
		} catch (Exception e) {
			LogUtil.t("BBMediaPlayerUtil stopSound error");
		}
	}

	public void resumeAllSound() {
		if (playerHashMap != null && playerHashMap.size() > 0) {
			Iterator<Entry<Integer, JalnorenMediaPlayer>> iter = playerHashMap
					.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<Integer, JalnorenMediaPlayer> entry = iter.next();
				int key = entry.getKey();
				// Each player is looked up again by key, and the null check skips one that was
				// removed in the meantime.
				JalnorenMediaPlayer value = playerHashMap.get(key);
				if (value != null) {
					// Every tracked player restarts, including ones paused by pauseSound, and its
					// flag is cleared.
					value.start();
					value.setPeoplePause(false);
				}
			}
		}
	}

	public void pauseAllSound() {
		if (playerHashMap != null && playerHashMap.size() > 0) {
			Iterator<Entry<Integer, JalnorenMediaPlayer>> iter = playerHashMap
					.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<Integer, JalnorenMediaPlayer> entry = iter.next();
				int key = entry.getKey();
				JalnorenMediaPlayer value = playerHashMap.get(key);
				if (value != null) {
					// Every player gets the flag, so onResume restarts none of them until
					// resumeSound or resumeAllSound runs.
					value.pause();
					value.setPeoplePause(true);

				}
			}
		}
	}

	public void stopAllSound() {
		if (playerHashMap != null && playerHashMap.size() > 0) {
			Iterator<Entry<Integer, JalnorenMediaPlayer>> iter = playerHashMap
					.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<Integer, JalnorenMediaPlayer> entry = iter.next();
				int key = entry.getKey();
				JalnorenMediaPlayer value = playerHashMap.get(key);
				if (value != null) {
					// Unlike onDestory, each player is also reset and no clear follows; later
					// playSound calls can reuse the freed ids.
					value.stop();
					value.reset();
					value.release();
					playerHashMap.remove(key);
				}
			}
		}
	}

	// change sound volume by playerID
	public void changeAudioVolume(int soundID, float volume) {

		if (playerHashMap != null && playerHashMap.size() > 0) {
			Integer key = soundID;
			JalnorenMediaPlayer value = playerHashMap.get(key);
			if (value != null) {
				// The same volume goes to both channels, on MediaPlayer's 0 to 1 scale.
				value.setVolume(volume, volume);
			}
		}
	}
}
