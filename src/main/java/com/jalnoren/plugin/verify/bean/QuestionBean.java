/*
 * Holds one question of the local bank as two strings, the question image name and its
 * right-answer names, with plain getters and setters and no parsing of the comma list.
 */
package com.jalnoren.plugin.verify.bean;

/**
 * 本地题库中的一题：题目图名（如 q3）与正确答案图名（逗号分隔，如 a1,a4）
 */
public class QuestionBean {

    private String qName;
    private String rImage;

    public String getqName() {
        return qName;
    }

    public void setqName(String qName) {
        this.qName = qName;
    }

    public String getrImage() {
        return rImage;
    }

    public void setrImage(String rImage) {
        this.rImage = rImage;
    }
}
