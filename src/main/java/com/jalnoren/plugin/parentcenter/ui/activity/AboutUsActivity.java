/*
 * Static about screen. It shows the app label and "V" plus the versionName from PackageManager,
 * and the back arrow finishes the activity.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.utils.LogUtil;

/**
 * 关于我们：应用名和版本号
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_aboutus, null);
    }

    @Override
    protected void initData() {
        super.initData();
        ((TextView) findView(R.id.tv_title)).setText("关于我们");
        ((TextView) findView(R.id.tv_appname)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        // If the package lookup fails, the error is only logged and the version view keeps its
        // layout text.
        try {
            ((TextView) findView(R.id.tv_versionname)).setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
