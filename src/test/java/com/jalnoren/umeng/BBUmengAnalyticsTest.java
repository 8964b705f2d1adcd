/*
 * Sends one event through each method of the BBUmengAnalytics singleton and checks what reached
 * MobclickAgent's calls list, then checks the numbered debug log file and its copy in the key
 * chain.
 */
package com.jalnoren.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.utils.KeyChainUtil;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BBUmengAnalyticsTest {

    @Test
    public void eventsReachAnalyticsAndDebugLog() throws Exception {
        MobclickAgent.calls.clear();
        // Resetting logId makes the first logged line carry the number 1.
        App.get().logId = 0;
        BBUmengAnalytics analytics = BBUmengAnalytics.get();
        // init records app_start with A005 before any other event.
        analytics.init();
        analytics.sendEvent("k1");
        analytics.sendEvent("k2", "");
        analytics.sendEvent(" k3 ", "d");
        analytics.sendEventWithMap("k4", "a", "");
        analytics.sendEventWithMap("k5", "a", "b");
        analytics.sendEventWithAge("k6", "");
        analytics.sendEventWithAge("k7", "d");
        analytics.sendDuration("k8", "", 5);
        analytics.sendDuration("k9", "v", 5);
        analytics.beginPage("p");
        analytics.endPage("");
        shadowOf(Looper.getMainLooper()).idle();
        // Worked cases: " k3 " is trimmed to k3. An empty value is dropped, so k2 and k8 log only
        // their key, and k8 also loses its duration. For k4, an empty map value logs the map key
        // alone. k6 with no value logs age 3, while k7 nests it as {3=d}. endPage("") records
        // nothing.
        assertEquals(Arrays.asList("app_start:A005", "k1", "k2", "k3:d", "k4:a", "k5:{a=b}", "k6:3", "k7:{3=d}",
                "k8", "k9:{value=v}:5", "pageStart:p"), MobclickAgent.calls.stream()
                // late answers of other tests' ad requests may add their own events
                .filter(c -> !c.startsWith("bbad_")).collect(Collectors.toList()));

        // debug build: each event numbered in the log file and the Umeng key chain
        String log = new String(Files.readAllBytes(new File(App.get().getFilesDir(), "log/log_umeng.txt").toPath()), "UTF-8");
        assertTrue(log.startsWith("1.key:app_start,eventDescription:A005,time:"));
        assertTrue(log.contains(".key:k9,eventDescription:value_v,duration:5,time:"));
        // Each numbered event takes one line, and lines are split on CRLF, so the line count
        // equals logId.
        assertEquals(App.get().logId, log.split("\r\n").length);
        String keyChain = KeyChainUtil.get().getKeyChain("log_umeng",
                KeyChainUtil.get().readKeyChainFile(Const.PUBLIC_PATH + "ulist"));
        assertEquals(log, keyChain);
    }
}
