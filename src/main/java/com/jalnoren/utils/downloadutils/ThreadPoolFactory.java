/*
 * Hands out one lazily created, process-wide single-thread executor. Tasks submitted to it, such
 * as video downloads, run one after another in submit order.
 */
package com.jalnoren.utils.downloadutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class ThreadPoolFactory {

    private static class Holder {
        private static final ExecutorService DL_VIDEO_POOL = Executors.newSingleThreadExecutor();
    }

    /**
     * 视频下载线程池：一次下载一个
     */
    public static ExecutorService getDlVideoPool() {
        return Holder.DL_VIDEO_POOL;
    }
}
