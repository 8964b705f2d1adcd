/*
 * Identifies a blacklisted app by its package key and update time. equals and hashCode treat two
 * beans with the same pair as one, in sets and in list lookups.
 */
package com.jalnoren.plugin.babybusad.bean;

import android.text.TextUtils;

/**
 * 黑名单中的应用：两次展示后暂不再推荐
 */
public class BlackAppBean {

    private String appKey;
    private String updateTime;

    public BlackAppBean(String appKey, String updateTime) {
        this.appKey = appKey;
        this.updateTime = updateTime;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * 同一应用、同一更新时间视为同一条
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BlackAppBean)) {
            return false;
        }
        BlackAppBean other = (BlackAppBean) o;
        return TextUtils.equals(appKey, other.appKey) && TextUtils.equals(updateTime, other.updateTime);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal beans hash alike; a null field is joined as
        // the text "null".
        return (appKey + "|" + updateTime).hashCode();
    }
}
