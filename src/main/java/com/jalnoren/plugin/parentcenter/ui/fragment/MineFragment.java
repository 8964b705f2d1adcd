/*
 * The account tab shows login state, the baby nickname and red dot, and a pay-to-remove-ads image
 * whose artwork and analytics label depend on paid status. `onResume` recomputes the stored values
 * every time the tab becomes visible. `loginUIRefresh` and `logoutUIRefresh` are the view
 * callbacks that swap between the logged-in and logged-out panels. All taps go through one
 * throttled `onClick`, which opens screens or dialogs and logs an analytics event for most
 * buttons.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bo.PayBo;
import com.jalnoren.bo.WebViewBo;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.common.LoginHelper;
import com.jalnoren.plugin.parentcenter.dialog.ExitDialog;
import com.jalnoren.plugin.parentcenter.dialog.JoinQQGorupDialog;
import com.jalnoren.plugin.parentcenter.ui.activity.AboutUsActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.BabyInfoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.LoginActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.MinePresenter;
import com.jalnoren.plugin.parentcenter.ui.view.MineView;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.widget.CircleImageView;
import com.jalnoren.plugin.parentcenter.widget.InfoRelativeLayout;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.ToastUtil;
import com.bumptech.glide.Glide;

public class MineFragment extends BaseFragment<MineView, MinePresenter> implements MineView, View.OnClickListener {
    private InfoRelativeLayout ir_babyinfo;
    private InfoRelativeLayout ir_score;
    private InfoRelativeLayout ir_rewardactivity;
    private InfoRelativeLayout ir_aboutus;
    /**
     * Shared by the logout and join-group dialogs, so only one of them can be open at a time.
     */
    private Dialog dialog;
    private TextView tv_login;
    private TextView tv_logout;
    private RelativeLayout rl_nologin;
    private RelativeLayout rl_login;
    private TextView tv_phone;
    private TextView tv_name;
    private CircleImageView iv_login_head;
    private TextView tv_babynickname;
    private ImageView iv_payad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mine);
        initializationData();
    }




    @Override
    public MinePresenter initPresenter() {
        return new MinePresenter(this);
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        // Pay state, the red dot and the nickname are re-read on every resume, so changes made on
        // other screens appear when the user returns.
        super.onResume();
        //获取到支付插件
        if (PayBo.hasPayPlugin()) {
            //曝光
            if (PayBo.isPaid()) {
                // Exposure analytics fire on every resume with the pay plugin, labelled by whether
                // ads are already paid off.
                BBUmengAnalytics.get().sendEvent("9DC2FB8EC883A95F66A85B325454184E", "“成功去广告”图片曝光");
            } else {
                BBUmengAnalytics.get().sendEvent("9DC2FB8EC883A95F66A85B325454184E", "“付费去广告”图片曝光");
            }
        }
        // Overrides the dot that `initViews` shows by default with the stored flag, which the
        // baby-info click clears.
        ir_babyinfo.setReddotVisable(CommonUtil.getBabyinfoReddot());
        //判断是否支付成功去广告
        if (PayBo.isPaid()) {
            iv_payad.setImageResource(R.mipmap.iv_pay_success);
        } else {
            iv_payad.setImageResource(R.mipmap.iv_topay);
        }
        String nickname = KeyChainUtil.get().getKeyChain("PCData_Nickname");
        // An empty or missing stored nickname shows the "not set" text.
        if (TextUtils.isEmpty(nickname)) {   //宝宝昵称为空
            tv_babynickname.setText("未设置");
        } else {
            tv_babynickname.setText(nickname);
        }
    }

    @Override
    protected void initViews() {
        tv_login = (TextView) findView(R.id.tv_login);
        ir_babyinfo = (InfoRelativeLayout) findView(R.id.ir_babyinfo);
        rl_nologin = (RelativeLayout) findView(R.id.rl_nologin);
        rl_login = (RelativeLayout) findView(R.id.rl_login);
        ir_score = (InfoRelativeLayout) findView(R.id.ir_score);
        tv_phone = (TextView) findView(R.id.tv_phone);
        tv_name = (TextView) findView(R.id.tv_name);
        tv_logout = (TextView) findView(R.id.tv_logout);
        iv_login_head = (CircleImageView) findView(R.id.iv_login_head);
        ir_rewardactivity = (InfoRelativeLayout) findView(R.id.ir_rewardactivity);
        ir_aboutus = (InfoRelativeLayout) findView(R.id.ir_aboutus);
        tv_babynickname = (TextView) findView(R.id.tv_babynickname);
        iv_payad = (ImageView) findView(R.id.iv_payad);
        // Shown by default until `onResume` applies the stored flag.
        ir_babyinfo.showReddot();   //默认显示红点
        //根据是否有支付插件 显示或隐藏支付广告图片
        if (PayBo.hasPayPlugin()) {
            iv_payad.setVisibility(View.VISIBLE);
        } else {
            iv_payad.setVisibility(View.GONE);
        }
        initOnClick();
    }

    private void initOnClick() {
        ir_babyinfo.setOnClickListener(this);
        ir_score.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        ir_rewardactivity.setOnClickListener(this);
        ir_aboutus.setOnClickListener(this);
        iv_payad.setOnClickListener(this);
    }

    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }

    /**
     * 登陆成功 UI刷新
     */
    @Override
    public void loginUIRefresh(UserInfoBean infoBean) {
        rl_nologin.setVisibility(View.GONE);
        rl_login.setVisibility(View.VISIBLE);
        tv_logout.setVisibility(View.VISIBLE);
        //显示手机号
        if (TextUtils.isEmpty(infoBean.getPhone())) {
            tv_phone.setVisibility(View.GONE);
        } else {
            tv_phone.setText(infoBean.getPhone());
            tv_phone.setVisibility(View.VISIBLE);
        }
        //显示昵称
        if (TextUtils.isEmpty(infoBean.getNickname())) {
            tv_name.setVisibility(View.GONE);
        } else {
            tv_name.setText(infoBean.getNickname());
            tv_name.setVisibility(View.VISIBLE);
        }
        //显示头像
        Glide.with(this)
                .load(CommonUtil.getPreSign(infoBean.getHeadimgurl()))
                .placeholder(R.mipmap.iv_loginicon_default)
                .error(R.mipmap.iv_loginicon_default)
                .dontAnimate()
                .dontTransform()
                .into(iv_login_head);
    }

    /**
     * 注销登陆 UI刷新
     */
    @Override
    public void logoutUIRefresh() {
        rl_nologin.setVisibility(View.VISIBLE);
        rl_login.setVisibility(View.GONE);
        tv_logout.setVisibility(View.GONE);
        // Re-reads the nickname the same way `onResume` does, since logging out does not touch it.
        String nickname = KeyChainUtil.get().getKeyChain("PCData_Nickname");
        if (TextUtils.isEmpty(nickname)) {   //宝宝昵称为空
            tv_babynickname.setText("未设置");
        } else {
            tv_babynickname.setText(nickname);
        }

    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps before any branch runs.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.ir_babyinfo) {
            BBUmengAnalytics.get().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "宝宝信息");   //友盟
            // The flag is cleared before the baby-info screen opens, so the `onResume` on return
            // hides the dot.
            CommonUtil.setBabyinfoReddot(false);    //点击后不显示红点
            Intent intent = new Intent(getActivity(), BabyInfoActivity.class);
            startActivity(intent);

        } else if (R.id.ir_score == v.getId()) {
            //判断网络状态
            if (!CommonUtil.isNetworkAvailable(getActivity())) {
                ToastUtil.toastShort("网络不给力！请检查网络设置");
            } else {
                BBUmengAnalytics.get().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "鼓励下我们");   //友盟
                WebViewBo.giveMePraise(App.get().getPackageName());
            }

        } else if (R.id.tv_login == v.getId()) {
            BBUmengAnalytics.get().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "立即登陆/注册");   //友盟
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);

        } else if (R.id.tv_logout == v.getId()) {
            BBUmengAnalytics.get().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "退出帐号");   //友盟
            // A new dialog is built only when none is showing; because the field is shared, this
            // also blocks opening logout over the join-group dialog.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new ExitDialog(getActivity(), new ExitDialog.ExitConfirm() {
                    @Override
                    public void confirm() {
                        //注销登陆
                        LoginHelper.loginOut();
                        //UI刷新
                        presenter.refreshUi();
                    }

                });
                dialog.show();
            }
        } else if (R.id.ir_rewardactivity == v.getId()) {
            BBUmengAnalytics.get().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "加入用户大本营");   //友盟
            //判断网络状态
            if (!CommonUtil.isNetworkAvailable(getActivity())) {
                ToastUtil.toastShort("网络不给力！请检查网络设置");
            } else {
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new JoinQQGorupDialog(getActivity(), new JoinQQGorupDialog.JionQQGroupConfirm() {
                        @Override
                        public void confirm() {
                            CommonUtil.joinQQGroup();
                        }

                    });
                    dialog.show();
                }
            }

        } else if (R.id.ir_aboutus == v.getId()) {
            BBUmengAnalytics.get().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "关于我们");   //友盟
            Intent intent = new Intent(getActivity(), AboutUsActivity.class);
            startActivity(intent);
        } else if (R.id.iv_payad == v.getId()) {
            //点击
            if (PayBo.isPaid()) {
                BBUmengAnalytics.get().sendEvent("9DC2FB8EC883A95F66A85B325454184E", "“成功去广告”图片点击");
            } else {
                BBUmengAnalytics.get().sendEvent("9DC2FB8EC883A95F66A85B325454184E", "“付费去广告”图片点击");
            }
            //跳转支付
            PayBo.showPayActivity("家长中心导量");
        }
    }
}
