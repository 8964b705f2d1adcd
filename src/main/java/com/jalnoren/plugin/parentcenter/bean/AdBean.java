/*
 * Holds one parent-center ad as read from the server, with getters only. type, ad_type and
 * position are strings, so callers compare them as text or parse them; the dates are longs and
 * stay 0 when absent.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 家长中心广告：type 2 网页、4 视频；ad_type 1 列表内、2 弹窗；position 从1数起的插入位置
 */
public class AdBean {
    private String ad_id;
    private String type;
    private String ad_type;
    /**
     * Counts from 1, so the list index is Integer.parseInt(position) - 1; for example, "3" inserts
     * at index 2.
     */
    private String position;
    private long begin_date;
    private long end_date;
    private String title;
    private String img;
    /**
     * Both stay 0 when the server omits them, so an aspect ratio computed from width and height
     * needs a zero check.
     */
    private int img_width;
    private int img_height;
    private String url;
    private String video_time;
    private String video_type;

    public String getAd_id() {
        return ad_id;
    }

    public String getType() {
        return type;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getPosition() {
        return position;
    }

    public long getBegin_date() {
        return begin_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getImg_width() {
        return img_width;
    }

    public int getImg_height() {
        return img_height;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo_time() {
        return video_time;
    }

    public String getVideo_type() {
        return video_type;
    }
}
