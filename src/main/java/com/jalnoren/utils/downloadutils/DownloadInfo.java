/*
 * Mutable record of one download. DownloadManager.getDownloadInfo fills in the link and paths, and
 * singleDownload updates state and errorCode as the download moves from start to success or fail.
 */
package com.jalnoren.utils.downloadutils;

/**
 * 一次下载的信息与状态
 */
public class DownloadInfo {

    /**
     * 状态：开始下载
     */
    public static final int STATE_START = 7;
    /**
     * 状态：下载成功
     */
    public static final int STATE_SUCCESS = 5;
    /**
     * 状态：下载失败
     */
    public static final int STATE_FAIL = 4;

    public String url;
    /**
     * 下载标识，可为空
     */
    public String key;
    /**
     * 保存路径，不含扩展名
     */
    public String path;
    /**
     * 保存的文件：path 加上地址中的扩展名
     */
    public String file;
    /**
     * Holds one of the STATE_ constants, and is 0 before singleDownload runs.
     */
    public int state;
    /**
     * 失败时的 HTTP 状态码，网络异常时为 -1
     */
    public int errorCode;
}
