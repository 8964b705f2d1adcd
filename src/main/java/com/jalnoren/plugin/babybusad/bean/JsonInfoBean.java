/*
 * Holds one json package entry from the ad-list reply. province, city, file and updatetime come
 * from the server and have getters, while fileName, relativePath and folderPath have setters for
 * recording where the package is saved. setFile lets the stored address be replaced after parsing.
 */
package com.jalnoren.plugin.babybusad.bean;

/**
 * 广告列表接口返回的 json 压缩包信息
 */
public class JsonInfoBean {

    /**
     * 联网所在省份
     */
    private String province;
    /**
     * 联网所在城市
     */
    private String city;
    /**
     * 压缩包地址
     */
    private String file;
    /**
     * 压缩包更新时间
     */
    private String updatetime;
    /**
     * 压缩包名（不含扩展名）
     */
    private String fileName;
    /**
     * 保存的相对路径
     */
    private String relativePath;
    /**
     * 保存的完整路径
     */
    private String folderPath;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * Returned as the text sent, neither parsed nor checked here, so it is null when the field is
     * absent.
     */
    public String getUpdatetime() {
        return updatetime;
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
}
