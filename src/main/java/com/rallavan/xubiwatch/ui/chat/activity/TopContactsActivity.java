/*
 * Shows a fixed list of ten placeholder contacts, the strings "0" to "9", in a vertical list. Each
 * row's ll_item view and the adapter's item click callback both show a toast. The row toast names
 * no position, while the item callback includes it. No data is loaded and no other screen is
 * opened.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.commonadapter.RecyclerAdapter;
import com.pridevex.base.widget.commonadapter.viewholders.RecyclerViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TopContactsActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private RecyclerAdapter<String> mAdapter;

    /**
     * OnCreate执行的方法 类似于onCreate()方法
     *
     * @param saveInstanceState 如果需要保存的数据成员是以Bundle键值对的形式存储的 saveInstanceState里就有值 直接拿即可
     */
    @Override
    protected void onCreated(Bundle saveInstanceState) {
        initTitleBar("常用联系人");
        initView();
    }

    private void initView() {
        List<String> list = new ArrayList<>(10);
        // Ten placeholder entries. onBindData ignores the item, so rows differ only by position.
        for (int i = 0; i < 10; i++) list.add("" + i);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Toastor().showToast("点击了：Item");
            }
        };
        mAdapter = new RecyclerAdapter<String>(R.layout.layout_item_top_contacts, list) {
            @Override
            protected void onBindData(RecyclerViewHolder holder, int position, String item) {
                // The listener is set on every bind, so recycled rows keep it.
                holder.setOnClickListener(R.id.ll_item, listener);
            }
        };
        // Reports the tapped position, e.g. tapping the third row toasts "点击了：2".
        mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                new Toastor().showToast("点击了：" + position);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_top_contacts;
    }
}
