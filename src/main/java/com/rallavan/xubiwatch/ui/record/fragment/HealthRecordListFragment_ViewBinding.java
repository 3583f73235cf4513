/*
 * Looks up the list fragment's views by id, assigns them to its fields, and routes clicks on the
 * filter and add rows to onViewClicked. unbind later clears those fields and listeners. Every
 * lookup is required, so binding needs the inflated fragment_health_record_list layout.
 */
package com.rallavan.xubiwatch.ui.record.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 描述: 健康档案列表页的视图绑定
 */

public class HealthRecordListFragment_ViewBinding extends BaseFragment_ViewBinding {
    private HealthRecordListFragment target;

    private View llScreenView;
    private View llAddView;

    public HealthRecordListFragment_ViewBinding(final HealthRecordListFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mTvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'mTvScreen'", TextView.class);
        // The filter row is looked up once, cast to its field type, and kept in llScreenView so
        // unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.ll_screen, "field 'mLlScreen' and method 'onViewClicked'");
        target.mLlScreen = Utils.castView(view, R.id.ll_screen, "field 'mLlScreen'", LinearLayout.class);
        llScreenView = view;
        // The debouncing listener ignores further clicks until its pending reset runs, adding to
        // the fragment's own fast-double-click guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add, "field 'mLlAdd' and method 'onViewClicked'");
        target.mLlAdd = Utils.castView(view, R.id.ll_add, "field 'mLlAdd'", LinearLayout.class);
        llAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HealthRecordListFragment target = this.target;
        // A second unbind throws because target was nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvScreen = null;
        target.mLlScreen = null;
        target.mLlAdd = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mLlAll = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the fragment.
        llScreenView.setOnClickListener(null);
        llScreenView = null;
        llAddView.setOnClickListener(null);
        llAddView = null;

        super.unbind();
    }
}
