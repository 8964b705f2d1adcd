/*
 * Mutable holder for one locally saved ad: nine string fields and a list of QBankBean questions,
 * each with a plain getter and setter and no checks. Nothing is set on construction, so every
 * field is null until assigned.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 本地保存的一条可展示广告，供各界面读取
 */
public class LocalADBean {

    private String adId;
    private String adKey;
    private String folderPath;
    private String image;
    private String pmaterial;
    private String exposureUrl;
    private String clickUrl;
    private String vertiserId;
    private String welcomeStatus;
    /**
     * Stored and returned as given, not copied, so changes made through getQbank() are seen both
     * here and by whoever set the list.
     */
    private List<QBankBean> qbank;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPmaterial() {
        return pmaterial;
    }

    public void setPmaterial(String pmaterial) {
        this.pmaterial = pmaterial;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public void setExposureUrl(String exposureUrl) {
        this.exposureUrl = exposureUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getVertiserId() {
        return vertiserId;
    }

    public void setVertiserId(String vertiserId) {
        this.vertiserId = vertiserId;
    }

    public String getWelcomeStatus() {
        return welcomeStatus;
    }

    public void setWelcomeStatus(String welcomeStatus) {
        this.welcomeStatus = welcomeStatus;
    }

    public List<QBankBean> getQbank() {
        return qbank;
    }

    public void setQbank(List<QBankBean> qbank) {
        this.qbank = qbank;
    }
}
