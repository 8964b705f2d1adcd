/*
 * Event bus singleton inside the app: receivers register under a string tag, and post calls each
 * of them synchronously on the posting thread, in registration order. The concurrent map and
 * copy-on-write lists let receivers register or unregister, even during a post, without breaking
 * the loop.
 */
package com.jalnoren.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用内事件总线：按 tag 投递给注册的接收者
 */
public class RxBus {

    /**
     * 接收者
     */
    public interface Receiver {
        void onReceive(Object content);
    }

    private Map<String, List<Receiver>> mReceivers = new ConcurrentHashMap<>();

    private static class RxBusHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus get() {
        return RxBusHolder.INSTANCE;
    }

    /**
     * 注册 tag 的接收者
     */
    public void register(String tag, Receiver receiver) {
        if (!mReceivers.containsKey(tag)) {
            mReceivers.put(tag, new CopyOnWriteArrayList<Receiver>());
        }
        // Registering the same receiver twice adds it twice, so it is called twice per post. A
        // null tag throws, since ConcurrentHashMap rejects null keys.
        mReceivers.get(tag).add(receiver);
    }

    /**
     * 注销 tag 的接收者
     */
    public void unregister(String tag, Receiver receiver) {
        if (mReceivers.containsKey(tag)) {
            mReceivers.get(tag).remove(receiver);
        }
    }

    /**
     * 投递事件给 tag 的所有接收者
     */
    public void post(String tag, Object content) {
        if (mReceivers.containsKey(tag)) {
            // Iterates over a snapshot of the list, so changes made during delivery apply from the
            // next post. Tags with no receivers are ignored.
            for (Receiver receiver : mReceivers.get(tag)) {
                receiver.onReceive(content);
            }
        }
    }
}
