/*
 * Builds the rest-setting screen. It inflates the shared activity_common layout, sets the title,
 * makes the back arrow finish the activity, and puts a RestSettingFragment into the content frame,
 * which does the settings work.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.RestSettingFragment;

/**
 * 休息设置：标题栏下放 RestSettingFragment
 */
public class RestSettingActivity extends BaseActivity {

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_common, null);
    }

    @Override
    protected void initData() {
        super.initData();
        ((TextView) findView(R.id.tv_title)).setText("休息设置");
        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment goes into fl_content of activity_common, so that layout must contain that
        // frame. Since this uses the framework fragment manager, RestSettingFragment must be a
        // platform Fragment.
        getFragmentManager().beginTransaction().add(R.id.fl_content, new RestSettingFragment()).commit();
    }
}
