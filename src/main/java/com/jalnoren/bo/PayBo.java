/*
 * Answers payment questions and opens payment screens. isPaid calls the instance plugin named
 * NAME_PAY through doMethod, while the two show methods invoke static methods on the NAME_PAYVIEW
 * class by name via ReflectUtil. Each method catches exceptions, so a missing plugin yields false
 * or no screen rather than a crash.
 */
package com.jalnoren.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.constant.BBPluginName;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

/**
 * Describe:支付接口
 */
public class PayBo extends BaseBo {

    private static BBPlugin getPlugin() {
        return getPluginByName(BBPluginName.NAME_PAY);
    }

    /**
     * 是否有支付插件（无推送插件且渠道为A006或A004）
     */
    public static boolean hasPayPlugin() {
        boolean isPay = false;
        try {
            boolean hasPayPlugin = getPluginByName(BBPluginName.NAME_BABYBUSPUSH) != null;
            // The result depends only on the push plugin being absent and on the channel, not on
            // the pay plugin. Example: channel "A004" with no push plugin gives true, while the
            // same channel with the push plugin loaded, or channel "A001", gives false.
            // TextUtils.equals treats a null channel as unequal.
            if (!hasPayPlugin && (TextUtils.equals("A006", App.get().channel) || TextUtils.equals("A004", App.get().channel))) {
                isPay = true;
            }
        } catch (Exception e) {
            isPay = false;
        }
        return isPay;
    }

    /**
     * 是否已支付
     *
     * @return 已支付返回true，未支付返回false
     */
    public static boolean isPaid() {
        LogUtil.t("isPaid");
        boolean isPaid;
        try {
            isPaid = (boolean) doMethod(getPlugin(), "isPaid");
        } catch (Exception e) {
            LogUtil.e(e);
            // Any failure counts as unpaid, so AdBo.addAd keeps showing ads when the pay plugin is
            // absent or its call fails.
            isPaid = false;
        }
        return isPaid;
    }

    /**
     * 显示去除广告界面
     */
    public static void showRemoveBanner() {
        // 反射调用静态方法
        try {
            ReflectUtil.invokeStaticMethod(BBPluginName.NAME_PAYVIEW, "showRemoveBanner");
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 支付弹窗
     *
     * @param source 来源
     */
    public static void showPayActivity(String source) {
        // 反射调用静态方法
        try {
            // source is passed on as the single argument of the static method, which is looked up
            // by class name at run time.
            ReflectUtil.invokeStaticMethod(BBPluginName.NAME_PAYVIEW, "showPayActivity", source);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

}
