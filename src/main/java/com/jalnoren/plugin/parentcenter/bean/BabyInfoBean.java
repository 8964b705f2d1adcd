/*
 * Holds only the nickname, which Gson serializes into the info parameter when the nickname is
 * saved.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 宝宝信息（PCService 的返回类型，也作为保存时的 info 发送）
 */
public class BabyInfoBean {
    private String nickname;

    public BabyInfoBean(String nickname) {
        this.nickname = nickname;
    }
}
