/*
 * One answer option. Whether it is right is fixed at construction; the index and path are set
 * later and stay 0 and null until then.
 */
package com.jalnoren.plugin.verify.bean;

/**
 * 一个答案：是否正确，本地图片序号或广告图片路径
 */
public class Answer {

    private boolean isRight;
    private int index;
    private String path;

    public Answer(boolean isRight) {
        this.isRight = isRight;
    }

    public boolean isRight() {
        return isRight;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
