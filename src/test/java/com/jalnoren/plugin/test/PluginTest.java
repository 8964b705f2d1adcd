/*
 * A plugin for tests that appends a fixed tag to one static list for each callback it receives, so
 * a test can compare the exact order of the lifecycle, result and permission calls the host
 * forwarded.
 */
package com.jalnoren.plugin.test;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.base.BasePlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Test plugin under BBPluginName.NAME_TEST: keeps each lifecycle call it gets.
 */
public class PluginTest extends BasePlugin {

    /**
     * This list is static and shared by every instance and test, and nothing here clears it, so
     * each test must empty it first.
     */
    public static final List<String> calls = new ArrayList<>();

    @Override
    public void onCreate() {
        calls.add("create");
    }

    @Override
    public void onResume(Activity activity) {
        calls.add("resume");
    }

    @Override
    public void onPause() {
        calls.add("pause");
    }

    @Override
    public void onStop() {
        calls.add("stop");
    }

    @Override
    public void onDestory() {
        calls.add("destroy");
    }

    @Override
    public void onFinish() {
        calls.add("finish");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("result " + requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        calls.add("permission " + requestCode);
    }

    /**
     * This method is not an override; it joins the text with the id, so 3 gives "plugin 3" and
     * null gives "plugin null".
     */
    public String getName(Integer id) {
        return "plugin " + id;
    }
}
