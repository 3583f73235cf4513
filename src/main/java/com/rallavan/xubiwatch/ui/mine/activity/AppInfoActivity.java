/*
 * Shows a system-info screen with a title and one text view. When the activity is created, it
 * fills that view with "Version " followed by the version name that PhoneUtil reports.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.pridevex.base.utils.PhoneUtil;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;

public class AppInfoActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("系统信息");
        mTvVersion.setText("Version " + PhoneUtil.getVersionInfo(mActivity).versionName);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_app_info;
    }
}
