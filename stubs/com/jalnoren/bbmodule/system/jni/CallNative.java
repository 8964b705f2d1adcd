package com.jalnoren.bbmodule.system.jni;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine's native bridge (cocos2d-x JNI): the engine is not in this
 * project, so notifications posted to it are kept in {@link #notifications} as "name|key|value".
 */
public class CallNative {

    public static final List<String> notifications = new ArrayList<>();

    public static void postNotificationWithKeyAndValue(String name, String key, String value) {
        notifications.add(name + "|" + key + "|" + value);
    }
}
