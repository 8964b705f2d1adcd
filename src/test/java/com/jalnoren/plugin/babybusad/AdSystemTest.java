package com.jalnoren.plugin.babybusad;

import static com.jalnoren.plugin.babybusad.AdTests.await;
import static com.jalnoren.plugin.babybusad.AdTests.newStart;
import static com.jalnoren.plugin.babybusad.AdTests.start;
import static com.jalnoren.plugin.babybusad.AdTests.startTwice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Base64;

import com.google.gson.Gson;
import com.jalnoren.app.Const;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.bo.BBAdSystemBo;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.plugin.babybusad.utils.ADKeyChainUtil;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.PluginActivity;
import com.umeng.analytics.MobclickAgent;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSystemTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    /**
     * The ids of a stored ad list.
     */
    private static List<String> ids(String list) throws Exception {
        List<String> ids = new ArrayList<>();
        // An empty stored value counts as an empty list.
        JSONArray array = new JSONArray(list.isEmpty() ? "[]" : list);
        for (int i = 0; i < array.length(); i++) {
            ids.add(array.getJSONObject(i).getString("id"));
        }
        return ids;
    }

    /**
     * Installs an app on the device.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Robolectric's package manager now reports the app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static boolean stored(String key) {
        // Missing and empty stored values both count as not stored.
        return !SpUtil.getString(key, "").isEmpty();
    }

    private static String adID(int type) throws Exception {
        return new JSONObject(BBAdSystemBo.getADData(type)).getString("adID");
    }

    /**
     * The start with the key stored asks for each type, fetches and unzips its
     * files, keeps what is in time, for this age and not installed; the screens read it through
     * BBAdSystemBo; the welfare time drives the red hint. The game closed with back and opened again
     * in the same process starts the ad system no second time: the stored lists stay.
     */
    @Test
    public void startFetchesKeepsAndServesEachType() throws Exception {
        install("com.example.installed");
        ActivityController<PluginActivity> controller = startTwice(true);
        // Fetching runs in the background; await polls until every type's data is stored.
        await(() -> ids(SpUtil.getString("ad_1", "")).size() == 3 && stored("ad_4") && stored("ad_9")
                && stored("ad_10") && stored("ad_11") && !ADKeyChainUtil.get().getKeyChain4SelfAd("selfad_2_0").isEmpty()
                && !ADKeyChainUtil.get().getKeyChain4SelfAd("selfad_3_3").isEmpty()
                && !ADKeyChainUtil.get().getKeyChain4Ad("ad_14").isEmpty());

        // two in time and one not started; the expired one and the one for age 5 are left out
        assertEquals(Arrays.asList("s1", "s2", "s4"), ids(SpUtil.getString("ad_1", "")));
        JSONObject startup = new JSONObject(BBAdSystemBo.getADData(1));
        assertEquals("s1", startup.getString("adID"));
        // The startup image was downloaded, not only named.
        assertTrue(new File(startup.getString("appImagePath")).isFile());
        assertEquals("d1", adID(2));
        JSONObject infix = new JSONObject(BBAdSystemBo.getADData(3));
        assertEquals("i1 动物乐园 http://zoo.example/zoo.apk 12.6M", infix.getString("adID") + " " + infix.getString("appName")
                + " " + infix.getString("appLink") + " " + infix.getString("appSize"));
        assertEquals("w1", new JSONObject(BBAdSystemBo.getADData(4)).getString("id"));
        Gson gson = new Gson();
        LocalADBean unlock = gson.fromJson(BBAdSystemBo.getADData(9), LocalADBean.class);
        assertTrue(new File(unlock.getFolderPath(), "q.png").isFile());
        assertEquals("r", unlock.getQbank().get(0).getqRImage());
        assertTrue(new File(gson.fromJson(BBAdSystemBo.getADData(10), LocalADBean.class).getFolderPath(), "zip/rest.mp3").isFile());
        assertTrue(new File(gson.fromJson(BBAdSystemBo.getADData(11), LocalADBean.class).getFolderPath(), "welcome.png").isFile());

        assertTrue(BBADSystem.get().showRedHint());
        BBADSystem.get().updateWelfareTime();
        // Recording the welfare time clears the red hint.
        assertFalse(BBADSystem.get().showRedHint());

        // closed with back and opened again: a second start's answers would be in within the second
        controller.get().onBackPressed();
        // Destroying ends the activity, not the process, so singletons and stored lists carry over
        // to the next activity.
        controller.pause().stop().destroy();
        Robolectric.buildActivity(PluginActivity.class).setup();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertTrue(new File(Const.SD_PATH + PluginJalnorenAd.JSON_FOLDER_PUB + "startup/" + BBADSystem.get().mAge).isDirectory());
        assertEquals(Arrays.asList("s1", "s2", "s4"), ids(SpUtil.getString("ad_1", "")));
        assertTrue(new File(new JSONObject(BBAdSystemBo.getADData(1)).getString("appImagePath")).isFile());
    }

    /**
     * At a later start an unknown stored token gets status 1008, which asks for a new key,
     * and a request the server can't read fails; both times the stored json gives the list again.
     */
    @Test
    public void tokenErrorAsksNewKeyAndFailuresFallBackToStoredList() throws Exception {
        startTwice(false);
        await(() -> ids(SpUtil.getString("ad_1", "")).size() == 3);

        // A token the server does not know. Removing ad_1 means its return shows the stored json
        // was used.
        SpUtil.putString("TOKEN", "unknown");
        SpUtil.remove("ad_1");
        start(false);
        await(() -> MobclickAgent.calls.contains("bbad_request_json_fail:-997_1008")
                && !TokenManager.get().getIsRequestToken() && ids(SpUtil.getString("ad_1", "")).size() == 3);
        // A new token replaced the unknown one.
        assertNotEquals("unknown", SpUtil.getString("TOKEN", ""));

        // The server has no private half of this fresh key, so it cannot read the request and
        // answers 500.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        SpUtil.putString("PUB_KEY", Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP));
        SpUtil.remove("ad_1");
        start(false);
        await(() -> MobclickAgent.calls.contains("bbad_request_json_fail:500") && ids(SpUtil.getString("ad_1", "")).size() == 3);
    }

    /**
     * A single-age ad goes on the black list at its second show and the next one is
     * shown; an entry whose ad was updated leaves the list at the next start, and a new list is made
     * at the next second show; an installed app is not shown.
     */
    @Test
    public void secondShowBlackListsAndInstalledAppsAreLeftOut() throws Exception {
        startTwice(false);
        await(() -> stored("selfad_3_3"));
        // The show-list key is the type followed by the ad's package name.
        String key = "selfad_3_com.example.zoo";
        assertEquals("i1", new JSONObject(BBADSystem.get().getADData(3)).getString("adID"));
        // The first show only records the time, so the same ad is still served.
        BBADSystem.get().writeShowTime(key, "1700000000");
        assertEquals("i1", new JSONObject(BBADSystem.get().getADData(3)).getString("adID"));
        BBADSystem.get().writeShowTime(key, "1700000000");
        // The second show puts i1 on the black list, so i2 comes next.
        assertEquals("i2", new JSONObject(BBADSystem.get().getADData(3)).getString("adID"));

        // Backdating the entry makes it older than the ad's update, so the next start drops it.
        SpUtil.putString("bl_3", SpUtil.getString("bl_3", "").replace("1700000000", "1600000000"));
        start(false);
        await(() -> !SpUtil.getString("bl_3", "").contains("com.example.zoo"));
        assertEquals("i1", new JSONObject(BBADSystem.get().getADData(3)).getString("adID"));
        BBADSystem.get().writeShowTime(key, "1700000000");
        BBADSystem.get().writeShowTime(key, "1700000000");
        assertEquals("i2", new JSONObject(BBADSystem.get().getADData(3)).getString("adID"));
        install("com.example.farm");
        // With i1 on the black list and i2's app installed, no type 3 ad is left.
        assertEquals("", BBADSystem.get().getADData(3));
    }

    /**
     * A gg key chain file that can't be read is made anew; the show list is kept.
     */
    @Test
    public void unreadableAdKeyChainIsMadeAnew() throws Exception {
        ADKeyChainUtil util = ADKeyChainUtil.get();
        util.setKeyChain4SList("selfad_3_com.example.zoo", "1");
        // The private file path is read by reflection, and the file is given content that cannot
        // be parsed.
        File gg = new File((String) ReflectionHelpers.getField(util, "adPath"));
        gg.getParentFile().mkdirs();
        Files.write(gg.toPath(), "broken".getBytes());
        // Init on the broken file must not throw. The second init reads back what was written
        // after it.
        util.initAdData();
        util.setKeyChain4Ad("ad_1", "[]");
        util.initAdData();
        assertEquals("[]", util.getKeyChain4Ad("ad_1"));
        // The show list is stored apart from the gg file, so it survives.
        assertEquals("1", util.getKeyChain4SList("selfad_3_com.example.zoo"));
    }

    /**
     * The welfare update time is asked for at most once a day.
     */
    @Test
    public void welfareIsAskedOnceADay() throws Exception {
        newStart(true);
        // The private method is called by reflection to test the once-a-day gate alone.
        Method request = BBADSystem.class.getDeclaredMethod("requestWelfareUpdateTime");
        request.setAccessible(true);
        long now = System.currentTimeMillis();
        // One hour ago is within the day, so there is no request and no type 14 data.
        SpUtil.putString("REQUEST_WELFARE_UPDATE_TIME", "" + (now - 3600000L));
        request.invoke(BBADSystem.get());
        // Gives any request sent in error time to answer before the check.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("", BBADSystem.get().getADData(14));

        // A full day ago passes the gate.
        SpUtil.putString("REQUEST_WELFARE_UPDATE_TIME", "" + (now - 86400000L));
        request.invoke(BBADSystem.get());
        await(() -> !BBADSystem.get().getADData(14).isEmpty());
        // The stored request time moves to this request.
        assertTrue(ADUtil.getLocalData4Long("REQUEST_WELFARE_UPDATE_TIME") >= now);
    }
}
