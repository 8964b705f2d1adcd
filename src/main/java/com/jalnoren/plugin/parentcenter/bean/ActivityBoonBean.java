/*
 * Holds one row of the welfare list. The setters cover id, type, the two dates, title, img, url,
 * video_time, video_type and ad_type, which are the fields an AdBean also has (its id is named
 * ad_id). playtype also has a setter, so an ad can be turned into a row. AdBean's position and
 * image size have no field here.
 */
package com.jalnoren.plugin.parentcenter.bean;

import java.util.List;

/**
 * 福利活动（列表的一行；广告也按它插入列表）
 */
public class ActivityBoonBean {
    private String id;
    private String type;
    /**
     * begin_date and end_date are longs and stay 0 when never set.
     */
    private long begin_date;
    private long end_date;
    /**
     * title_show, postid, readcount, user_count and user_headimgurl have only getters, so a row
     * filled through the setters leaves them null.
     */
    private String title;
    private String title_show;
    private String img;
    private String url;
    private String postid;
    private String readcount;
    private String user_count;
    /**
     * Null rather than empty when absent; check it before iterating.
     */
    private List<String> user_headimgurl;
    private String video_time;
    private String ad_type;
    private String video_type;
    /**
     * An int, so it is 0 rather than null when never set.
     */
    private int playtype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(long begin_date) {
        this.begin_date = begin_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_show() {
        return title_show;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPostid() {
        return postid;
    }

    public String getReadcount() {
        return readcount;
    }

    public String getUser_count() {
        return user_count;
    }

    public List<String> getUser_headimgurl() {
        return user_headimgurl;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public int getPlaytype() {
        return playtype;
    }

    public void setPlaytype(int playtype) {
        this.playtype = playtype;
    }
}
