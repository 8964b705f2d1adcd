/*
 * Parent center host with three bottom tabs: boon, wechat and mine. Before the first tab is shown
 * it requests an image signature and stores it in SpUtil. If a signature is already cached, the
 * boon tab opens at once; otherwise it opens when the request ends, whether it succeeded or
 * failed. Tab fragments are created on first selection, then hidden and shown rather than
 * replaced, and a re-shown fragment gets onBtuClick.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.SignBean;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.parentcenter.ui.fragment.BoonFragment;
import com.jalnoren.plugin.parentcenter.ui.fragment.MineFragment;
import com.jalnoren.plugin.parentcenter.ui.fragment.WechatFragment;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;

/**
 * 家长中心：底部 tab 切换 福利、微信、我的 三个页面
 */
public class ParentCenterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * tab 按钮，与 newFragment 的页面一一对应
     */
    private static final int[] TAB_IDS = {R.id.rb_boon, R.id.rb_wechat, R.id.rb_mine};

    private RadioGroup rg_bottom;
    /**
     * Lazily filled; slot i belongs to TAB_IDS[i] and stays null until that tab is first chosen.
     */
    private Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * 0 means no tab has been shown yet, because generated view ids are never 0; showFirstTab
     * relies on this.
     */
    private int currentId;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_parentcenter, null);
    }

    @Override
    protected void initData() {
        super.initData();
        rg_bottom = (RadioGroup) findView(R.id.rg_bottom);
        rg_bottom.setOnCheckedChangeListener(this);
        // The request starts before any tab is shown; its callback may then open the first tab.
        getSign();
        // 还没有图片签名时，等签名请求结束再显示福利页，列表的图片地址才带得上签名
        if (!TextUtils.isEmpty(SpUtil.getString(AppConstants.SIGN, ""))) {
            rg_bottom.check(R.id.rb_boon);
        }
    }

    /**
     * 签名请求结束后，还没有显示任何页面时显示福利页
     */
    private void showFirstTab() {
        // This does nothing if a tab is already showing, either from a cached signature or from
        // the user tapping a tab first, so the user's choice is not overridden.
        if (currentId == 0) {
            rg_bottom.check(R.id.rb_boon);
        }
    }

    /**
     * 获取图片签名，存起来供 CommonUtil.getPreSign 加在图片地址后
     */
    private void getSign() {
        PCManage.get().getSign(AppConstants.GET_SIGN).enqueue(new PCCallback<BaseRespBean<SignBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<SignBean> bean) {
                if (bean != null && bean.isSuccess()) {
                    // A failed request leaves any older cached signature in place.
                    SpUtil.putString(AppConstants.SIGN, bean.getData().getSign());
                }
                showFirstTab();
            }

            @Override
            protected void onFail(String msg) {
                LogUtil.e("get_autograph " + msg);
                showFirstTab();
            }
        });
    }

    /**
     * 切换 tab：页面第一次显示时创建，再次切回时告诉它（出错时可重新加载）
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup.check 对同一个 tab 会回调两次
        if (checkedId == currentId) {
            return;
        }
        // Set before the transaction, so a repeat callback for the same id is ignored by the check
        // above.
        currentId = checkedId;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment shown = null;
        // Example: choosing rb_wechat for the first time hides the boon fragment if it exists,
        // creates a WechatFragment in slot 1 and adds it, and leaves shown null, so onBtuClick is
        // not called for a new page.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] != checkedId) {
                if (fragments[i] != null) {
                    transaction.hide(fragments[i]);
                }
            } else if (fragments[i] != null) {
                shown = fragments[i];
                transaction.show(shown);
            } else {
                fragments[i] = newFragment(checkedId);
                transaction.add(R.id.fl_fragment, fragments[i]);
            }
        }
        // This allows a commit after state has been saved, for example when the signature callback
        // arrives late, instead of throwing; the transaction may then be lost if the activity is
        // recreated.
        transaction.commitAllowingStateLoss();
        // Only a page that already existed and is being shown again is notified.
        if (shown instanceof BaseFragment) {
            ((BaseFragment) shown).onBtuClick();
        }
    }

    /**
     * tab 对应的页面
     */
    private Fragment newFragment(int tabId) {
        if (tabId == R.id.rb_wechat) {
            return new WechatFragment();
        } else if (tabId == R.id.rb_mine) {
            return new MineFragment();
        }
        // Any id other than wechat or mine, including rb_boon, gets the boon page.
        return new BoonFragment();
    }

    /**
     * 当前是否在福利页
     */
    public boolean isBoonFragment() {
        // Reads the RadioGroup directly, so before any tab is checked this is false.
        return rg_bottom.getCheckedRadioButtonId() == R.id.rb_boon;
    }
}
