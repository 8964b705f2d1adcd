/*
 * Fetches promotional push entries from a server at most once a week while on Wi-Fi, and later
 * posts the chosen entry as a system notification. Only one instance exists, and it holds the
 * chosen entry between the request and the notification. load checks the "notify_time" key-chain
 * timestamp and Wi-Fi before startUp. startUp runs init to obtain the NotificationManager, then
 * sends the asynchronous request whose success stores the entry. createNotify only posts once that
 * entry exists, builds the tap action through getIntent by entry type, and then rewrites the
 * timestamp.
 */
package com.jalnoren.plugin.notification.handle;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.notification.bean.NotifyBean;
import com.jalnoren.plugin.notification.bean.NotifyInfo;
import com.jalnoren.plugin.notification.dl.NotifyManager;
import com.jalnoren.plugin.notification.receiver.ClickService;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ResourcesUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.downloadutils.BBCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 通知栏处理类
 */
public class BBNotificationSystem {

    // 这里的notifyId用于区分是哪一个notify
    private int notifyId = 100;

    // PendingIntent的请求码
    private int requestCode = 1;

    /**
     * Passed as the PendingIntent flags: an existing intent with the same request code has its
     * extras replaced instead of keeping stale ones.
     */
    private int NOTIFY_FLG = PendingIntent.FLAG_UPDATE_CURRENT;

    // 通知栏的选项
    private NotificationCompat.Builder mBuilder;

    // 通知栏的管理类
    public NotificationManager mNotificationManager;

    /**
     * Set only by a successful response in startUp; it stays null if the request fails or every
     * entry's app is installed, and createNotify then does nothing.
     */
    private NotifyInfo mNotifyInfo;

    private BBNotificationSystem() {

    }

    /**
     * The JVM initializes this holder class once, on the first call to get(), so only one instance
     * is ever created.
     */
    private static class BBNotificationSystemHolder {
        private static final BBNotificationSystem INSTANCE = new BBNotificationSystem();
    }

    public static BBNotificationSystem get() {
        return BBNotificationSystemHolder.INSTANCE;
    }

    public void load() {
        if (canRequest() && NetUtil.isWiFiActive()) {
            startUp();
        }
    }

    /**
     * Reads the time that createNotify stores; a missing or empty value counts as 0, so the first
     * run always passes. Example: stored 0 and any current epoch time gives a difference far above
     * one week, so the result is true.
     */
    private boolean canRequest() {
        boolean request = false;
        String result = KeyChainUtil.get().getKeyChain("notify_time");
        if (result == null || "".equals(result)) {
            result = "0";
        }
        long lastime = Long.parseLong(result);
        long currentTime = System.currentTimeMillis();
        // The comparison is strict, so exactly one week is not yet enough.
        if (currentTime - lastime > DateUtils.WEEK_IN_MILLIS) {
            // 一周1周之后在重新获取
            request = true;
        }
        return request;
    }

    private String getPostUrl() {
        return UrlUtil.getURL4JalnorenManager() + "api.php/v2/get_push_welcome";
    }

