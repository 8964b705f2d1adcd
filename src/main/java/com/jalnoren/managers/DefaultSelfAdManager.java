/*
 * Loads the default shutdown-page ads from a raw JSON resource bundled with the app and keeps the
 * parsed list for callers of getShutDownData.
 */
package com.jalnoren.managers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.plugin.babybusad.R;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.LogUtil;

import java.io.InputStreamReader;
import java.util.List;

/**
 * 自有广告默认数据管理者
 */
public class DefaultSelfAdManager {

    /**
     * 默认关闭页广告
     */
    private List<DefaultDataBean> mShutDownData;

    private static class DefaultSelfAdManagerHolder {
        private static final DefaultSelfAdManager INSTANCE = new DefaultSelfAdManager();
    }

    public static DefaultSelfAdManager get() {
        return DefaultSelfAdManagerHolder.INSTANCE;
    }

    /**
     * 启动：读取应用自带的默认自有广告
     */
    public void startUp() {
        LogUtil.t("DefaultSelfAdManager startUp");
        InputStreamReader reader = null;
        try {
            // Decoded as UTF-8 explicitly, so text parses the same whatever the device's default
            // charset.
            reader = new InputStreamReader(App.get().getResources().openRawResource(R.raw.bbad_default_shutdown), "UTF-8");
            mShutDownData = new Gson().fromJson(reader, new TypeToken<List<DefaultDataBean>>() {
            }.getType());
        } catch (Exception e) {
            // On a missing resource or bad JSON the error is logged and mShutDownData keeps its
            // earlier value, null on first run; the reader is still closed in finally.
            LogUtil.e(e);
        } finally {
            IOUtil.close(reader);
        }
    }

    /**
     * @return 默认关闭页广告，未启动时为 null
     */
    public List<DefaultDataBean> getShutDownData() {
        return mShutDownData;
    }
}
