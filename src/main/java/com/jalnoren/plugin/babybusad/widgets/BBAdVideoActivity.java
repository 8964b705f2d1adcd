/*
 * Shows a video ad over the current screen as a layered layout, with every size and margin taken
 * as a fraction of App.get().appHeight. onCreate stores the "path" and "vertiser" extras, which
 * are used later for the video and for analytics. Once the player is prepared, a Timer reads the
 * MediaPlayer every second and posts to a Handler on the UI thread. That Handler updates the
 * remaining-time label and sends the 5-second event once. Tapping the dimmed mask, the frame or
 * the close button, pressing back, or reaching the end of the video all cancel the timer and close
 * the screen through finishActivity.
 */
package com.jalnoren.plugin.babybusad.widgets;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.babybusad.R;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.widgets.BBActivity;
import com.jalnoren.widgets.BBVideoView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告视频界面
 */
public class BBAdVideoActivity extends BBActivity implements BBVideoView.PlayerViewCallback {
    private static final String TAG = "BBAdVideoActivity";

    private float adWidth;// 广告宽度
    private float adHeight;// 广告高度

    /**
     * Saved in onPause and used by onResume to seek back before playback starts again.
     */
    private int mCurrentPosition;
    /**
     * Created only in onPrepared and cancelled in onPause and finishActivity; a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    private Timer countDownTimer;// 计时器

    /**
     * Incremented once per timer tick, the first at 0 s; the 5-second event fires when it passes 5.
     */
    private int second;// 已计时秒数
    private String path;// 视频路径
    private TextView mADTextView, mTimeTextView;
    private BBVideoView mBBVideoView;
    private String mDuration;

    // 统计事件
    private String umEventName = "7f431bd760b1492b9b7ac69127781e7c";

    // 广告商
    private String vertiser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();
        // path is used both as the video URI and as the MediaMetadataRetriever source, and
        // vertiser is attached to every analytics event.
        path = intent.getExtras().getString("path");
        vertiser = intent.getExtras().getString("vertiser");

