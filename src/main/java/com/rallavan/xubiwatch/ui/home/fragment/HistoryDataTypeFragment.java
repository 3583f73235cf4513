/*
 * Fragment that turns the device-type map from AlarmComm into a tappable list. Each tap is
 * forwarded, with the user id from the arguments, to the history statistics screen. newInstance
 * stores the id in the arguments, and onCreateViewLazy reads it back and fills the adapter.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.base.utils.BtnClickUtil;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.common.AlarmComm;
import com.rallavan.xubiwatch.ui.home.activity.HistoryDataPressureStatActivity;
import com.rallavan.xubiwatch.ui.home.adapter.SelectDevicePopAdapter;

import java.util.Map;

/**
 * Lists the measurement device types of AlarmComm.getDeviceList (the same list the history
 * screen's device picker offers). A tap opens that type's history for the user in "SP_ID".
 */
public class HistoryDataTypeFragment extends BaseFragment {
    private String userId;

    public static HistoryDataTypeFragment newInstance(String userId) {
        HistoryDataTypeFragment fragment = new HistoryDataTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SP_ID", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_history_data_type);
        // This relies on the fragment having been built through newInstance, which is what sets
        // these arguments.
        userId = getArguments().getString("SP_ID");

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        SelectDevicePopAdapter adapter = new SelectDevicePopAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter receives the map's entry set, so the row order follows the map's iteration
        // order.
        adapter.setList(AlarmComm.getDeviceList().entrySet());
        adapter.setOnItemClickListener((a, view, position) -> {
            // Quick repeated taps on the same view id are dropped, so the history screen does not
            // open twice.
            if (BtnClickUtil.isFastDoubleClick(view.getId())) {
                return;
            }
            // The map keys are the numeric device types as strings.
            Map.Entry<String, String> item = adapter.getData().get(position);
            // A key such as "7" becomes device type 7 here. Integer.parseInt throws on any key
            // that is not a plain integer.
            HistoryDataPressureStatActivity.startActivity(mActivity, userId, Integer.parseInt(item.getKey()));
        });
    }
}
