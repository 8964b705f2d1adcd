/*
 * Shows an ad as a dialog with a preview image sized to the ad's aspect ratio, and turns taps on
 * that image into a video launch. A tap first checks the network: with no network and no cached
 * video it only shows a toast. On a 3G connection without a cached copy it shows an inline prompt,
 * and the continue button launches the video. Between show() and dismiss() the dialog is
 * registered on the default EventBus, so a matching completion event can switch it to its replay
 * state.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.parentcenter.common.SynInfoHelper;
import com.jalnoren.plugin.parentcenter.common.VideoCacheHelper;
import com.jalnoren.plugin.parentcenter.event.AdVideoCompletionEvent;
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import de.greenrobot.event.EventBus;

public class AdVideoDialog extends Dialog {
    /**
     * Share of the screen width the dialog takes; on a 1080 px screen this gives (int)(1080 *
     * 0.98) = 1058 px.
     */
    private static final float MAG_RATIO = 0.98f;
    private Context context;
    /**
     * Source of every value shown and of the ad id used for analytics, the cache lookup and event
     * matching.
     */
    private AdBean adBean;
    private ImageView iv_img, iv_close, iv_play;
    private TextView tv_time, tv_tipinfo, tv_continue;
    private RelativeLayout rl_video_replay, rl_netplay;

    public AdVideoDialog(@NonNull Context context, AdBean adBean) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.adBean = adBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_advideo);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        // Touches outside are ignored but the back key still cancels, and cancel goes through
        // dismiss(), so the EventBus unregister below still runs.
        setCancelable(true);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (CommonUtil.getScreenWidth() * MAG_RATIO);

        iv_img = (ImageView) findViewById(R.id.iv_img);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        rl_video_replay = (RelativeLayout) findViewById(R.id.rl_video_replay);
        rl_netplay = (RelativeLayout) findViewById(R.id.rl_netplay);

        tv_tipinfo = (TextView) findViewById(R.id.tv_tipinfo);
        tv_continue = (TextView) findViewById(R.id.tv_continue);

        tv_time.setText(adBean.getVideo_time());

        // The image is 34 dp narrower than the dialog and keeps the ad's aspect ratio in integer
        // math: width 1000 with a 600x1000 image gives height 1000 * 600 / 1000 = 600. img_width
        // must be nonzero.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
        p.width = (int) (CommonUtil.getScreenWidth() * MAG_RATIO) - CommonUtil.Dp2Px(34.0f);
        p.height = p.width * adBean.getImg_height() / adBean.getImg_width();
        iv_img.setLayoutParams(p);
        Glide.with(context).load(CommonUtil.getPreSign(adBean.getImg()))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The display event is sent only after the bitmap has loaded, not when the
                        // load starts.
                        iv_img.setImageBitmap(resource);
                        //视频链接下展示事件
                        BBUmengAnalytics.get().sendEventWithMap("5C5221DE415146252C63C8F6F4B9F280", "视频链接", adBean.getAd_id());
                    }
                });
        tv_tipinfo.setText(AppConstants.NETTIP + adBean.getVideo_time());

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //视频链接下点击事件
                BBUmengAnalytics.get().sendEventWithMap("F85F2390E75C1B6D4F0CDFED82EB24CF", "视频链接", adBean.getAd_id());
                // The click is recorded before the network check, so a tap that only ends in the
                // toast is still counted.
                SynInfoHelper.click(adBean.getAd_id());
                // A cached video can play offline, so the toast appears only when there is neither
                // a network nor a cached copy.
                if (!CommonUtil.isNetworkAvailable(context) && !VideoCacheHelper.isCached(adBean.getAd_id())) {
                    ToastUtil.toastShort("网络不给力！请检查网络设置");
                } else {
                    goVideoPlay();
                }
            }
        });

        // Continue button of the 3G prompt opened by goVideoPlay; it checks the network again
        // because it may have dropped since the prompt appeared.
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isNetworkAvailable(context) && !VideoCacheHelper.isCached(adBean.getAd_id())) {
                    ToastUtil.toastShort("网络不给力！请检查网络设置");
                } else {
                    turnVideoPlay();
                    rl_netplay.setVisibility(View.GONE);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Asks for confirmation before streaming an uncached video over a 3G connection; every other
     * case launches straight away.
     */
    private void goVideoPlay() {
        if (CommonUtil.is3gConnected() && !VideoCacheHelper.isCached(adBean.getAd_id())) {
            rl_netplay.setVisibility(View.VISIBLE);
        } else {
            turnVideoPlay();
        }
    }

    /**
     * Only ads of type "4" open AdVideoActivity, and other types do nothing here. The context must
     * be an Activity for the cast and for overridePendingTransition, which turns off the
     * transition animation.
     */
    private void turnVideoPlay() {
        String type = adBean.getType();
        if ("4".equals(type)) {
            Intent intent = new Intent(context, AdVideoActivity.class);
            intent.putExtra("url", adBean.getUrl());
            intent.putExtra("Adid", adBean.getAd_id());
            intent.putExtra("video_type", adBean.getVideo_type());
            intent.putExtra("ad_type", adBean.getAd_type());
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Named for greenrobot EventBus, which delivers these events on the main thread. Events for
     * other ads, or with an empty id, are ignored, and a match shows the replay view while hiding
     * the play icon and the 3G prompt.
     */
    public void onEventMainThread(AdVideoCompletionEvent event) {
        if (!TextUtils.isEmpty(event.ad_id) && event.ad_id.equals(adBean.getAd_id())) {
            rl_video_replay.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.GONE);
            rl_netplay.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        // Registration follows the dialog's visible lifetime and is paired with the unregister in
        // dismiss().
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
