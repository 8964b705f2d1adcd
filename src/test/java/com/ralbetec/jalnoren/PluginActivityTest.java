/*
 * Robolectric tests of PluginActivity, the screen that hosts the plugins. It must register as both
 * main and current activity, forward lifecycle, result and permission calls to the plugins
 * (observed through PluginTest.calls), and fetch a token from the local server. It must also ask
 * for storage two seconds after start, lengthen the screen timeout in international builds, and
 * report uninstall results to the engine through CallNative.notifications.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.plugin.test.PluginTest;
import com.umeng.analytics.MobclickAgent;

import localserver.LocalServer;
import localserver.TokenAnswers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest {

    /**
     * The analytics event key under which the storage permission answer is reported.
     */
    private static final String STORAGE_EVENT = "b90b858468b548539acc0079a9f7f269";

    /**
     * One local server serves every test in the class.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    /**
     * These record lists are static, so they are emptied before each test.
     */
    @Before
    public void clear() {
        MobclickAgent.calls.clear();
        CallNative.notifications.clear();
        PluginTest.calls.clear();
    }

    /**
     * Runs the tasks already due without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The token request ends off the main looper, so this method sleeps instead of idling: at most
     * 100 × 50 ms, about five seconds, for the flag to drop.
     */
    private static void waitForToken() throws InterruptedException {
        for (int i = 0; i < 100 && TokenManager.get().getIsRequestToken(); i++) {
            Thread.sleep(50);
        }
        assertFalse(TokenManager.get().getIsRequestToken());
    }

    @Test
    public void startsTheApp() throws Exception {
        PluginActivity activity = Robolectric.buildActivity(PluginActivity.class).setup().get();
        idle();
        assertSame(activity, App.get().mainActivity);
        assertSame(activity, App.get().curActivity);
        // Starting the screen delivers create and then resume to the plugins, and nothing more.
        assertEquals(Arrays.asList("create", "resume"), PluginTest.calls);
        assertTrue(MobclickAgent.calls.contains("onResume"));
        waitForToken();
        // the token handed out by the server replacement checks out on its side
        String aesKey = TokenAnswers.aesKey(TokenManager.get().getEnAesKey());
        assertEquals("1", TokenAnswers.check(aesKey, TokenManager.get().getEnToken()));
        assertEquals("{}", TokenManager.get().AESDeData(new String(TokenAnswers.encrypt(aesKey, "{}"))));
    }

    @Test
    public void keyRequestFailureEndsTheRequest() throws Exception {
        Robolectric.buildActivity(PluginActivity.class).setup();
        waitForToken();
        String port = System.getProperty("http.proxyPort");
        // Setting port 1 as the proxy makes the key request fail; the finally block restores the
        // old value for later tests.
        System.setProperty("http.proxyPort", "1");
        try {
            TokenManager.get().requestPubKey4Server();
            // The flag is set as soon as the request starts, and the failure must clear it within
            // the wait.
            assertTrue(TokenManager.get().getIsRequestToken());
            waitForToken();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void asksForStorageTwoSecondsAfterStartAndReportsTheAnswer() {
        PluginActivity activity = Robolectric.buildActivity(PluginActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // At 1900 ms no request has gone out yet; by 2100 ms the storage request with code 8453
        // has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadow.getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(8453, shadow.getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Granted and denied answers to 8453 each report one event; an empty result array and
        // another request code report none.
        activity.onRequestPermissionsResult(8453, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(8453, storage, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(8453, storage, new int[0]);
        activity.onRequestPermissionsResult(10, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(Arrays.asList(STORAGE_EVENT + ":是", STORAGE_EVENT + ":否"), MobclickAgent.calls.stream()
                .filter(c -> c.startsWith(STORAGE_EVENT)).collect(Collectors.toList()));
        // All four results still reach the plugin.
        assertEquals(4, PluginTest.calls.stream().filter(c -> c.startsWith("permission")).count());
    }

    @Test
    public void internationalBuildSetsFiveMinuteTimeoutWhileResumed() {
        App.get().METADATA.putBoolean("IS_INTERNATIONAL", true);
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        // The timeout is 60000 ms before start, 300000 ms (five minutes) while the screen is
        // resumed, and back to 60000 ms after pause.
        Settings.System.putInt(App.get().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        ActivityController<PluginActivity> controller = Robolectric.buildActivity(PluginActivity.class).setup();
        assertEquals(300000, Settings.System.getInt(App.get().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        controller.pause();
        assertEquals(60000, Settings.System.getInt(App.get().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
    }

    @Test
    public void pluginsFollowTheActivity() {
        ActivityController<PluginActivity> controller = Robolectric.buildActivity(PluginActivity.class).setup();
        PluginActivity activity = controller.get();
        // Worked order: screen off pauses the plugins, user present resumes them, ringing pauses
        // them, and the idle call state resumes them again. Then come the result, finish, and the
        // real pause, stop and destroy.
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        activity.onActionUserPresent();
        shadowOf(activity.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
        shadowOf(activity.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
        activity.onActivityResult(5, 0, null);
        activity.finish();
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("create", "resume", "pause", "resume", "pause", "resume", "result 5", "finish",
                "pause", "stop", "destroy"), PluginTest.calls);
        // the session ends when the last started activity stops
        assertEquals(0, App.get().curShowActNum);
        assertTrue(MobclickAgent.calls.contains("onPause"));
    }

    @Test
    public void uninstallResultIsPostedToTheEngine() {
        PluginActivity activity = Robolectric.buildActivity(PluginActivity.class).setup().get();
        // With no uninstallApk set, nothing is posted.
        activity.onActivityResult(8402, 0, null);
        App.get().uninstallApk = "com.example.gone";
        // A package the package manager doesn't know counts as removed and posts 1.
        activity.onActivityResult(8402, 0, null);
        PackageInfo kept = new PackageInfo();
        kept.packageName = "com.example.kept";
        shadowOf(App.get().getPackageManager()).installPackage(kept);
        App.get().uninstallApk = "com.example.kept";
        // A package that is still installed posts 0.
        activity.onActivityResult(8402, 0, null);
        assertEquals(Arrays.asList("UNINSTALL_CALLBACK|UNINSTALL_OK|1", "UNINSTALL_CALLBACK|UNINSTALL_OK|0"),
                CallNative.notifications);
    }
}
