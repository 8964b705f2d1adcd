package com.jalnoren.app;

/**
 * 路径常量，由 App 启动时赋值
 */
public class Const {

    /**
     * 外部存储根目录
     */
    public static String SD_PATH;

    /**
     * 应用私有目录
     */
    public static String SELF_PATH;

    /**
     * 应用间共享的 KeyChain 文件目录
     */
    public static String PUBLIC_PATH;
}
