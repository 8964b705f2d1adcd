/*
 * Ad dialog for a media ad that promotes an app. onCreate loads the ad image, wires the click
 * listeners, and builds the adMediaInfo tracking string before sending the exposure event; the
 * event sends that string, so this order must stay. Tapping the image checks the network. On a
 * mobile connection it asks for confirmation through NetTipDialog, and otherwise it calls
 * downloadApk straight away, which opens the app link and sends the click event. Every analytics
 * call chooses between a market key and an ad-package key with the same
 * MarketUtil.checkDownloadMarket test used when building the string.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalnoren.bo.BBAdSystemBo;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.AdMediaBean;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 说明：媒资投放广告dialog
 */
public class AdMediaDialog extends Dialog implements View.OnClickListener {

    private ImageView iv_img;
    private static final float MAG_RATIO = 0.98f;
    private ImageView iv_close;
    private Context context;
    private AdMediaBean adMediaBean;
    // 用于打点的广告信息
    private String adMediaInfo;

    public AdMediaDialog(@NonNull Context context, AdMediaBean adMediaBean) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.adMediaBean = adMediaBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_media);

        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(true);


        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Same width rule as AdCommonDialog: for example, a 1080 px screen gives 1058 px.
        p.width = (int) (dm.widthPixels * MAG_RATIO);

        iv_img = (ImageView) findViewById(R.id.iv_img);
        iv_close = (ImageView) findViewById(R.id.iv_close);

        // The image is loaded as a Bitmap and set by hand; no view size is computed from the image
        // here.
        Glide.with(context).load(adMediaBean.getAppImagePath()).asBitmap().into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                iv_img.setImageBitmap(resource);
            }
        });

        iv_img.setOnClickListener(this);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        handleAdMediaInfo();
        sendUM4Exposure();
    }

    /**
     * 处理用于打点的广告信息
     */
    private void handleAdMediaInfo() {
        // 先拼上广告类型前缀
        adMediaInfo = "3|";
        // The market check wins over the media type. For example, with no market, media type "2"
        // and ad id "17", the string becomes "3|通龄|17". If no branch matches, the string stays
        // "3|".
        if (MarketUtil.checkDownloadMarket()) {
            // 跳转渠道
            adMediaInfo += "跳转渠道|" + adMediaBean.getAdID();
        } else if ("2".equals(adMediaBean.getMediatype())) {
            // 通龄
            adMediaInfo += "通龄|" + adMediaBean.getAdID();
        } else if ("3".equals(adMediaBean.getMediatype())) {
            // 媒资
            String name = ADUtil.getStrFromMediaAge(adMediaBean.getMediaage());
            // For type "3", the middle part is the label ADUtil derives from the media age.
            adMediaInfo += name + "|" + adMediaBean.getAdID();
        }

        // 记录媒资广告的展示时间
        if ("3".equals(adMediaBean.getMediatype())) {
            // Runs in its own check, so type "3" records its show time even when the market branch
            // above built the string; an app key of "abc" gives "selfad_3_abc".
            String appKey = "selfad_3_" + adMediaBean.getAppKey();
            BBAdSystemBo.writeShowTime(appKey, adMediaBean.getUpdateTime());
        }
    }

    private void sendUM4Exposure() {
        sendUMWithKey("49BAE5A8C624485529A70D17C52608D7", "a3396032e59b5a5e6e74227a83a9ec1c");
    }

    private void sendUM4Click() {
        sendUMWithKey("E2CCFA1C70F65BD483BDEA9675753172", "3b3faecb821592fce401e1352e9ec0cc");
    }

    private void sendUMWithKey(String marketKey, String adKey) {
        // Same test as in handleAdMediaInfo, so the tracking string and the key always come from
        // the same branch.
        if (MarketUtil.checkDownloadMarket()) {
            // 跳转渠道
            ADUtil.sendUmeng4Market(marketKey, adMediaInfo);
        } else {
            // 跳转广告包
            ADUtil.sendUmeng4AdInfo(adKey, adMediaInfo);
        }
    }

    /*开始下载APK*/
    private void downloadApk() {
        // The link is opened before the click event is sent, and both carry the same adMediaInfo.
        MarketUtil.openLink(adMediaBean.getAppLink(), adMediaBean.getAppKey(), adMediaBean.getAppName(), adMediaInfo, adMediaBean.getOpenType());
        sendUM4Click();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the image is routed here; the close icon has its own listener.
        if (id == R.id.iv_img) {
            // 先判断网络
            if (CommonUtil.isNetworkAvailable(context)){
                // 判断是否是移动网络
                if (CommonUtil.is3gConnected()) {
                    // 移动网络需要提示前端是否下载
                    new NetTipDialog(context, adMediaBean.getAppName(),
                            adMediaBean.getAppSize(), new NetTipDialog.NetTipListener() {
                        @Override
                        public void confirm() {
                            downloadApk();
                        }

                        @Override
                        public void cancel() {

                        }
                    }).show();
                } else {
                    // 开始下载的apk
                    downloadApk();
                }
            }else{
                // With no network, only a toast is shown and no download starts.
                ToastUtil.toastShort("当前网络不可用");
            }
            // Runs on every image tap, right after the prompt is shown, after downloadApk, and
            // when the network is down.
            dismiss();
        }
    }

}
