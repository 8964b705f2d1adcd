/*
 * Provides a single self-promoted ad slot, built from the first entry of the config's common list,
 * tagged "selfad", and cached as a one-element JSON list under the kc_selfAd_allage preference.
 * filterData keeps the common list, and assembleCommon picks its head into mCurDetail and
 * mCurAllList. When the image is already on disk, or once its download succeeds, upDateData writes
 * the cache, but only if the stored text differs. getData reads that cache back and turns the
 * first entry whose file exists into a small JSON object of app and image fields.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BBADMvReBo extends BBADBaseBo {
    public BBADMvReBo() {
        TAG = "mv推荐";
        mAdFileName = "mvre/";
        super.init(13);
    }

    @Override
    protected void assembleData() {
        assembleCommon();
    }

    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        mFilterCommonList = mJsonBean.getCommon();
    }

    @Override
    protected void handlerData(ADDateBean mADDateBean) {
        handlerDetailPath();
    }

    @Override
    protected void fileExitsAction(final ADDetailBean bean) {
        LogUtil.e(TAG, "文件存在 = " + bean.getRelativePath());
        LogUtil.e(TAG, "文件存在 = " + bean.getAppKey());
        setImageData(bean);
        // The cache is refreshed both here and after a successful download, so either path leaves
        // kc_selfAd_allage matching mCurAllList.
        upDateData();
    }

    @Override
    protected void fileUnExitsAction(final ADDetailBean bean) {
        LogUtil.e(TAG, "文件不存在");
        // A failed download only logs, so neither the download time nor the cached list is updated
        // for this bean.
        downloadImage(bean, null, new ADDownloadListener() {
            @Override
            public void start(ADDetailBean data) {
            }

            @Override
            public void success(ADDetailBean bean, DownloadInfo info) {
                LogUtil.e(TAG, "图片下载完成 ＝ " + bean.getId());
                // The download time is recorded before the cache is refreshed.
                saveLocalTime(bean);
                upDateData();
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
                LogUtil.e(TAG, "图片下载失败");
            }
        });
    }

    private void upDateData() {
        LogUtil.e(TAG, "upDateAllAge");
        // With no data in mCurAllList the stored value is removed, and getData then returns an
        // empty string.
        if (listHaveData(mCurAllList)) {
            String local = getLocalSelfad(kc_selfAd_allage);
            String data = new Gson().toJson(mCurAllList);
            // Comparing the serialized text skips a preference write when nothing changed.
            if (!local.equals(data)) {
                saveLocalSelfad(kc_selfAd_allage, data);
            }
        } else {
            removeLocalSelfad(kc_selfAd_allage);
        }
    }

    @Override
    public void assembleCommon() {
        // Only the first common entry is used; it is forced to type "selfad" and becomes the sole
        // element of a new mCurAllList. With an empty or absent list, mCurDetail and mCurAllList
        // keep whatever they held before.
        if (listHaveData(mFilterCommonList) && mFilterCommonList.size() > 0) {
            mCurDetail = mFilterCommonList.get(0);
            mCurDetail.setAdType("selfad");
            mCurAllList = new ArrayList<>();
            mCurAllList.add(mCurDetail);
        }
    }

    @Override
    public String getData() {
        String localData = getLocalSelfad(kc_selfAd_allage);
        LogUtil.e(TAG, "getData = " + localData);
        // An empty cache returns "" without parsing anything.
        return !TextUtils.isEmpty(localData) ? getDetail(localData) : "";
    }

    @Override
    public String getDetail(String result) {
        String data = "";
        // Returns the JSON of the first cached bean whose file exists, or "" if none does. For
        // example, with two cached beans where only the second is on disk, the second one's JSON
        // is returned.
        List<ADDetailBean> list = new Gson().fromJson(result, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean bean : list) {
            LogUtil.e(TAG, "fileIsExits() = " + fileIsExits(bean));
            LogUtil.e(TAG, "bean.appkey = " + bean.getAppKey());
            if (fileIsExits(bean)) {
                data = getJsonData(bean);
                break;
            }
        }
        return data;
    }

    @Override
    public void handlerNextData() {

    }

    @Override
    public String getJsonData(ADDetailBean bean) {
        // Values are quoted and escaped as JSON strings; null fields appear as the text "null".
        String data = "{" +
                "\"appKey\":" + quote(bean.getAppKey()) + "," +
                "\"appName\":" + quote(bean.getAppName()) + "," +
                "\"appLink\":" + quote(bean.getOpenUrl()) + "," +
                "\"image\":" + quote(getRealImage(bean)) + "," +
                "\"adId\":" + quote(bean.getId()) + "," +
                "\"openType\":" + quote(bean.getOpenType()) +
                "}";
        // appLink is filled from the bean's open URL, and image from getRealImage rather than a
        // fixed field.
        LogUtil.e(TAG, "getJsonData = " + data);
        return data;
    }
}
