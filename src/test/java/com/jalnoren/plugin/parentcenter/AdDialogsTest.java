/*
 * Tests the parent center's video and media ad dialogs with PC.network given -1, TYPE_MOBILE and
 * TYPE_WIFI in turn. The video dialog answers -1 with a toast. On mobile data it shows its notice
 * and starts AdVideoActivity only after continue; on Wi-Fi it starts the player directly. It shows
 * its replay area only for a completion event carrying its own ad id, and it leaves the event bus
 * on dismiss. The media dialog answers -1 with a toast and closes. On mobile data it opens a
 * NetTipDialog naming the app size before opening the download link; on Wi-Fi it opens the link at
 * once.
 */
package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.AdMediaBean;
import com.jalnoren.plugin.parentcenter.dialog.AdMediaDialog;
import com.jalnoren.plugin.parentcenter.dialog.AdVideoDialog;
import com.jalnoren.plugin.parentcenter.dialog.NetTipDialog;
import com.jalnoren.plugin.parentcenter.event.AdVideoCompletionEvent;
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdDialogsTest {

    /**
     * A plain activity hosts the dialogs; its shadow records the activities the video dialog
     * starts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void videoDialogNeedsNetworkAsksOnMobileDataAndShowsReplay() {
        AdBean ad = new Gson().fromJson("{\"ad_id\":\"v1\",\"type\":\"4\",\"ad_type\":\"2\",\"img_width\":600,"
                + "\"img_height\":300,\"url\":\"http://center-debug.example/video/v1.mp4\",\"video_time\":\"00:15\"}", AdBean.class);
        AdVideoDialog dialog = new AdVideoDialog(activity, ad);
        dialog.show();

        PC.network(-1);
        dialog.findViewById(R.id.iv_img).performClick();
        assertEquals("网络不给力！请检查网络设置", ShadowToast.getTextOfLatestToast());
        // No activity is started, so the tap stops at the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());

        PC.network(ConnectivityManager.TYPE_MOBILE);
        dialog.findViewById(R.id.iv_img).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_netplay).getVisibility());
        // Mobile data only shows the notice. The player starts after continue, which also hides
        // the notice.
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.findViewById(R.id.tv_continue).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_netplay).getVisibility());
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdVideoActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the ad id as the Adid extra.
        assertEquals("v1", play.getStringExtra("Adid"));

        PC.network(ConnectivityManager.TYPE_WIFI);
        dialog.findViewById(R.id.iv_img).performClick();
        assertEquals("v1", shadowOf(activity).getNextStartedActivity().getStringExtra("Adid"));

        // A completion event for another ad id leaves the replay area hidden.
        EventBus.getDefault().post(new AdVideoCompletionEvent("other"));
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_video_replay).getVisibility());
        EventBus.getDefault().post(new AdVideoCompletionEvent("v1"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_video_replay).getVisibility());
        dialog.dismiss();
        // Dismissing unregisters the dialog from the default EventBus, so no later event reaches a
        // closed dialog.
        assertFalse(EventBus.getDefault().isRegistered(dialog));
    }

    @Test
    public void mediaDialogNeedsNetworkAndAsksBeforeDownloadingOnMobileData() {
        AdMediaBean media = new Gson().fromJson("{\"adID\":\"m1\",\"appKey\":\"com.example.game\",\"appName\":\"Game\","
                + "\"appLink\":\"http://center-debug.example/game.apk\",\"appSize\":\"12M\",\"openType\":\"1\","
                + "\"mediatype\":\"2\",\"mediaage\":\"3\"}", AdMediaBean.class);
        PC.network(-1);
        AdMediaDialog dialog = new AdMediaDialog(activity, media);
        dialog.show();
        dialog.findViewById(R.id.iv_img).performClick();
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        // With -1 the media dialog closes itself, and nothing is started from the application
        // context.
        assertFalse(dialog.isShowing());
        // The media dialog starts activities from the application, so its shadow is checked rather
        // than the hosting activity's.
        assertNull(shadowOf(App.get()).getNextStartedActivity());

        PC.network(ConnectivityManager.TYPE_MOBILE);
        dialog = new AdMediaDialog(activity, media);
        dialog.show();
        dialog.findViewById(R.id.iv_img).performClick();
        // The tip is the latest dialog shown, and the size text is the range of the first
        // ForegroundColorSpan in its text.
        NetTipDialog tip = (NetTipDialog) ShadowDialog.getLatestDialog();
        TextView tv_tip = (TextView) tip.findViewById(R.id.tv_tip);
        Spanned text = (Spanned) tv_tip.getText();
        ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals("12M", text.subSequence(text.getSpanStart(red), text.getSpanEnd(red)).toString());
        assertNull(shadowOf(App.get()).getNextStartedActivity());
        // Nothing is started until confirm. Confirm opens an intent whose data is the download
        // link.
        tip.findViewById(R.id.tv_confirm).performClick();
        assertEquals("http://center-debug.example/game.apk", shadowOf(App.get()).getNextStartedActivity().getDataString());

        PC.network(ConnectivityManager.TYPE_WIFI);
        dialog = new AdMediaDialog(activity, media);
        dialog.show();
        dialog.findViewById(R.id.iv_img).performClick();
        // On Wi-Fi no tip dialog appears, so the media dialog is still the latest.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        assertEquals("http://center-debug.example/game.apk", shadowOf(App.get()).getNextStartedActivity().getDataString());
    }
}
