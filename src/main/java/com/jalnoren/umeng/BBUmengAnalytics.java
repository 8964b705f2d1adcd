/*
 * Wraps the Umeng MobclickAgent behind one lazily created instance so callers can record events,
 * event values and page starts and ends. Public methods check and shape their arguments, building
 * attribute maps where needed, then pass each agent call as a Runnable to UIUtil.postTaskSafely
 * instead of calling the agent directly. In debug builds that are not international, showSendEvent
 * also numbers each sent event with App.logId, timestamps it and writes it to LogUtil and
 * UmengKeyChain. For that same case, init is what initializes UmengKeyChain, besides configuring
 * the agent.
 */
package com.jalnoren.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UserUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BBUmengAnalytics {

    public void sendEvent(String key) {
        onEvent(App.get(), key);
        showSendEvent("key:" + key);
    }

    /**
     * A null or empty key sends nothing; the key is trimmed for the agent but logged untrimmed,
     * and an empty description sends the bare event.
     */
    public void sendEvent(String key, String eventDescription) {
        if (!TextUtils.isEmpty(key)) {
            String msg;
            if (TextUtils.isEmpty(eventDescription)) {
                onEvent(App.get(), key.trim());
                msg = "key:" + key;
            } else {
                onEvent(App.get(), key.trim(), eventDescription);
                msg = "key:" + key + ",eventDescription:" + eventDescription;
            }
            showSendEvent(msg);
        }
    }

    /**
     * key2 becomes the attribute name and key3 its value, e.g. ("play","cat","dog") sends
     * {cat=dog} under "play"; with an empty key3, key2 goes as a plain description.
     */
    public void sendEventWithMap(String key, String key2, String key3) {
        String msg;
        if (TextUtils.isEmpty(key3)) {
            onEvent(App.get(), key.trim(), key2);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(key2, key3);
            onEvent(App.get(), key.trim(), map);
        }
        msg = "key:" + key + ",2级:" + key2 + ",3级:" + key3;
        showSendEvent(msg);
    }

    public void sendEvent(String key, Map map) {
        if (!TextUtils.isEmpty(key)) {
            onEvent(App.get(), key.trim(), map);
        }
    }

    /**
     * The user's age is the description, or, when a description is given, the map key with the
     * description as value, e.g. age "3" and "open" send {3=open}; the key here is not trimmed.
     */
    public void sendEventWithAge(String key, String eventDescription) {
        String msg;
        if (TextUtils.isEmpty(eventDescription)) {
            onEvent(App.get(), key, UserUtil.getUserAge());
            msg = "key:" + key + ",age:" + UserUtil.getUserAge();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(UserUtil.getUserAge(), eventDescription);
            onEvent(App.get(), key, map);
            msg = "key:" + key + ",eventDescription:" + eventDescription + ",age:" + UserUtil.getUserAge();
        }
        showSendEvent(msg);
    }

    /**
     * Only an exactly empty key sends a plain event; otherwise the key is put under "value" and
     * duration becomes the numeric event value, e.g. ("watch","cartoon",30) sends {value=cartoon}
     * with 30.
     */
    public void sendDuration(String eventId, String key, int duration) {
        if (!TextUtils.isEmpty(eventId)) {
            String msg;
            if ("".equals(key)) {
                onEvent(App.get(), eventId.trim());
                msg = "key:" + eventId;
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("value", key);
                onEventValue(App.get(), eventId.trim(), map, duration);
                msg = "key:" + eventId + ",eventDescription:value_" + key + ",duration:" + duration;
            }
            showSendEvent(msg);
        }
    }

    private void showSendEvent(String msg) {
        if (!App.get().debug) {
            return;
        }
        // logId is held on App and grows with every recorded event, so if it is 4 the next line
        // reads "5.key:watch,time:..." followed by CRLF for the log file.
        if (!ApkUtil.isInternationalApp()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
            String time = sdf.format(new Date());
            App.get().logId++;
            msg = App.get().logId + "." + msg + ",time:" + time;
            LogUtil.e("msg = " + msg);
            msg = msg + "\r\n";
            LogUtil.addLog("log_umeng", msg);
            UmengKeyChain.get().writeData(msg);
        }
    }

    public void beginPage(String pageName) {
        // Null or empty names are dropped here and in endPage alike, so starts and ends are
        // skipped in the same cases.
        if (pageName != null && !"".equals(pageName)) {
            onPageStart(pageName);
        }
    }

    public void endPage(String pageName) {
        if (pageName != null && !"".equals(pageName)) {
            onPageEnd(pageName);
        }
    }

    public void init() {
        //不再会进行自动page页面打点了
        MobclickAgent.openActivityDurationTrack(false);

        MobclickAgent.setDebugMode(App.get().debug);

        if (ApkUtil.isInternationalApp()) {
            MobclickAgent.setCheckDevice(false);
        } else if (App.get().debug) {
            UmengKeyChain.get().init();
        }

        // The IS_UGAME manifest metadata flag decides whether the game agent is also started.
        if (App.get().METADATA.getBoolean("IS_UGAME")) {
            LogUtil.t("This is Ugame");
            UMGameAgent.init(App.get());
        }

        //启动回传
        UmengUtil.sendStart();
    }

    public void trackBeginUMeng(String where) {
    }

    public void trackEndUMeng(String where) {
    }

    public void openFeedBack() {
    }

    /**
     * 内部类，用于实现 BBUmengAnalytics的单例
     */
    private static class BBUmengAnalyticsHolder {
        private static final BBUmengAnalytics INSTANCE = new BBUmengAnalytics();
    }

    /**
     * The holder class is loaded on the first call, which creates the single instance once and
     * returns it every time after.
     */
    public static synchronized BBUmengAnalytics get() {
        return BBUmengAnalyticsHolder.INSTANCE;
    }

    public static void kill() {
        LogUtil.t("Umeng kill");
    }

    /**
     * Each private wrapper captures its arguments in a Runnable and hands it to
     * UIUtil.postTaskSafely, which decides when the agent call runs.
     */
    private void onEvent(final Context context, final String eventName) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(context, eventName);
            }
        });
    }

    private void onEvent(final Context context, final String eventName, final String eventDescription) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(context, eventName, eventDescription);
            }
        });
    }

    private void onEvent(final Context context, final String eventName, final Map<String, String> map) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(context, eventName, map);
            }
        });
    }

    private void onEventValue(final Context context, final String eventName, final Map<String, String> map, final int duration) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEventValue(context, eventName, map, duration);
            }
        });
    }

    private void onPageStart(final String pageName) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onPageStart(pageName);
            }
        });
    }

    private void onPageEnd(final String pageName) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onPageEnd(pageName);
            }
        });
    }

}
