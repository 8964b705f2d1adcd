/*
 * Reads ad data from, and records ad shows in, the plugin under BBPluginName.NAME_BABYBUSAD by
 * method name through BaseBo; failures are logged, not thrown.
 */
package com.jalnoren.bo;

import com.jalnoren.constant.BBPluginName;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**
 * Describe:自有广告接口
 */
public class BBAdSystemBo extends BaseBo {

    private static BBPlugin getPlugin() {
        return getPluginByName(BBPluginName.NAME_BABYBUSAD);
    }

    /**
     * 获取本地对应广告类型的数据，没有时为空字符串
     *
     * @param type 广告类型
     */
    public static String getADData(int type) {
        String data = "";
        try {
            // Any failure, including a missing plugin or a non-String result, leaves data at its
            // empty start value; a null returned by the plugin comes through as null, and type is
            // looked up as Integer.
            data = (String) doMethod(getPlugin(), "getADData", type);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return data;
    }

    /**
     * 记录广告展示
     *
     * @param key       格式 xxx_广告类型_appkey
     * @param timeValue 更新时间
     */
    public static void writeShowTime(String key, String timeValue) {
        try {
            doMethod(getPlugin(), "writeShowTime", key, timeValue);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
