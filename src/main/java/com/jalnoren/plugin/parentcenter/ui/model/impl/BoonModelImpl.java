/*
 * Fetches activity entries and then ad entries for the parent center and reports both through a
 * Callback by chaining two asynchronous PCManage requests. getActivityBoon keeps the entries whose
 * date window contains the server time sent with the response, and only when that request succeeds
 * passes them to getAd. getAd filters ads the same way and reports success with the activity list
 * in every branch. A failed or unsuccessful activity request goes to showResultFail, and no ad
 * request is made.
 */
package com.jalnoren.plugin.parentcenter.ui.model.impl;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.ui.model.BoonModel;
import com.jalnoren.umeng.BBUmengAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取福利Model层的实现类
 */
public class BoonModelImpl implements BoonModel {

    /**
     * Receives every result; it is set once in the constructor and called from the request
     * callbacks.
     */
    private Callback callback;

    public interface Callback {

        void showLoading();

        void showResultFail(String message);

        void showResultSuccess(List<ActivityBoonBean> actList, List<AdBean> adList);

    }

    public BoonModelImpl(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void getActivityBoon() {
        PCManage.get().postActivityBoon("1").enqueue(new PCCallback<BaseRespBean<List<ActivityBoonBean>>>() {
            @Override
            protected void onSuccess(BaseRespBean<List<ActivityBoonBean>> beans) {
                if (beans != null && beans.isSuccess()) {
                    // Filtering uses the time reported in the response, not the device clock. Both
                    // bounds are exclusive: at time 100, an entry running from 50 to 150 is kept,
                    // but one beginning at 100 is dropped.
                    long systime = beans.getAlways_time();
                    List<ActivityBoonBean> temp = new ArrayList<ActivityBoonBean>();
                    for (ActivityBoonBean bean : beans.getData()) {
                        long begintime = bean.getBegin_date();
                        long endtime = bean.getEnd_date();
                        if (systime > begintime && systime < endtime) {
                            temp.add(bean);
                        }
                    }
                    // A successful activity request reports nothing itself; the ad request runs
                    // next and delivers both lists.
                    getAd(temp);
                } else {
                    if (beans != null) {
                        callback.showResultFail(beans.getInfo());
                    } else {
                        callback.showResultFail("");
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                callback.showResultFail("");
            }
        });
    }

    public void getAd(final List<ActivityBoonBean> actList) {
        BBUmengAnalytics.get().sendEvent("");
        PCManage.get().getAd("1", App.get().getPackageName()).enqueue(new PCCallback<BaseRespBean<List<AdBean>>>() {
            @Override
            protected void onSuccess(BaseRespBean<List<AdBean>> beans) {
                if (beans != null && beans.isSuccess()) {
                    long systime = beans.getAlways_time();
                    List<AdBean> temp = new ArrayList<AdBean>();
                    for (AdBean bean : beans.getData()) {
                        long begintime = bean.getBegin_date();
                        long endtime = bean.getEnd_date();
                        if (systime > begintime && systime < endtime) {
                            temp.add(bean);
                        }
                    }
                    callback.showResultSuccess(actList, temp);
                } else {
                    // A failed ad request still reports success so the activities are shown, with
                    // null standing for the missing ads.
                    callback.showResultSuccess(actList, null);
                }

            }

            @Override
            protected void onFail(String msg) {
                callback.showResultSuccess(actList, null);
            }
        });
    }
}
