/*
 * Tests the BBMediaPlayerUtil singleton, which plays long sounds by id on shadow MediaPlayers. It
 * covers ids handed out in order of play, user pauses that survive an app pause and resume, volume
 * and duration queries, stopping, id choice and path classification. ShadowMediaPlayer needs media
 * info for each data source before it can play it.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalnoren.app.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BBMediaPlayerUtilTest {

    @Test
    public void playsPausesAndResumesLongSounds() throws Exception {
        String music = Const.SD_PATH + "/music.mp3";
        String voice = "/data/voice.mp3";
        // The 4000 ms and 2000 ms lengths let both sources prepare and play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(2000, 0));
        BBMediaPlayerUtil util = BBMediaPlayerUtil.get();
        util.onInit(Robolectric.buildActivity(Activity.class).get());

        // The first two sounds take ids 0 and 1.
        assertEquals(0, util.playSound(music, true));
        assertEquals(1, util.playSound(voice, false));
        assertTrue(util.londSoundisPlaying(0) && util.londSoundisPlaying(1));

        // a sound the user paused stays paused when the app comes back
        util.pauseSound(0);
        // onPause stops both sounds; onResume restarts only sound 1, because the user paused sound
        // 0.
        util.onPause();
        assertFalse(util.londSoundisPlaying(1));
        util.onResume();
        assertFalse(util.londSoundisPlaying(0));
        assertTrue(util.londSoundisPlaying(1));
        util.resumeSound(0);
        assertTrue(util.londSoundisPlaying(0));

        // pauseAllSound counts as a user pause, so onResume leaves both sounds stopped until
        // resumeAllSound.
        util.pauseAllSound();
        util.onResume();
        assertFalse(util.londSoundisPlaying(0) || util.londSoundisPlaying(1));
        util.resumeAllSound();
        assertTrue(util.londSoundisPlaying(0) && util.londSoundisPlaying(1));

        util.changeAudioVolume(0, 0.5f);
        // The duration is the 2000 ms given for voice.
        assertEquals(2000f, util.getSoundDuration(voice), 0);

        util.stopSound(1);
        // Stopping a sound also removes its id from playerHashMap.
        assertFalse(util.playerHashMap.containsKey(1));
        util.stopAllSound();
        assertTrue(util.playerHashMap.isEmpty());
    }

    @Test
    public void newSoundTakesAnIdNoPlayerHolds() throws Exception {
        String music = Const.SD_PATH + "/music.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music), new ShadowMediaPlayer.MediaInfo(4000, 0));
        BBMediaPlayerUtil util = BBMediaPlayerUtil.get();
        util.onInit(Robolectric.buildActivity(Activity.class).get());
        util.playSound(music, true);
        util.playSound(music, true);
        util.playSound(music, true);
        util.stopSound(1);

        // After ids 0, 1 and 2 are taken and 1 is stopped, the new sound gets 3, so neither the
        // freed id 1 nor the map size 2 is used.
        assertEquals(3, util.playSound(music, true));
        assertEquals(3, util.playerHashMap.size());
        assertTrue(util.londSoundisPlaying(0) && util.londSoundisPlaying(2) && util.londSoundisPlaying(3));
        util.stopAllSound();
    }

    @Test
    public void pathTypesTellFilesFromAssets() {
        // A path under SD_PATH gives 17, another absolute path gives 18, and a relative path gives
        // 19.
        assertEquals(17, BBPathUtil.checkPath(Const.SD_PATH + "/a.mp3"));
        assertEquals(18, BBPathUtil.checkPath("/data/a.mp3"));
        assertEquals(19, BBPathUtil.checkPath("sound/a.mp3"));
    }
}
