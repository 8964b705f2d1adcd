/*
 * Downloads one file over OkHttp on the calling thread and writes it to a path built from the
 * link. getDownloadInfo prepares the DownloadInfo, then singleDownload fills in its state and
 * error code, calling the listener once before the request and once after it ends. One client and
 * one instance serve all callers.
 */
package com.jalnoren.utils.downloadutils;

import android.text.TextUtils;

import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载管理：在调用线程上下载一个文件，经监听返回开始、成功或失败
 */
public class DownloadManager {

    /**
     * One OkHttpClient is shared by every download, so its connection pool is reused.
     */
    private OkHttpClient mClient = new OkHttpClient();

    /**
     * Holder idiom: INSTANCE is created on the first get call, and class initialisation makes that
     * thread-safe.
     */
    private static class DownloadManagerHolder {
        private static final DownloadManager INSTANCE = new DownloadManager();
    }

    public static DownloadManager get() {
        return DownloadManagerHolder.INSTANCE;
    }

    /**
     * 下载状态监听
     */
    public interface DownloadListener {
        void doDownload(DownloadInfo info);
    }

    /**
     * @param url        下载地址
     * @param key        下载标识，可为空
     * @param fileName   保存的文件名（不含扩展名），为空时用地址中的文件名
     * @param folderPath 保存的目录
     */
    public DownloadInfo getDownloadInfo(String url, String key, String fileName, String folderPath) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.key = key;
        String urlName = StringUtil.getFileName(url);
        // An empty or null fileName falls back to the link's name without its extension.
        String name = TextUtils.isEmpty(fileName) ? StringUtil.getFileNameWithOutExtension(url) : fileName;
        info.path = new File(folderPath, name).getPath();
        info.file = info.path + urlName.substring(StringUtil.getFileNameWithOutExtension(url).length());
        return info;
    }

    /**
     * 下载一个文件（同步），先回调开始，再回调成功或失败
     */
    public void singleDownload(DownloadInfo info, DownloadListener listener) {
        info.state = DownloadInfo.STATE_START;
        // The listener gets the same object both times, so it must read state at each call.
        listener.doDownload(info);
        // execute blocks until the response arrives, so this must run off the main thread.
        // try-with-resources closes the response and its body.
        try (Response response = mClient.newCall(new Request.Builder().url(info.url).build()).execute()) {
            if (response.isSuccessful()) {
                File file = new File(info.file);
                // Creates the save folder if needed. An existing file is overwritten.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // The whole body is read into memory before it is written.
                    out.write(response.body().bytes());
                }
                info.state = DownloadInfo.STATE_SUCCESS;
            } else {
                // An HTTP error keeps its status, for example 404.
                info.errorCode = response.code();
                info.state = DownloadInfo.STATE_FAIL;
            }
        } catch (Exception e) {
            LogUtil.e("下载失败 " + info.url + " " + e);
            info.errorCode = -1;
            info.state = DownloadInfo.STATE_FAIL;
        }
        // The final callback comes after the response is closed, with state STATE_SUCCESS or
        // STATE_FAIL.
        listener.doDownload(info);
    }
}
