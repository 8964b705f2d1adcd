/*
 * Checks that the network receiver posts to the RxBus channel "WIFI" only when Wi-Fi is lost. The
 * shadow ConnectivityManager is set to report a state, a connectivity broadcast is sent through
 * the app, and the main looper is idled so the receiver runs.
 */
package com.jalnoren.plugin.videool.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;
import com.jalnoren.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetReceiverTest {

    @Test
    public void wifiLossIsPostedOnTheBus() {
        final List<Object> received = new ArrayList<>();
        RxBus.Receiver receiver = new RxBus.Receiver() {
            @Override
            public void onReceive(Object content) {
                received.add(content);
            }
        };
        // The receiver is registered before any broadcast and removed at the end, so other tests
        // don't see these posts.
        RxBus.get().register("WIFI", receiver);
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        App.get().sendBroadcast(change);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // While Wi-Fi is connected, nothing is posted.
        assertEquals(0, received.size());

        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        App.get().sendBroadcast(change);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // When Wi-Fi is lost, the first post is Boolean false, which the assertion compares after
        // autoboxing.
        assertEquals(false, received.get(0));
        RxBus.get().unregister("WIFI", receiver);
    }
}
