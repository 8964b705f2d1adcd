/*
 * Read-only holder: no setter or constructor assigns these fields, so they stay null unless
 * written from outside its methods.
 */
package com.jalnoren.bean;

/**
 * 解锁广告题库中的一题：题目图、正确答案图与错误答案图（逗号分隔的文件名）
 */
public class QBankBean {

    private String qNameImage;
    private String qRImage;
    private String qWImage;

    public String getqNameImage() {
        return qNameImage;
    }

    public String getqRImage() {
        return qRImage;
    }

    public String getqWImage() {
        return qWImage;
    }
}
