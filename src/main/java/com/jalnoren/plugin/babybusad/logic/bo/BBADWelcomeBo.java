/*
 * Runs the product-customised ad type: it takes the ad section of the parsed JSON, downloads and
 * unzips each entry's zip into its own folder under PathUtil.getSelfPath(), and records a
 * per-entry timestamp in SpUtil. The entries are walked as a chain over shared state. handlerAd
 * makes the head of mAdList the current entry, mCurDetail. handlerResource either refreshes an
 * existing folder's time or starts a download whose unzip callback continues the chain.
 * handlerNextAd moves the entry to mCurAdList, and once mAdList is empty upDateAd stores
 * mCurAdList as JSON under kc_ad, which getData reads back later.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.bean.LocalADBean;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PathUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

/**
 * 产品定制类型广告
 */
public class BBADWelcomeBo extends BBADBaseBo {

    /**
     * TAG and mAdFileName are set before super.init(11); mAdFileName becomes the "welcome/"
     * segment of every entry's folder path.
     */
    public BBADWelcomeBo() {
        TAG = "产品定制";
        mAdFileName = "welcome/";
        super.init(11);
    }

    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        mFilterAdList = getAdListFromFile(mJsonBean.getAd());
    }

    @Override
    protected void assembleData() {
        assembleOnlyAd();
    }

    @Override
    protected void handlerData(ADDateBean mADDateBean) {
        LogUtil.e(TAG, new Gson().toJson(mADDateBean));
        handlerDataOnlyAd(mADDateBean);
    }

    @Override
    public void handlerDetailPath() {
        // Example: ident "7" gives relative path "/v4bbgg/welcome/7", and the folder is
        // PathUtil.getSelfPath() followed by that relative path.
        String path = "/v4bbgg/";
        handlerRelativePath(path);
        mCurDetail.setFolderPath(PathUtil.getSelfPath() + mCurDetail.getRelativePath());
        handlerResource();
    }

    @Override
    public void handlerRelativePath(String path) {
        // Each ad gets its own folder keyed by ident; the file name is taken from the zip URL.
        mCurDetail.setFileName(StringUtil.getFileName(mCurDetail.getPzip()));
        mCurDetail.setRelativePath(path + mAdFileName + mCurDetail.getIdent());
    }

    @Override
    public void handlerResource() {
        try {
            // An existing folder advances the chain at once, in the same call; otherwise the chain
            // resumes only from the download callbacks. An exception here is only printed, so the
            // chain stops for this round.
            if (fileComplete(mCurDetail)) {
                fileExitsAction(mCurDetail);
                saveLocalTime(mCurDetail);
                handlerNextAd();
            } else {
                LogUtil.e(TAG, "Create file");
                fileUnExitsAction(mCurDetail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean fileComplete(ADDetailBean bean) {
        // Completeness is judged by the base zipFileExits against the entry's folder path, so the
        // result depends on handlerDetailPath having set that path first.
        boolean result = zipFileExits(bean, bean.getFolderPath());
        LogUtil.e(TAG, "111result = " + result);
        return result;
    }

    @Override
    protected void fileExitsAction(ADDetailBean data) {
        LogUtil.e(TAG, "文件存在");
    }

    @Override
    protected void fileUnExitsAction(final ADDetailBean bean) {
        // The chain moves on once the download is unpacked, or its unpack failed (upZip); a failed
        // download stops it.
        downloadZip(bean, null, bean.getPzip(), new ADDownloadListener() {

            @Override
            public void success(final ADDetailBean data, DownloadInfo info) {
                upZip(info.path, data, new Unzip4ADListener() {

                    @Override
                    public void success(ADDetailBean data) {
                        // The unpacked folder's time is recorded before advancing, so the stored
                        // key reflects the freshly extracted files.
                        saveZipTime(data, data.getFolderPath());
                        handlerNextAd();
                    }
                });
            }

            @Override
            public void start(ADDetailBean data) {

            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {

            }
        });
    }

    @Override
    public void upZip(String path, ADDetailBean data, Unzip4ADListener listener) {
        LogUtil.e(TAG, "111upZip 解压 path = " + path);
        try {
            // The download path comes without an extension, so ".zip" is appended for both unzip
            // and delete. The zip is deleted only after a successful unzip. On failure,
            // handlerNextData is called rather than handlerNextAd.
            ZipUtil.unzip(path + ".zip", data.getFolderPath());
            BBFileUtil.deleteFile(path + ".zip");
            listener.success(data);
            LogUtil.e("111zip 删除");
        } catch (Exception e) {
            e.printStackTrace();
            handlerNextData();
        }
    }

    @Override
    public String getLocalTime(ADDetailBean data) {
        String key = getSaveTimeKey(data);
        LogUtil.e(TAG, "111getLocalTime key = " + key);
        String localData = SpUtil.getString(key, "");
        return localData;
    }

    @Override
    public String getSaveTimeKey(ADDetailBean data) {
        // For example, adType "ad", type 11 and ident "7" give the key "ad_save_11_7".
        return data.getAdType() + "_save_" + type + "_" + data.getIdent();
    }

    @Override
    public void saveLocalTime(ADDetailBean bean) {
        saveZipTime(bean, bean.getFolderPath());
    }

    @Override
    public void saveZipTime(ADDetailBean bean, String path) {
        // File.lastModified is in milliseconds and is 0 for a missing folder. Dividing by 1000
        // turns 1234567000 into "1234567", and the stored value then reads "1234567|" followed by
        // updateTime.
        String time = "" + new File(path).lastModified() / 1000;
        bean.setModifiedTime(time);
        String localData = bean.getModifiedTime() + "|" + bean.getUpdateTime();
        String key = getSaveTimeKey(bean);
        SpUtil.putString(key, localData);
    }

    @Override
    public String getData() {
        // Reads the list written by upDateAd; a missing or empty value is returned as "" without
        // parsing.
        String result = SpUtil.getString(kc_ad, "");
        if (!TextUtils.isEmpty(result)) {
            result = getDetail(result);
        }
        LogUtil.e(TAG, "111getADData === " + result);
        return result;
    }

    @Override
    public String getDetail(String result) {
        // Entries are checked in saved order and the first that is in its time window and passes
        // fileComplete wins. Only selected fields are copied into a LocalADBean, and "" means no
        // entry qualified.
        List<ADDetailBean> list = new Gson().fromJson(result,
                new TypeToken<List<ADDetailBean>>() {
                }.getType());
        for (ADDetailBean bean : list) {
            if (ADUtil.inTime(bean.getStartTime(), bean.getEndTime())) {
                if (fileComplete(bean)) {
                    LocalADBean data = new LocalADBean();
                    data.setFolderPath(bean.getFolderPath());
                    data.setExposureUrl(bean.getExposureUrl());
                    data.setVertiserId(bean.getVertiserId());
                    data.setAdId(bean.getId());
                    data.setPmaterial(bean.getPmaterial());
                    data.setAdKey(bean.getAdKey());
                    data.setWelcomeStatus(bean.getWelcomeStatus());
                    String json = new Gson().toJson(data);
                    return json;
                }
            }
        }
        return "";
    }

    @Override
    public void handlerAd() {
        // Requires mAdList to be non-empty. An entry without a zip URL is skipped but still lands
        // in mCurAdList via handlerNextAd.
        mCurDetail = mAdList.get(0);
        if (TextUtils.isEmpty(mCurDetail.getPzip())) {
            handlerNextAd();
        } else {
            handlerDetailPath();
        }
    }

    @Override
    public void handlerNextAd() {
        // Entries whose folders already exist recurse handlerAd → handlerResource → handlerNextAd
        // → handlerAd synchronously, so a long run of them deepens the call stack.
        mCurAdList.add(mCurDetail);
        mAdList.remove(mCurDetail);
        //判断是否列表已经空了
        if (mAdList.size() == 0) {
            upDateAd();
        } else {
            handlerAd();
        }
    }

    @Override
    protected void upDateAd() {
        LogUtil.e(TAG, "upDateAd");
        // With no finished entries the stored list is removed. Otherwise it is rewritten only when
        // the new JSON differs from what is stored.
        if (listHaveData(mCurAdList)) {
            String localData = SpUtil.getString(kc_ad, "");
            String data = new Gson().toJson(mCurAdList);
            if (!TextUtils.isEmpty(data) && !localData.equals(data)) {
                SpUtil.putString(kc_ad, data);
            }
        } else {
            SpUtil.remove(kc_ad);
        }
    }

    @Override
    public void removeLocalResources(String path) {
        LogUtil.e(TAG, "removeLocalResources " + path);
        BBFileUtil.removeDirectory(path);
    }

    @Override
    public String getRealRelativePath(ADDetailBean data) {
        // Builds the absolute folder from the stored relative path, the same way handlerDetailPath
        // builds it.
        return PathUtil.getSelfPath() + data.getRelativePath();
    }
}
