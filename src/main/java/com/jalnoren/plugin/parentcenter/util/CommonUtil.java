package com.jalnoren.plugin.parentcenter.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 家长中心通用工具
 */
public class CommonUtil {

    private static final Pattern EMOJI_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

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
        return SpUtil.getInt(AppConstants.Preferences.SHOW_GUIDE, 1) == 1;
    }

    public static void setShowguide(boolean show) {
        SpUtil.putInt(AppConstants.Preferences.SHOW_GUIDE, show ? 1 : 0);
    }

    /**
     * 图片地址加签：存有签名时把它附在地址后面
     */
    public static String getPreSign(String url) {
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
        return (int) (dp * App.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 还原服务器以 \\uXXXX 转义保存的表情
     */
    public static String parseemoji(String text) {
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
        return Settings.Secure.getString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
