/*
 * Checks the Wi-Fi network when a connectivity broadcast arrives and, if Wi-Fi exists but is not
 * connected, posts false under the "WIFI" tag on RxBus for subscribers.
 */
package com.jalnoren.plugin.videool.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.RxBus;

public class NetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null info, where the device reports no Wi-Fi network type, posts nothing; only a known
        // but disconnected Wi-Fi posts.
        if(info != null && !info.isConnected()){
            RxBus.get().post("WIFI",false);
            LogUtil.t("onReceive false");
        }
        LogUtil.t("onReceive");
    }
}
