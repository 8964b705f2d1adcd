/*
 * Reads and writes string values by key in one of two stores, picked on each call by
 * App.writeSDCard: KeyChainUtil when true, SpUtil otherwise.
 */
package com.jalnoren.utils

import android.text.TextUtils
import com.jalnoren.app.App

/**
 * 存储到SD卡工具类
 */
object PC_KeyChainUtils {

    /**
     * 存储
     */
    fun setKeyData(key: String, value: String) {
        if (App.writeSDCard) {
            KeyChainUtil.get().setKeyChain(key, value)
        } else {
            SpUtil.putString(key, value)
        }
    }

    /**
     * 清空
     */
    fun clearKeyData(key: String, value: String) {
        // Writes both stores whatever the flag says, so neither keeps an older value.
        KeyChainUtil.get().setKeyChain(key, value)
        SpUtil.putString(key, value)
    }

    /**
     * 读取
     */
    fun getValues(key: String): String {
        return getValues(key, "")
    }

    /**
     * 读取
     */
    fun getValues(key: String, default: String): String {
        val keyChain = if (App.writeSDCard) {
            KeyChainUtil.get().getKeyChain(key, default)
        } else {
            SpUtil.getString(key, default)
        }
        // An empty result from either store is replaced by default.
        return if (TextUtils.isEmpty(keyChain)) default else keyChain
    }

    /**
     * 升级之后存储特殊符号
     */
    fun setUpdateValues() {
        // Goes through setKeyData, so the marker lands only in the store App.writeSDCard selects.
        setKeyData("PC_Updateinfo", "1")
    }
}
