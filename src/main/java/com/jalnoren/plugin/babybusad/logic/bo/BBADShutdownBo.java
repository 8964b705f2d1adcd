/*
 * Runs the BBADInfixBo flow unchanged, with its own tag, the "shutdown/" folder and type 2.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

/**
 * 关闭页广告：公用（通龄）与单龄的自有广告，单龄广告展示两次后进入黑名单，处理同中间页
 */
public class BBADShutdownBo extends BBADInfixBo {
    public BBADShutdownBo() {
        super("关闭页", "shutdown/", 2);
    }
}
