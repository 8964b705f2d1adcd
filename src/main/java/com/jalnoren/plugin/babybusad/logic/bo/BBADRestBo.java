/*
 * Manages the rest-screen ad slot, where each ad needs both a background image and a zip of sound
 * resources unpacked into a "zip" subfolder of the ad's folder. fileComplete checks both and
 * stores the results in mBgResult and mSoundResult, and fileUnExitsAction reads those fields, so
 * fileComplete must run for the same bean first. Each missing piece is downloaded, and two flags
 * on the bean (image set to "1", audio set to true) let nextAd run only once both are ready.
 * nextAd saves the zip time, and handlerNextAd moves the current ad from mAdList to mCurAdList,
 * refreshing the stored ads when none remain. getData returns a serialized LocalADBean for the
 * first stored ad that is in its time window with both files present.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BBADRestBo extends BBADBaseBo {

    /**
     * Whether the background image was found by the last fileComplete call; fileUnExitsAction
     * branches on it.
     */
    private boolean mBgResult;
    /**
     * Whether the unpacked zip folder was found by the last fileComplete call.
     */
    private boolean mSoundResult;

    public BBADRestBo() {
        TAG = "ad = 休息";
        mAdFileName = "rest/";
        super.init(10);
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
        LogUtil.e(TAG, "文件存在");
        setImageData(bean);
    }

    @Override
    protected void fileUnExitsAction(ADDetailBean bean) {
        // 背景图和 zip 资源分别处理，两者都就绪后才进入下一条广告
        if (mBgResult) {
            LogUtil.e(TAG, "背景图存在");
            // The image is present, so it is marked done; nextAd runs only if the audio flag is
            // already set.
            doNextAdAsDlZip(bean);
        } else {
            dlImage(bean);
        }

        if (mSoundResult) {
            LogUtil.e(TAG, "zip资源存在");
            // The zip is present, so audio is marked done; nextAd runs only if the image was
            // already marked "1", either by the branch above or by a finished image download.
            doNextAdAsDlImage(bean);
        } else {
            dlZip(bean);
        }
    }

    /**
     * Called once the image is on disk. It records the string "1" and advances only when the audio
     * side is done, so whichever of the two finishes last triggers nextAd.
     */
    private void doNextAdAsDlZip(ADDetailBean bean) {
        bean.setImageIsDownloaded("1");
        if (bean.isAudioIsDownloaded()) {
            nextAd(bean);
        }
    }

    /**
     * Mirror of doNextAdAsDlZip for the audio side: it sets the audio flag and advances only if
     * the image flag is already "1".
     */
    private void doNextAdAsDlImage(ADDetailBean bean) {
        bean.setAudioIsDownloaded(true);
        if ("1".equals(bean.getImageIsDownloaded())) {
            nextAd(bean);
        }
    }

    private void nextAd(ADDetailBean bean) {
        // The saved time is tied to the unpacked zip folder, the same path that fileComplete and
        // saveLocalTime use.
        saveZipTime(bean, bean.getFolderPath() + "/zip");
        handlerNextAd();
    }

    private void dlZip(final ADDetailBean bean) {
        // The zip URL comes from getAudio. On success the archive at folderPath/zipName is
        // unpacked, and only then is audio marked ready. On failure no flag is set, so nextAd is
        // not reached from this path.
        downloadZip(bean, null, bean.getAudio(), new ADDownloadListener() {
            @Override
            public void start(ADDetailBean bean) {
                LogUtil.e(TAG, "下载zip");
                BBUmengAnalytics.get().sendEvent("e5c7f4951a794778ae0102a1158fa5f7", bean.getId());
            }

            @Override
            public void success(final ADDetailBean bean, DownloadInfo info) {
                BBUmengAnalytics.get().sendEvent("e01aaacf48594dbd9d3573036f006ad8", bean.getId());
                // Analytics events carrying the ad id are sent when the download starts and when
                // it succeeds.
                upZip(bean.getFolderPath() + "/" + bean.getZipName(), bean, new Unzip4ADListener() {
                    @Override
                    public void success(ADDetailBean data) {
                        doNextAdAsDlImage(data);
                    }
                });
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
            }
        });
    }

    private void dlImage(final ADDetailBean bean) {
        // A successful image download marks the image side ready; a failure does nothing further.
        downloadImage(bean, null, new ADDownloadListener() {
            @Override
            public void start(ADDetailBean data) {
                LogUtil.e(TAG, "下载图片");
            }

            @Override
            public void success(ADDetailBean data, DownloadInfo info) {
                doNextAdAsDlZip(data);
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
            }
        });
    }

    @Override
    public void handlerRelativePath(String path) {
        // The file name is taken from the vertical or the landscape image URL, according to the
        // current screen orientation.
        if (App.get().isScreenVertical) {
            mCurDetail.setFileName(StringUtil.getFileName(mCurDetail.getVerticalImage()));
        } else {
            mCurDetail.setFileName(StringUtil.getFileName(mCurDetail.getImage()));
        }
        // For example, a path of "ad/" and an ident of "7" give "ad/rest/7".
        String relativePath = path + mAdFileName + mCurDetail.getIdent();
        mCurDetail.setRelativePath(relativePath);
    }

    @Override
    public String getDownloadImageUrl(ADDetailBean bean) {
        // The URL is built from mCurDetail, not from the bean argument: the resource base URL plus
        // that ad's image path for the current orientation.
        String imagePath;
        if (App.get().isScreenVertical) {
            imagePath = mCurDetail.getVerticalImage();
        } else {
            imagePath = mCurDetail.getImage();
        }
        return BBADSystem.get().mResourceUrl + imagePath;
    }

    @Override
    public void setImageData(ADDetailBean bean) {
        if (App.get().isScreenVertical) {
            // Only the field for the current orientation is replaced with the local path; the
            // other orientation's field is left as it was.
            bean.setVerticalImage(getRealRelativePath(bean) + "/" + bean.getFileName());
        } else {
            bean.setImage(getRealRelativePath(bean) + "/" + bean.getFileName());
        }
    }

    @Override
    public boolean fileComplete(ADDetailBean bean) {
        // This call has a side effect: it overwrites both result fields that fileUnExitsAction
        // later reads.
        mBgResult = bgExits(bean);
        // The zip is checked in folderPath + "/zip", the same folder upZip extracts into.
        mSoundResult = zipFileExits(bean, bean.getFolderPath() + "/zip");
        LogUtil.e(TAG, "mBgResult = " + mBgResult);
        LogUtil.e(TAG, "mSoundResult = " + mSoundResult);
        return mBgResult && mSoundResult;
    }

    @Override
    public void upZip(String zipPath, ADDetailBean data, final Unzip4ADListener listener) {
        LogUtil.e(TAG, "upZip 解压 path = " + zipPath);
        // Extraction goes to folderPath/zip/, after the matching relativePath folder is created on
        // the SD card or in the files dir, depending on App.writeSDCard.
        String unZipPath = data.getFolderPath() + "/zip/";
        try {
            if (App.writeSDCard) {
                BBFileUtil.createFileToSdcardDir(data.getRelativePath() + "/zip/");
            } else {
                BBFileUtil.createFileToFilesDir(data.getRelativePath() + "/zip/");
            }
            ZipUtil.unzip(zipPath, unZipPath);
            if (App.writeSDCard) {
                SDCardUtil.deleteFile4SDCard(zipPath);
            } else {
                BBFileUtil.deleteFile(zipPath);
            }
            // The listener runs only after both the unzip and the deletion of the archive succeed.
            // Any exception is printed and the callback is skipped, which leaves the audio flag
            // unset.
            listener.success(data);
            LogUtil.e(TAG, "zip 删除");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean bgExits(ADDetailBean bean) {
        // The image is expected at relativePath/fileName, the name chosen in handlerRelativePath.
        String imagePath = bean.getRelativePath() + "/" + bean.getFileName();
        return fileExits(bean, imagePath);
    }

    @Override
    public void saveLocalTime(ADDetailBean bean) {
        saveZipTime(bean, bean.getFolderPath() + "/zip");
    }

    @Override
    public void handlerNextAd() {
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
                    localAd.setAdId(bean.getId());
                    localAd.setFolderPath(bean.getFolderPath());
                    localAd.setExposureUrl(bean.getExposureUrl());
                    localAd.setVertiserId(bean.getVertiserId());
                    localAd.setImage(getRealImage(bean));
                    data = new Gson().toJson(localAd);
                    break;
                }
            }
        }
        return data;
    }

    @Override
    public String getRealImage(ADDetailBean bean) {
        // Returns the image field for the current screen orientation.
        return App.get().isScreenVertical ? bean.getVerticalImage() : bean.getImage();
    }

    @Override
    public void setRealImage(ADDetailBean bean, String path) {
        // Sets the orientation's image field to path/fileName; the other field is untouched.
        if (App.get().isScreenVertical) {
            bean.setVerticalImage(path + "/" + bean.getFileName());
        } else {
            bean.setImage(path + "/" + bean.getFileName());
        }
    }
}
