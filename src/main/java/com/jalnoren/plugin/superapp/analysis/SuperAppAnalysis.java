/*
 * Sends super-app analytics events. Each fixed event is reported to both the Aiolos and the Umeng
 * analytics singletons. trafficTrack starts an Aiolos track for a traffic entry point after
 * mapping the entry's type to a track ID.
 */
package com.jalnoren.plugin.superapp.analysis;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.umeng.UmengAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：超级app统计
 */
public class SuperAppAnalysis {

    /**
     * 提交超级APP数据到本地
     */
    public static void sendSubmitDataLocal() {
        AiolosAnalytics.get().recordEvent(SuperAppAiolos.SUBMIT_DATA_LOCAL);
        UmengAnalytics.get().sendEvent(SuperAppAiolos.SUBMIT_DATA_LOCAL);
    }

    /**
     * 提交超级APP数据到服务器
     */
    public static void sendSubmitDataServer() {
        AiolosAnalytics.get().recordEvent(SuperAppAiolos.SUBMIT_DATA_SERVER);
        UmengAnalytics.get().sendEvent(SuperAppAiolos.SUBMIT_DATA_SERVER);
    }

    /**
     * 获取超级APP数据成功
     */
    public static void sendGetDataSuccessfully() {
        AiolosAnalytics.get().recordEvent(SuperAppAiolos.GET_DATA_SUCCESSFULLY);
        UmengAnalytics.get().sendEvent(SuperAppAiolos.GET_DATA_SUCCESSFULLY);
    }

    /**
     * 获取超级APP数据失败
     */
    public static void sendGetDataFailed() {
        AiolosAnalytics.get().recordEvent(SuperAppAiolos.GET_DATA_FAILED);
        UmengAnalytics.get().sendEvent(SuperAppAiolos.GET_DATA_FAILED);
    }

    /**
     * 流量点位统计
     *
     * @param openAppBean 流量入口数据
     * @param fromName    启动来源名字
     */
    public static void trafficTrack(OpenAppBean openAppBean, String fromName) {

        if (openAppBean == null ||
                TextUtils.isEmpty(openAppBean.appKey) ||
                TextUtils.isEmpty(fromName)) {
            //参数判空，跳出
            return;
        }

        // A type with no mapped ID yields an empty string, so that entry point is skipped without
        // tracking; only type "100" is tracked.
        String aioloID = getAiolosId(openAppBean.type);

        if (TextUtils.isEmpty(aioloID)) {
            return;
        }

        // The map holds a single entry keyed by the app key, for example {appKey → fromName}, and
        // is passed with the track ID.
        Map<String, String> map = new HashMap<>();
        map.put(openAppBean.appKey, fromName);
        AiolosAnalytics.get().startTrack(aioloID, map);

    }

    /**
     * 获取AioloID
     *
     * @param openAppType 流量入口类型
     * @return aioloID
     */
    private static String getAiolosId(String openAppType) {

        // The type string must match exactly: "100" returns SELECTION_PAGE_AIOLO_ID, and null or
        // any other value falls through to "".
        if (TextUtils.equals(openAppType, "100")) {
            return SuperAppAiolos.SELECTION_PAGE_AIOLO_ID;
        }


        return "";
    }
}
