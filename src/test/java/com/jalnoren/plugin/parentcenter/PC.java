package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Test helpers of the parent center: network state, waiting for the server replacement, rows.
 */
public class PC {

    /**
     * Sets the active network: ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, or -1 for none.
     */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is modelled as no active network at all, not as a disconnected one.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Runs the main looper, its clock 20 ms a step, until the condition holds (answers of the
     * server arrive there); fails when it still does not hold after 5 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 250 steps of 20 ms give the 5 s limit. The sleep gives the server's real threads time to
        // answer, and the idle runs what they posted.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Runs whatever the last answer posted, then turns a timeout into a test failure.
        ShadowLooper.idleMainLooper();
        assertTrue(condition.call());
    }

    /**
     * Row i of a RecyclerView stand-in (its one child holds the item views).
     */
    public static View row(View recyclerView, int i) {
        // Row 0 is the first item. In these screens the last row is the footer.
        return ((ViewGroup) ((ViewGroup) recyclerView).getChildAt(0)).getChildAt(i);
    }

    /**
     * The count includes the header and footer rows.
     */
    public static int rows(View recyclerView) {
        return ((ViewGroup) ((ViewGroup) recyclerView).getChildAt(0)).getChildCount();
    }
}
