/*
 * Robolectric tests of VerifyActivity, a screen with a question image and six answer views that
 * finishes with result 1 once every right answer is picked, or with result 0 on close or after too
 * many wrong picks. Each test starts the screen with a kind extra, reads and drives its private
 * state by reflection, and advances the paused main looper's clock to get past the one-second
 * locks. Ad questions come from a plugin put into the shared BBPluginManager map, which the After
 * method empties again.
 */
package com.jalnoren.plugin.verify.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.constant.BBPluginName;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugin.parentcenter.PC;
import com.jalnoren.plugin.verify.R;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.SoundUtil;
import com.umeng.analytics.MobclickAgent;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {

    /** The ad system's plugin as the screen reaches it: hands out an unlock ad (type 9). */
    public static class UnlockAdPlugin extends BBPlugin {
        /**
         * This is JSON set by the test; only type 9 gets it, and every other type gets an empty
         * string.
         */
        String data;

        public String getADData(Integer type) {
            return type == 9 ? data : "";
        }
    }

    @Before
    public void playableSounds() {
        // the shadowed MediaPlayer plays a source once it knows its length (the raw sounds are short tones)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /**
     * The plugin map outlives a single test, so without this removal later screens would keep
     * drawing from the ad question bank.
     */
    @After
    public void removeAdPlugin() {
        BBPluginManager.get().getPlugins().remove(BBPluginName.NAME_BABYBUSAD);
    }

    /**
     * setup runs create, start and resume and makes the window visible, so the returned screen
     * already shows its first question.
     */
    private VerifyActivity start(int kind) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyActivity.class).putExtra("kind", kind);
        return Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due by then,
     * which is how the delayed unlocks fire.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T> T field(Object object, String name) {
        return ReflectionHelpers.getField(object, name);
    }

    /**
     * Filters mAnswerViewList by each view's private isRight flag and keeps the list order.
     */
    private static List<AnswerView> answers(VerifyActivity activity, boolean right) {
        List<AnswerView> list = new ArrayList<>();
        for (AnswerView view : VerifyActivityTest.<List<AnswerView>>field(activity, "mAnswerViewList")) {
            if ((boolean) field(view, "isRight") == right) {
                list.add(view);
            }
        }
        return list;
    }

    @Test
    public void allRightAnswersReturnOne() {
        VerifyActivity activity = start(1);
        // Draws new questions until one has at least two right answers, so a repeated click can be
        // told apart from finishing the screen.
        while ((int) field(activity, "rightNumber") < 2) {
            ReflectionHelpers.callInstanceMethod(activity, "setQuestion");
        }
        List<AnswerView> right = answers(activity, true);
        assertEquals((int) field(activity, "rightNumber"), right.size());
        // However many answers are right, the right and wrong views together number six.
        assertEquals(6, right.size() + answers(activity, false).size());
        right.get(0).performClick();
        // A second click on the same right answer must not count again; otherwise the loop below
        // would see the screen finish early.
        right.get(0).performClick();
        for (int i = 1; i < right.size(); i++) {
            assertFalse(activity.isFinishing());
            right.get(i).performClick();
        }
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(((MediaPlayer) field(activity, "mpSound")).isPlaying());
    }

    @Test
    public void fourWrongAnswersClose() {
        VerifyActivity activity = start(1);
        // Each of the first three wrong picks draws a new question without closing the screen;
        // idle(1000) passes the one-second lock that follows a new question, as the refresh test
        // shows.
        for (int i = 0; i < 3; i++) {
            int question = field(activity, "questionNum");
            answers(activity, false).get(0).performClick();
            assertFalse(activity.isFinishing());
            assertNotEquals(question, (int) field(activity, "questionNum"));
            idle(1000);
        }
        answers(activity, false).get(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(activity).getResultCode());
    }

    @Test
    public void closeAndBackAfterOneSecond() {
        VerifyActivity activity = start(2);
        View close = field(activity, "mCloseBtn");
        // During the first second after start, both the close button and back are ignored.
        close.performClick();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idle(1000);
        close.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(activity).getResultCode());

        activity = start(2);
        idle(1000);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshDrawsNewQuestionAndLocksAnswersForOneSecond() {
        VerifyActivity activity = start(1);
        int question = field(activity, "questionNum");
        View refresh = field(activity, "mRefreshBtn");
        // The refresh button acts on ACTION_UP, so the test dispatches one raw touch event instead
        // of a click.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertNotEquals(question, (int) field(activity, "questionNum"));
        assertTrue(((MediaPlayer) field(activity, "mpSound")).isPlaying());
        // This pick falls within the lock, so the wrong answer is not counted.
        answers(activity, false).get(0).performClick();
        assertEquals(0, (int) field(activity, "selectWrongTime"));
        idle(1000);
        answers(activity, false).get(0).performClick();
        assertEquals(1, (int) field(activity, "selectWrongTime"));
    }

    @Test
    public void kindPicksTitleAndNoNetworkSound() {
        // Each kind has its own title: kinds 1 and 2 get their own images, while kinds 3 and 4
        // share title3.
        int[] titles = {R.mipmap.title1, R.mipmap.title2, R.mipmap.title3, R.mipmap.title3};
        for (int kind = 1; kind <= 4; kind++) {
            VerifyActivity activity = start(kind);
            ImageView title = field(activity, "mTitleView");
            assertEquals(titles[kind - 1], shadowOf(title.getBackground()).getCreatedFromResId());
            MediaPlayer player = field(activity, "mpSound");
            // Only kind 3 starts mpSound; the other kinds may leave it null.
            assertEquals(kind == 3, player != null && player.isPlaying());
        }
        SoundPool pool = field(SoundUtil.get(), "mSoundPool");
        // Reporting through the shadow that nowifi_mv has loaded runs the pool's load listener;
        // after that, the sound must count as played.
        shadowOf(pool).notifyResourceLoaded(R.raw.nowifi_mv, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.nowifi_mv));
    }

    @Test
    public void adQuestionBankIsUsedAndFallsBackToLocal() throws Exception {
        LocalServer.start();
        AtomicInteger clicks = new AtomicInteger();
        // Each request to the click URL increments the counter and answers with its new value.
        LocalServer.on("track.example/click", (exchange, body) -> ("" + clicks.incrementAndGet()).getBytes());
        File folder = Files.createTempDirectory("unlock").toFile();
        // Eleven copies of one PNG, named after the image names the question bank refers to.
        for (String name : new String[]{"q", "r1", "r2", "r3", "r4", "r5", "w1", "w2", "w3", "w4", "w5"}) {
            Files.copy(new File("src/main/res/mipmap/a1.png").toPath(), new File(folder, name + ".png").toPath());
        }
        UnlockAdPlugin plugin = new UnlockAdPlugin();
        BBPluginManager.get().getPlugins().put(BBPluginName.NAME_BABYBUSAD, plugin);
        // One ad question: image q, right images r1 and r2, and wrong images w1 to w4, which fill
        // exactly six views.
        plugin.data = "{\"adId\":\"u1\",\"clickUrl\":\"http://track.example/click\",\"folderPath\":\"" + folder
                + "\",\"qbank\":[{\"qNameImage\":\"q\",\"qRImage\":\"r1,r2\",\"qWImage\":\"w1,w2,w3,w4\"}]}";
        VerifyActivity activity = start(1);
        assertTrue((boolean) field(activity, "isAD"));
        // A BitmapDrawable shows that the question image was loaded from the ad folder rather than
        // from a resource.
        assertTrue(((ImageView) field(activity, "mQuestionView")).getDrawable() instanceof BitmapDrawable);
        List<AnswerView> right = answers(activity, true);
        assertEquals(2, right.size());
        right.get(0).performClick();
        right.get(1).performClick();
        // idle(0) runs the tasks already posted without moving the clock.
        idle(0);
        assertEquals(1, shadowOf(activity).getResultCode());
        // The analytics event carries the ad id u1 as its value.
        assertTrue(MobclickAgent.calls.contains("9dbc11acac62421ca6a03e3f18e3b538:u1"));
        // The click URL must be hit exactly once.
        PC.waitFor(() -> clicks.get() == 1);

        // more than six answers: every right one is shown, wrong ones fill the other views
        plugin.data = plugin.data.replace("r1,r2", "r1,r2,r3,r4,r5").replace("w1,w2,w3,w4", "w1,w2,w3,w4,w5");
        activity = start(1);
        // With 5 right and 5 wrong images, rightNumber is 5 and only 1 of the 5 wrong images is
        // used.
        assertEquals(5, (int) field(activity, "rightNumber"));
        assertEquals(5, answers(activity, true).size());
        assertEquals(1, answers(activity, false).size());

        // fewer than six answers: the ad question can't be laid out, a local question is shown
        plugin.data = plugin.data.replace("r1,r2,r3,r4,r5", "r1,r2").replace("w1,w2,w3,w4,w5", "w1");
        activity = start(1);
        // With 2 right and 1 wrong, there are 3 answers, so isAD stays false and the question
        // drawable has a resource id.
        assertFalse((boolean) field(activity, "isAD"));
        assertNotNull(shadowOf(((ImageView) field(activity, "mQuestionView")).getDrawable()).getCreatedFromResId());
    }
}
