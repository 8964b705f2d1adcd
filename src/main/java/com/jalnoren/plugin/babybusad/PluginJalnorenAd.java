package com.jalnoren.plugin.babybusad;

import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**
 * 自有广告插件：启动自有广告系统，供 BBAdSystemBo 读取广告数据、记录展示
 */
public class PluginJalnorenAd extends BBPlugin {

    /**
     * SD卡上保存广告 json 的目录（相对 SD 卡根目录）
     */
    public static final String JSON_FOLDER_PUB = "/.jalnoren/bbdata/";

    /**
     * SD卡上保存付费广告资源的目录
     */
    public static final String AD_FOLDER_PUB = "/.jalnoren/v4bbgg/";

    /**
     * SD卡上保存自有广告资源的目录
     */
    public static final String SELFAD_FOLDER_PUB = "/.jalnoren/v4bbzmt/";

    /**
     * 自有广告系统每个进程只启动一次（每个新的 PluginActivity 都会重新创建插件）
     */
    private static boolean isStarted;

    /**
     * 启动时请求各类广告
     */
    @Override
    public void onCreate() {
        // The flag is static, so it holds for the whole process, across every newly created plugin
        // instance.
        if (isStarted) {
            return;
        }
        // Set before startUp, so a startUp that throws is not retried in this process.
        isStarted = true;
        try {
            BBADSystem.get().startUp();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * @param type 广告类型
     * @return 本地对应广告类型的数据
     */
    public String getADData(Integer type) {
        return BBADSystem.get().getADData(type);
    }

    /**
     * @param key       格式 xxx_广告类型_appkey
     * @param timeValue 更新时间
     */
    public void writeShowTime(String key, String timeValue) {
        BBADSystem.get().writeShowTime(key, timeValue);
    }
}
