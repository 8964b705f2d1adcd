/*
 * Gives the child's age as a string. It is the age saved in the parent centre key chain, or the
 * app's manifest age when none is saved.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.app.App;

/**
 * 用户（宝宝）信息
 */
public class UserUtil {

    /**
     * 家长中心保存的宝宝年龄，未设置时为空
     */
    public static String getAge4SelfAd() {
        return KeyChainUtil.get().getKeyChain("PCData_Age");
    }

    /**
     * 宝宝年龄，未设置时取应用适龄 APP_AGE
     */
    public static String getUserAge() {
        String age = getAge4SelfAd();
        if (TextUtils.isEmpty(age)) {
            // Concatenation turns the int metadata into a string, so APP_AGE 3 gives "3". A
            // missing entry reads as 0 from the Bundle.
            age = "" + App.get().METADATA.getInt("APP_AGE");
        }
        return age;
    }
}
