/*
 * Counts ad exposures and clicks in memory per ad id and sends them in one batch. exposure and
 * click both go through add, which creates a zeroed entry on the first sighting. postAdCount
 * serializes the whole map, clears it and enqueues one request. All access to the shared static
 * map goes through synchronized static methods, so recording and sending lock on the same class
 * object.
 */
package com.jalnoren.plugin.parentcenter.common;

import com.google.gson.Gson;
import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.utils.LogUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 广告统计同步：记下各广告的曝光、点击次数，一起发给服务器
 */
public class SynInfoHelper {

    /**
     * 广告id -> {"exposure": 次数, "click": 次数}
     */
    private static final Map<String, Map<String, Integer>> counts = new LinkedHashMap<>();

    /**
     * 记一次曝光
     */
    public static void exposure(String adId) {
        add(adId, "exposure");
    }

    /**
     * 记一次点击
     */
    public static void click(String adId) {
        add(adId, "click");
    }

    /**
     * Example: the first exposure of "a1" creates {"exposure":0,"click":0} and then raises
     * exposure to 1; a later click on "a1" gives {"exposure":1,"click":1}.
     */
    private static synchronized void add(String adId, String kind) {
        Map<String, Integer> count = counts.get(adId);
        if (count == null) {
            count = new HashMap<>();
            count.put("exposure", 0);
            count.put("click", 0);
            counts.put(adId, count);
        }
        // get(kind) cannot be null, because kind is only ever "exposure" or "click" and both are
        // seeded when the entry is created.
        count.put(kind, count.get(kind) + 1);
    }

    /**
     * 发送记下的次数并清空
     */
    public static synchronized void postAdCount() {
        // With nothing recorded, no request is sent.
        if (counts.isEmpty()) {
            return;
        }
        // Serializing and clearing under the same lock means counts recorded while the request is
        // in flight go into the next batch, not this one.
        String string = new Gson().toJson(counts);
        counts.clear();
        PCManage.get().getAdCount(string).enqueue(new PCCallback<BaseRespBean>() {
            @Override
            protected void onSuccess(BaseRespBean bean) {
            }

            @Override
            protected void onFail(String msg) {
                LogUtil.e("get_ad_count " + msg);
            }
        });
    }
}
