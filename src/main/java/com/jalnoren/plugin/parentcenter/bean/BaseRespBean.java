/*
 * Generic response envelope. T is the shape of the data payload, and each request picks its own T.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 家长中心接口的统一返回：status "1" 为成功，always_time 为服务器时间（秒）
 */
public class BaseRespBean<T> {
    private String status;
    private String info;
    private long always_time;
    private T data;

    /**
     * Any status other than the exact string "1", including null, counts as failure.
     */
    public boolean isSuccess() {
        return "1".equals(status);
    }

    public String getInfo() {
        return info;
    }

    public long getAlways_time() {
        return always_time;
    }

    public T getData() {
        return data;
    }
}
