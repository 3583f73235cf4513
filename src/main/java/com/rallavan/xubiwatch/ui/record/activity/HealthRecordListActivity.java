/*
 * Shows the current user's health record list by hosting a HealthRecordListFragment in this
 * screen's frame container. The fragment's arguments come from stored user preferences, not from
 * the launching intent.
 */
package com.rallavan.xubiwatch.ui.record.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.ui.record.fragment.HealthRecordListFragment;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

public class HealthRecordListActivity extends BaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.activity_health_record_list;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("健康记录");
        HealthRecordListFragment detailFragment = new HealthRecordListFragment();
        Bundle args = new Bundle();
        // The SP_ID value read from user preferences is passed on under the same key; the fragment
        // is given no other id.
        args.putString("SP_ID", UserDataSPUtil.getInstance().getString("SP_ID"));
        args.putBoolean("EXTRA_BOOLEAN", true);
        detailFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.frame, detailFragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Launches with a bare intent; nothing about which records to show travels with it.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HealthRecordListActivity.class);
        context.startActivity(intent);
    }

}
