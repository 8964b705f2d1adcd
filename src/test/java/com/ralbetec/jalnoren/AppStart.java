package com.ralbetec.jalnoren;

import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.managers.BBPluginManager;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric (README: the start command; kept out of the normal test run):
 * the server replacement, then PluginActivity to resumed; prints the plugins loaded and the
 * screen's view tree.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // start returns the port the server replacement listens on.
        System.out.println("server replacement on port " + LocalServer.start());
        PluginActivity activity = Robolectric.buildActivity(PluginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // A real sleep lets background loading go on; the looper is idled on both sides to run
        // what it posts.
        Thread.sleep(2000);
        ShadowLooper.idleMainLooper();
        System.out.println("plugins loaded: " + BBPluginManager.get().getPlugins().keySet());
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * Prints depth first, two spaces per level; an id is shown by its entry name only when
     * positive.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getId() > 0 ? " id=" + view.getResources().getResourceEntryName(view.getId()) : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
