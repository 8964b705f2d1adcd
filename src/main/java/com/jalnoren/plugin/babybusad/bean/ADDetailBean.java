/*
 * Holds one ad entry. Fields that come from the server have only getters. The local-copy fields
 * (fileName, relativePath, folderPath, modifiedTime, zipName, videoName and the download flags)
 * have setters, as do adType, image and verticalImage, so processing code can record where the
 * files went. Every value except qbank and the two boolean flags is a String, so numeric fields
 * such as mediaType, dlNetType and the times must be parsed. A field missing from the source stays
 * null, and the booleans stay false.
 */
package com.jalnoren.plugin.babybusad.bean;

import com.jalnoren.bean.QBankBean;

import java.util.List;

/**
 * 一条广告：服务器下发的字段与本地保存的文件信息
 */
public class ADDetailBean {

    private String id;//广告id
    private String ident;//广告标识，作本地文件夹名
    private String adType;//ad 付费广告，selfad 自有广告
    private String vertiserId;//广告商id
    private String appKey;//推广应用包名
    private String appName;
    private String appSize;
    private String openType;//跳转方式，见 BBADSystem.OpenType
    private String openUrl;
    private String sourceCode;//网页源码
    private String mediaType;//1 独立开屏，2 通龄，3 单龄
    private String mediaAge;//单龄广告的年龄
    private String image;//横屏图，下载后为本地路径
    private String verticalImage;//竖屏图，下载后为本地路径
    private String video;
    private String audio;//休息页声音 zip
    private String qzip;//解锁题库 zip
    /**
     * The only list field; it is null rather than empty when absent, so check it before iterating.
     */
    private List<QBankBean> qbank;//解锁题库
    private String unlockUrl;
    private String pzip;//产品定制 zip
    private String pmaterial;
    private String adKey;
    private String welcomeStatus;
    private String exposureUrl;//曝光上报地址
    private String clickUrl;//点击上报地址
    /**
     * Seconds held as text, so parse before comparing; as strings, "900" sorts after "1000".
     */
    private String startTime;//开始时间（秒）
    private String endTime;//结束时间（秒）
    private String updateTime;
    /**
     * To match one package, split on commas; a plain substring test would also find "com.a" inside
     * "com.ab".
     */
    private String showApps;//投放的应用包名，逗号分隔
    private String channel;//投放的渠道，逗号分隔
    private String regionCountry;
    private String regionProvince;//投放的省份，逗号分隔
    private String regionCity;//投放的城市，逗号分隔
    private String dlNetType;//1 时只在 Wi-Fi 下下载
    private String fileName;//本地文件名
    private String relativePath;//本地相对路径
    private String folderPath;//本地完整路径
    private String modifiedTime;//本地文件夹修改时间（秒）
    private String zipName;
    private String videoName;
    /**
     * A string flag, unlike the two boolean flags below, so it is compared with "1"; null means
     * not set.
     */
    private String imageIsDownloaded;//图片已下载时为 "1"
    private boolean videoIsDownloaded;
    private boolean audioIsDownloaded;

    public String getId() {
        return id;
    }

    public String getIdent() {
        return ident;
    }

    public String getAdType() {
        return adType;
    }

    /**
     * Changes which group the entry reports; keep to the two values named on the field.
     */
    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getVertiserId() {
        return vertiserId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaAge() {
        return mediaAge;
    }

    public String getImage() {
        return image;
    }

    /**
     * Once called with the local path, getImage no longer returns the server address.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public String getVerticalImage() {
        return verticalImage;
    }

    public void setVerticalImage(String verticalImage) {
        this.verticalImage = verticalImage;
    }

    public String getVideo() {
        return video;
    }

    public String getAudio() {
        return audio;
    }

    public String getQzip() {
        return qzip;
    }

    public List<QBankBean> getQbank() {
        return qbank;
    }

    public String getUnlockUrl() {
        return unlockUrl;
    }

    public String getPzip() {
        return pzip;
    }

    public String getPmaterial() {
        return pmaterial;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getWelcomeStatus() {
        return welcomeStatus;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getShowApps() {
        return showApps;
    }

    public String getChannel() {
        return channel;
    }

    public String getRegionCountry() {
        return regionCountry;
    }

    public String getRegionProvince() {
        return regionProvince;
    }

    public String getRegionCity() {
        return regionCity;
    }

    public String getDlNetType() {
        return dlNetType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    /**
     * Expects seconds, the same unit as startTime and endTime, so they can be compared after
     * parsing.
     */
    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getZipName() {
        return zipName;
    }

    public void setZipName(String zipName) {
        this.zipName = zipName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getImageIsDownloaded() {
        return imageIsDownloaded;
    }

    public void setImageIsDownloaded(String imageIsDownloaded) {
        this.imageIsDownloaded = imageIsDownloaded;
    }

    public boolean isVideoIsDownloaded() {
        return videoIsDownloaded;
    }

    public void setVideoIsDownloaded(boolean videoIsDownloaded) {
        this.videoIsDownloaded = videoIsDownloaded;
    }

    public boolean isAudioIsDownloaded() {
        return audioIsDownloaded;
    }

    public void setAudioIsDownloaded(boolean audioIsDownloaded) {
        this.audioIsDownloaded = audioIsDownloaded;
    }
}
