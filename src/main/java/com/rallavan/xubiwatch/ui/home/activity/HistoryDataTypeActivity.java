/*
 * Hosts HistoryDataTypeFragment for the user id passed in the SP_ID extra. On recreation the id
 * comes from saved state and the fragment manager restores the existing fragment, so a new one is
 * added only on first creation. A launch without the EXTRA_BOOLEAN extra shows an error toast and
 * finishes.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.ui.home.fragment.HistoryDataTypeFragment;

public class HistoryDataTypeActivity extends BaseActivity {
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;

    private String userId;

    @Override
    protected int setLayout() {
        return R.layout.activity_history_data_type;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // A non-null bundle means recreation, so the id saved in onSaveInstanceState is used
        // instead of the intent.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("SP_ID");
        } else {
            Intent intent = getIntent();
            // Only the presence of EXTRA_BOOLEAN is checked and its value is never read.
            // startActivity always sets it, while an intent from elsewhere without it is rejected.
            if (intent == null || !intent.hasExtra("EXTRA_BOOLEAN")) {
                // 页面信息错误
                new Toastor().showToast("页面信息错误");
                finish();
                return;
            }
            Bundle extras = intent.getExtras();
            // getExtras is non-null here because hasExtra has just succeeded, but SP_ID itself may
            // be missing and give null.
            userId = extras.getString("SP_ID");
        }
        initTitleBar("历史数据");

        // A fragment is built on every creation, but after recreation it is never added and the
        // restored one stays in place.
        HistoryDataTypeFragment fragment = HistoryDataTypeFragment.newInstance(userId);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SP_ID", userId);
    }

    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, HistoryDataTypeActivity.class);
        intent.putExtra("SP_ID", userId);
        // Set so the EXTRA_BOOLEAN check in onCreated passes.
        intent.putExtra("EXTRA_BOOLEAN", false);
        context.startActivity(intent);
    }


}
