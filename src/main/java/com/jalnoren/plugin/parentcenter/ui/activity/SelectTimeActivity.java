/*
 * Shows a list of time labels and returns the chosen row to the caller. The title comes from the
 * SELECT_TIME_TITLE extra. The TIME_TYPE extra picks the sleep list when it equals REST_SLEEP, and
 * the wake list for any other value or when it is missing. Tapping a row sets result code 1, puts
 * the row position under SELECT_TIME, and closes the screen.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.common.AppConstants;

/**
 * 选择时间：time_type 为唤醒（REST_WAKE）或入睡（REST_SLEEP），选中的序号以 select_time 返回，结果码 1
 */
public class SelectTimeActivity extends BaseActivity {

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_selecttime, null);
    }

    @Override
    protected void initData() {
        super.initData();
        ((TextView) findView(R.id.tv_title)).setText(getIntent().getStringExtra(AppConstants.SELECT_TIME_TITLE));
        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int[] timeList = getIntent().getIntExtra(AppConstants.TIME_TYPE, AppConstants.REST_WAKE) == AppConstants.REST_SLEEP
                ? AppConstants.SLEEPTIMELIST : AppConstants.WAKETIMELIST;
        String[] times = new String[timeList.length];
        for (int i = 0; i < timeList.length; i++) {
            // The constant arrays hold string resource ids, not labels, so each one is resolved to
            // text here.
            times[i] = getString(timeList[i]);
        }
        ListView lv_selecttime = (ListView) findView(R.id.lv_selecttime);
        lv_selecttime.setAdapter(new ArrayAdapter<>(this, R.layout.item_selecttime, times));
        lv_selecttime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is returned, not the text, so the caller must index the same
                // wake or sleep list it asked for to turn it back into a time. Leaving with the
                // back arrow sets no result.
                setResult(1, new Intent().putExtra(AppConstants.SELECT_TIME, position));
                finish();
            }
        });
    }
}
