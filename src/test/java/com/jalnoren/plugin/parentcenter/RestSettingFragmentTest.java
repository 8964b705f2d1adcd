/*
 * Tests of the rest settings screen against the local server: the night switch, the use-time radio
 * group and seek bar kept in step, and wake and sleep times chosen through SelectTimeActivity.
 * They also check that everything is read back from the server once the local copy is gone, and
 * SelectTimeActivity's own list and result. Saved values are checked through KeyChainUtil under
 * isOpen, restTime_new, wakeTime and sleepTime.
 */
package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.plugin.parentcenter.ui.activity.RestSettingActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.SelectTimeActivity;
import com.jalnoren.utils.KeyChainUtil;

import localserver.LocalServer;
import localserver.UserAnswers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class RestSettingFragmentTest {

    /**
     * The save endpoint as the local server matches it, used to swap in a refusing answer.
     */
    private static final String SET_INFO = "center-debug.example/index.php/api/Rest/set_info";
    /**
     * Set by each test before the helpers below are used, since they all read views from it.
     */
    private RestSettingActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private SeekBar seekBar() {
        return (SeekBar) activity.findViewById(R.id.sb_timeuse);
    }

    private RadioGroup radios() {
        return (RadioGroup) activity.findViewById(R.id.rg_usetime);
    }

    /**
     * Picks a time in SelectTimeActivity (as the fragment asks for it) and returns it as it was asked.
     */
    private Intent pick(int row, int index) {
        activity.findViewById(row).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectTimeActivity.class.getName(), intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(intent, 1, new Intent().putExtra("select_time", index));
        return intent;
    }

    @Test
    public void settingsAreSavedToTheServerAndReadBack() throws Exception {
        Settings.Secure.putString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID, "device-rest");
        activity = Robolectric.buildActivity(RestSettingActivity.class).setup().get();
        // Defaults before any save: wake 07:00, sleep 21:00, 30 minutes, which is seek bar
        // position 1, and the closed colour on the times.
        assertEquals("07:00", text(R.id.tv_getuptime));
        assertEquals("21:00", text(R.id.tv_sellptime));
        assertEquals(R.id.rb_min30, radios().getCheckedRadioButtonId());
        assertEquals(1, seekBar().getProgress());
        int closed = activity.getResources().getColor(R.color.rest_close);
        assertEquals(closed, ((TextView) activity.findViewById(R.id.tv_getuptime)).getCurrentTextColor());

        // night switch: on only once the server has it
        activity.findViewById(R.id.sv_resttime).performClick();
        // The switch is stored as "1" only after the server accepts the save, so the test waits on
        // the stored value.
        PC.waitFor(() -> "1".equals(KeyChainUtil.get().getKeyChain("isOpen")));
        assertEquals("夜间休息已开启", ShadowToast.getTextOfLatestToast());
        int open = activity.getResources().getColor(R.color.rest_open);
        assertEquals(open, ((TextView) activity.findViewById(R.id.tv_sellptime)).getCurrentTextColor());
        // a refused save leaves it on and shows the server's reason
        LocalServer.on(SET_INFO, (exchange, body) -> "{\"status\":\"0\",\"info\":\"服务器维护中\"}".getBytes(StandardCharsets.UTF_8));
        activity.findViewById(R.id.sv_resttime).performClick();
        PC.waitFor(() -> "服务器维护中".equals(ShadowToast.getTextOfLatestToast()));
        UserAnswers.register();
        assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
        assertEquals(open, ((TextView) activity.findViewById(R.id.tv_sellptime)).getCurrentTextColor());
        assertEquals("1", KeyChainUtil.get().getKeyChain("isOpen"));

        // use time: the radio moves the seek bar, the seek bar moves the radio
        Thread.sleep(300); // a hand moves after the radio's 50 ms double-tap guard
        activity.findViewById(R.id.rb_min45).performClick();
        // The scale runs 30, 45, 60 minutes at positions 1, 2, 3, so 45 is position 2.
        PC.waitFor(() -> seekBar().getProgress() == 2);
        assertEquals("45", KeyChainUtil.get().getKeyChain("restTime_new"));
        Thread.sleep(300); // a hand moves after the radio's 50 ms double-tap guard
        // setProgress alone does not count as a drag release; calling onStopTrackingTouch by hand
        // makes the screen act on it.
        seekBar().setProgress(3);
        shadowOf(seekBar()).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar());
        assertEquals(R.id.rb_min60, radios().getCheckedRadioButtonId());
        PC.waitFor(() -> "60".equals(KeyChainUtil.get().getKeyChain("restTime_new")));

        // wake and sleep times: the index chosen picks from the list of its kind
        Intent wake = pick(R.id.ir_getuptime, 2);
        assertEquals(0, wake.getIntExtra("time_type", -1));
        assertEquals("唤醒时间", wake.getStringExtra("select_time_title"));
        PC.waitFor(() -> "06:00".equals(text(R.id.tv_getuptime)));
        // Sleep is time_type 1; index 8 is the last of its nine times, 00:00.
        Intent sleep = pick(R.id.ir_sleeptime, 8);
        assertEquals(1, sleep.getIntExtra("time_type", -1));
        PC.waitFor(() -> "00:00".equals(text(R.id.tv_sellptime)));
        assertEquals("06:00", KeyChainUtil.get().getKeyChain("wakeTime"));
        assertEquals("00:00", KeyChainUtil.get().getKeyChain("sleepTime"));

        // without the local copy, a new screen reads all of it back from the server
        new File(Const.PUBLIC_PATH + "kclist").delete();
        // The new screen waits for the server's reply before showing the saved times.
        activity = Robolectric.buildActivity(RestSettingActivity.class).setup().get();
        PC.waitFor(() -> "06:00".equals(text(R.id.tv_getuptime)));
        assertEquals("00:00", text(R.id.tv_sellptime));
        assertEquals(R.id.rb_min60, radios().getCheckedRadioButtonId());
        assertEquals(3, seekBar().getProgress());
        assertEquals("1", KeyChainUtil.get().getKeyChain("isOpen"));
    }

    @Test
    public void selectTimeListsTheTimesOfItsKindAndReturnsTheIndex() {
        Intent intent = new Intent(App.get(), SelectTimeActivity.class).putExtra("time_type", 1).putExtra("select_time_title", "入睡时间");
        SelectTimeActivity select = Robolectric.buildActivity(SelectTimeActivity.class, intent).setup().get();
        ListView list = (ListView) select.findViewById(R.id.lv_selecttime);
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("20:00", list.getAdapter().getItem(0));
        assertEquals("入睡时间", ((TextView) select.findViewById(R.id.tv_title)).getText().toString());
        // No item view is needed; position and id 3 are enough for the click handler.
        list.performItemClick(null, 3, 3);
        assertEquals(1, shadowOf(select).getResultCode());
        assertEquals(3, shadowOf(select).getResultIntent().getIntExtra("select_time", -1));
    }
}
