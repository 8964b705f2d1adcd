/*
 * Serves video playback addresses through a file cache. getProxyUrl returns the cached file's path
 * when it exists; otherwise it returns the network url and queues a background download on the
 * video thread pool. A download is written to a temporary file and then renamed into place, so the
 * cache file exists only when it is complete, which is what isCached tests. After each finished
 * download the cache is trimmed oldest-first by last-modified time, and getProxyUrl refreshes that
 * time on every hit. Instances are created through Builder.
 */
package com.jalnoren.plugin.videocache;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.downloadutils.ThreadPoolFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 视频缓存：播放地址已缓存时给本地文件，否则给网络地址并在后台下载到缓存目录；
 * 缓存超过上限时先删最早的文件
 */
public class HttpProxyCacheServer {

    private final File cacheDir;
    private final long maxCacheSize;

    private HttpProxyCacheServer(File cacheDir, long maxCacheSize) {
        this.cacheDir = cacheDir;
        this.maxCacheSize = maxCacheSize;
    }

    /**
     * 缓存文件：name 不为空时以它命名，否则以 url 命名
     */
    private File getCacheFile(String url, String name) {
        // name takes precedence, so for example the same video reached by different urls shares
        // one file when given the same name; the key's hashCode in hex forms the file name.
        String key = TextUtils.isEmpty(name) ? url : name;
        return new File(cacheDir, Integer.toHexString(key.hashCode()) + ".video");
    }

    /**
     * 是否已缓存完
     */
    public boolean isCached(String url, String name) {
        return getCacheFile(url, name).exists();
    }

    /**
     * 播放地址：已缓存时为本地文件路径，否则为 url，同时开始缓存
     */
    public String getProxyUrl(final String url, String name) {
        final File file = getCacheFile(url, name);
        if (file.exists()) {
            // Touching lastModified marks the file as recently used, so trim deletes untouched
            // older files before it.
            file.setLastModified(System.currentTimeMillis());
            return file.getAbsolutePath();
        }
        // Every miss queues a download, so repeated calls for one url may queue several; download
        // skips any that find the file already present.
        ThreadPoolFactory.getDlVideoPool().execute(new Runnable() {
            @Override
            public void run() {
                download(url, file);
            }
        });
        return url;
    }

    private void download(String url, File file) {
        if (file.exists()) {
            return;
        }
        File temp = new File(file.getPath() + ".download");
        InputStream in = null;
        OutputStream out = null;
        try {
            cacheDir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Closed before the rename so all bytes are on disk when the file becomes visible; the
            // second close in finally then does nothing.
            out.close();
            if (temp.renameTo(file)) {
                // Trimming runs only after a successful rename.
                trim();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            IOUtil.close(in);
            IOUtil.close(out);
            // Removes a partial temp file after a failure; after a successful rename the temp path
            // no longer exists.
            temp.delete();
        }
    }

    /**
     * 超过上限时从最早用过的文件删起
     */
    private void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        // Oldest last-modified first, so the least recently used files are deleted first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return Long.compare(f1.lastModified(), f2.lastModified());
            }
        });
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // The loop stops before the last, newest file, so that file is never deleted even if it
        // alone exceeds the limit. Example: with a 512 MB limit and files of 300, 250 and 100 MB,
        // oldest first, the total is 650 MB; deleting the 300 MB file leaves 350 MB and the loop
        // stops.
        for (int i = 0; i < files.length - 1 && total > maxCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public static final class Builder {
        private File cacheDir;
        private long maxCacheSize;

        public Builder(Context context) {
            cacheDir = StorageUtils.getIndividualCacheDirectory(context);
            // 512*1024*1024 = 536,870,912 bytes, computed in int arithmetic, which still fits.
            maxCacheSize = 512 * 1024 * 1024;
        }

        public Builder cacheDirectory(File file) {
            cacheDir = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheDir, maxCacheSize);
        }
    }
}
