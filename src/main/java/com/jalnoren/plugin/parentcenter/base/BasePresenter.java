/*
 * Holds the view given at construction; after detachView the view is null, so presenter callbacks
 * must check it before use.
 */
package com.jalnoren.plugin.parentcenter.base;

/**
 * Presenter 基类：持有界面
 */
public abstract class BasePresenter<V> {

    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    /**
     * 界面销毁后不再回调界面
     */
    public void detachView() {
        view = null;
    }
}
