/*
 * Calls a public static method given its class name and method name.
 */
package com.jalnoren.utils;

import java.lang.reflect.Method;

/**
 * 反射工具
 */
public class ReflectUtil {

    /**
     * 按类名与方法名调用静态方法，参数类型取自参数本身
     */
    public static Object invokeStaticMethod(String className, String methodName, Object... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            // The runtime classes of the arguments form the signature, so primitive parameters
            // never match: invokeStaticMethod("X", "m", 5) looks for m(Integer), not m(int). A
            // null argument throws NullPointerException here.
            types[i] = args[i].getClass();
        }
        Method method = Class.forName(className).getMethod(methodName, types);
        // The target is null because the method is static.
        return method.invoke(null, args);
    }
}
