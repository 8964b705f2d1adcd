/*
 * Robolectric tests of the other parent center screens, run against the local server: tab
 * switching in the host, the wechat page and its JavaScript bridge, and the plain web view. Also
 * covered are the ad video with its completion event and cache, the video helper's stored token,
 * and a post's detail list with its thumbs-up. Screens are built straight from intents, and
 * asynchronous results are awaited with PC.waitFor.
 */
package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.iqiyi.sdk.android.vcop.authorize.Authorize2AccessToken;
import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.common.VideoCacheHelper;
import com.jalnoren.plugin.parentcenter.event.AdVideoCompletionEvent;
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.PostInfoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.BoonFragment;
import com.jalnoren.plugin.parentcenter.ui.fragment.WechatFragment;

import de.greenrobot.event.EventBus;
import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParentCenterScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Test
    public void hostShowsTheBoonWechatAndMineTabs() {
        ParentCenterActivity activity = Robolectric.buildActivity(ParentCenterActivity.class).setup().get();
        Fragment boon = activity.getFragmentManager().findFragmentById(R.id.fl_fragment);
        assertTrue(boon instanceof BoonFragment);
        assertTrue(activity.isBoonFragment());
        RadioGroup rg_bottom = (RadioGroup) activity.findViewById(R.id.rg_bottom);
        // Two checks in a row queue two transactions; the single executePendingTransactions below
        // runs both.
        rg_bottom.check(R.id.rb_wechat);
        rg_bottom.check(R.id.rb_mine);
        activity.getFragmentManager().executePendingTransactions();
        assertFalse(activity.isBoonFragment());
        assertTrue(boon.isHidden());
        // The wechat page uses the com.tencent.smtt.sdk WebView type and not the platform one.
        assertTrue(activity.findViewById(R.id.webview) instanceof com.tencent.smtt.sdk.WebView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_nologin).getVisibility());
        rg_bottom.check(R.id.rb_boon);
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(activity.isBoonFragment());
        assertFalse(boon.isHidden());
    }

    @Test
    public void wechatLoadsItsPageWhoseTurnWechatCopiesTheText() {
        ParentCenterActivity activity = Robolectric.buildActivity(ParentCenterActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.rg_bottom)).check(R.id.rb_wechat);
        activity.getFragmentManager().executePendingTransactions();
        WebView webview = (WebView) activity.findViewById(R.id.webview);
        assertEquals("https://center-debug.example/index.php/api/Chores/fetch_home", shadowOf(webview).getLastLoadedUrl());
        // The bridge object is called directly, as the page's JavaScript would call it.
        WechatFragment.JavaScriptObject page = (WechatFragment.JavaScriptObject) shadowOf(webview).getJavascriptInterface("android");

        page.turnWechat("宝宝育儿助手");
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // A minimal PackageInfo with the package name on it and its ApplicationInfo is enough for
        // the package manager shadow to report the app installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        page.turnWechat("宝宝育儿助手");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("宝宝育儿助手", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void webViewOpensTheLink() {
        Intent intent = new Intent(App.get(), WebViewActivity.class).putExtra("web_activity", "http://center-debug.example/page/a1.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webview = (WebView) activity.findViewById(R.id.webview);
        assertEquals("http://center-debug.example/page/a1.html", shadowOf(webview).getLastLoadedUrl());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Receives the completion event as BoonFragment and AdVideoDialog do.
     */
    public static class Completions {
        /**
         * Ad ids in the order the events arrive.
         */
        public final List<String> ids = new ArrayList<>();

        /**
         * EventBus 2 finds subscriber methods by this exact name and delivers on the main thread,
         * so renaming it would stop delivery.
         */
        public void onEventMainThread(AdVideoCompletionEvent event) {
            ids.add(event.ad_id);
        }
    }

    @Test
    public void adVideoPlaysAndPostsItsCompletion() throws Exception {
        Intent intent = new Intent(App.get(), AdVideoActivity.class)
                .putExtra("url", "http://center-debug.example/video/ad12.mp4").putExtra("Adid", "ad12");
        AdVideoActivity activity = Robolectric.buildActivity(AdVideoActivity.class, intent).setup().get();
        VideoView video = (VideoView) activity.findViewById(R.id.vv_video);
        assertEquals("http://center-debug.example/video/ad12.mp4", shadowOf(video).getVideoPath());
        Completions completions = new Completions();
        EventBus.getDefault().register(completions);
        try {
            // Fires the listener the activity set on the video view, as the end of playback would.
            shadowOf(video).getOnCompletionListener().onCompletion(null);
        } finally {
            EventBus.getDefault().unregister(completions);
        }
        assertEquals("[ad12]", completions.ids.toString());
        assertTrue(activity.isFinishing());

        // the video is cached from the server as it plays; the cache is dropped for the other tests
        PC.waitFor(() -> VideoCacheHelper.isCached("ad12"));
        // getProxyUrl gives a file path once the video is cached; assertTrue on delete also proves
        // that file existed.
        assertTrue(new File(VideoCacheHelper.getProxy().getProxyUrl(intent.getStringExtra("url"), "ad12")).delete());
    }

    /**
     * The helper behind the video cache keeps a stored iQiyi token until it expires,
     * then authorizes anew (which never succeeds here).
     */
    @Test
    public void storedVideoTokenIsUsedUntilItExpires() throws Exception {
        // Private static fields are read by reflection; the path is used below as a directory
        // prefix, with the file name appended directly.
        String path = ReflectionHelpers.getStaticField(VideoCacheHelper.class, "ACCESS_TOKEN_PATH");
        // The current singleton is kept so the finally block can put it back for later tests.
        Object helper = ReflectionHelpers.getStaticField(VideoCacheHelper.class, "instance");
        try {
            // Two cases, checked in this order: a token expiring an hour from now, then one that
            // expired a second ago.
            for (long expires : new long[]{System.currentTimeMillis() + 3600000L, System.currentTimeMillis() - 1000L}) {
                Authorize2AccessToken token = new Authorize2AccessToken();
                ReflectionHelpers.setField(token, "accessToken", "token1");
                ReflectionHelpers.setField(token, "expiresTime", expires);
                new File(path).mkdirs();
                try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path + "accessToken.o"))) {
                    out.writeObject(token);
                }
                // Clearing the singleton makes getInstance build a new helper, which reads the
                // token file just written.
                ReflectionHelpers.setStaticField(VideoCacheHelper.class, "instance", null);
                String used = ReflectionHelpers.getField(VideoCacheHelper.getInstance(), "access_token");
                // The future expiry keeps "token1"; the past one leaves access_token null, because
                // authorizing anew does not succeed here.
                assertEquals(expires > System.currentTimeMillis() ? "token1" : null, used);
            }
        } finally {
            ReflectionHelpers.setStaticField(VideoCacheHelper.class, "instance", helper);
        }
    }

    @Test
    public void postInfoShowsThePostAllRepliesAndTakesOneThumbsUp() throws Exception {
        Settings.Secure.putString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
        Intent intent = new Intent(App.get(), PostInfoActivity.class).putExtra("postid", "101");
        PostInfoActivity activity = Robolectric.buildActivity(PostInfoActivity.class, intent).setup().get();
        final View rv = activity.findViewById(R.id.rv_list);
        // The footer is taken as the last row before loading finishes; the wait then checks that
        // this same view becomes visible.
        final View footer = PC.row(rv, PC.rows(rv) - 1);
        // 14 rows = the header web view, 12 replies, and the footer.
        PC.waitFor(() -> PC.rows(rv) == 14 && footer.getVisibility() == View.VISIBLE);
        assertEquals("宝宝睡前故事分享", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shadowOf((WebView) PC.row(rv, 0)).getLastLoadDataWithBaseURL().data.contains("睡前讲一个小故事"));
        // header, 12 replies over two pages, the count on the first, then "no more"
        assertEquals(14, PC.rows(rv));
        assertEquals("全部评论（12）", ((TextView) PC.row(rv, 1).findViewById(R.id.tv_comment_num)).getText().toString());
        // The reply text keeps its surrogate pair intact on the way from the server to the view.
        assertEquals("谢谢分享\ud83d\ude00", ((TextView) PC.row(rv, 2).findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, footer.getVisibility());

        final TextView like = (TextView) PC.row(rv, 1).findViewById(R.id.tv_like);
        assertEquals("0", like.getText().toString());
        like.performClick();
        PC.waitFor(() -> "1".equals(like.getText().toString()));
        // After a successful like, the count turns this opaque colour (ARGB 0xFFFFB922).
        assertEquals(0xFFFFB922, like.getCurrentTextColor());
        // A second click is refused by the server; the toast is awaited and the count stays at 1.
        like.performClick();
        PC.waitFor(() -> "已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", like.getText().toString());
    }
}
