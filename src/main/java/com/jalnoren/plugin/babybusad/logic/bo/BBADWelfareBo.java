/*
 * Stores the welfare ad list under the key "ad_14" through ADKeyChainUtil and reads back its first
 * entry. handleData resets the static size and mList, then handleList4Ad tags each entry "ad" and
 * appends it. After each append, upDateLocalData writes JSON only when mList has reached size and
 * the JSON differs from what is stored. All state is static and shared across calls.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.bean.WelfareBean;
import com.jalnoren.plugin.babybusad.bean.WelfareAdBean;
import com.jalnoren.plugin.babybusad.utils.ADKeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BBADWelfareBo {

    private static final String TAG = "福利模块:";

    private static int size;

    private static String kc_ad = "ad_14";

    private static List<WelfareBean> mList = null;


    /**
     * 数据总体处理
     */
    public static void handleData(WelfareAdBean.DataBean data) {
        // An empty list returns before any write, so whatever was stored earlier stays in place.
        size = data.getList().size();
        mList = new ArrayList<>();
        if (size == 0) {
            return;
        }
        handleList4Ad(data);
    }


    /**
     * 处理广告数据
     */
    public static void handleList4Ad(WelfareAdBean.DataBean data) {
        for (int i = 0; i < data.getList().size(); i++) {
            WelfareBean bean = data.getList().get(i);
            if (bean == null) {
                // A null entry ends the loop, so mList never reaches size and nothing is written
                // for this batch.
                break;
            } else {
                bean.setAdType("ad");
                mList.add(bean);
                // Called on every append, but only the final append, when the count equals size,
                // can write.
                upDateLocalData();
            }
        }
    }

    /**
     * 更新本地数据
     */
    private static void upDateLocalData() {
        if (size == mList.size()) {
            String result = new Gson().toJson(mList);
            if (haveToUpdate(result)) {
                LogUtil.e(TAG, "result === " + result);
                ADKeyChainUtil.get().setKeyChain4Ad(kc_ad, result);
            }
        }
    }

    /**
     * 判断是否需要更新
     */
    private static boolean haveToUpdate(String data) {
        // Empty JSON counts as needing an update.
        boolean result = true;
        if (!TextUtils.isEmpty(data)) {
            String localData = ADKeyChainUtil.get().getKeyChain4Ad(kc_ad);
            if (data.equals(localData)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 获取数据
     */
    public static String getData() {
        String localData = ADKeyChainUtil.get().getKeyChain4Ad(kc_ad);
        if (TextUtils.isEmpty(localData)) {
            return "";
        } else {
            // Only the first stored entry is returned as JSON; an empty stored list yields "".
            List<WelfareBean> list = new Gson().fromJson(localData,
                    new TypeToken<List<WelfareBean>>() {
                    }.getType());
            if (list.size() > 0) {
                return new Gson().toJson(list.get(0));
            }
            return "";
        }
    }
}
