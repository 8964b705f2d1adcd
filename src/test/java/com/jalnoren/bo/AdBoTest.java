/*
 * Robolectric tests of where AdBo puts the banner in the plugin activity. Each test sets up a
 * fresh PluginActivity on Wi-Fi, calls addAd, and inspects the children of its content view, using
 * an AdView child's FrameLayout gravity as the banner's place. Cases cover show and remove, the
 * conditions that keep the banner away, a channel that moves it top left, and the stored banner
 * type. One local server runs for the whole class.
 */
package com.jalnoren.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.AdView;
import com.jalnoren.app.App;
import com.jalnoren.constant.BBPluginName;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.PluginActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdBoTest {

    /**
     * The location code passed to addAd. The first test shows that it maps to bottom, horizontally
     * centred.
     */
    private static final int BOTTOM_CENTER = 5;

    /**
     * a pay plugin that answers paid, as the pay plugin would after a purchase
     */
    public static class PaidPlugin extends BBPlugin {
        /**
         * Always true, so once registered under the pay name it makes AdBo see a paid user.
         */
        public boolean isPaid() {
            return true;
        }
    }

    private ViewGroup content;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, before any activity is built.
        LocalServer.start();
    }

    @Before
    public void setUp() {
        // The child counts asserted below assume the content view starts with one child.
        content = Robolectric.buildActivity(PluginActivity.class).setup().get().findViewById(android.R.id.content);
        // Wi-Fi is the default. Tests that need another network switch it afterwards.
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    private void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a connected network of the given type. The second test shows a mobile
        // type is enough to keep the banner away.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * gravity of the Baidu banner shown in the main activity, or null when none shows
     */
    private Integer bannerGravity() {
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof AdView) {
                // The cast holds because children of the content view carry FrameLayout params.
                // Only the first AdView found is read.
                return ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
            }
        }
        return null;
    }

    @Test
    public void addAdShowsTheBaiduBannerAtTheLocationAndRemoveAdTakesItAway() {
        AdBo.addAd(BOTTOM_CENTER);
        // Unboxing throws if no AdView was added, so a missing banner fails here.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, (int) bannerGravity());
        // Two children: the one the activity had plus the banner.
        assertEquals(2, content.getChildCount());
        AdBo.removeAd();
        assertNull(bannerGravity());
    }

    @Test
    public void noBannerOffWifiWhenClosedOrWhenPaid() {
        // Each step turns on one condition, undoes the one before, and expects no banner.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        AdBo.addAd(BOTTOM_CENTER);
        assertNull(bannerGravity());

        setNetwork(ConnectivityManager.TYPE_WIFI);
        App.get().isCloseBanner = true;
        AdBo.addAd(BOTTOM_CENTER);
        assertNull(bannerGravity());

        App.get().isCloseBanner = false;
        // Putting PaidPlugin into the manager's map under the pay name needs no loading step.
        BBPluginManager.get().getPlugins().put(BBPluginName.NAME_PAY, new PaidPlugin());
        AdBo.addAd(BOTTOM_CENTER);
        assertNull(bannerGravity());
    }

    @Test
    public void portraitPhoneWithPayPluginPutsTheBannerTopLeft() {
        // Channel A006 counts as having a pay plugin, as BoTest shows. In the default portrait
        // phone setup, the banner then goes top left despite the bottom-centre request.
        App.get().channel = "A006";
        AdBo.addAd(BOTTOM_CENTER);
        assertEquals(Gravity.TOP | Gravity.LEFT, (int) bannerGravity());

        // In landscape the requested bottom-centre place is kept for the same channel.
        App.get().isScreenVertical = false;
        AdBo.addAd(BOTTOM_CENTER);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, (int) bannerGravity());
    }

    @Test
    public void bannerTypeThreeShowsThe360FloatBannerAndTypeZeroNone() {
        // Banner type "3" adds a banner that is not an AdView. The count rises to 2 while
        // bannerGravity finds nothing.
        SpUtil.putString("banner", "3");
        AdBo.addAd(BOTTOM_CENTER);
        assertNull(bannerGravity());
        assertEquals(2, content.getChildCount());
        AdBo.removeAd();
        // removeAd takes that view away too, back to one child.
        assertEquals(1, content.getChildCount());

        SpUtil.putString("banner", "0");
        // Type "0" adds nothing.
        AdBo.addAd(BOTTOM_CENTER);
        assertEquals(1, content.getChildCount());
    }
}
