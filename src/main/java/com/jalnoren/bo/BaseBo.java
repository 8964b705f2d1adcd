/*
 * Base for the static Bo facades: finds a plugin in BBPluginManager by class name and calls one of
 * its public methods by name with reflection, so facades need no compile-time link to plugin
 * classes.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;

import java.lang.reflect.Method;

/**
 * Bo 基类：按名取插件，按方法名调用插件方法
 */
public class BaseBo {

    /**
     * @param name BBPluginName 中的插件类名
     * @return 插件，未打包时为 null
     */
    protected static BBPlugin getPluginByName(String name) {
        return BBPluginManager.get().getPlugin(name);
    }

    /**
     * 按方法名与参数类型调用插件方法；插件为 null 或无此方法时抛出异常
     */
    protected static Object doMethod(BBPlugin plugin, String methodName, Object... args) throws Exception {
        // Types come from the arguments' runtime classes: a null argument throws
        // NullPointerException, an int matches only an Integer parameter, and getMethod needs
        // exact types, so a subclass argument does not match a superclass parameter.
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        // A null plugin throws NullPointerException here and a missing public method
        // NoSuchMethodException, both for the caller to catch.
        Method method = plugin.getClass().getMethod(methodName, types);
        return method.invoke(plugin, args);
    }
}
