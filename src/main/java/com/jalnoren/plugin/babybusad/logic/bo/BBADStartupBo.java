/*
 * Handles the startup-screen slot, which draws from four config lists: paid ads, independent
 * entries, common entries and special-age entries, all handed to assembleWithAll. Each entry needs
 * one image, named from the URL for the current screen orientation. A missing image is downloaded;
 * on success its time is saved and handlerNextData is called, with analytics events sent according
 * to ad type. getData prefers the stored paid-ad list, then the independent self-ad list, then the
 * all-age data. getWebUrl exposes the open URL of mCurBean.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;

public class BBADStartupBo extends BBADBaseBo {
    public BBADStartupBo() {
        TAG = "开屏";
        mAdFileName = "startup/";
        super.init(1);
    }

    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        mFilterAdList = getAdListFromFile(mJsonBean.getAd());
        mFilterIndeList = getIndeListFromFile(mJsonBean.getInde());
        mFilterCommonList = mJsonBean.getCommon();
        mFilterSpecageList = mJsonBean.getSpecage();
    }

    @Override
    protected void assembleData() {
        assembleWithAll();
    }

    @Override
    protected void handlerData(ADDateBean mADDateBean) {
        handlerAdData(mADDateBean);
    }

    @Override
    protected void fileExitsAction(final ADDetailBean bean) {
        LogUtil.e(TAG, "文件存在 = " + bean.getRelativePath());
        LogUtil.e(TAG, "文件存在 = " + bean.getAppKey());
        setImageData(bean);
    }

    @Override
    protected void fileUnExitsAction(final ADDetailBean bean) {
        LogUtil.e(TAG, "文件不存在");
        // Only a successful download saves the time and continues with handlerNextData; a failure
        // sends its event and stops there.
        downloadImage(bean, null, new ADDownloadListener() {
            @Override
            public void start(ADDetailBean data) {
                sendUmeng4DownloadImage(bean);
            }

            @Override
            public void success(ADDetailBean data, DownloadInfo info) {
                sendUmeng4DownloadSuccessImage(data);
                // The time is saved for the captured bean rather than for the data argument.
                saveLocalTime(bean);
                handlerNextData();
                LogUtil.e(TAG, "图片下载完成--id=" + data.getId());
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
                LogUtil.e(TAG, "图片下载失败--id=" + data.getId());
                sendUmeng4DownloadFailImage(data);
            }
        });
    }

    @Override
    public void handlerRelativePath(String path) {
        // The file name comes from the vertical or the landscape image URL, according to the
        // current orientation.
        if (App.get().isScreenVertical) {
            mCurDetail.setFileName(StringUtil.getFileName(mCurDetail.getVerticalImage()));
        } else {
            mCurDetail.setFileName(StringUtil.getFileName(mCurDetail.getImage()));
        }
        // For example, a path of "ad/" and an ident of "7" give "ad/startup/7".
        String relativePath = path + mAdFileName + mCurDetail.getIdent();
        LogUtil.e(TAG, "handlerRelativePath = " + mCurDetail.getFileName());
        LogUtil.e(TAG, "handlerRelativePath = " + relativePath);
        mCurDetail.setRelativePath(relativePath);
    }

    @Override
    public String getDownloadImageUrl(ADDetailBean bean) {
        // The URL is built from mCurDetail, not from the bean argument.
        String imagePath;
        if (App.get().isScreenVertical) {
            imagePath = mCurDetail.getVerticalImage();
        } else {
            imagePath = mCurDetail.getImage();
        }
        return BBADSystem.get().mResourceUrl + imagePath;
    }

    @Override
    public boolean fileIsExits(ADDetailBean bean) {
        // The result is false when the file is absent or when the check throws. saveInSDcard(bean)
        // decides whether the SD card dir or the files dir is searched.
        boolean result = false;
        String imagePath = bean.getRelativePath() + "/" + bean.getFileName();
        try {
            if (saveInSDcard(bean)) {
                result = BBFileUtil.checkFileInSdcardDir(imagePath);
            } else {
                result = BBFileUtil.checkFileInFilesDir(imagePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getData() {
        // The paid-ad data wins. Only when it yields "" is the independent and all-age chain
        // tried.
        String result = getADData();
        if (TextUtils.isEmpty(result)) {
            result = getData4Independent();
        }
        return result;
    }

    /**
     * 获取普通广告广告配置
     */
    private String getADData() {
        String result = SpUtil.getString(kc_ad, "");
        LogUtil.e(TAG, "getADData === " + result);
        // An empty kc_ad value returns "" without parsing anything.
        return !TextUtils.isEmpty(result) ? getDetail(result) : "";
    }

    /**
     * 如果有独立的 selfad 配置直接获取返回，如果没有就获取 AllAge 数据
     */
    private String getData4Independent() {
        String result = SpUtil.getString(kc_selfAd_independent, "");
        LogUtil.e(TAG, "getData4Independent === " + result);
        if (!TextUtils.isEmpty(result)) {
            result = getDetail(result);
            // A stored independent list with no usable entry also falls through to the all-age
            // data.
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        //当没有独立开屏广告时，使用AllAge的广告
        result = getData4AllAge();
        return result;
    }

    public String getWebUrl() {
        // Returns "" while mCurBean is null.
        return mCurBean != null ? mCurBean.getOpenUrl() : "";
    }

    /**
     * 发送友盟 数据 下载失败
     */
    private void sendUmeng4DownloadFailImage(ADDetailBean bean) {
        // Only "selfad" entries send a failure event; other types send nothing.
        if ("selfad".equals(bean.getAdType())) {
            sendUM4SelfAd("a5daca3494a4459dbe297232d2f0a15e", bean);
        }
    }

    /**
     * 发送友盟 数据 调用下载图片
     */
    private void sendUmeng4DownloadImage(ADDetailBean bean) {
        // Types other than "ad" and "selfad" send no event.
        if ("ad".equals(bean.getAdType())) {
            sendUM4Ad("ea94162889d040e8ba959849b9806518", bean);
        } else if ("selfad".equals(bean.getAdType())) {
            sendUM4SelfAd("c6299917eb324d12b2f340a5d1336a70", bean);
        }
    }

    /**
     * 发送友盟 数据 下载成功
     */
    private void sendUmeng4DownloadSuccessImage(ADDetailBean bean) {
        // Same type split as the download-start event, with separate event ids for success.
        if ("ad".equals(bean.getAdType())) {
            sendUM4Ad("9e2cce998671413ba5648151ca4a4ac0", bean);
        } else if ("selfad".equals(bean.getAdType())) {
            sendUM4SelfAd("5dd020620871498d9226a12d2c6bc5c2", bean);
        }
    }

    @Override
    public String getRealImage(ADDetailBean bean) {
        // Returns the image field for the current orientation.
        return App.get().isScreenVertical ? bean.getVerticalImage() : bean.getImage();
    }

    @Override
    public void setRealImage(ADDetailBean bean, String path) {
        if (App.get().isScreenVertical) {
            // Sets only the current orientation's image field to path/fileName.
            bean.setVerticalImage(path + "/" + bean.getFileName());
        } else {
            bean.setImage(path + "/" + bean.getFileName());
        }
    }

    @Override
    public void setImageData(ADDetailBean bean) {
        // The local path is getRealRelativePath plus the file name from handlerRelativePath.
        if (App.get().isScreenVertical) {
            bean.setVerticalImage(getRealRelativePath(bean) + "/" + bean.getFileName());
        } else {
            bean.setImage(getRealRelativePath(bean) + "/" + bean.getFileName());
        }
    }
}
