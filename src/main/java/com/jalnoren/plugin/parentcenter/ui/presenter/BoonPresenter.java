/*
 * Links the welfare screen to its model. getActivityBoon forwards to a BoonModelImpl that was
 * built with this presenter as its callback. The callback methods then pass loading, failure and
 * success on to the view, and each one checks the view first, so results that arrive while no view
 * is attached are dropped.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.ui.model.BoonModel;
import com.jalnoren.plugin.parentcenter.ui.model.impl.BoonModelImpl;
import com.jalnoren.plugin.parentcenter.ui.view.BoonView;

import java.util.List;

/**
 * 领取福利Presenter：Model 的结果交给界面
 */
public class BoonPresenter extends BasePresenter<BoonView> implements BoonModelImpl.Callback {

    private BoonModel model;

    public BoonPresenter(BoonView view) {
        super(view);
        // The model gets this presenter as its Callback, so its results come back through the
        // overrides below.
        model = new BoonModelImpl(this);
    }

    /**
     * 获取活动列表
     */
    public void getActivityBoon() {
        model.getActivityBoon();
    }

    @Override
    public void showLoading() {
        if (view != null) {
            // The callback's showLoading maps onto the view method spelled showLoding.
            view.showLoding();
        }
    }

    @Override
    public void showResultFail(String message) {
        if (view != null) {
            view.showResultFail(message);
        }
    }

    @Override
    public void showResultSuccess(List<ActivityBoonBean> actList, List<AdBean> adList) {
        if (view != null) {
            view.showResultSuccess(actList, adList);
        }
    }
}
