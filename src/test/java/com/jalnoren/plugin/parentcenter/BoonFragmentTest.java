/*
 * Tests the Boon list of ParentCenterActivity against answers from the local server. It covers
 * which activities and ads are listed and where, image loading, the first-entry guide and popup
 * ad, pull to refresh, and row taps. It also covers exposure counts sent when the page closes, the
 * popup chosen by ad kind and the infix_state preference, and the video row's mobile-data notice,
 * replay area and cache. Each test opens the page through open, and mark turns each row into a
 * short string so a whole list is compared at once. The popup test swaps the get_ad answer and
 * adds its own ad plugin, undoing both in a finally block.
 */
package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.constant.BBPluginName;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugin.parentcenter.common.VideoCacheHelper;
import com.jalnoren.plugin.parentcenter.dialog.AdCommonDialog;
import com.jalnoren.plugin.parentcenter.dialog.AdMediaDialog;
import com.jalnoren.plugin.parentcenter.dialog.AdVideoDialog;
import com.jalnoren.plugin.parentcenter.event.AdVideoCompletionEvent;
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.PostInfoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.SpUtil;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import de.greenrobot.event.EventBus;
import localserver.LocalServer;
import localserver.ParentCenterAnswers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BoonFragmentTest {

    /**
     * This is the ad list path that answerAds answers through LocalServer.on.
     */
    private static final String GET_AD = "center-debug.example/index.php/api/Activity/get_ad";

    /**
     * open stores the controller so a test can pause, stop and destroy the page.
     */
    private ActivityController<ParentCenterActivity> controller;
    /**
     * open stores the list view so that mark and the row lookups can read it.
     */
    private View rv;

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    /**
     * Opens the parent center and waits for the Boon list (rows: header, if any, and items).
     */
    private ParentCenterActivity open(final int rows) throws Exception {
        controller = Robolectric.buildActivity(ParentCenterActivity.class).setup();
        // The condition stores the list view in rv as soon as it exists, then compares PC.rows of
        // it with the wanted count.
        PC.waitFor(() -> (rv = controller.get().findViewById(R.id.rv_list)) != null && PC.rows(rv) >= rows);
        // A further second of looper time lets posted work run before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return controller.get();
    }

    /**
     * A row's mark: read count of an activity, "video" for a video ad, else the title.
     */
    private String mark(int i) {
        View row = PC.row(rv, i);
        // Activity rows have a read count, a row with a continue view is taken as the video ad,
        // and any other row shows its title.
        if (row.findViewById(R.id.tv_readcount) != null) {
            return ((TextView) row.findViewById(R.id.tv_readcount)).getText().toString();
        }
        return row.findViewById(R.id.tv_continue) != null ? "video" : ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void listKeepsWhatIsInTimeWithAdsInPlaceThenGuideAndPopup() throws Exception {
        PC.network(ConnectivityManager.TYPE_WIFI);
        Map<String, Integer> counts = ParentCenterAnswers.adCounts.get("ad11");
        // The server's counts outlive a single test, so the expectation is relative to ad11's
        // exposures before this test.
        final int before = counts == null ? 0 : counts.get("exposure");
        ParentCenterActivity activity = open(5);
        // activities 1-3 in time (4 has ended, 6 not begun, 5 is for another system); ad11 at position 2, ad12 (position 9) appended;
        // ad14 has ended and ad15 belongs to another app
        List<String> marks = new ArrayList<>();
        for (int i = 0; i < PC.rows(rv); i++) {
            marks.add(mark(i));
        }
        // ad11's position 2 counts from one, so it sits at index 1 between the first two
        // activities. ad12's position 9 lies beyond the five rows, so it goes last.
        assertEquals(Arrays.asList("1203", "绘本促销", "560", "88", "video"), marks);

        // on the first open the rows' images come from the server with the sign fetched at start
        // (centre-cropped, not the placeholder)
        final ImageView image = (ImageView) PC.row(rv, 0).findViewById(R.id.iv_img);
        // Images load in the background; the wait ends once the bitmap is as wide as the view.
        PC.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == image.getWidth());
        assertEquals(image.getWidth(), ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // first entry: the guide first, the popup ad (ad13, a web page) once it is closed
        PopupWindow guide = shadowOf(App.get()).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        guide.dismiss();
        // Dismissing the guide clears the show-guide flag, so later entries skip it.
        assertFalse(CommonUtil.getShowguide());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdCommonDialog);

        // a steady pull down from the top loads the list again, without a second popup
        pull(activity.findViewById(R.id.refresh));
        final View header = ((TwinklingRefreshLayout) activity.findViewById(R.id.refresh)).getChildAt(0);
        // The refresh header is visible while the list reloads and gone once the reload ends.
        assertEquals(View.VISIBLE, header.getVisibility());
        PC.waitFor(() -> header.getVisibility() == View.GONE);
        // The reload gives the same five rows, and the only dialog shown is still the first popup.
        assertEquals(5, PC.rows(rv));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // rows open the web page and the post
        PC.row(rv, 0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // An activity row opens WebViewActivity with its page in the web_activity extra.
        assertEquals("http://center-debug.example/page/a1.html", web.getStringExtra("web_activity"));
        PC.row(rv, 2).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostInfoActivity.class.getName(), post.getComponent().getClassName());
        // Row 2, an activity with a post, opens PostInfoActivity with its post id.
        assertEquals("101", post.getStringExtra("postid"));

        // the exposures of both loads (and any kept from earlier pages) reach the server when the page closes
        controller.pause().stop().destroy();
        PC.waitFor(() -> ParentCenterAnswers.adCounts.containsKey("ad11")
                && ParentCenterAnswers.adCounts.get("ad11").get("exposure") >= before + 2);
        assertTrue(ParentCenterAnswers.adCounts.get("ad11").get("exposure") >= before + 2);
    }

    /**
     * A steady pull down from the top of the list: small moves over 100 dp, then the release.
     */
    private static void pull(View refresh) {
        long time = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // At density 1 the pull ends at 100 px, with moves at y 10, 13, ... 97, thirty in all.
        float end = 100 * refresh.getResources().getDisplayMetrics().density;
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (float y = 10; y < end; y += 3) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, end, 0));
    }

    @Test
    public void popupIsVideoForAVideoAdAndMediaWithoutAdWhenTurnedOn() throws Exception {
        PC.network(ConnectivityManager.TYPE_WIFI);
        // Turns the guide off, so the popup is not held back behind it.
        CommonUtil.setShowguide(false);
        // Static, so the plugin instance put in the manager returns this data for type 3.
        AdSystem.media = "{\"adID\":\"m1\",\"appKey\":\"com.example.game\",\"appName\":\"Game\",\"appLink\":"
                + "\"http://center-debug.example/game.apk\",\"appImagePath\":\"\",\"appSize\":\"12M\",\"openType\":\"1\","
                + "\"mediatype\":\"2\",\"mediaage\":\"3\",\"updateTime\":\"1\"}";
        // Puts the test's plugin under the ad plugin's name, so the Boon page reads media data
        // from it.
        BBPluginManager.get().getPlugins().put(BBPluginName.NAME_BABYBUSAD, new AdSystem());
        try {
            answerAds("[{\"ad_id\":\"v1\",\"type\":\"4\",\"ad_type\":\"2\",\"begin_date\":1,\"end_date\":4102444800,"
                    + "\"img_width\":600,\"img_height\":300,\"video_time\":\"00:15\"}]");
            open(3);
            // With a video ad in the answer, the popup is the video dialog.
            assertTrue(ShadowDialog.getLatestDialog() instanceof AdVideoDialog);

            answerAds("[]");
            SpUtil.putString("infix_state", "0");
            open(3);
            // With no ads and infix_state 0 no popup appears; the one shown dialog is still the
            // video dialog from the first open.
            assertEquals(1, ShadowDialog.getShownDialogs().size());

            SpUtil.putString("infix_state", "1");
            open(3);
            // infix_state 1 turns on the media popup, filled from the plugin's type 3 data.
            assertTrue(ShadowDialog.getLatestDialog() instanceof AdMediaDialog);
        } finally {
            // These run in finally so a failed assertion still leaves the server answers and the
            // plugin map as other tests expect.
            ParentCenterAnswers.register();
            BBPluginManager.get().getPlugins().remove(BBPluginName.NAME_BABYBUSAD);
        }
    }

    /**
     * The app's own ad system as the Boon page reads it: media ad data for type 3.
     */
    public static class AdSystem extends BBPlugin {
        static String media;

        public String getADData(Integer type) {
            // Any other type reads as an empty string.
            return type == 3 ? media : "";
        }
    }

    private static void answerAds(final String data) {
        // Answers every get_ad request with status 1, the current time in seconds as always_time
        // (currentTimeMillis / 1000) and the given data array.
        LocalServer.on(GET_AD, (exchange, body) -> ("{\"status\":\"1\",\"always_time\":" + System.currentTimeMillis() / 1000
                + ",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void videoRowAsksOnMobileDataAndShowsReplayAfterThePayHeader() throws Exception {
        // With this channel the list starts with a pay header, so the video row moves from index 4
        // to index 5 and the list has six rows.
        App.get().channel = "A006";
        PC.network(ConnectivityManager.TYPE_MOBILE);
        CommonUtil.setShowguide(false);
        ParentCenterActivity activity = open(6);
        View video = PC.row(rv, 5);
        assertEquals("video", mark(5));

        video.performClick();
        // On mobile data a tap shows the row's notice instead of playing.
        assertEquals(View.VISIBLE, PC.row(rv, 5).findViewById(R.id.rl_netplay).getVisibility());
        PC.row(rv, 5).findViewById(R.id.tv_continue).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdVideoActivity.class.getName(), play.getComponent().getClassName());
        // The player gets ad12's id as the Adid extra.
        assertEquals("ad12", play.getStringExtra("Adid"));

        EventBus.getDefault().post(new AdVideoCompletionEvent("ad12"));
        // The completion event for ad12 shows the replay area and hides the notice.
        assertEquals(View.VISIBLE, PC.row(rv, 5).findViewById(R.id.rl_video_replay).getVisibility());
        assertEquals(View.GONE, PC.row(rv, 5).findViewById(R.id.rl_netplay).getVisibility());

        PC.network(-1);
        PC.row(rv, 5).performClick();
        // After PC.network(-1), a tap gives the toast instead of the notice.
        assertEquals("网络不给力！请检查网络设置", ShadowToast.getTextOfLatestToast());

        // once the player has cached the video from the server, a tap on mobile data plays it without asking
        Robolectric.buildActivity(AdVideoActivity.class, play).setup();
        PC.waitFor(() -> VideoCacheHelper.isCached("ad12"));
        PC.network(ConnectivityManager.TYPE_MOBILE);
        PC.row(rv, 5).performClick();
        // A cached video plays on mobile data without the notice.
        assertEquals(View.GONE, PC.row(rv, 5).findViewById(R.id.rl_netplay).getVisibility());
        assertEquals("ad12", shadowOf(activity).getNextStartedActivity().getStringExtra("Adid"));
        // Deletes the file at the proxy's location for the video, so the next run starts uncached.
        new File(VideoCacheHelper.getProxy().getProxyUrl(play.getStringExtra("url"), "ad12")).delete();
    }
}
