package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.ui.fragment.BoonFragment;
import com.jalnoren.utils.LogUtil;

/**
 * 家长中心：底部 tab 切换 福利、微信、我的 三个页面
 */
public class ParentCenterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * tab 按钮与页面类名；页面按类名创建，类不在包里的 tab 不显示
     */
    private static final int[] TAB_IDS = {R.id.rb_boon, R.id.rb_wechat, R.id.rb_mine};
    private static final String[] TAB_FRAGMENTS = {BoonFragment.class.getName(),
            "com.jalnoren.plugin.parentcenter.ui.fragment.WechatFragment",
            "com.jalnoren.plugin.parentcenter.ui.fragment.MineFragment"};

    private RadioGroup rg_bottom;
    private Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int currentId;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_parentcenter, null);
    }

    @Override
    protected void initData() {
        super.initData();
        rg_bottom = (RadioGroup) findView(R.id.rg_bottom);
        for (int i = 0; i < TAB_IDS.length; i++) {
            try {
                Class.forName(TAB_FRAGMENTS[i]);
            } catch (ClassNotFoundException e) {
                findView(TAB_IDS[i]).setVisibility(View.GONE);
            }
        }
        rg_bottom.setOnCheckedChangeListener(this);
        rg_bottom.check(R.id.rb_boon);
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
        currentId = checkedId;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment shown = null;
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] != checkedId) {
                if (fragments[i] != null) {
                    transaction.hide(fragments[i]);
                }
            } else if (fragments[i] != null) {
                shown = fragments[i];
                transaction.show(shown);
            } else {
                try {
                    fragments[i] = Fragment.instantiate(this, TAB_FRAGMENTS[i]);
                    transaction.add(R.id.fl_fragment, fragments[i]);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        }
        transaction.commitAllowingStateLoss();
        if (shown instanceof BaseFragment) {
            ((BaseFragment) shown).onBtuClick();
        }
    }

    /**
     * 当前是否在福利页
     */
    public boolean isBoonFragment() {
        return rg_bottom.getCheckedRadioButtonId() == R.id.rb_boon;
    }
}
