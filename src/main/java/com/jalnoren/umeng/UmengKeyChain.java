/*
 * Keeps a running text log of analytics events in a KeyChain file of its own. init points the
 * singleton at PUBLIC_PATH + "ulist" and overwrites that file with an empty map. writeData then
 * appends each message to the single value stored under "log_umeng". Calls to writeData before
 * init are dropped because path is still null.
 */
package com.jalnoren.umeng;

import com.jalnoren.app.Const;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;

import java.util.HashMap;

/**
 * 调试包的友盟打点记录，存于 KeyChain 文件 ulist
 */
public class UmengKeyChain {

    private static final String KEY = "log_umeng";

    private String path;

    private static class UmengKeyChainHolder {
        private static final UmengKeyChain INSTANCE = new UmengKeyChain();
    }

    public static UmengKeyChain get() {
        return UmengKeyChainHolder.INSTANCE;
    }

    /**
     * 每次启动清空上次的记录
     */
    public void init() {
        path = Const.PUBLIC_PATH + "ulist";
        try {
            // A failed write is only logged; path stays set, so later writeData calls still try
            // the file.
            KeyChainUtil.get().writeKeyChainFile(path, new HashMap<String, String>());
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 追加一条打点记录
     */
    public void writeData(String msg) {
        if (path == null) {
            return;
        }
        HashMap<String, String> list;
        try {
            list = KeyChainUtil.get().readKeyChainFile(path);
        } catch (Exception e) {
            list = new HashMap<>();
        }
        // Rewrites the whole file each time: with "a;" stored, writeData("b;") saves "a;b;". If
        // the read fails, the file is rewritten from an empty map that holds only msg.
        KeyChainUtil.get().setKeyChain(KEY, KeyChainUtil.get().getKeyChain(KEY, list) + msg, path, list);
    }
}
