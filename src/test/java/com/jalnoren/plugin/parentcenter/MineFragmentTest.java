/*
 * Robolectric tests of the parent center's mine tab, run against a local server that each class
 * starts once: login and logout, editing the baby nickname, and the rows that open other screens.
 * Before each test the device gets a fixed ANDROID_ID and an active Wi-Fi network. The tab is
 * opened through the bottom radio group, and taps pause long enough to pass the double-tap guard.
 * Replies from the server reach the main looper later, so tests wait for them with PC.waitFor. The
 * server's records in UserAnswers (sessions, babies) show which requests arrived.
 */
package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.ui.activity.AboutUsActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.BabyInfoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.BabyInfoNicknameEditActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.LoginActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.utils.KeyChainUtil;

import localserver.LocalServer;
import localserver.UserAnswers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Runs once before any test in the class; the login, logout and nickname requests below are
     * all answered by this server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Before
    public void device() {
        // A fixed device id; the nickname test later finds the server's record under a key built
        // from it, "dsn:\"device-mine\"".
        Settings.Secure.putString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID, "device-mine");
        // Each test starts online; the QQ-group test turns the network off with -1 and back on
        // with Wi-Fi.
        PC.network(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Builds a fresh host activity, selects the mine tab and runs pending work so the mine
     * fragment's views can be found through the activity. Tests call it more than once to show
     * that state outlives a single screen.
     */
    private ParentCenterActivity openMine() {
        ParentCenterActivity activity = Robolectric.buildActivity(ParentCenterActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.rg_bottom)).check(R.id.rb_mine);
        // Without this the tab switch stays a pending transaction and the mine views are not
        // attached yet.
        activity.getFragmentManager().executePendingTransactions();
        // Runs work the fragment posted while it started, so the first logged-in or logged-out
        // state is already applied.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Taps a view after the double-tap guard (CommonUtil.isFastDoubleClick, 500 ms) has passed.
     */
    private static void tap(Activity activity, int id) throws Exception {
        // 550 ms is 50 ms past the 500 ms guard, so the click is not dropped as a double tap; this
        // is real time, so each tap adds over half a second to the test.
        Thread.sleep(550);
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loginShowsTheUserAndLogoutReturnsToLoggedOut() throws Exception {
        final ParentCenterActivity mine = openMine();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_nologin).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_logout).getVisibility());

        tap(mine, R.id.tv_login);
        // The tap only records the intent; the login screen is then built from that intent by
        // hand.
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("lele2016");
        login.findViewById(R.id.tv_login).performClick();
        // The login answer arrives asynchronously; the first toast after the click is the server's
        // refusal.
        PC.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // the server takes the login only with the appid it gave for this app's key
        ((EditText) login.findViewById(R.id.et_password)).setText("lele2015");
        login.findViewById(R.id.tv_login).performClick();
        // Success is observed on the mine fragment of the first host, which updates while the
        // login screen finishes.
        PC.waitFor(() -> mine.findViewById(R.id.rl_login).getVisibility() == View.VISIBLE);
        assertTrue(login.isFinishing());
        assertEquals(View.GONE, mine.findViewById(R.id.rl_nologin).getVisibility());
        assertEquals("乐乐妈", text(mine, R.id.tv_name));
        assertEquals("13800000001", text(mine, R.id.tv_phone));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_logout).getVisibility());
        // Exactly one session: the refused attempt created none.
        assertEquals(1, UserAnswers.sessions.size());

        // a new parent center finds the login kept
        final ParentCenterActivity again = openMine();
        // The kept login is restored asynchronously on the new screen, so the logged-in row is
        // awaited rather than checked at once.
        PC.waitFor(() -> again.findViewById(R.id.rl_login).getVisibility() == View.VISIBLE);
        assertEquals("乐乐妈", text(again, R.id.tv_name));

        tap(again, R.id.tv_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms logout in the dialog; the view changes below are checked without waiting.
        dialog.findViewById(R.id.tv_exit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_nologin).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.rl_login).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_logout).getVisibility());
        // The logout request reaches the server after the views have already changed, hence the
        // wait before the final check.
        PC.waitFor(() -> UserAnswers.sessions.isEmpty());
        assertTrue(UserAnswers.sessions.isEmpty());
    }

    @Test
    public void nicknameIsCheckedSavedAndShownOnMine() throws Exception {
        BabyInfoActivity info = Robolectric.buildActivity(BabyInfoActivity.class).setup().get();
        info.findViewById(R.id.ir_babynickname).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        // With no nickname set, the row passes its placeholder text as the extra, yet the edit
        // field starts empty.
        assertEquals("未设置", intent.getStringExtra("babyinfo_nickname"));
        BabyInfoNicknameEditActivity edit = Robolectric.buildActivity(BabyInfoNicknameEditActivity.class, intent).setup().get();
        EditText et_nickname = (EditText) edit.findViewById(R.id.et_nickname);
        assertEquals("", et_nickname.getText().toString());

        et_nickname.setText("   ");
        tap(edit, R.id.tv_commit);
        assertEquals("请输入宝宝昵称", ShadowToast.getTextOfLatestToast());
        et_nickname.setText("小果果的哥哥");
        tap(edit, R.id.tv_commit);
        assertEquals("昵称不超过5个字", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        et_nickname.setText(" 小果果 ");
        tap(edit, R.id.tv_commit);
        assertTrue(edit.isFinishing());
        // RESULT_FIRST_USER marks a changed name; the unchanged case below gets RESULT_CANCELED
        // instead.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(edit).getResultCode());

        // Robolectric does not hand results back by itself; receiveResult delivers the edit
        // screen's result intent to the info screen as onActivityResult.
        shadowOf(info).receiveResult(intent, Activity.RESULT_FIRST_USER, shadowOf(edit).getResultIntent());
        assertEquals("小果果", text(info, R.id.tv_babynickname));
        assertEquals("小果果", KeyChainUtil.get().getKeyChain("PCData_Nickname"));
        // The server stores the saved baby info as a JSON object keyed by the device id set in
        // device().
        PC.waitFor(() -> UserAnswers.babies.get("dsn:\"device-mine\"") != null);
        assertEquals("{\"nickname\":\"小果果\"}", UserAnswers.babies.get("dsn:\"device-mine\"").toString());
        // A fresh mine tab shows the name, so it is read from storage rather than carried in a
        // view.
        assertEquals("小果果", text(openMine(), R.id.tv_babynickname));

        // the same name again changes nothing
        info.findViewById(R.id.ir_babynickname).performClick();
        intent = shadowOf(info).getNextStartedActivity();
        edit = Robolectric.buildActivity(BabyInfoNicknameEditActivity.class, intent).setup().get();
        assertEquals("小果果", ((EditText) edit.findViewById(R.id.et_nickname)).getText().toString());
        tap(edit, R.id.tv_commit);
        // Submitting the same name finishes without a change, so the caller does not save or send
        // it again.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
    }

    @Test
    public void rowsOpenBabyInfoAboutAndTheQQGroup() throws Exception {
        ParentCenterActivity mine = openMine();
        // the red dot (the row's first child) shows until the row is tapped once
        assertEquals(View.VISIBLE, ((ViewGroup) mine.findViewById(R.id.ir_babyinfo)).getChildAt(0).getVisibility());
        tap(mine, R.id.ir_babyinfo);
        assertEquals(BabyInfoActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        // Checking a newly opened tab shows the dot's tapped state is stored, not just hidden on
        // the old view.
        assertEquals(View.GONE, ((ViewGroup) openMine().findViewById(R.id.ir_babyinfo)).getChildAt(0).getVisibility());

        tap(mine, R.id.ir_aboutus);
        Intent about = shadowOf(mine).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("Math", text(aboutUs, R.id.tv_appname));
        assertEquals("V1.0", text(aboutUs, R.id.tv_versionname));

        // -1 clears the active network, so the next tap must be refused before any dialog opens.
        PC.network(-1);
        tap(mine, R.id.ir_rewardactivity);
        assertEquals("网络不给力！请检查网络设置", ShadowToast.getTextOfLatestToast());
        PC.network(ConnectivityManager.TYPE_WIFI);
        tap(mine, R.id.ir_rewardactivity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The QQ intent is started from the application context, so it is read from the
        // application's shadow and not the activity's.
        Intent qq = shadowOf(App.get()).getNextStartedActivity();
        assertEquals("mqqopensdkapi", qq.getData().getScheme());
        assertEquals(View.GONE, mine.findViewById(R.id.iv_payad).getVisibility());
    }
}
