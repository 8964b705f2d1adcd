/*
 * Stores string maps as serialized HashMap files through a lazily created singleton. The key-level
 * methods work either on the shared "kclist" file under PUBLIC_PATH or on a path and map the
 * caller gives. Every write replaces the file with the full map, so each update reads, changes and
 * rewrites the whole map. The single-key readers catch errors and return defaults, while the raw
 * read and write methods throw.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.app.Const;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * KeyChain：把键值表存到 Const.PUBLIC_PATH 下的文件里，供同系列应用共用
 */
public class KeyChainUtil {

    private static class KeyChainUtilHolder {
        private static final KeyChainUtil INSTANCE = new KeyChainUtil();
    }

    public static KeyChainUtil get() {
        return KeyChainUtilHolder.INSTANCE;
    }

    /**
     * 公共 KeyChain 文件
     */
    private String getPath() {
        return Const.PUBLIC_PATH + "kclist";
    }

    /**
     * 写入键值表，覆盖原文件
     */
    public void writeKeyChainFile(String path, HashMap<String, String> list) throws Exception {
        File file = new File(path);
        // Creates missing parent directories so the first write under PUBLIC_PATH succeeds.
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(list);
        }
    }

    /**
     * 读取键值表
     */
    @SuppressWarnings("unchecked")
    public HashMap<String, String> readKeyChainFile(String path) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            // Throws when the file is missing or holds another type. The cast is unchecked, so a
            // map with non-String values passes here and fails later, when a value is used as a
            // String.
            return (HashMap<String, String>) in.readObject();
        }
    }

    /**
     * 从公共文件读取，没有时返回空字符串
     */
    public String getKeyChain(String key) {
        // This literal "" selects the String overload, not the map one.
        return getKeyChain(key, "");
    }

    /**
     * 从公共文件读取，没有时返回默认值
     */
    public String getKeyChain(String key, String defValue) {
        try {
            // A missing file is logged as a read failure and yields defValue, the same as a
            // missing key.
            String value = readKeyChainFile(getPath()).get(key);
            if (value != null) {
                return value;
            }
        } catch (Exception e) {
            LogUtil.e("KeyChain 读取失败 " + key);
        }
        return defValue;
    }

    /**
     * 从已读取的键值表中取值，没有时返回空字符串
     */
    public String getKeyChain(String key, HashMap<String, String> list) {
        // An empty or null key, a null map or a missing entry all give "".
        if (!TextUtils.isEmpty(key) && list != null && list.get(key) != null) {
            return list.get(key);
        }
        return "";
    }

    /**
     * 写入公共文件
     */
    public void setKeyChain(String key, String value) {
        HashMap<String, String> list;
        try {
            list = readKeyChainFile(getPath());
        } catch (Exception e) {
            // When the shared file cannot be read, writing starts from an empty map, so the saved
            // file then holds only this key.
            list = new HashMap<>();
        }
        setKeyChain(key, value, getPath(), list);
    }

    /**
     * 写入键值表并保存到 path
     */
    public void setKeyChain(String key, String value, String path, HashMap<String, String> list) {
        // The caller's map is changed in place and then written whole; a null map writes nothing.
        if (list != null) {
            try {
                list.put(key, value);
                writeKeyChainFile(path, list);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }
}
