/*
 * Reports connectivity from the active network, read from ConnectivityManager again on every call.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;

/**
 * 网络状态工具
 */
public class NetUtil {

    private static NetworkInfo getActiveInfo() {
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network; the callers treat null as offline.
        return manager.getActiveNetworkInfo();
    }

    /**
     * 是否有网络
     */
    public static boolean isNetActive() {
        NetworkInfo info = getActiveInfo();
        return info != null && info.isConnected();
    }

    /**
     * 是否连着 Wi-Fi
     */
    public static boolean isWiFiActive() {
        NetworkInfo info = getActiveInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 是否在用流量（有网络但不是 Wi-Fi）
     */
    public static boolean isUseTraffic() {
        // Any connected network other than Wi-Fi counts, so mobile data and types such as Ethernet
        // both return true.
        return isNetActive() && !isWiFiActive();
    }
}
