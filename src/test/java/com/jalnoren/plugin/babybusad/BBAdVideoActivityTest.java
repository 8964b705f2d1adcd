/*
 * Checks the welcome ad's video activity in two ways. One test runs a fresh install through the ad
 * system until the type 4 ad data is stored, lets the system start the video activity, and feeds
 * the video view a simulated 15-second player. It then checks the countdown label, the finish at
 * completion and both analytics events. The other test opens the activity directly and checks
 * which children of its root close it. Both tests reach views by their fixed index under the root.
 */
package com.jalnoren.plugin.babybusad;

import static com.jalnoren.plugin.babybusad.AdTests.await;
import static com.jalnoren.plugin.babybusad.AdTests.startTwice;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.plugin.babybusad.widgets.BBAdVideoActivity;
import com.jalnoren.utils.SpUtil;
import com.umeng.analytics.MobclickAgent;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BBAdVideoActivityTest {

    /**
     * The recorded analytics calls read as this id, a colon, then the event's map, for example the
     * id followed by ":{视频播放=w1}".
     */
    private static final String EVENT = "7f431bd760b1492b9b7ac69127781e7c";

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    private static ViewGroup root(Activity activity) {
        // The activity's own layout is the first child of the content frame, and the tests address
        // views by index under it. Index 0 closes like the dimmed background, 1 is the video, 3
        // does not close, 4 closes like the close button and 5 is the time label.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static BBAdVideoActivity open() {
        // These are the two extras the activity reads: a video path and the advertiser name, w1 as
        // in the ad test.
        Intent intent = new Intent().putExtra("path", "/none/video.mp4").putExtra("vertiser", "w1");
        return Robolectric.buildActivity(BBAdVideoActivity.class, intent).setup().get();
    }

    /**
     * The welcome ad's video opens in BBAdVideoActivity, counts down the time left and
     * closes at its end, sending its events.
     */
    @Test
    public void videoOpensCountsDownAndClosesAtTheEnd() throws Exception {
        // Starts twice, so the second process has a stored token and fetches the ad lists.
        Activity main = startTwice(false).get();
        // Waits for the type 4 list to be stored under ad_4 before its data is read.
        await(() -> !SpUtil.getString("ad_4", "").isEmpty());
        BBADSystem.get().getADData(4);
        // Showing the video starts BBAdVideoActivity from the main activity, and its intent is
        // read back from the shadow.
        BBADSystem.get().addAdVideoView();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(intent.getStringExtra("path").endsWith("/welcomere/w1/video.mp4"));
        BBAdVideoActivity activity = Robolectric.buildActivity(BBAdVideoActivity.class, intent).setup().get();

        VideoView video = (VideoView) root(activity).getChildAt(1);
        TextView time = (TextView) root(activity).getChildAt(5);
        // Registers a duration of 15000 ms for this data source, so the shadow player reports it
        // after prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("video"), new ShadowMediaPlayer.MediaInfo(15000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("video");
        player.prepare();
        // Hands the prepared player to the view's listener as a real player would. The label then
        // derives 15 seconds from the 15000 ms duration.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        await(() -> "剩余时间:15秒".equals(time.getText().toString()));

        shadowOf(video).getOnCompletionListener().onCompletion(player);
        assertTrue(activity.isFinishing());
        // Runs the looper so that work posted by onCompletion has run before the events are
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(MobclickAgent.calls.contains(EVENT + ":{视频播放=w1}"));
        assertTrue(MobclickAgent.calls.contains(EVENT + ":{视频播放完整=w1}"));
    }

    /**
     * A tap on the close button, the dimmed background or back closes it; a tap on
     * the video does not.
     */
    @Test
    public void tapOutsideCloseOrBackCloses() {
        BBAdVideoActivity activity = open();
        // Child 3 leaves the activity open; child 4 finishes it.
        root(activity).getChildAt(3).performClick();
        assertFalse(activity.isFinishing());
        root(activity).getChildAt(4).performClick();
        assertTrue(activity.isFinishing());

        // A fresh activity is needed for each case, because the previous one is already finishing.
        activity = open();
        root(activity).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());

        activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
