/*
 * Keeps four key-value maps of ad data in static fields, each loaded from and saved to its own
 * file under Const.PUBLIC_PATH through KeyChainUtil. The init methods fill the maps. Setters put
 * one entry and then rewrite that whole file, getters read only from memory, and deleters remove
 * the entry and then rewrite the file. The slist map is read again from disk before each of its
 * get and set calls, but the zmt, gg and blist maps depend on an earlier init call. Until that
 * call, those maps are null, so their sets do nothing and their gets return "".
 */
package com.jalnoren.plugin.babybusad.utils;

import android.text.TextUtils;

import com.jalnoren.app.Const;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SDCardUtil;

import java.util.HashMap;

/**
 * 广告相关
 *
 */
public class ADKeyChainUtil {


    private static ADKeyChainUtil instance;
    /**
     * Static and shared through the single instance; each map stays null until its init method
     * succeeds.
     */
    private static HashMap<String, String> selfAdInfos;
    private static HashMap<String, String> adInfos;
    private static HashMap<String, String> blackListInfos;
    private static HashMap<String, String> showListInfos;

    private String selfAdPath = Const.PUBLIC_PATH + "zmt";// 自有广告
    private String adPath = Const.PUBLIC_PATH + "gg";// 第三方广告
    private String blackPath = Const.PUBLIC_PATH + "blist";// 广告黑名单
    private String showPath = Const.PUBLIC_PATH + "slist";// 广告展示列表

    /**
     * Creates the one instance lazily, checking again inside the class lock so two first callers
     * do not both construct it.
     */
    public static ADKeyChainUtil get() {
        if (instance == null) {
            synchronized (ADKeyChainUtil.class) {
                if (instance == null) {
                    instance = new ADKeyChainUtil();
                }
            }
        }
        return instance;
    }

    private ADKeyChainUtil() {
    }

    /**
     * 初始化gg数据，请勿重复调用
     */
    public void initAdData() {
        try {
            adInfos = initList("gg", adPath);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("gg 文件异常");
            // On failure the gg file is removed and the load tried once more.
            BBFileUtil.deleteFile(adPath);
            try {
                adInfos = initList("gg", adPath);// 重新初始化
            } catch (Exception e1) {
                LogUtil.e(e1);
            }
        }
    }

    /**
     * 初始化自有广告数据，请勿重复调用
     */
    public void initSelfAdData() {
        try {
            selfAdInfos = initList("zmt", selfAdPath);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("zmt 文件异常");
            // Works like the gg path: the zmt file is deleted and the load is tried once more,
            // which recreates an empty file.
            deleteSelfAdFile();
            try {
                selfAdInfos = initList("zmt", selfAdPath);// 重新初始化
            } catch (Exception e1) {
                LogUtil.e(e1);
            }
        }
    }

    /**
     * 初始化黑样本，请勿重复调用
     */
    public void initBlackList() {
        try {
            blackListInfos = initList("blist", blackPath);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("blist 文件异常");
            // Unlike gg and zmt, there is no second attempt. blackListInfos keeps its previous
            // value (null on a first call), so blist sets are dropped until this method is called
            // again and succeeds.
            deleteBlackListFile();
        }
    }

    /**
     * 初始化广告展示数据
     */
    public void initShowList() {
        try {
            showListInfos = initList("slist", showPath);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("slist 文件异常");
            // Because initShowList runs before every slist get and set, the deleted file is
            // recreated empty on the next such call.
            deleteShowListFile();
        }

    }

    /**
     * 添加zmt文件中的信息
     */
    public void setKeyChain4SelfAd(String key, String data) {
        setKeyChain(key, data, selfAdPath, selfAdInfos);
    }

    /**
     * 添加gg文件中的信息
     */
    public void setKeyChain4Ad(String key, String data) {
        setKeyChain(key, data, adPath, adInfos);
    }

    /**
     * 添加blist文件中的信息
     */
    public void setKeyChain4BList(String key, String data) {
        setKeyChain(key, data, blackPath, blackListInfos);
    }

