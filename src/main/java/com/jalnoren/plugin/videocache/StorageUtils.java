/*
 * Names the video cache directory "video-cache" inside the app's internal cache dir; the directory
 * is not created here, since HttpProxyCacheServer creates it before writing.
 */
package com.jalnoren.plugin.videocache;

import android.content.Context;

import java.io.File;

/**
 * 视频缓存目录
 */
public class StorageUtils {

    /**
     * 应用自己的视频缓存目录
     */
    public static File getIndividualCacheDirectory(Context context) {
        return new File(context.getCacheDir(), "video-cache");
    }
}
