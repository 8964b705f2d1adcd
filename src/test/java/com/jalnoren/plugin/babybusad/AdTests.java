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

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

/**
 * Test helpers: the ad system as at a new process start (its singletons outlive Robolectric's
 * per-test app), Wi-Fi, a token from the server replacement, waiting on background work.
 */
class AdTests {

    /**
     * Drops the Bo objects and key chain maps, runs BBADSystem's init again and turns Wi-Fi on.
     */
    static void newStart(boolean sdCard) throws Exception {
        App.writeSDCard = sdCard;
        for (Field field : ADKeyChainUtil.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        for (Field field : BBADSystem.class.getDeclaredFields()) {
            if (field.getName().endsWith("Bo")) {
                field.setAccessible(true);
                field.set(BBADSystem.get(), null);
            }
        }
        Method init = BBADSystem.class.getDeclaredMethod("init");
        init.setAccessible(true);
        init.invoke(BBADSystem.get());
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Gets a new key and token from the server replacement.
     */
    static void token() throws Exception {
        TokenManager.get().requestPubKey4Server();
        await(() -> !TokenManager.get().getIsRequestToken());
    }

    /**
     * Runs the main looper until done holds (10 s at most).
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.call());
    }
}