    /**
     * init runs first so mNotificationManager is ready for createNotify; the callback runs later,
     * so mNotifyInfo is not yet set when this returns.
     */
    public void startUp() {
        init();
        String age = UserUtil.getAge4Notificaiton();
        String url = getPostUrl();
        String platform = "2";
        String channel = App.get().channel;
        String lang = UIUtil.getLanguageInt() + "";

        NotifyManager.get().postNotify(url, platform, channel, lang, age).enqueue(new BBCallback<NotifyBean>() {
            @Override
            public void onSuccess(Call<NotifyBean> call, Response<NotifyBean> response) {
                NotifyBean bean = response.body();
                // Only status "1" counts; any other status leaves mNotifyInfo as it was.
                if ("1".equals(bean.getStatus())) {
                    mNotifyInfo = getInfo(bean.getData());
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * 过滤安装列表
     */
    private NotifyInfo getInfo(List<NotifyInfo> data) {
        // Picks the first entry in server order whose app key is not installed, and returns null
        // for a null or empty list. Example: [A installed, B not, C not] gives B.
        NotifyInfo info = null;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (!ApkUtil.isInstalled(data.get(i).getAppKey())) {
                    info = data.get(i);
                    break;
                }
            }
        }
        return info;
    }

    public void init() {
        // 获取通知栏的管理类
        mNotificationManager = (NotificationManager) App.get().mainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Reads mNotifyInfo, so it must already be set; a type matching none of the three codes yields
     * null, and the notification then has no content intent.
     */
    public PendingIntent getIntent() {
        PendingIntent pendingIntent = null;
        String type = mNotifyInfo.getType();
        if (NotificationType.TYPE_DEFAULT.equals(type)) {
            pendingIntent = getDefalutIntent();
        } else if (NotificationType.TYPE_URL.equals(type)) {
            pendingIntent = getUrlIntent();
        } else if (NotificationType.TYPE_DOWNLOAD.equals(type)) {
            pendingIntent = getDownloadIntent();
        }
        return pendingIntent;
    }

    /**
     * Wraps an empty Intent with no target and no extras.
     */
    public PendingIntent getDefalutIntent() {
        return PendingIntent.getActivity(App.get().mainActivity, requestCode, new Intent(), NOTIFY_FLG);
    }

    public PendingIntent getUrlIntent() {
        // 点击之后的页面
        Intent clickIntent = new Intent(App.get().mainActivity, ClickService.class);
        clickIntent.putExtra("type", mNotifyInfo.getType());
        clickIntent.putExtra("url", mNotifyInfo.getLink());
        // All three builders share requestCode and FLAG_UPDATE_CURRENT, so a new intent replaces
        // the extras of an earlier one.
        return PendingIntent.getService(App.get().mainActivity, requestCode, clickIntent, NOTIFY_FLG);
    }

    public PendingIntent getDownloadIntent() {
        // 点击之后的页面
        Intent clickIntent = new Intent(App.get().mainActivity, ClickService.class);
        clickIntent.putExtra("type", mNotifyInfo.getType());
        clickIntent.putExtra("url", mNotifyInfo.getLink());
        // Download taps also carry the app key and name, which the URL intent does not send.
        clickIntent.putExtra("appKey", mNotifyInfo.getAppKey());
        clickIntent.putExtra("appName", mNotifyInfo.getAppName());
        return PendingIntent.getService(App.get().mainActivity, requestCode, clickIntent, NOTIFY_FLG);
    }

    /**
     * Codes compared by equals against NotifyInfo.getType() in getIntent.
     */
    public static class NotificationType {
        public static String TYPE_DEFAULT = "0";
        public static String TYPE_DOWNLOAD = "1";
        public static String TYPE_URL = "2";
    }

    /**
     * The fixed notifyId makes each post replace the previous notification. The key-chain write
     * after posting restarts the one-week wait in canRequest.
     */
    public void createNotify() {
        if (mNotifyInfo != null) {
            mBuilder = new NotificationCompat.Builder(App.get().mainActivity);
            // 设置通知栏 标题内容等等

            mBuilder.setContentTitle(mNotifyInfo.getTitle())
                    .setContentText(mNotifyInfo.getIntro())
                    .setContentIntent(getIntent())
                    .setAutoCancel(true)
                    .setTicker(mNotifyInfo.getTitle())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis());
            // 设置小图标
            if (App.get().u3d) {
                // Chooses the icon drawable by name at runtime: "app_icon" when the u3d flag is
                // set, else "icon".
                mBuilder.setSmallIcon(UIUtil.getId("drawable", "app_icon"));
            } else {
                mBuilder.setSmallIcon(UIUtil.getId("drawable", "icon"));
            }
            mNotificationManager.notify(notifyId, mBuilder.build());
            KeyChainUtil.get().setKeyChain("notify_time", String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Uses fixed text, the same notifyId and getIntent, so it needs mNotifyInfo set. It does not
     * write "notify_time", so the weekly wait is unaffected.
     */
    public void createDefaultNotify() {
        mBuilder = new NotificationCompat.Builder(App.get().mainActivity);
        // 设置通知栏 标题内容等等
        mBuilder.setContentTitle("测试")
                .setContentText("测试内容")
                .setTicker("有测试通知")
                .setContentIntent(getIntent())
                .setAutoCancel(true)
                .setSmallIcon(ResourcesUtil.getIdentifier(App.get().mainActivity,
                        "icon", "drawable"))
                .setWhen(System.currentTimeMillis());
        // 交给管理类显示通知
        mNotificationManager.notify(notifyId, mBuilder.build());
    }
}
