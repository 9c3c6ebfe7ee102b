/*
 * Shows the app's name and the version that the package manager reports for this package.
 */
package com.lanvavik.fog.biz.common;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;

    @Override
    protected int setContentResId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.about_us_title);
        setTitleBack();
        tvAppName.setText(R.string.app_name);
        tvAppVersion.setText(getString(R.string.about_us_version, getVersionName()));
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Not reached for the app's own package.
            return null;
        }
    }
}
