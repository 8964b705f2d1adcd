/*
 * Centered ad dialog for an AdBean: it shows the ad image at 98% of the screen width and scales
 * the image view's height to the image's width-to-height ratio. An analytics exposure event fires
 * once the image has loaded. Tapping the image sends a click event and records the click, and for
 * type "2" it opens the ad URL in WebViewActivity, then closes. The close icon only dismisses. The
 * AdBean passed in is read in onCreate and in the listeners, so it must be set when the dialog is
 * shown.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.parentcenter.common.SynInfoHelper;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * 说明：广告弹窗
 */
public class AdCommonDialog extends Dialog {

    private ImageView iv_img;

    private static final float MAG_RATIO = 0.98f;
    private ImageView iv_close;
    private Context context;
    private AdBean adBean;

    public AdCommonDialog(@NonNull Context context, AdBean adBean) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.adBean = adBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_adcommon);

        getWindow().setGravity(Gravity.CENTER);
        // Touching outside does not close the dialog, but the back key still does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);


        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, a 1080 px wide screen gives (int)(1080 * 0.98) = 1058 px.
        p.width = (int) (dm.widthPixels * MAG_RATIO);

        iv_img = (ImageView) findViewById(R.id.iv_img);
        iv_close = (ImageView) findViewById(R.id.iv_close);

        LogUtil.e(CommonUtil.getPreSign(adBean.getImg()));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
        // The image is 34 dp narrower than the dialog; if Dp2Px(34) gives 102 px, the 1058 px
        // dialog from above leaves 956 px.
        lp.width = (int) (dm.widthPixels * MAG_RATIO) - CommonUtil.Dp2Px(34);
        // Keeps the image's aspect ratio with integer math: with that 956 px width and a 600 × 800
        // image, 956 * 800 / 600 = 1274 px; the image width must be non-zero for the division.
        lp.height = lp.width * adBean.getImg_height() / adBean.getImg_width();
        iv_img.setLayoutParams(lp);

        Glide.with(context).load(CommonUtil.getPreSign(adBean.getImg())).into(new GlideDrawableImageViewTarget(iv_img) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                // The exposure event is sent only after the image is ready, so a failed load
                // reports no exposure.
                BBUmengAnalytics.get().sendEventWithMap("5C5221DE415146252C63C8F6F4B9F280", "web链接", adBean.getAd_id());
            }
        });

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BBUmengAnalytics.get().sendEventWithMap("F85F2390E75C1B6D4F0CDFED82EB24CF", "web链接", adBean.getAd_id());
                String type = adBean.getType();
                // The click is recorded for every ad type before the type is checked.
                SynInfoHelper.click(adBean.getAd_id());
                if (!TextUtils.isEmpty(type)) {
                    // Only type "2" opens a page; an empty, null or other type just records the
                    // click and closes.
                    switch (type) {
                        case "2":
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra(AppConstants.WEB_ACTIVITY, adBean.getUrl());
                            intent.putExtra("imgurl", adBean.getImg());
                            // The extras pass the target URL, image, an int ad type of 2 and the
                            // ad id to the web page.
                            intent.putExtra("adType", 2);
                            intent.putExtra("Adid", adBean.getAd_id());
                            context.startActivity(intent);
                            break;
                        default:
                            break;
                    }

                }
                // Runs after startActivity, so the dialog closes whether or not a page was opened.
                dismiss();

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
}
