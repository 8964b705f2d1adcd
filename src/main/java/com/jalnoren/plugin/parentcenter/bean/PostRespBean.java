/*
 * Adds the server's total reply count to the base envelope. The reply list uses it to decide when
 * to stop paging.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 帖子回复列表的返回：另带回复总数
 */
public class PostRespBean<T> extends BaseRespBean<T> {
    private int totalcount;

    public int getTotalcount() {
        return totalcount;
    }
}
