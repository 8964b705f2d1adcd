package com.jalnoren.plugin.babybusad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.plugin.babybusad.utils.ADKeyChainUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.PluginActivity;
import com.umeng.analytics.MobclickAgent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Test helpers: the app started as at a new process start (the ad system's singletons and the
 * started flag outlive Robolectric's per-test app), Wi-Fi, waiting on background work.
 */
class AdTests {

    /**
     * Drops the Bo objects, key chain maps and the started flag, creates TokenManager anew from the
     * preferences, runs BBADSystem's init again, clears the analytics calls and turns Wi-Fi on.
     */
    static void newStart(boolean sdCard) throws Exception {
        // Every static field of ADKeyChainUtil is set to null whatever its name, so any static
        // field added there must accept null.
        App.writeSDCard = sdCard;
        for (Field field : ADKeyChainUtil.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // Only fields whose names end in "Bo" are dropped; the singleton's other fields keep their
        // values.
        for (Field field : BBADSystem.class.getDeclaredFields()) {
            if (field.getName().endsWith("Bo")) {
                field.setAccessible(true);
                field.set(BBADSystem.get(), null);
            }
        }
        Field started = PluginJalnorenAd.class.getDeclaredField("isStarted");
        started.setAccessible(true);
        started.set(null, false);
        // The fresh TokenManager's instance fields are copied into the existing singleton instead
        // of replacing it, so every holder of TokenManager.get() sees the reloaded state.
        TokenManager created = new TokenManager();
        for (Field field : TokenManager.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(TokenManager.get(), field.get(created));
            }
        }
        // init runs only after the Bo fields, the key chain and TokenManager are reset, so it
        // starts from that state.
        Method init = BBADSystem.class.getDeclaredMethod("init");
        init.setAccessible(true);
        init.invoke(BBADSystem.get());
        // Cleared after init, so any call init records is dropped too and tests count only what
        // follows.
        MobclickAgent.calls.clear();
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is set on every start because a test may have left another network type.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Launches PluginActivity as the start of a new process.
     */
    static ActivityController<PluginActivity> start(boolean sdCard) throws Exception {
        newStart(sdCard);
        return Robolectric.buildActivity(PluginActivity.class).setup();
    }

    /**
     * Starts the app as a new install does: the first start stores the key while its seven list
     * requests fail for want of one; the next start, in a new process, fetches the lists.
     */
    static ActivityController<PluginActivity> startTwice(boolean sdCard) throws Exception {
        start(sdCard);
        // The first start is over once the key is stored, no token request is pending and all
        // seven list requests have failed with 500.
        await(() -> !SpUtil.getString("TOKEN", "").isEmpty() && !TokenManager.get().getIsRequestToken()
                && Collections.frequency(MobclickAgent.calls, "bbad_request_json_fail:500") >= 7);
        return start(sdCard);
    }

    /**
     * Runs the main looper until done holds (10 s at most).
     */
    static void await(Callable<Boolean> done) throws Exception {
        // 200 rounds of 50 ms give the 10 s limit.
        for (int i = 0; i < 200 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One last idle runs what was posted during the final sleep, and the assertion fails the
        // test on timeout.
        ShadowLooper.idleMainLooper();
        assertTrue(done.call());
    }
}
