/*
 * Wraps a subclass layout in a FrameLayout together with a loading view and an error view, and
 * showFrame keeps one of the three visible. A subclass calls setContentView from onCreate to build
 * rootView; onCreateView only hands back that rootView, so it throws if setContentView never ran.
 * initializationData creates the presenter, sets up the views and calls reload in that order, and
 * onDestroy detaches the presenter.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 家长中心页面基类：内容外面包着全局的加载中、出错界面
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {

    protected P presenter;
    protected View globalLoadingFrame;
    protected View globalErrorFrame;
    private View contentView;
    private FrameLayout rootView;

    /**
     * 设置内容布局（在 onCreate 中调用）
     */
    public void setContentView(int layoutId) {
        // getActivity() is non-null here, since the fragment is attached by onCreate.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        rootView = new FrameLayout(getActivity());
        // Inflated against rootView without attaching, so the layout's own LayoutParams are kept
        // when addView runs below.
        contentView = inflater.inflate(layoutId, rootView, false);
        globalLoadingFrame = inflater.inflate(R.layout.view_globalloading, rootView, false);
        globalErrorFrame = inflater.inflate(R.layout.view_globalerror, rootView, false);
        rootView.addView(contentView);
        rootView.addView(globalLoadingFrame);
        rootView.addView(globalErrorFrame);
        globalErrorFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGlobalErrorClick();
            }
        });
        globalErrorFrame.findViewById(R.id.tv_tryagain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGlobalTryButtonClick();
            }
        });
        showContentFrame();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same rootView is returned each time the view is recreated, and adding a view that
        // still has a parent throws IllegalStateException, so it is detached first.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化：创建 Presenter，初始化控件，加载数据
     */
    protected void initializationData() {
        // The presenter is created first so that initViews and reload can already use it.
        presenter = initPresenter();
        initViews();
        reload();
    }

    public abstract P initPresenter();

    protected abstract void initViews();

    /**
     * 页面切换到前台时调用
     */
    protected abstract void lazyLoad();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only on hide or show transactions, so lazyLoad does not run for
        // the first display.
        if (!hidden) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if initializationData never ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * 加载数据
     */
    protected void reload() {
    }

    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * 点击了页面所在的 tab
     */
    public void onBtuClick() {
    }

    /**
     * 出错界面的重试按钮
     */
    public void onGlobalTryButtonClick() {
    }

    /**
     * 点击出错界面
     */
    public void onGlobalErrorClick() {
    }

    public abstract void onGlobalNoDataClick();

    public void showGlobalLoadingFrame() {
        showFrame(globalLoadingFrame);
    }

    public void showGlobalErrorFrame() {
        showFrame(globalErrorFrame);
    }

    public void showContentFrame() {
        showFrame(contentView);
    }

    private void showFrame(View frame) {
        // One frame ends VISIBLE, e.g. showGlobalErrorFrame sets content and loading to GONE and
        // error to VISIBLE. Any other view passed in hides all three.
        contentView.setVisibility(frame == contentView ? View.VISIBLE : View.GONE);
        globalLoadingFrame.setVisibility(frame == globalLoadingFrame ? View.VISIBLE : View.GONE);
        globalErrorFrame.setVisibility(frame == globalErrorFrame ? View.VISIBLE : View.GONE);
    }
}
