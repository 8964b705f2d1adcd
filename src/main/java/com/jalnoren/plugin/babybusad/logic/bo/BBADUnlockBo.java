/*
 * Manages the unlock ad slot, where each ad is a single zip, taken from getQzip, unpacked into the
 * ad's folder. fileComplete checks for that content in getFolderPath. A missing zip is downloaded
 * and unpacked from the download's own path, then its time is saved and handlerNextAd moves on,
 * calling upDateAd once mAdList is empty. getData returns LocalADBean JSON for the first stored ad
 * that is within its time window and has its zip content present.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.bean.LocalADBean;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BBADUnlockBo extends BBADBaseBo {
    public BBADUnlockBo() {
        TAG = "ad = 解锁";
        mAdFileName = "unlock/";
        super.init(9);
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
        handlerDataOnlyAd(mADDateBean);
    }

    @Override
    protected void fileExitsAction(ADDetailBean bean) {
        // An existing file only logs; no image path is set because this slot has no image.
        LogUtil.e(TAG, "文件存在");
    }

    @Override
    protected void fileUnExitsAction(final ADDetailBean bean) {
        LogUtil.e(TAG, bean.getId() + "文件不存在");
        // Analytics events with the ad id are sent on start and on success. A failure does
        // nothing, so the ad does not advance.
        downloadZip(bean, null, bean.getQzip(), new ADDownloadListener() {
            @Override
            public void start(ADDetailBean bean) {
                BBUmengAnalytics.get().sendEvent("5865125b5c6346cc9e16dbc39fd3746a", bean.getId());
            }

            @Override
            public void success(ADDetailBean bean, DownloadInfo info) {
                BBUmengAnalytics.get().sendEvent("74b93e22813344719b7d5923dd67a8ef", bean.getId());
                // The archive is unpacked from info.path, the location the download reports.
                upZip(info.path, bean, new Unzip4ADListener() {
                    @Override
                    public void success(ADDetailBean data) {
                        // The time is saved against folderPath itself, with no zip subfolder,
                        // matching saveLocalTime and fileComplete.
                        saveZipTime(data, data.getFolderPath());
                        handlerNextAd();
                    }
                });
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
            }
        });
    }

    @Override
    public void handlerRelativePath(String path) {
        // Only the relative path is set, with no file name. For example, "ad/" plus ident "7"
        // gives "ad/unlock/7".
        String relativePath = path + mAdFileName + mCurDetail.getIdent();
        mCurDetail.setRelativePath(relativePath);
    }


    @Override
    public void saveLocalTime(ADDetailBean bean) {
        saveZipTime(bean, bean.getFolderPath());
    }

    @Override
    public boolean fileComplete(ADDetailBean bean) {
        boolean result = zipFileExits(bean, bean.getFolderPath());
        LogUtil.e(TAG, "result = " + result);
        return result;
    }

    @Override
    public void handlerNextAd() {
        // The finished ad moves to mCurAdList. An empty mAdList triggers upDateAd; otherwise
        // handlerAd takes the next ad.
        mCurAdList.add(mCurDetail);
        mAdList.remove(mCurDetail);
        if (mAdList.size() == 0) {
            upDateAd();
        } else {
            handlerAd();
        }
    }

    @Override
    public String getData() {
        String localData = SpUtil.getString(kc_ad, "");
        // An empty kc_ad value returns "" without parsing anything.
        return !TextUtils.isEmpty(localData) ? getDetail(localData) : "";
    }

    @Override
    public String getDetail(String result) {
        String data = "";
        List<ADDetailBean> list = new Gson().fromJson(result, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean bean : list) {
            if (ADUtil.inTime(bean.getStartTime(), bean.getEndTime())) {
                if (fileComplete(bean)) {
                    LocalADBean localAd = new LocalADBean();
                    localAd.setFolderPath(bean.getFolderPath());
                    localAd.setQbank(bean.getQbank());
                    localAd.setExposureUrl(bean.getExposureUrl());
                    localAd.setClickUrl(bean.getUnlockUrl());
                    localAd.setVertiserId(bean.getVertiserId());
                    localAd.setAdId(bean.getId());
                    data = new Gson().toJson(localAd);
                    break;
                }
            }
        }
        return data;
    }
}
