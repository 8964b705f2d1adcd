/*
 * Runs a picture quiz shown as a dialog over a dimmed backdrop. The user gets result 1 by picking
 * as many right tiles as the current question has, while closing, pressing back or making four
 * wrong picks leaves result 0. initContentView builds the fixed layers, then initData adds the
 * title for the "kind" extra and chooses between a question bank from ad data and a bundled JSON
 * bank, and setQuestion fills the question image and a 2×3 grid of AnswerViews. Each tap comes
 * back through selectRight, which counts right picks against rightNumber and wrong picks against a
 * limit of four, showing a new question after each wrong one. One-second timers guard closing just
 * after start, repeated refreshes, and answer taps right after a refresh.
 */
package com.jalnoren.plugin.verify.widgets;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.bean.QBankBean;
import com.jalnoren.bo.BBAdSystemBo;
import com.jalnoren.dl.BaseManager;
import com.jalnoren.plugin.verify.R;
import com.jalnoren.plugin.verify.VerifyConst;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.verify.bean.QuestionBean;
import com.jalnoren.plugin.verify.bean.QuestionList;
import com.jalnoren.plugin.verify.bean.SubviewLocation;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SoundUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.jalnoren.widgets.BBActivity;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the SelectCallback of every AnswerView it creates and as the click listener of the
 * backdrop, panel, close and refresh views.
 */
public class VerifyActivity extends BBActivity implements AnswerView.SelectCallback, View.OnClickListener {
    private final String TAG = this.getClass().getName();
    /**
     * Stays false for the first second after onCreate; until then exitVerify does nothing and the
     * close button swallows its touches, so an early tap cannot dismiss the quiz.
     */
    private boolean canExit;
    /**
     * Right picks on the current question; reset to 0 by setQuestion and by every wrong pick.
     */
    private int selectRightTime;

    /**
     * True when ad data was found; set back to false for the rest of the activity if building an
     * ad question throws, after which every question comes from the local bank.
     */
    private boolean isAD;
    private String adData;
    private LocalADBean mADBean;//广告bean
    private List<QBankBean> mQBankBeanList;//广告题库
    /**
     * Number of right tiles in the current question, taken from the count of right-answer names;
     * selectRightAnswer finishes when selectRightTime reaches it.
     */
    private int rightNumber;

    /**
     * Callback handed to AnswerView.setImageWithPath; the implementation here is
     * ImageErrorListener, which closes the quiz.
     */
    public interface ErrorListener {
        void error();
    }

    /**
     * 选择题答案，正确，错误
     */
    private List<AnswerView> mAnswerViewList;

    /**
     * 当前问题的序号
     */
    private int questionNum;

    /**
     * Built once from the orientation flag in initScreenData; every size and margin passed to
     * initNormalView comes from it, so it must exist before any of the add methods run.
     */
    private SubviewLocation mSubviewLocation;// 记录所有控件的位置

    /**
     * 当前屏幕是否是垂直方向
     */
    private boolean mIsScreenVertical;

    /**
     * 父布局（也带有标题的文字）
     */
    private RelativeLayout mVerifyLayout;

    /**
     * Holds the backdrop and the full-screen verify layer; returned from initContentView, then
     * emptied and dropped in onDestroy.
     */
    private RelativeLayout rootView;

    /**
     * Dimmed full-screen backdrop; a click on it exits through exitVerify.
     */
    private RelativeLayout mMarkLayout;
    /**
     * 中间部分的背景
     */
    private RelativeLayout mBgLayout;

    /**
     * 关闭按钮
     */
    private RelativeLayout mCloseBtn;

    /**
     * 刷新按钮
     */
    private RelativeLayout mRefreshBtn;

    /**
     * 顶部的标题
     */
    private ImageView mTitleView;

    /**
     * 中间部分的图片，显示选择的条件
     */
    private ImageView mQuestionView;

