/*
 * Holds a post's title and its HTML body. PostInfoActivity renders the body in a WebView.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 帖子详情
 */
public class PostContentBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
