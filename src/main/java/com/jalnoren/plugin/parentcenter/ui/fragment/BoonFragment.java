/*
 * Shows a pull-to-refresh list of activities that the presenter loads. Ads returned with the list
 * are either merged into the rows or kept as one popup. After each successful load,
 * `showResultSuccess` replaces the shared list and splices in inline ads. It then notifies the
 * header wrapper and schedules `showPop`, which waits until this tab is current. That path shows
 * the first-run guide once, and the ad popup either directly or after the guide is dismissed.
 * Video-completion events arrive through EventBus and mark the matching row for replay.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalnoren.bo.BBAdSystemBo;
import com.jalnoren.bo.PayBo;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.adapter.BoonAdapter;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.AdMediaBean;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.parentcenter.common.SynInfoHelper;
import com.jalnoren.plugin.parentcenter.dialog.AdCommonDialog;
import com.jalnoren.plugin.parentcenter.dialog.AdMediaDialog;
import com.jalnoren.plugin.parentcenter.dialog.AdVideoDialog;
import com.jalnoren.plugin.parentcenter.dialog.GuidePopupWindow;
import com.jalnoren.plugin.parentcenter.event.AdVideoCompletionEvent;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.BoonPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.BoonView;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.util.JsonHelper;
import com.jalnoren.plugin.parentcenter.widget.HeaderAndFooterWrapper;
import com.jalnoren.plugin.parentcenter.widget.RefreshView;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BoonFragment extends BaseFragment<BoonView, BoonPresenter> implements BoonView {
    /**
     * Same instance the adapter was built with, so refreshes change this list in place and only
     * need a notify on the wrapper.
     */
    private List<ActivityBoonBean> list = new ArrayList<>();
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private TwinklingRefreshLayout refresh;
    private RecyclerView rv_list;
    private Dialog dialog;
    private GuidePopupWindow guidePopuWindow;
    private boolean isgetAD = false;
    /**
     * Cleared on the first successful load, so the exposure analytics in `showResultSuccess` fire
     * once per fragment instance, not on every pull-to-refresh.
     */
    private boolean isFirst = true;
    /**
     * Popup ad: the first ad with ad_type "2" seen in any load. Nothing in this class clears it,
     * so once set it persists across refreshes, and the media-ad lookup is skipped from then on.
     */
    private AdBean adBean;
    private AdMediaBean adMediaBean;
    /**
     * Created on the thread that builds the fragment, so `showPop`'s delayed runnables touch views
     * on that thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recyclerview);
        initializationData();
    }

    @Override
    public BoonPresenter initPresenter() {
        return new BoonPresenter(this);
    }

    @Override
    protected void initViews() {
        // Needed for `onEventMainThread` to receive `AdVideoCompletionEvent`; paired with the
        // unregister in `onDestroy`.
        EventBus.getDefault().register(this);
        //活动列表
        rv_list = (RecyclerView) findView(R.id.rv_list);
        //刷新
        refresh = (TwinklingRefreshLayout) findView(R.id.refresh);

        //RV配置
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        //TK配置
        refresh.setHeaderView(new RefreshView(getActivity()));
        refresh.setEnableRefresh(true);
        // The whole list comes from one request, so only pull-down refresh is enabled.
        refresh.setEnableLoadmore(false);

        //添加adapter和header
        initHeaderAndFooter();
        //刷新
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Offline only produces a warning toast; the request still goes out, and its
                // failure path in `showResultFail` ends the refresh animation.
                if (!CommonUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.toastShort("当前网络不可用");
                }
                presenter.getActivityBoon();
            }
        });
    }

    private void initHeaderAndFooter() {
        BoonAdapter adapter = new BoonAdapter(getActivity(), list);
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
        //获取到支付插件
        if (PayBo.hasPayPlugin()) {
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.view_ad, rv_list, false);
            ImageView iv_ad = (ImageView) header.findViewById(R.id.iv_ad);
            //点击头部支付广告进行支付
            iv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BBUmengAnalytics.get().sendEvent("2E2B6185599C53B3AB0A18BE65972E3A", "点击");
                    PayBo.showPayActivity("家长中心导量");
                }
            });
            headerAndFooterWrapper.addHeaderView(header);
        }
        rv_list.setAdapter(headerAndFooterWrapper);
    }

    @Override
    protected void reload() {
        super.reload();
        // The loading frame stays up until `showResultSuccess` or `showResultFail` swaps in the
        // content or error frame.
        showGlobalLoadingFrame();
        getActivityList();

    }

    private void getActivityList() {
        presenter.getActivityBoon();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onGlobalTryButtonClick() {
        super.onGlobalTryButtonClick();
        reload();
    }

    @Override
    public void onBtuClick() {
        super.onBtuClick();
        // Retries only when online and the error frame is actually showing; otherwise the click is
        // ignored.
        if (CommonUtil.isNetworkAvailable(getActivity())) {
            if (globalErrorFrame.getVisibility() == View.VISIBLE) {
                reload();
            }
        }
    }

    @Override
    public void onGlobalNoDataClick() {

    }

    @Override
    public void showLoding() {
        showGlobalLoadingFrame();

    }

    /**
     * 获取list数据成功
     */
    @Override
    public void showResultSuccess(List<ActivityBoonBean> list, List<AdBean> adlist) {
        // Each result replaces the list wholesale; nothing is appended across refreshes.
        this.list.clear();
        this.list.addAll(list);
        //第一次进入活动列表 曝光
        if (isFirst) {
            isFirst = false;
            if (PayBo.hasPayPlugin()) {
                BBUmengAnalytics.get().sendEvent("2E2B6185599C53B3AB0A18BE65972E3A", "曝光");
            }
            for (ActivityBoonBean bean : list) {
                BBUmengAnalytics.get().sendEvent("57c5a9ecc1f746b39fcc148c07d45a0e", bean.getId());
                BBUmengAnalytics.get().sendEvent("FD0E8C46C042542DE9E6ADDB7EE61C89", bean.getId());
            }
        }


        // Only ads of type "2" or "4" are considered; other types get no exposure sync and no row
        // or popup.
        if (null != adlist && adlist.size() > 0) {
            /**
             * 2:网页
             * 4:视频
             */
            for (AdBean adBean : adlist) {
                if ("2".equals(adBean.getType()) || "4".equals(adBean.getType())) {
                    //同步
                    SynInfoHelper.exposure(adBean.getAd_id());
                    //非弹窗广告
                    if ("1".equals(adBean.getAd_type())) {
                        int pos = 0;
                        try {
                            pos = Integer.parseInt(adBean.getPosition());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        ActivityBoonBean bean = new ActivityBoonBean();
                        bean.setId(adBean.getAd_id());
                        bean.setType(adBean.getType());
                        bean.setBegin_date(adBean.getBegin_date());
                        bean.setEnd_date(adBean.getEnd_date());
                        bean.setTitle(adBean.getTitle());
                        bean.setImg(adBean.getImg());
                        bean.setUrl(adBean.getUrl());
                        bean.setVideo_time(adBean.getVideo_time());
                        bean.setAd_type(adBean.getAd_type());
                        bean.setVideo_type(adBean.getVideo_type());
                        try {
                            // With 4 activities loaded, position 7 appends at index 4, while
                            // position 2 inserts at index 1 as the second row. Only inserted ads,
                            // not appended ones, send the placement analytics.
                            if (pos > this.list.size()) {
                                this.list.add(bean);
                            } else {
                                if ("2".equals(bean.getType())) {  //网页
                                    BBUmengAnalytics.get().sendEventWithMap("97058BFC46DEF3C74EF1B226DD65D131", "web链接", adBean.getAd_id());
                                    BBUmengAnalytics.get().sendEventWithMap("E360DB7709456DE52313529E27A61BC2", "web链接", adBean.getAd_id());
                                } else if ("4".equals(bean.getType())) {  //视频
                                    BBUmengAnalytics.get().sendEventWithMap("97058BFC46DEF3C74EF1B226DD65D131", "视频链接", adBean.getAd_id());
                                    BBUmengAnalytics.get().sendEventWithMap("E360DB7709456DE52313529E27A61BC2", "视频链接", adBean.getAd_id());
                                }
                                this.list.add(pos - 1, bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("2".equals(adBean.getAd_type())) {  //如果是弹窗广告 则使用第一个
                        if (this.adBean == null) {
                            this.adBean = adBean;
                        }
                    }
                }
            }
        }
        //没有弹窗广告 获取媒体广告数据
        if (adBean == null) {
            String adData = BBAdSystemBo.getADData(3);
            adMediaBean = (AdMediaBean) JsonHelper.fromJson(adData, new TypeToken<AdMediaBean>() {
            }.getType());
        }

        // Notifying the wrapper rather than the inner adapter keeps header offsets consistent.
        headerAndFooterWrapper.notifyDataSetChanged();
        showContentFrame();
        //刷新完成
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.finishRefreshing();
            }
        }, 700);

        //延时弹出广告
        showPop();
    }

    /**
     * 弹窗延时弹出
     */
    private void showPop() {
        // First check runs after 300 ms. If the activity reports another tab is current, the same
        // runnable re-posts itself every 100 ms until this tab is shown or the activity is gone.
        // The guide takes precedence when its flag is set and it has not been created in this
        // instance.
        if (getActivity() != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        if (((ParentCenterActivity) getActivity()).isBoonFragment()) {
                            //第一次进入show  guidepopupwindow
                            if (CommonUtil.getShowguide() && guidePopuWindow == null) {
                                showGuidePopupWindow();
                            } else {
                                showAdPop();
                            }
                        } else {
                            handler.postDelayed(this, 100);
                        }
                    }

                }
            }, 300);
        }
    }

    /**
     * 显示广告弹窗
     */
    private void showAdPop() {
        if (getActivity() != null) {
            //弹窗广告不为空
            if (adBean != null) {
                // No popup while the guide is showing. Because `dialog` is never reset to null
                // here, at most one popup is created per fragment instance, even across refreshes.
                if (guidePopuWindow == null || !guidePopuWindow.isShowing()) {
                    if (dialog == null) {
                        if (((ParentCenterActivity) getActivity()).isBoonFragment()) {
                            // Type "2" opens the common dialog and "4" the video dialog; any other
                            // type shows nothing.
                            if ("2".equals(adBean.getType())) {  //网页
                                BBUmengAnalytics.get().sendEventWithMap("07A76ABB2EA284EC7E3ABFD4054DE139", "web链接", adBean.getAd_id());
                                dialog = new AdCommonDialog(getActivity(), adBean);
                                dialog.show();
                            } else if ("4".equals(adBean.getType())) {  //视频
                                BBUmengAnalytics.get().sendEventWithMap("07A76ABB2EA284EC7E3ABFD4054DE139", "视频链接", adBean.getAd_id());
                                dialog = new AdVideoDialog(getActivity(), adBean);
                                dialog.show();
                            }

                        }
                    }
                }
            } else if (adMediaBean != null) {
                // The media popup has an extra gate, `stateOpen`, that the ad popup does not.
                if (stateOpen()) {
                    if (guidePopuWindow == null || !guidePopuWindow.isShowing()) {
                        if (dialog == null) {
                            if (((ParentCenterActivity) getActivity()).isBoonFragment()) {
                                dialog = new AdMediaDialog(getActivity(), adMediaBean);
                                dialog.show();
                            }
                        }
                    }
                }
            }
        }

    }

    private boolean stateOpen() {
        // Reads the stored "infix_state", falling back to `ADUtil`'s default, and treats only "1"
        // as open.
        String state = SpUtil.getString("infix_state", ADUtil.getDefaultState());
        return "1".equals(state);
    }

    public void onEventMainThread(AdVideoCompletionEvent event) {
        // Inline-ad rows carry the ad id as their id, so a completed video marks its row for
        // replay. The loop does not break, so every row with that id is updated, each offset by
        // the header count.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (event.ad_id.equals(list.get(i).getId())) {
                list.get(i).setPlaytype(AppConstants.PLAY_TYPE_REPLAY);
                headerAndFooterWrapper.notifyItemChanged(headerAndFooterWrapper.getHeadersCount() + i);
            }
        }
    }

    /**
     * 获取list数据失败
     */
    @Override
    public void showResultFail(String msg) {
        //刷新完成
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.finishRefreshing();
            }
        }, 1000);
        BBUmengAnalytics.get().sendEvent("28A3DD6964FBDB6E72142B3723C31D60");
        // An existing list stays visible after a failed refresh; the error frame appears only when
        // there is nothing to show.
        if (list.size() == 0) {
            showGlobalErrorFrame();
            return;
        }
        showContentFrame();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        SynInfoHelper.postAdCount();
    }

    private void showGuidePopupWindow() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Restores the activity window to full opacity before showing the guide over the decor
        // view.
        lp.alpha = 1.0f;
        getActivity().getWindow().setAttributes(lp);
        guidePopuWindow = new GuidePopupWindow(getActivity());
        guidePopuWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        guidePopuWindow.update();
        guidePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the flag stops later loads from showing the guide. Because
                // `guidePopuWindow` stays non-null, later `showPop` runs go straight to
                // `showAdPop`.
                CommonUtil.setShowguide(false);
                //引导关闭后显示广告弹窗
                showAdPop();
            }
        });
    }

}
