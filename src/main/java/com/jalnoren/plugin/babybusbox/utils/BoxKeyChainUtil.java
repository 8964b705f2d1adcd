/*
 * Keeps two key-value files under Const.PUBLIC_PATH through KeyChainUtil: elist, which is read
 * from disk on every get and set, and ilist, which is loaded once into the static iconInfos map
 * and then served from that map. init creates each file as an empty map when it is absent. For
 * elist it only makes sure the file exists, while ilist is also read into memory. The ilist
 * getters and setters rely on initIconList having set iconInfos first.
 */
package com.jalnoren.plugin.babybusbox.utils;

import android.text.TextUtils;

import com.jalnoren.app.Const;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SDCardUtil;

import java.util.HashMap;

public class BoxKeyChainUtil {

    /**
     * Single shared instance, built on the first call to get.
     */
    private static BoxKeyChainUtil instance;
    private String ePath = Const.PUBLIC_PATH + "elist";
    private String iconPath = Const.PUBLIC_PATH + "ilist";
    /**
     * Cached contents of the ilist file. It stays null until initIconList succeeds, and is handed
     * to KeyChainUtil for both ilist reads and writes.
     */
    private static HashMap<String, String> iconInfos;


    private BoxKeyChainUtil() {
    }

    /**
     * Double-checked locking: the outer null check avoids locking once the instance exists, and
     * the inner check stops two threads from each building one.
     */
    public static BoxKeyChainUtil get() {
        if (instance == null) {
            synchronized (BoxKeyChainUtil.class) {
                if (instance == null) {
                    instance = new BoxKeyChainUtil();
                }
            }
        }
        return instance;
    }

    public void init() {
        initEnjoyList();
        initIconList();
    }

    /**
     * Only makes sure the elist file exists; nothing is cached, because setKeyChain and
     * getKeyChain read the file on each call.
     */
    public void initEnjoyList() {
        try {
            initHList("elist", ePath);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("elist文件异常");
            // A file that fails to load is deleted and the load tried once more.
            deleteFile(ePath);
            try {
                initHList("elist", ePath);
            } catch (Exception e1) {
                LogUtil.e(e1);
            }
        }
    }

    /**
     * If both attempts throw, iconInfos keeps its earlier value, which is null on a first run.
     */
    public void initIconList() {
        try {
            iconInfos = initList("ilist", iconPath);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("ilist文件异常");
            deleteFile(iconPath);
            try {
                iconInfos = initList("ilist", iconPath);
            } catch (Exception e1) {
                LogUtil.e(e1);
            }
        }
    }

    /**
     * Existence is checked by FileName inside Const.PUBLIC_PATH while reads and writes use path,
     * so the two must name the same file, as ePath and iconPath do.
     */
    private HashMap<String, String> initList(String FileName, String path) throws Exception {
        HashMap<String, String> list;
        if (!SDCardUtil.checkFileExist(Const.PUBLIC_PATH, FileName)) {
            list = new HashMap<String, String>();
            KeyChainUtil.get().writeKeyChainFile(path, list);
        } else {
            list = KeyChainUtil.get().readKeyChainFile(path);
        }
        return list;
    }


    // 只初始化ELIST
    private void initHList(String FileName, String path) throws Exception {
        HashMap<String, String> list;
        if (!SDCardUtil.checkFileExist(Const.PUBLIC_PATH, FileName)) {
            list = new HashMap<String, String>();
            KeyChainUtil.get().writeKeyChainFile(path, list);
        }
    }


    /**
     * 将键值存储到SD卡的固定文件内
     *
     * @param key 键
     */
    public void setKeyChain(String key, String str) {
        // Any read or write exception is only logged, and the caller gets no sign of whether the
        // value was stored.
        try {
            // The stored elist is read first, so earlier keys are kept when the file is rewritten.
            HashMap<String, String> info = KeyChainUtil.get().readKeyChainFile(ePath);
            info.put(key, str);
            KeyChainUtil.get().writeKeyChainFile(ePath, info);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 根据键从固定文件内读取出值，没有时返回空字符串
     *
     * @param key 键
     */
    public String getKeyChain(String key) {
        // Returns the empty string for an empty or null key, a null map, a missing key or any read
        // failure, so an absent key looks the same as one stored with an empty value.
        try {
            HashMap<String, String> info = KeyChainUtil.get().readKeyChainFile(ePath);
            if (!TextUtils.isEmpty(key) && info != null) {
                String str = info.get(key);
                if (str != null) {
                    return str;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 删除指定文件
     */
    private void deleteFile(String path) {
        BBFileUtil.deleteFile(path);
    }

    /**
     * 从ILIST中取得键对应的值
     *
     * @param key 键
     */
    public String getKeyChain4IList(String key) {
        // Looks the key up in the in-memory iconInfos map rather than rereading the ilist file.
        return KeyChainUtil.get().getKeyChain(key, iconInfos);
    }

    /**
     * KeyChain用于存储LIST的信息
     *
     * @param key 键
     */
    public void setKeyChain4IList(String key, String value) {
        // Hands the cached map together with iconPath to KeyChainUtil, unlike setKeyChain, which
        // rereads its file itself.
        KeyChainUtil.get().setKeyChain(key, value, iconPath, iconInfos);
    }
}
