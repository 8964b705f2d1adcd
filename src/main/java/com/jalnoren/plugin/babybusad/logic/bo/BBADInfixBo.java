/*
 * Sets up the BBADBaseBo ad flow for one page. It keeps the common and age-specific lists from the
 * parsed file, assembles them by age and keeps only self ads. For each entry it either uses the
 * local image already present or downloads it first.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;

/**
 * 中间页广告：公用（通龄）与单龄的自有广告，单龄广告展示两次后进入黑名单
 */
public class BBADInfixBo extends BBADBaseBo {
    public BBADInfixBo() {
        // Type 3 with the "infix/" folder; BBADShutdownBo reuses this flow with type 2.
        this("中间页", "infix/", 3);
    }

    /**
     * 同样处理的其他广告类型（关闭页）
     */
    protected BBADInfixBo(String tag, String adFileName, int type) {
        // TAG and mAdFileName are assigned before init(type), so they are in place for anything
        // init reads.
        TAG = tag;
        mAdFileName = adFileName;
        super.init(type);
    }

    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        mFilterCommonList = mJsonBean.getCommon();
        mFilterSpecageList = mJsonBean.getSpecage();
    }

    @Override
    protected void assembleData() {
        assembleWithAge();
    }

    @Override
    protected void handlerData(ADDateBean mADDateBean) {
        handlerDataOnlySelfAd(mADDateBean);
    }

    @Override
    protected void fileExitsAction(ADDetailBean bean) {
        LogUtil.e(TAG, "文件存在 = " + bean.getRelativePath());
        setImageData(bean);
    }

    @Override
    protected void fileUnExitsAction(ADDetailBean bean) {
        LogUtil.e(TAG, "文件不存在");
        // A failed download is only logged; handlerNextData runs only after a successful one, once
        // saveLocalTime has recorded it.
        downloadImage(bean, null, new ADDownloadListener() {
            @Override
            public void start(ADDetailBean data) {
            }

            @Override
            public void success(ADDetailBean data, DownloadInfo info) {
                saveLocalTime(data);
                handlerNextData();
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
                LogUtil.e(TAG, "图片下载失败--id=" + data.getId());
            }
        });
    }
}
