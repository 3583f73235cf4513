/*
 * Shows a RealTimeRecordListFragment for one user id, taken from saved state after recreation or
 * from the launch intent's "SP_ID" extra. If neither source supplies the id, it shows a toast and
 * closes. startActivity is the entry point that sets the extra, and onSaveInstanceState writes it
 * back under the same key.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.ui.home.fragment.RealTimeRecordListFragment;

public class RealTimeRecordListActivity extends BaseActivity {
    private String userId;
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Saved state comes first, so a recreated activity keeps its id even if it was started
        // through a different path.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("SP_ID");
        } else {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("SP_ID")) {
                userId = intent.getExtras().getString("SP_ID");
            }else {
                new Toastor().showToast("页面信息错误");
                finish();
                // Returning skips the title and fragment setup for an activity that is already
                // finishing.
                return;
            }
        }
        initTitleBar("实时测量记录");
        // After recreation the fragment manager restores the existing fragment into frame_layout,
        // and this check stops a second copy from being added.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_layout) == null) {
            RealTimeRecordListFragment fragment = RealTimeRecordListFragment.newInstance(userId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, fragment)
                    .commit();
        }
    }

    @Override
    protected int setLayout() {
        // The shared layout must contain frame_layout, where onCreated places the fragment.
        return R.layout.activity_history_data_type;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SP_ID", userId);
    }

    public static void startActivity(Context context, String userId){
        Intent intent = new Intent(context, RealTimeRecordListActivity.class);
        intent.putExtra("SP_ID", userId);
        context.startActivity(intent);
    }
}
