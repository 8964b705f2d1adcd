/*
 * Plays one ad video through VideoCacheHelper's proxy. A spinner shows until playback is prepared.
 * Only a natural end of the video posts AdVideoCompletionEvent for the ad id; closing early or a
 * playback error just finishes the activity.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.common.VideoCacheHelper;
import com.jalnoren.plugin.parentcenter.event.AdVideoCompletionEvent;
import com.jalnoren.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 广告视频：经缓存播放 url，播完发出 AdVideoCompletionEvent 并关闭
 */
public class AdVideoActivity extends BaseActivity {

    private String adId;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_advideo, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // The caller must pass the extras "Adid" and "url"; adId is kept in a field so the
        // completion listener can read it.
        adId = getIntent().getStringExtra("Adid");
        String url = getIntent().getStringExtra("url");
        final VideoView vv_video = (VideoView) findView(R.id.vv_video);
        final ProgressBar pb_loading = (ProgressBar) findView(R.id.pb_loading);
        findView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Playback starts only once prepared, which is also when the loading spinner is hidden.
        vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                pb_loading.setVisibility(View.GONE);
                vv_video.start();
            }
        });
        vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                EventBus.getDefault().post(new AdVideoCompletionEvent(adId));
                finish();
            }
        });
        // Returning true marks the error as handled, so VideoView does not also call the
        // completion listener, and a failed video never reports completion.
        vv_video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.toastShort("视频播放失败");
                finish();
                return true;
            }
        });
        // Set last, after all listeners are attached, so no callback can fire before its listener
        // exists. The proxy URL is derived from the url together with adId.
        vv_video.setVideoPath(VideoCacheHelper.getProxy().getProxyUrl(url, adId));
    }

}