    /**
     * The single MediaPlayer in use: playSound releases the previous player before creating a new
     * one, and onPause releases it and sets it to null.
     */
    private MediaPlayer mpSound;//声音播放

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the one-second timer after which the quiz may be closed.
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                canExit = true;
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mpSound != null) {
            mpSound.release();
            // Nulling it lets the busy checks in playRefreshSound and the no-network sounds treat
            // the player as idle afterwards.
            mpSound = null;
        }
        SoundUtil.get().releaseEffect();//释放音效
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the answer list is null; the delayed runnable in refreshQuestion checks for
        // that before re-enabling taps.
        bitMapRecycle();
        rootView.removeAllViews();
        rootView = null;
    }

    @Override
    protected View initContentView() {
        // The order sets the stacking: the backdrop goes in first so it lies under the verify
        // layer, and inside that layer the panel background comes before the buttons and the
        // question image, which draw over it. The title is only created here; setTitleImage adds
        // it once the kind extra is known.
        rootView = new RelativeLayout(this);
        initScreenData();

        addMarkLayout();//添加透明色背景层

        addVerifyLayout();

        addBgLayout();

        addRefreshBtn();

        addCloseBtn();

        addTitle();

        addQuestion();
        return rootView;
    }

    private void initScreenData() {
        mIsScreenVertical = App.get().isScreenVertical;
        mSubviewLocation = new SubviewLocation(mIsScreenVertical);
    }

    @Override
    protected void initData() {
        // Uses the title view and layers built in initContentView, so it must run after it. Kind
        // selects the title; 3 and 4 also play a no-network prompt, and any other value, including
        // the default 0, adds the title without an image.
        int kind = getIntent().getIntExtra("kind", 0);
        setTitleImage(kind);
        // A non-empty string here is parsed in initQuestion as the ad and switches the quiz to its
        // question bank; an empty one keeps the local bank.
        adData = BBAdSystemBo.getADData(9);//设置解锁广告
        initQuestion();
        // Result 0 is the default outcome; only selectRightAnswer replaces it with 1, so closing
        // or four wrong picks report 0.
        setResult(0);
        // Kind 3 plays through mpSound, kind 4 through SoundUtil's effect player; both are skipped
        // if mpSound is already playing.
        if (kind == 3) {//网络弹框，无网络
            playNoWifi();//播放声音
        } else if (kind == 4) {//MV类，必须在网络情况下才会显示
            playNoWifi4MV();//播放MV声音
        }
    }

    private void initQuestion() {
        // Created once so the same six AnswerViews are reused across questions; setAnswerImage
        // relies on its size to choose between creating and reusing them.
        if (mAnswerViewList == null) {
            mAnswerViewList = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(adData)) {
            isAD = true;
            LogUtil.e(TAG, "解锁 获取数据 ＝ " + adData);
            // Gson maps the ad JSON, including its question bank and image folder, onto
            // LocalADBean.
            mADBean = new Gson().fromJson(adData, LocalADBean.class);
        }
        // Runs after isAD and mADBean are set, since the exposure event and URL are chosen from
        // them, and before the first question is shown.
        analyticsExposure();
        setQuestion();//设置题目和答案
    }

    private void addVerifyLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mVerifyLayout = new RelativeLayout(this);
        mVerifyLayout.setLayoutParams(layoutParams);

        initRootView(mVerifyLayout);

        rootView.addView(mVerifyLayout);
    }

    /**
     * 添加“点击屏幕的空白处，就可以关闭弹窗”的层级
     */
    private void addMarkLayout() {
        mMarkLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams mBackgroundLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mMarkLayout.setLayoutParams(mBackgroundLayoutParams);
        // Black at 60% alpha dims the screen behind the quiz; as a clickable view it also catches
        // taps that miss the panel.
        mMarkLayout.setBackgroundColor(Color.BLACK);
        mMarkLayout.setAlpha(0.6f);
        mMarkLayout.setOnClickListener(this);
        rootView.addView(mMarkLayout);
    }

    /**
     * 中间部分的背景
     */
    private void addBgLayout() {
        mBgLayout = new RelativeLayout(this);
        initNormalView(mBgLayout, mSubviewLocation.mBgLayoutWidth, mSubviewLocation.mBgLayoutHeight, mSubviewLocation.mBgLayoutMarginLeft, mSubviewLocation.mBgLayoutMarginTop);
        UIUtil.drawBackgroundWithId(mBgLayout, R.mipmap.bg_verify);
        // The listener only logs, but making the panel clickable keeps taps on its empty areas
        // from falling through to the backdrop below, which would close the quiz.
        mBgLayout.setOnClickListener(this);
        mVerifyLayout.addView(mBgLayout);
    }

    /**
     * 添加关闭按钮
     */
    private void addCloseBtn() {
        mCloseBtn = new RelativeLayout(this);
        UIUtil.drawBackgroundWithId(mCloseBtn, R.mipmap.btn_close_verify);
        initNormalView(mCloseBtn, mSubviewLocation.mCloseBtnWidth, mSubviewLocation.mCloseBtnHeight
                , mSubviewLocation.mCloseBtnMarginLeft, mSubviewLocation.mCloseBtnMarginTop);
        mCloseBtn.setOnClickListener(this);
        mCloseBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Before canExit turns true the touch is consumed by returning true, so neither
                // the press effect nor onClick happens; afterwards the button shrinks to 0.8 while
                // pressed and returns false so the click still reaches onClick.
                if (canExit) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setScaleX(0.8f);
                        v.setScaleY(0.8f);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                    }
                    return false;
                }
                return true;
            }
        });
        mVerifyLayout.addView(mCloseBtn);
    }

    /**
     * 添加刷新按钮
     */
    private void addRefreshBtn() {
        mRefreshBtn = new RelativeLayout(this);
        UIUtil.drawBackgroundWithId(mRefreshBtn, R.mipmap.btn_refresh);
        initNormalView(mRefreshBtn, mSubviewLocation.mRefreshBtnWidth, mSubviewLocation.mRefreshBtnHeight
                , mSubviewLocation.mRefreshBtnMarginLeft, mSubviewLocation.mRefreshBtnMarginTop);
        mRefreshBtn.setOnClickListener(this);
        mRefreshBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Shrinks to 0.8 on press only while a refresh is allowed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtil.e("ACTION_DOWN");
                    if (refreshCanClick) {
                        v.setScaleX(0.8f);
                        v.setScaleY(0.8f);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The refresh sound plays on every release, even inside the one-second guard,
                    // unless mpSound is still busy; the scale is reset regardless.
                    playRefreshSound();//播放刷新声音
                    LogUtil.e("ACTION_UP");
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    // The refresh happens on ACTION_UP, and within the one-second guard not at all.
                    if (refreshCanClick) {
                        refreshQuestion();
                        delayClick(v);//延时1秒钟，防止用户多次点击刷新按钮
                    }
                }
                // Returning false lets the view's own click handling run too, but onClick only
                // logs for this button.
                return false;
            }
        });
        mVerifyLayout.addView(mRefreshBtn);
    }

    /**
     * Cleared by delayClick for one second after a refresh; the touch listener checks it on both
     * press and release.
     */
    private boolean refreshCanClick = true;

    /**
     * 点击刷新按钮后一秒钟之内不可再点击
     */
    private void delayClick(final View v) {
        LogUtil.e("delayClick");
        refreshCanClick = false;
        // setClickable(false) stops onClick only; the touch listener still fires, which is why
        // refreshCanClick is checked there too.
        v.setClickable(false);
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                refreshCanClick = true;
                v.setClickable(true);
            }
        }, 1000);
    }

    /**
     * 刷新题目，刷新后一秒钟之内答案不可点击
     */
    private void refreshQuestion() {
        // The new question reuses the existing AnswerViews, then all six are disabled for a second
        // so a tap aimed at the old tiles cannot count on the new ones.
        setQuestion();
        //每1秒中之内不可再次点击
        for (int i = 0; i < mAnswerViewList.size(); i++) {
            mAnswerViewList.get(i).setClickEnabled(false);
        }
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // Covers the case where onDestroy ran bitMapRecycle before this timer fired.
                if (mAnswerViewList != null && mAnswerViewList.size() > 0) {
                    for (int i = 0; i < mAnswerViewList.size(); i++) {
                        mAnswerViewList.get(i).setClickEnabled(true);
                    }
                }
            }
        }, 1000);
    }


    /**
     * 移除问题和答案部分
     */
    private void removeQuestion() {
        mVerifyLayout.removeView(mQuestionView);

        // 移除answer
        LogUtil.e("mAnswerViewList size = " + mAnswerViewList.size());
        for (int i = 0; i < mAnswerViewList.size(); i++) {
            mVerifyLayout.removeView(mAnswerViewList.get(i));
        }
    }

    /**
     * 创建顶部的标题，标题设置是图片类型的
     */
    private void addTitle() {
        // Only creates the view; its image, size and place are set, and it is added to
        // mVerifyLayout, in setTitleImage once initData knows the kind.
        mTitleView = new ImageView(this);
    }

    /**
     * 添加标题的图片
     */
    private void setTitleImage(int kind) {
        // Each kind uses its own title image and its own block of SubviewLocation sizes and
        // margins; kinds 3 and 4 share one.
        if (kind == 1) {
            UIUtil.drawBackgroundWithId(mTitleView, R.mipmap.title1);
            initNormalView(mTitleView, mSubviewLocation.mTitleParentViewWidth, mSubviewLocation.mTitleParentViewHeight
                    , mSubviewLocation.mTitleParentViewMarginLeft, mSubviewLocation.mTitleParentViewMarginTop);
        }  else if (kind == 2) {
            UIUtil.drawBackgroundWithId(mTitleView, R.mipmap.title2);
            initNormalView(mTitleView, mSubviewLocation.mTitleCenterViewWidth, mSubviewLocation.mTitleCenterViewHeight
                    , mSubviewLocation.mTitleCenterViewMarginLeft, mSubviewLocation.mTitleCenterViewMarginTop);
        } else if (kind == 3 || kind == 4) {
            UIUtil.drawBackgroundWithId(mTitleView, R.mipmap.title3);
            initNormalView(mTitleView, mSubviewLocation.mTitleNetWorkViewWidth, mSubviewLocation.mTitleNetWorkViewHeight
                    , mSubviewLocation.mTitleNetWorkViewMarginLeft, mSubviewLocation.mTitleNetWorkViewMarginTop);
        }
        // Added for every kind, after the layers built in initContentView, so it draws above them;
        // a kind outside 1 to 4 gets an empty view.
        mVerifyLayout.addView(mTitleView);
    }

    /**
     * 设置选择题
     */
    private void setQuestion() {
        // Reset so right picks from the previous question do not count toward the new one.
        selectRightTime = 0;
        if (!isAD) {
            addLocalAd();
        } else {
            addAd();
        }
    }

    /**
     * Draws a question index different from the last one, shows its image, and builds the answers
     * from its right and wrong image names.
     */
    private void addAd() {
        if (mADBean != null) {
            mQBankBeanList = mADBean.getQbank();
            if (mQBankBeanList != null && mQBankBeanList.size() > 0) {
                int size = mQBankBeanList.size();
                LogUtil.e(TAG, "解锁 size =" + mQBankBeanList.size());
                // The index is kept in questionNum, so the next draw avoids it.
                questionNum = getRandomNum(size);
                QBankBean bean = mQBankBeanList.get(questionNum);
                try {
                    setQuestionImage(questionNum);
                    setAnswerImageWithAd(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while loading the ad question, such as a short answer list
                    // making setAnswerImage throw IndexOutOfBoundsException, drops the ad and
                    // shows a local question instead.
                    isAD = false;
                    addLocalAd();
                }
            }
        } else {
            // Without a parsed ad bean the local bank is used.
            addLocalAd();
        }
    }


    private void addLocalAd() {
        QuestionBean question = getQuestion();
        if (question != null) {
            String qName = question.getqName();//问题的英文
            // The name's text after its first character is a 1-based number: for "12" the index is
            // 12 - 1 = 11 into VerifyConst.question.
            setQuestionImage(Integer.parseInt(qName.substring(1, qName.length())) - 1);//根据问题的英文获取图片的index

            String rightImage = question.getrImage();//正确答案的英文
            // Yields six answers and sets rightNumber to the count of right ones.
            List<Answer> answerList = getRightWithNum(rightImage);
            setAnswerImage(answerList);//设置答案
        }
    }

    /**
     * Each comma-separated entry is decoded like the question name, so two entries whose digits
     * are 3 and 5 give right answers at indices 2 and 4 of VerifyConst.answer; rightNumber becomes
     * 2 and four wrong answers are then added.
     */
    private List<Answer> getRightWithNum(String str) {
        String tag = ",";
        String[] sList = str.split(tag);

        List<Answer> list = new ArrayList<>();
        for (String item : sList) {
            int index = Integer.parseInt(item.substring(1, item.length())) - 1;
            Answer answer = new Answer(true);
            answer.setIndex(index);
            list.add(answer);
        }

        rightNumber = list.size();

        // A list that already has six or more entries is returned as it is, neither padded nor
        // shuffled.
        if (list.size() < 6) {
            list = getSixAnswer(list);
        }
        return list;
    }

    /**
     * 获取6个答案
     * @param list 当前已经有的答案，不足的答案随机产生，并且不和上面的一样
     */
    private List<Answer> getSixAnswer(List<Answer> list) {
        // Adds 6 - size wrong answers, each at an index not yet used, then shuffles so right
        // answers are not always in the first tiles; two right answers get four wrong ones.
        int size = 6 - list.size();
        for (int i = 0; i < size; i++) {
            list.add(getNotIncludeNum(list));
        }

        Collections.shuffle(list);//打乱顺

        return list;
    }

    /**
     * 获取随机数，这个随机数不在当前所给的列表之中
     */
    private Answer getNotIncludeNum(List<Answer> answers) {
        // Redraws until the index is not in the list, so no image appears twice; the loop ends
        // only while VerifyConst.answer still has an index the list does not use.
        Random random = new Random();
        int rNum = random.nextInt(VerifyConst.answer.length);
        while (includeNum(answers, rNum)) {
            rNum = new Random().nextInt(VerifyConst.answer.length);
        }
        Answer answer = new Answer(false);
        answer.setIndex(rNum);
        return answer;
    }

    /**
     * Matches on index only; whether an entry is right or wrong does not matter.
     */
    private boolean includeNum(List<Answer> list, int num) {
        boolean isInclude = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIndex() == num) {
                isInclude = true;
                break;
            }
        }
        return isInclude;
    }

    /**
     * 添加问题的图片
     */
    private void addQuestion() {
        mQuestionView = new ImageView(this);
        initNormalView(mQuestionView, mSubviewLocation.mQuestionViewWidth, mSubviewLocation.mQuestionViewHeight
                , mSubviewLocation.mQuestionViewMarginLeft, mSubviewLocation.mQuestionViewMarginTop);
        // The cast assumes initNormalView gave the view RelativeLayout.LayoutParams; the added
        // rule centres the question image across the layer.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mQuestionView.getLayoutParams();

        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        mQuestionView.setLayoutParams(params);
        mVerifyLayout.addView(mQuestionView);
    }

    /**
     * 设置问题的图片
     */
    private void setQuestionImage(int num) {
        // Ad questions load a bitmap from the ad folder; local ones use num as an index into
        // VerifyConst.question.
        if (isAD) {
            Bitmap bitmap = getQuestionBitmap(num);
            mQuestionView.setImageBitmap(bitmap);
        } else {
            mQuestionView.setImageResource(VerifyConst.question[num]);
        }
        // Pops the image in from 10% to 110% of its size around its centre over 150 ms; without
        // fillAfter the view returns to normal size when the animation ends.
        Animation scaleAnimation = new ScaleAnimation(0.1f, 1.1f, 0.1f, 1.1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setDuration(150);
        mQuestionView.startAnimation(scaleAnimation);
    }

    private Bitmap getQuestionBitmap(int num) {
        QBankBean bean = mQBankBeanList.get(num);
        // For an image name n the file read is the ad folder path followed by /n.png.
        String path = mADBean.getFolderPath() + "/" + bean.getqNameImage() + ".png";
        LogUtil.e(TAG, path);
        return BitmapUtil.getBitmapFromPath(path);
    }


    /**
     * Builds image paths under the ad folder from the comma-separated right and wrong names and
     * hands the shuffled answers to setAnswerImage; rightNumber takes the number of right names.
     */
    private void setAnswerImageWithAd(QBankBean bean) {
        List<String> pathList = new ArrayList<>();
        String rightName = bean.getqRImage();
        String[] rList = new String[0];
        if (!TextUtils.isEmpty(rightName)) {
            rList = rightName.split(",");
        }
        int rSize = rList.length;
        rightNumber = rSize;
        String wrongName = bean.getqWImage();
        String[] wList = new String[0];
        if (!TextUtils.isEmpty(wrongName)) {
            wList = wrongName.split(",");
        }
        String folderPath = mADBean.getFolderPath() + "/";
        for (String rName : rList) {
            pathList.add(folderPath + rName + ".png");
        }
        // Wrong answers only fill the six views that are left, so every right answer is shown.
        for (String wName : wList) {
            if (pathList.size() < 6) {
                pathList.add(folderPath + wName + ".png");
            }
        }

        List<Answer> answerList = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            // Right paths come first, so i < rSize marks exactly those before the shuffle: 2 right
            // and 5 wrong names give 2 + 4 = 6 paths, with answers 0 and 1 marked right.
            Answer answer = new Answer(i < rSize);
            answer.setPath(pathList.get(i));
            answerList.add(answer);
        }
        Collections.shuffle(answerList);//打乱顺序
        setAnswerImage(answerList);
    }

    /**
     * 设置答案的图片
     */
    private void setAnswerImage(List<Answer> list) {
        // Walks a 2-row by 3-column grid with num = i * 3 + j picking the list entry, so the list
        // needs at least six entries.
        int num = 0;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 3; j++) {
                // After the first call all six views exist and are only given new images, reset
                // with refreshAnswer and marked right or wrong again; their positions stay.
                if (mAnswerViewList.size() == 6) {//如果已经添加过答案View
                    if (isAD) {
                        mAnswerViewList.get(num).setImageWithPath(list.get(num).getPath(), new ImageErrorListener());//设置图片
                    } else {
                        mAnswerViewList.get(num).setImageWithResource(VerifyConst.answer[list.get(num).getIndex()]);//设置图片
                    }
                    mAnswerViewList.get(num).refreshAnswer();
                    mAnswerViewList.get(num).setIsRight(list.get(num).isRight());
                } else {
                    AnswerView view = new AnswerView(this);
                    view.setIsRight(list.get(num).isRight());
                    if (isAD) {
                        view.setImageWithPath(list.get(num).getPath(), new ImageErrorListener());//添加图片
                    } else {
                        view.setImageWithResource(VerifyConst.answer[list.get(num).getIndex()]);//添加图片
                    }
                    view.setSelectCallback(this);
                    // Column j moves right by j widths plus j gaps: for j = 2 the left edge is
                    // marginLeft + 2 * spacing + 2 * width. The top is worked out the same way
                    // from row i.
                    int left = mSubviewLocation.mAnswerViewMarginLeft + mSubviewLocation.mAnswerLeftSpacing *  j + mSubviewLocation.mAnswerViewWidth * j;//根据int j 添加偏移
                    int top = mSubviewLocation.mAnswerViewMarginTop + mSubviewLocation.mAnswerTopSpaing * i + mSubviewLocation.mAnswerViewHeight * i;//根据int i 添加偏移
                    initNormalView(view, mSubviewLocation.mAnswerViewWidth, mSubviewLocation.mAnswerViewHeight, left, top);
                    mAnswerViewList.add(view);
                    mVerifyLayout.addView(view);
                }
                num++;
            }
        }

    }

    /**
     * Reads the bundled JSON only while localData is still empty, but parses it into a fresh
     * QuestionList on every call.
     */
    private QuestionBean getQuestion() {
        if (TextUtils.isEmpty(localData)) {
            localData = getQuestionData();// 问题列表
        }
        QuestionList question = new Gson().fromJson(localData, QuestionList.class);
        List<QuestionBean> list = question.getQbank();
        if (list.size() > 0) {
            return randomQuestion(list);//随机一个问题
        }
        return null;
    }

    private QuestionBean randomQuestion(List<QuestionBean> list) {
        QuestionBean question = new QuestionBean();
        // The draw range is the number of local question images, not the bank size, and the draw
        // avoids repeating questionNum.
        questionNum = getRandomNum(VerifyConst.question.length);
        if (list.size() > 0) {
            // When the index is beyond the bank, the returned bean keeps its name and answer
            // fields unset.
            if (list.size() > questionNum) {
                question.setqName(list.get(questionNum).getqName());
                question.setrImage(list.get(questionNum).getrImage());
            }
        }
        return question;
    }

    /**
     * Counts wrong picks for the whole activity; it is not reset when a new question is shown.
     */
    private int selectWrongTime;

    private void selectRightAnswer() {
        selectRightTime++;

        // With rightNumber 3, the third right pick on the same question reports the pass, sets
        // result 1 and closes.
        if (selectRightTime == rightNumber) {
            LogUtil.e("111全选对了");
            analyticsClickRight();
            setResult(1);
            finishActivity();
        }
    }

    private void selectWrongAnswer() {
        sendUmeng4SelectWrongAnswer();//友盟统计解锁失败次数
        selectWrongTime++;
        selectRightTime = 0;
        // The fourth wrong pick closes the quiz with result 0 still set; the first three each
        // clear the right count and bring a new question.
        if (selectWrongTime == 4) {
            finishActivity();
        } else {
            refreshQuestion();
        }
    }

    private String localData;

    /**
     * Lines are joined without separators, which keeps the JSON intact because line breaks are
     * only whitespace there; on any error an empty string is returned, so getQuestion reads again
     * next time.
     */
    private String getQuestionData() {
        StringBuilder result = new StringBuilder();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            is = App.get().getResources().openRawResource(R.raw.data);
            isr = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(isr);

            String s;
            while ((s = br.readLine()) != null) {
                result.append(s);
            }
            LogUtil.e(result.toString());
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in the reverse order of opening.
            IOUtil.close(br);
            IOUtil.close(isr);
            IOUtil.close(is);
        }
        return "";
    }

    /**
     * Ignored during the first second; after that it finishes on every call but sets result 0 only
     * once, guarded by isExit.
     */
    public void exitVerify() {
        if (canExit) {
            if (!isExit) {
                isExit = true;
                setResult(0);
            }
            finishActivity();
        }
    }

    private boolean isExit;

    private void finishActivity() {
        // Calling overridePendingTransition right after finish replaces the closing animation with
        // a fade.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Lets each AnswerView release what it holds through remove(), then drops the list; called
     * from onDestroy.
     */
    private void bitMapRecycle() {
        if (mAnswerViewList != null && mAnswerViewList.size() > 0) {
            for (AnswerView view : mAnswerViewList) {
                view.remove();
            }
            mAnswerViewList.clear();
            mAnswerViewList = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void selectRight(boolean isRight) {
        // The pick is counted before its sound plays, so a pick that closes the activity still
        // starts its sound.
        LogUtil.e(TAG, "isRight = " + isRight);
        if (isRight) {
            selectRightAnswer();
            playSelectRightSound();
        } else {
            selectWrongAnswer();
            playSelectWrongSound();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through exitVerify instead of the default handling, so it is blocked for the
        // first second and sets result 0.
        exitVerify();
    }

    @Override
    public void onClick(View v) {
        if (v == mMarkLayout) {
            LogUtil.e(TAG, "点击幕布");
            exitVerify();
        } else if (v == mBgLayout) {
            LogUtil.e("mBgLayout");
        } else if (v == mCloseBtn) {
            LogUtil.e("mCloseBtn");
            playClickSound();
            exitVerify();
        } else if (v == mRefreshBtn) {
            LogUtil.e("mRefreshBtn");
        }
    }

    /**
     * 点击的声音
     */
    private void playClickSound() {
        playSound(R.raw.unlock_click);
    }

    /**
     * 刷新声音
     */
    private void playRefreshSound() {
        // Skipped while a MediaPlayer sound is still playing, so a quick refresh after an answer
        // does not cut off that answer's sound.
        if (mpSound == null || !mpSound.isPlaying()) {
            playSound(R.raw.unlock_refresh);
        }
    }

    /**
     * 选择答案正确的声音
     */
    private void playSelectRightSound() {
        playSound(R.raw.unlock_right);
    }

    /**
     * 选择答案错误的声音
     */
    private void playSelectWrongSound() {
        playSound(R.raw.unlock_wrong);

    }

    /**
     * 无网络状态下MV声音播放，正在播放其他声音时不播放
     */
    private void playNoWifi4MV() {
        if (mpSound == null || !mpSound.isPlaying()) {
            // Played through SoundUtil rather than mpSound, so the player is not replaced; onPause
            // stops it with releaseEffect.
            SoundUtil.get().playEffect(R.raw.nowifi_mv);
        }
    }

    /**
     * 无网络状态下声音播放，正在播放其他声音时不播放
     */
    private void playNoWifi() {
        if (mpSound == null || !mpSound.isPlaying()) {
            // Kept in mpSound so the busy checks and onPause see it.
            mpSound = MediaPlayer.create(App.get(), R.raw.nowifi_zh);
            mpSound.start();
        }
    }

    /**
     * 用MediaPlayer播放声音
     */
    private void playSound(int id) {
        // One sound at a time: releasing the previous player cuts off anything still playing.
        if (mpSound != null) {
            mpSound.release();
        }
        mpSound = MediaPlayer.create(App.get(), id);
        mpSound.start();
    }


    /**
     * 获取一个与当前问题序号不同的随机数（只有一个可选时直接返回）
     */
    private int getRandomNum(int num) {
        // Needs num > 0 for nextInt, and redraws while the result equals the previous questionNum
        // unless there is only one choice. With num 3 and questionNum 1 it returns 0 or 2; with
        // num 1 it always returns 0.
        int rNum = new Random().nextInt(num);
        while (num > 1 && questionNum == rNum) {
            rNum = new Random().nextInt(num);
        }
        return rNum;
    }

    /**
     * In ad sessions the event carries the ad id, so failures are counted per ad; otherwise a
     * separate event key is sent.
     */
    private void sendUmeng4SelectWrongAnswer() {
        if (isAD && mADBean != null) {
            BBUmengAnalytics.get().sendEvent("77382891d49e47508c316ac4b2901d11", mADBean.getAdId());

        } else {
            BBUmengAnalytics.get().sendEvent("77b4535c9d664a0d87df4e45a51046b9");
        }
    }


    /**
     * Counts one showing of the quiz: without an ad a plain event; with an ad an event carrying
     * its id, plus an asynchronous request to its exposure URL whose outcome is ignored by the
     * empty callbacks.
     */
    private void analyticsExposure() {
        if (!isAD) {//没有广告时
            BBUmengAnalytics.get().sendEvent("e068cf8fc4294894b93d03612e5b4995");
        } else {
            BBUmengAnalytics.get().sendEvent("0f3c161df8ed42f591c49b343713963d", mADBean.getAdId());
            if (!TextUtils.isEmpty(mADBean.getExposureUrl())) {
                Call<String> call = BaseManager.getStringInstance().getMiaozhenAnalytics(mADBean.getExposureUrl());
                call.enqueue(new BBCallback<String>() {
                    @Override
                    protected void onSuccess(Call<String> call, Response<String> response) {

                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
            }
        }
    }

    /**
     * Reports a passed quiz; with an ad the event carries its id.
     */
    private void analyticsClickRight() {
        if (isAD && mADBean != null) {
            BBUmengAnalytics.get().sendEvent("9dbc11acac62421ca6a03e3f18e3b538", mADBean.getAdId());
            // The click URL is called when the passed quiz was the ad's own.
            if (!TextUtils.isEmpty(mADBean.getClickUrl())) {
                // Sent asynchronously, and both callbacks are empty, so the outcome changes
                // nothing here.
                Call<String> call = BaseManager.getStringInstance().getMiaozhenAnalytics(mADBean.getClickUrl());
                call.enqueue(new BBCallback<String>() {
                    @Override
                    protected void onSuccess(Call<String> call, Response<String> response) {

                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
            }
        } else {
            BBUmengAnalytics.get().sendEvent("8bbe52b7e22543ba9b0e62b0de579e7f");
        }
    }

    /**
     * Passed to each ad AnswerView; when error() is called the quiz closes through exitVerify,
     * subject to the canExit guard and with result 0.
     */
    class ImageErrorListener implements ErrorListener {
        @Override
        public void error() {
            exitVerify();
        }
    }
}
