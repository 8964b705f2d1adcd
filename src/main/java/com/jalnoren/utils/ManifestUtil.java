package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * 清单配置工具
 */
public class ManifestUtil {

    /**
     * 读取清单 meta-data 中的值；配置以打乱后的形式保存，本工程按保存的原样读取，不做还原
     *
     * @param key meta-data 名
     * @return 值，未配置时为 null
     */
    public static String getValueWithSubString(String key) {
        // Bundle.getString gives null when the key is missing or not a string.
        return App.get().METADATA.getString(key);
    }
}