    /**
     * 添加slist文件中的信息，添加前重新读取slist文件
     */
    public void setKeyChain4SList(String key, String data) {
        // The whole file is rewritten from the freshly read map, so entries written to the slist
        // file since the last load are kept rather than overwritten.
        initShowList();
        setKeyChain(key, data, showPath, showListInfos);
    }

    /**
     * 获取自有广告数据
     *
     * @return 返回对应的广告信息字符串，如果没有则返回空字符串
     */
    public String getKeyChain4SelfAd(String key) {
        return getKeyChain(key, selfAdInfos);
    }

    /**
     * 获取第三方广告数据
     *
     * @return 返回对应的广告信息字符串，如果没有则返回空字符串
     */
    public String getKeyChain4Ad(String key) {
        return getKeyChain(key, adInfos);
    }

    /**
     * 获取黑名单文件里面的数据
     *
     * @return 对应的字符串，如果没有则返回空字符串
     */
    public String getKeyChain4BList(String key) {
        return getKeyChain(key, blackListInfos);
    }

    /**
     * 获取广告展示文件里面的数据，获取前重新读取slist文件
     *
     * @return The value string, or "" if there was an error or not exists
     */
    public String getKeyChain4SList(String key) {
        initShowList();
        return getKeyChain(key, showListInfos);
    }

    /**
     * 刪除自有广告数据
     */
    public boolean deleteKeyChain4SelfAd(String key) {
        return deleteKeyChain(key, selfAdPath, selfAdInfos);
    }

    /**
     * 刪除第三方广告数据
     */
    public boolean deleteKeyChain4Ad(String key) {
        return deleteKeyChain(key, adPath, adInfos);
    }

    /**
     * 刪除黑名单广告数据
     */
    public boolean deleteKeyChain4BList(String key) {
        return deleteKeyChain(key, blackPath, blackListInfos);
    }

    /**
     * 删除自有广告文件
     */
    private void deleteSelfAdFile() {
        LogUtil.e("删除zmt文件");
        BBFileUtil.deleteFile(selfAdPath);
    }

    /**
     * 删除广告展示文件
     */
    private void deleteShowListFile() {
        LogUtil.e("删除slist文件");
        BBFileUtil.deleteFile(showPath);
    }

    /**
     * 删除广告黑名单
     */
    private void deleteBlackListFile() {
        LogUtil.e("删除blist文件");
        BBFileUtil.deleteFile(blackPath);
    }

    /**
     * 初始化数据，文件不存在时创建空文件
     */
    private HashMap<String, String> initList(String fileName, String path) throws Exception {
        HashMap<String, String> list;
        // Existence is checked by fileName under PUBLIC_PATH, while reads and writes use path, so
        // each caller must pass a name that matches the end of its path. A missing file is created
        // holding an empty map.
        if (!SDCardUtil.checkFileExist(Const.PUBLIC_PATH, fileName)) {
            list = new HashMap<>();
            KeyChainUtil.get().writeKeyChainFile(path, list);
        } else {
            list = KeyChainUtil.get().readKeyChainFile(path);
        }
        return list;
    }

    /**
     * 添加信息
     */
    private void setKeyChain(String key, String data, String path, HashMap<String, String> list) {
        // A null map means its init never succeeded, and the entry is dropped. The put happens
        // before the write, so if writing fails, memory holds the new value but the file does not.
        if (list != null) {
            try {
                list.put(key, data);
                KeyChainUtil.get().writeKeyChainFile(path, list);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }


    /**
     * 获取对应的信息
     */
    private String getKeyChain(String key, HashMap<String, String> list) {
        // A null or empty key, a null map and an absent key all return "". A stored value is
        // returned as it is.
        if (!TextUtils.isEmpty(key) && list != null) {
            String str = list.get(key);
            if (str != null) {
                return str;
            }
        }
        return "";
    }

    /**
     * 刪除key
     */
    private boolean deleteKeyChain(String key, String path, HashMap<String, String> list) {
        try {
            // The file is rewritten only when the key was present. An absent key returns false,
            // and so does a null map, because its NullPointerException is caught here.
            if (list.remove(key) != null) {
                KeyChainUtil.get().writeKeyChainFile(path, list);
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return false;
    }

}
