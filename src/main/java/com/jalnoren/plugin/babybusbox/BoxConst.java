/*
 * Declares one shared constant, an array of nineteen application package names, and has no logic
 * of its own.
 */
package com.jalnoren.plugin.babybusbox;

/**
 * Interface fields are implicitly public, static and final, so any class can read this one as
 * BoxConst.NO_UPDATE_APP_LIST, or by its bare name if it implements the interface.
 */
public interface BoxConst {
    /**
     * The last trailing comma is legal Java and adds no element, so the array length stays
     * nineteen.
     */
    String[] NO_UPDATE_APP_LIST = {//不进行更新的应用包名
            "com.ralbetec.jalnoren.cookingpercussion",
            "com.ralbetec.jalnoren.different",
            "com.ralbetec.jalnoren.dj",
            "com.ralbetec.jalnoren.different2",
            "com.ralbetec.jalnoren.findfriends",
            "com.ralbetec.jalnoren.clock",
            "com.ralbetec.jalnoren.garbage",
            "com.ralbetec.jalnoren.moonexplorer",
            "com.ralbetec.jalnoren.logic",
            "com.ralbetec.jalnoren.antonym",
            "com.ralbetec.jalnoren.bad2good",
            "com.ralbetec.jalnoren.movebubble",
            "com.ralbetec.jalnoren.bridge",
            "com.ralbetec.jalnoren.postoffice",
            "com.ralbetec.jalnoren.songIII",
            "com.ralbetec.jalnoren.qqfish",
            "com.ralbetec.jalnoren.circus",
            "com.ralbetec.jalnoren.occupation",
            "com.ralbetec.jalnoren.findfriendsII2",
    };

}
