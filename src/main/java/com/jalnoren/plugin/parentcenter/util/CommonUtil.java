/*
 * Static helpers shared by the parent-centre screens. They cover network checks, one-shot flags
 * kept in SpUtil as 1 or 0, signing image URLs with a stored value, screen size and dp conversion,
 * restoring escaped emoji, the device id, a double-click guard, and handing off to other apps or
 * the clipboard. The only mutable state is lastClickTime, which isFastDoubleClick reads and
 * writes.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 家长中心通用工具
 */
public class CommonUtil {

    /**
     * Matches a literal backslash, the letter u and exactly four hex digits, capturing the digits.
     */
    private static final Pattern EMOJI_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
    private static final String WEIXIN = "com.tencent.mm";
    /**
     * 用户大本营 QQ 群的加群 key
     */
    private static final String QQGROUP_KEY = "jalnorenparents";
    private static long lastClickTime;

    /**
     * 是否有网络
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetActive();
    }

    /**
     * 是否在用移动网络（有网络但不是 Wi-Fi）
     */
    public static boolean is3gConnected() {
        return NetUtil.isUseTraffic();
    }

    /**
     * 是否还要显示首次进入的引导
     */
    public static boolean getShowguide() {
        // A missing value reads as 1, so the guide shows until setShowguide(false) stores 0.
        return SpUtil.getInt(AppConstants.Preferences.SHOW_GUIDE, 1) == 1;
    }

    public static void setShowguide(boolean show) {
        SpUtil.putInt(AppConstants.Preferences.SHOW_GUIDE, show ? 1 : 0);
    }

    /**
     * 图片地址加签：存有签名时把它附在地址后面
     */
    public static String getPreSign(String url) {
        // For example, url a.png?x=1 with sign abc gives a.png?x=1&sign=abc, and a.png gives
        // a.png?sign=abc. A null or empty url, or no stored sign, returns url unchanged.
        String sign = SpUtil.getString(AppConstants.SIGN, "");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sign)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "sign=" + sign;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        return App.get().getResources().getDisplayMetrics().widthPixels;
    }

    public static int Dp2Px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * App.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 还原服务器以 \\uXXXX 转义保存的表情
     */
    public static String parseemoji(String text) {
        // Null or empty input returns an empty string, not null.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher matcher = EMOJI_ESCAPE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, String.valueOf((char) Integer.parseInt(matcher.group(1), 16)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 设备标识，作为游客身份发给服务器
     */
    public static String getDsn() {
        // This reads ANDROID_ID through the application's content resolver, so no Context argument
        // is needed.
        return Settings.Secure.getString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 我的页宝宝信息是否显示红点（点击后不再显示）
     */
    public static boolean getBabyinfoReddot() {
        // A missing value reads as 1, so the red dot shows until setBabyinfoReddot(false) stores
        // 0.
        return SpUtil.getInt(AppConstants.Preferences.BABYINFO_REDDOT, 1) == 1;
    }

    public static void setBabyinfoReddot(boolean show) {
        SpUtil.putInt(AppConstants.Preferences.BABYINFO_REDDOT, show ? 1 : 0);
    }

    /**
     * 是否快速连续点击（500 毫秒内）
     */
    public static boolean isFastDoubleClick() {
        // Example: with clicks at 1000 and 1300 ms, the second sees a 300 ms gap and returns true
        // without moving lastClickTime. A third click at 1600 then measures 600 ms from 1000 and
        // passes. A zero or negative gap counts as not fast and resets the time.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 用手机QQ打开加群页，没有手机QQ时提示
     */
    public static void joinQQGroup() {
        // The deep link's url parameter is the encoded group page address, which carries
        // QQGROUP_KEY.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                + Uri.encode("http://qm.qq.com/cgi-bin/qm/qr?from=app&p=android&k=" + QQGROUP_KEY)));
        // NEW_TASK is required because the start comes from the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws when no installed app handles the link, and that is turned into the
        // toast below.
        try {
            App.get().startActivity(intent);
        } catch (Exception e) {
            ToastUtil.toastShort("未安装手机QQ或安装的版本不支持");
        }
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        // This checks the package named by WEIXIN through ApkUtil.
        return ApkUtil.isInstalled(WEIXIN);
    }

    /**
     * 复制文字到剪贴板
     */
    public static void CopyManager(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is stored as a plain-text clip with a null label, replacing the current clip.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * 打开微信
     */
    public static void turnWechat(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // This targets that app's launcher activity directly, with no catch here. If the app is
        // missing, startActivity throws to the caller, so callers check isWeixinAvilible first.
        intent.setComponent(new ComponentName(WEIXIN, "com.tencent.mm.ui.LauncherUI"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