        LogUtil.e(TAG, "path === " + path);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Null until the layout is built, so an early resume has nothing to restart.
        if (mBBVideoView != null) {

            mBBVideoView.seekTo(mCurrentPosition);
            mBBVideoView.start();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mBBVideoView != null) {
            // The position is read before pausing so that onResume can seek back to it.
            mCurrentPosition = mBBVideoView.getCurrentPosition();
            mBBVideoView.pause();

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected View initContentView() {
        // Must run first, because every add method below sizes itself from adHeight.
        initParams();

        RelativeLayout rootView = new RelativeLayout(this);

        // Later children are drawn and touched above earlier ones, so the click area added after
        // the frame receives taps inside its bounds, and those taps do not close the screen.
        addMarkLayout(rootView);
        addVideoView(rootView);
        addFrameView(rootView);
        addClickView(rootView);
        addCloseBtn(rootView);

        addTimeTextView(rootView);
        addADTextView(rootView);

        return rootView;
    }

    /**
     * 初始参数
     */
    private void initParams() {
        adHeight = App.get().appHeight;
        // Keeps the frame at a 920:590 ratio; for appHeight 720 the width is 720 × 920 / 590 ≈
        // 1122.7, cast to 1122 px.
        adWidth = adHeight * 920.0f / 590.0f;
        second = 0;
    }

    /**
     * 遮罩在广告
     *
     * @param rootView
     */
    private void addMarkLayout(RelativeLayout rootView) {
        RelativeLayout markLayout = new RelativeLayout(this);

        RelativeLayout.LayoutParams mBackgroundLayoutParams
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        markLayout.setLayoutParams(mBackgroundLayoutParams);

        markLayout.setBackgroundColor(Color.BLACK);
        markLayout.setAlpha(0.6f);

        markLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(TAG, "点击幕布");
                finishActivity();
            }
        });

        rootView.addView(markLayout);
    }

    /**
     * 添加视频
     *
     * @param rootView
     */
    private void addVideoView(RelativeLayout rootView) {
        mBBVideoView = new BBVideoView(this);

        // The video is 380/600 of adHeight tall at 16:9; for 720 that gives a height of 456 and a
        // width of 16 × 456 / 9 ≈ 810.7, cast to 810 px.
        float height = adHeight * 380.0f / 600.0f;
        float wight = 16.0f * height / 9.0f;

        LogUtil.e(TAG, "wight = " + wight);
        LogUtil.e(TAG, "height = " + height);

        RelativeLayout.LayoutParams videoParams =
                new RelativeLayout.LayoutParams((int) wight, (int) height);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mBBVideoView.setLayoutParams(videoParams);
        mBBVideoView.setVideoURI(Uri.parse(path));
        mBBVideoView.setPlayerViewCallback(this);

        // 获取视频时长
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);
        // The duration string is in milliseconds and only feeds the first remaining-time text
        // shown before the timer starts.
        mDuration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mBBVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                countDownTimer = new Timer();
                // A delay of 0 makes the first tick fire at once, followed by one tick every 1000
                // ms on the Timer's own thread.
                countDownTimer.schedule(new CountDownTimerTask(mp), 0, 1000);
            }

        });

        // Sent while the view is being built, before the player is prepared.
        sendUmeng4VideoPlay();

        rootView.addView(mBBVideoView);
    }

    /**
     * 添加点击事件
     *
     * @param rootView
     */
    private void addClickView(RelativeLayout rootView) {
        RelativeLayout clicklayout = new RelativeLayout(this);

        // For adHeight 720 the click area is 950 × 620 px and centred in the parent.
        float height = adHeight * 620.0f / 720.0f;
        float wight = adHeight * 950.0f / 720.0f;

        RelativeLayout.LayoutParams clickParams =
                new RelativeLayout.LayoutParams((int) wight, (int) height);
        clickParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        clicklayout.setLayoutParams(clickParams);
        clicklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(TAG, "点击视频");
            }
        });

        rootView.addView(clicklayout);
    }

    /**
     * 添加视频外框
     *
     * @param rootView
     */
    private void addFrameView(RelativeLayout rootView) {
        RelativeLayout frameLayout = new RelativeLayout(this);
        frameLayout.setBackgroundResource(R.mipmap.bbad_vidoe_frame);

        RelativeLayout.LayoutParams frameParams =
                new RelativeLayout.LayoutParams((int) adWidth, (int) adHeight);

        frameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The frame is left-aligned with a margin of 65/720 of the height plus appMLR, for example
        // 65 px + appMLR at 720.
        float left = adHeight * 65.0f / 720.0f + App.get().appMLR;
        frameParams.setMargins((int) left, 0, 0, 0);

        frameLayout.setLayoutParams(frameParams);

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(TAG, "点击视频外框");
                finishActivity();
            }
        });

        rootView.addView(frameLayout);
    }

    /**
     * 添加关闭按钮
     *
     * @param rootView
     */
    private void addCloseBtn(RelativeLayout rootView) {
        // The close button is a square of 10/72 of the height, 100 px at adHeight 720.
        float width = adHeight * 10.0f / 72.0f;

        ImageView btnView = new ImageView(this);
        btnView.setImageResource(R.mipmap.bbad_video_close_btn);

        RelativeLayout.LayoutParams btnParams =
                new RelativeLayout.LayoutParams((int) width, (int) width);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // At 720 the top margin is 10 px + appMTB and the right margin is 125 px + appMLR.
        btnParams.setMargins(0, (int) ((adHeight * 10.0f / 720.0f) + App.get().appMTB),
                (int) ((adHeight * 125.0f / 720.0f) + App.get().appMLR), 0);

        btnView.setLayoutParams(btnParams);

        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        rootView.addView(btnView);
    }

    /**
     * 添加剩余时间
     *
     * @param rootView
     */
    private void addTimeTextView(RelativeLayout rootView) {
        float width = adHeight * 188.0f / 720.0f;
        float height = adHeight * 34.0f / 720.0f;

        mTimeTextView = new TextView(this);
        mTimeTextView.setBackgroundResource(R.drawable.text_view_border);
        mTimeTextView.setTextColor(Color.WHITE);
        mTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                adHeight * 20.0f / 720.0f);
        mTimeTextView.setGravity(Gravity.CENTER);
        // Integer division truncates, so a duration of "30500" shows 30 seconds.
        mTimeTextView.setText("剩余时间:" + IntegerUtil.str2Int(mDuration) / 1000 + "秒");

        RelativeLayout.LayoutParams textParams
                = new RelativeLayout.LayoutParams((int) width, (int) height);

        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Sits 160/720 of the height above the bottom, on the same line as the ad label.
        textParams.setMargins(
                (int) ((adHeight * 270.0f / 720.0f) + App.get().appMLR),
                0,
                0,
                (int) ((adHeight * 160.0f / 720.0f) + App.get().appMTB));

        mTimeTextView.setLayoutParams(textParams);

        rootView.addView(mTimeTextView);
    }

    /**
     * 添加广告
     *
     * @param rootView
     */
    private void addADTextView(RelativeLayout rootView) {
        float width = adHeight * 50.0f / 720.0f;
        float height = adHeight * 34.0f / 720.0f;

        mADTextView = new TextView(this);
        mADTextView.setBackgroundColor(UIUtil.getColor(R.color.text_bg));
        mADTextView.setTextColor(Color.WHITE);
        mADTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                adHeight * 20.0f / 720.0f);
        mADTextView.setGravity(Gravity.CENTER);
        mADTextView.setText("广告");

        RelativeLayout.LayoutParams textParams
                = new RelativeLayout.LayoutParams((int) width, (int) height);

        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Shares the time label's bottom margin and is placed 980/720 of the height from the left.
        textParams.setMargins(
                (int) ((adHeight * 980.0f / 720.0f) + App.get().appMLR),
                0,
                0,
                (int) ((adHeight * 160.0f / 720.0f) + App.get().appMTB));

        mADTextView.setLayoutParams(textParams);

        rootView.addView(mADTextView);
    }

    ////////////////////////////计时 begin/////////////////////////////
    /**
     * 视频总时长与当前播放进度
     */
    private long totalTime;
    /**
     * Written on the Timer thread in CountDownTimerTask.run and read on the UI thread in
     * mCountDownHandler.
     */
    private long currentTime;

    private class CountDownTimerTask extends TimerTask {
        /**
         * The prepared player handed over by onPrepared, queried on every tick.
         */
        private MediaPlayer mp;

        public CountDownTimerTask(MediaPlayer mp) {
            this.mp = mp;
        }

        @Override
        public void run() {
            // An exception that escapes a TimerTask ends the Timer's thread, so catching here
            // keeps the ticks going.
            try {
                totalTime = mp.getDuration();
                currentTime = mp.getCurrentPosition();

                sendCountDownMessage();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送计时
     */
    private void sendCountDownMessage() {
        // The message carries no data, and the handler reads totalTime and currentTime directly.
        Message message = new Message();
        mCountDownHandler.sendMessage(message);
    }

    /**
     * 接收倒计时的handler
     */
    private Handler mCountDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            second++;
            // Checked on every tick from the sixth (5 s in), but fiveEventIsSend keeps the event
            // to a single send.
            if (second > 5) {
                // 5S事件
                sendUmeng4Video5S();
            }

            // For example, total 30500 and current 12200 give 18300 / 1000 = 18 seconds,
            // truncated.
            int lesstime = (int) ((totalTime - currentTime) / 1000);
            if (mTimeTextView != null) {
                String text = "剩余时间:" + lesstime + "秒";
                mTimeTextView.setText(text);
            }
        }
    };
    ////////////////////////////计时 end/////////////////////////////


    ////////////////////////////umeng统计 begin/////////////////////////////

    /**
     * 视频播放
     */
    private void sendUmeng4VideoPlay() {
        BBUmengAnalytics.get().sendEventWithMap(umEventName, "视频播放", vertiser);

    }

    /**
     * 视频播放5S
     */
    private boolean fiveEventIsSend;

    private void sendUmeng4Video5S() {
        // Guards against the handler calling this on every tick once second is past 5.
        if (!fiveEventIsSend) {
            fiveEventIsSend = true;
            BBUmengAnalytics.get().sendEventWithMap(umEventName, "视频播放5秒", vertiser);
        }
    }

    /**
     * 视频播放完整
     */
    private void sendUmeng4PlayFinish() {
        // Called only from onPlayFinish.
        BBUmengAnalytics.get().sendEventWithMap(umEventName, "视频播放完整", vertiser);
    }

    /**
     * 视频播放中断
     */
    private void sendUmeng4PlayInterrupt() {

    }

    ////////////////////////////umeng统计 end/////////////////////////////


    private void finishActivity() {
        // Cancel stops later ticks, but a task already running can still post one message.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (mCountDownHandler != null) {
            // A tick still running after this reaches a null handler, and the resulting exception
            // is caught in CountDownTimerTask.run.
            mCountDownHandler = null;
        }

        finish();
        // Called right after finish so the slide_left_out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_left_out, R.anim.slide_left_out);

    }

    ////////////////////////////interface///////////////////////////

    /**
     * 播放结束
     */
    @Override
    public void onPlayFinish() {
        LogUtil.e(TAG, "video onPlayFinish");

        if (countDownTimer != null) {
            // finishActivity cancels the timer again, and a second Timer.cancel has no effect.
            countDownTimer.cancel();
        }

        sendUmeng4PlayFinish();

        finishActivity();
    }

    /**
     * 物理返回键
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // finishActivity still runs after the default back handling, to stop the timer and apply
        // the exit animation.
        finishActivity();
    }

}
