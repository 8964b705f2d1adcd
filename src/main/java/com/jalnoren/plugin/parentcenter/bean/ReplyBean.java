/*
 * One reply as deserialized from the reply list. Apart from the like fields it is read-only.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 帖子的一条回复
 */
public class ReplyBean {
    private String id;
    private String uname;
    private String headimgurl;
    private String babyinfo;
    private String content;
    private String img;
    private String floorno;
    private String create_at;
    /**
     * This is the only int among the ref_reply_* fields; the uname, content and floor number of
     * the referenced reply stay strings.
     */
    private int ref_reply_id;
    private String ref_reply_uname;
    private String ref_reply_content;
    private String ref_reply_floorno;
    private String is_thumpup;
    private String thumpupcount;

    public String getId() {
        return id;
    }

    public String getUname() {
        return uname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getBabyinfo() {
        return babyinfo;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getFloorno() {
        return floorno;
    }

    public String getCreate_at() {
        return create_at;
    }

    public int getRef_reply_id() {
        return ref_reply_id;
    }

    public String getRef_reply_uname() {
        return ref_reply_uname;
    }

    public String getRef_reply_content() {
        return ref_reply_content;
    }

    public String getRef_reply_floorno() {
        return ref_reply_floorno;
    }

    public String getIs_thumpup() {
        return is_thumpup;
    }

    /**
     * Set to "1" locally after a successful like, so the row can redraw without reloading the
     * list.
     */
    public void setIs_thumpup(String is_thumpup) {
        this.is_thumpup = is_thumpup;
    }

    public String getThumpupcount() {
        return thumpupcount;
    }

    /**
     * Holds a decimal string. PostInfoActivity parses it, adds one and writes it back, for example
     * "7" becomes "8".
     */
    public void setThumpupcount(String thumpupcount) {
        this.thumpupcount = thumpupcount;
    }
}
