/*
 * Runs ad type 4, mixing paid entries (adType "ad") with self-promotion entries. On loading, each
 * entry's icon is downloaded, plus its video when the open type is VIDEO, and the entry's time is
 * saved and the chain advanced only after all of its downloads succeed. On reading, getData first
 * looks for a suitable entry in the kc_ad list; if none fits, it gathers the self-promotion
 * entries for all ages and for the current age. The public getters read mCurBean, which only
 * getDetail sets, so they describe the last ad picked from the kc_ad list.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.logic.BBADSystem.OpenType;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BBADWelcomeReBo extends BBADBaseBo {


    /**
     * Rebuilt on each getData4Self call and filled by dataIsComplete, so results from earlier
     * calls do not accumulate.
     */
    private List<ADDetailBean> mADDetailList;

    public BBADWelcomeReBo() {
        TAG = "左下角";
        mAdFileName = "welcomere/";
        super.init(4);
    }

    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        mFilterAdList = getAdListFromFile(mJsonBean.getAd());
        mFilterCommonList = mJsonBean.getCommon();
        mFilterSpecageList = mJsonBean.getSpecage();
    }

    @Override
    protected void assembleData() {
        assembleWithOutInde();
    }

    @Override
    protected void handlerData(ADDateBean mADDateBean) {
        handlerAdData(mADDateBean);
    }

    @Override
    protected void fileExitsAction(ADDetailBean bean) {
        LogUtil.e(TAG, "文件存在 = " + bean.getId());
        LogUtil.e(TAG, "文件存在 = " + bean.getAppKey());
        // Marking both flags lets the later download logic treat this entry's files as already
        // present.
        setImageData(bean);
        bean.setImageIsDownloaded("1");
        if (OpenType.VIDEO.equals(bean.getOpenType())) {
            bean.setVideoIsDownloaded(true);
        }
    }

    @Override
    protected void fileUnExitsAction(final ADDetailBean bean) {
        //当前网络是移动网络 && 类型是网页或者源码时，不下载
        if (!NetUtil.isUseTraffic() || (!OpenType.URL.equals(bean.getOpenType()) && !OpenType.SOURCECODE.equals(bean.getOpenType()))) {
            /**
             * 先下载图片，视频类型再下载视频
             */
            downloadImage(bean, "icon", new ADDownloadListener() {

                @Override
                public void success(ADDetailBean bean, DownloadInfo downloadInfo) {
                    sendUmeng4DownloadImageSuccess(bean);
                    bean.setImageIsDownloaded("1");
                    //判断是否为视频
                    if (OpenType.VIDEO.equals(bean.getOpenType())) {
                        if (bean.isVideoIsDownloaded()) {
                            saveData(bean);
                        }
                    } else {
                        saveData(bean);
                    }
                    LogUtil.e(TAG, "图片下载完成");
                }

                @Override
                public void start(ADDetailBean bean) {
                    sendUmeng4DownloadImage(bean);
                }


                @Override
                public void fail(ADDetailBean data, DownloadInfo info) {
                    LogUtil.e(TAG, "图片下载失败");
                }
            });
            if (OpenType.VIDEO.equals(bean.getOpenType())) {
                //如果是视频 需要视频也下载成功才可以
                downloadVideo(bean, "video", new ADDownloadListener() {

                    @Override
                    public void success(ADDetailBean bean, DownloadInfo downloadInfo) {

                        bean.setVideoIsDownloaded(true);
                        if ("1".equals(bean.getImageIsDownloaded())) {
                            saveData(bean);
                        }
                        LogUtil.e(TAG, "视频下载完成");
                        BBUmengAnalytics.get().sendEvent("805a3a3b7c124c66ad80b1ffc673a32a");
                    }

                    @Override
                    public void start(ADDetailBean bean) {
                        BBUmengAnalytics.get().sendEvent("dfe6565b101b4746bd3c12ef5d82ba45");
                    }

                    @Override
                    public void fail(ADDetailBean data, DownloadInfo info) {
                        LogUtil.e(TAG, "视频下载失败");
                    }
                });
            }
        } else {
            // An entry that is skipped on mobile data still moves the chain on, but no time is
            // saved for it.
            handlerNextData();
        }
    }

    /**
     * The time is saved before advancing, so the next entry's processing sees this entry as
     * stored.
     */
    private void saveData(ADDetailBean bean) {
        //设置保存时间
        saveLocalTime(bean);
        //处理下一个广告---
        handlerNextData();
    }

    @Override
    public boolean fileIsExits(ADDetailBean bean) {
        boolean result = true;
        if ("ad".equals(bean.getAdType())) {
            result = fileExitsWithAD(bean);
        } else {
            result = iconExits(bean);
        }
        return result;
    }

    private boolean fileExitsWithAD(ADDetailBean bean) {
        boolean result = iconExits(bean);
        if (OpenType.VIDEO.equals(bean.getOpenType())) {
            // Paths are relative to the entry's folder; for example, relative path "a/b" checks
            // "a/b/video.mp4" through the base fileExits.
            String videoPath = bean.getRelativePath() + "/video.mp4";
            boolean videoExists = fileExits(bean, videoPath);
            result = result && videoExists;
        }
        return result;
    }

    private boolean iconExits(ADDetailBean bean) {
        String path = bean.getRelativePath() + "/icon.png";
        return fileExits(bean, path);
    }

    /**********************************************************广告**********************************************************/

    @Override
    public String getData() {
        // Paid ads take priority, and self-promotion is consulted only when no paid ad qualifies.
        String result = getData4Ad();
        if (TextUtils.isEmpty(result)) {
            result = getData4Self();
        }
        LogUtil.e(TAG, "获取数据 == " + result);
        return result;
    }

    private String getData4Ad() {
        String result = SpUtil.getString(kc_ad, "");
        LogUtil.e(TAG, "getADData === " + result);
        if (!TextUtils.isEmpty(result)) {
            return getDetail(result);
        }
        return "";
    }

    @Override
    public String getDetail(String result) {
        // Every open type must be in its time window. URL and source-code ads need no files,
        // download ads are skipped once their appKey is installed, and every other type needs its
        // files on disk. The first match is stored in mCurBean and returned as JSON.
        List<ADDetailBean> list = new Gson().fromJson(result,
                new TypeToken<List<ADDetailBean>>() {
                }.getType());
        for (ADDetailBean bean : list) {
            if (ADUtil.inTime(bean.getStartTime(), bean.getEndTime())) {
                if (OpenType.URL.equals(bean.getOpenType()) || OpenType.SOURCECODE.equals(bean.getOpenType())) {
                    mCurBean = bean;
                    LogUtil.e(TAG, "h5和源码");
                    return new Gson().toJson(bean);
                } else if (OpenType.DOWNLOAD.equals(bean.getOpenType())) {
                    boolean installed = ApkUtil.isInstalled(bean.getAppKey());
                    if (!installed) {
                        mCurBean = bean;
                        return new Gson().toJson(bean);
                    } else {
                        continue;
                    }
                } else {
                    boolean filesExist = fileExitsWithAD(bean);
                    if (filesExist) {
                        mCurBean = bean;
                        return new Gson().toJson(bean);
                    } else {
                        LogUtil.e(TAG, "修改时间不同");
                    }
                }
            }
        }
        return "";
    }

    /**********************************************************自推**********************************************************/

    private String getData4Self() {
        mADDetailList = new ArrayList<>();
        String localAllAge = getLocalSelfad(kc_selfAd_allage);
        if (!TextUtils.isEmpty(localAllAge)) {
            dataIsComplete(localAllAge);
        }
        // The per-age key is kc_selfAd_oneage followed by the age. When the age is "0", the value
        // is read but never used.
        String key = kc_selfAd_oneage + getAge();
        String localOneAge = getLocalSelfad(key);
        if (!"0".equals(getAge())) {
            if (!TextUtils.isEmpty(localOneAge)) {
                dataIsComplete(localOneAge);
            }
        }

        //判断是否大于0
        if (mADDetailList.size() > 0) {
            return new Gson().toJson(mADDetailList);
        } else {
            return "";
        }


    }

    /**
     * 判断自推的数据完整性
     */
    private void dataIsComplete(String localData) {
        // The log lines repeat the same four checks. An entry is kept only when all four hold: in
        // time, app not installed, files present and not blacklisted.
        List<ADDetailBean> listAllage = new Gson().fromJson(localData,
                new TypeToken<List<ADDetailBean>>() {
                }.getType());
        for (ADDetailBean bean : listAllage) {
            LogUtil.e(TAG, "intime =" + ADUtil.inTime(bean.getStartTime(), bean.getEndTime()));
            LogUtil.e(TAG, "!isAppInstalled =" + !ApkUtil.isInstalled(bean.getAppKey()));
            LogUtil.e(TAG, "fileIsExits =" + fileIsExits(bean));
            LogUtil.e(TAG, "!isOnBlackList =" + !isOnBlackList(bean));
            if (ADUtil.inTime(bean.getStartTime(), bean.getEndTime())
                    && !ApkUtil.isInstalled(bean.getAppKey())
                    && fileIsExits(bean)
                    && !isOnBlackList(bean)) {
                mADDetailList.add(bean);
            }
        }
    }

    /**
     * Each getter returns "" until getDetail has picked an ad; getID and getId return the same
     * value.
     */
    public String getSourceCode() {
        return mCurBean != null ? mCurBean.getSourceCode() : "";
    }

    public String getWebUrl() {
        return mCurBean != null ? mCurBean.getOpenUrl() : "";
    }

    public String getVideoPath() {
        return mCurBean != null ? mCurBean.getFolderPath() : "";
    }

    public String getID() {
        return mCurBean != null ? mCurBean.getId() : "";
    }


    public String getId() {
        return mCurBean != null ? mCurBean.getId() : "";

    }

    @Override
    public void setImageData(ADDetailBean bean) {
        // Sets the absolute path of icon.png inside the entry's folder as the image to show.
        bean.setFileName("icon.png");
        bean.setImage(getRealRelativePath(bean) + "/" + bean.getFileName());
    }


    public String getOpenType() {
        return mCurBean != null ? mCurBean.getOpenType() : "";
    }


    /**
     * 下载广告图片返回结果
     */
    private void sendUmeng4DownloadImageSuccess(ADDetailBean bean) {
        LogUtil.e(TAG, "img 下载完成");
        // The event is sent with the ad id for "ad" entries and through sendUM4SelfAd for "selfad"
        // entries; any other adType sends nothing.
        String key = "8B28005EB3F200B7A2355BEDA74A4881";
        if ("ad".equals(bean.getAdType())) {
            sendUM4Ad(key, bean);
        } else if ("selfad".equals(bean.getAdType())) {
            sendUM4SelfAd(key, bean);
        }
    }

    /**
     * 下载广告图片
     */
    private void sendUmeng4DownloadImage(ADDetailBean bean) {
        String key = "963BFCD7B4267C2EC69C8A927DA75B7A";
        if ("ad".equals(bean.getAdType())) {
            sendUM4Ad(key, bean);
        } else if ("selfad".equals(bean.getAdType())) {
            sendUM4SelfAd(key, bean);
        }
    }

    /**
     * 广告中的友盟统计方法
     */
    @Override
    public void sendUM4Ad(String key, ADDetailBean bean) {
        // Sends the given event key with the label "广告" and the ad id.
        BBUmengAnalytics.get().sendEventWithMap(key, "广告", bean.getId());
    }
}
