/*
 * Binds ListDialog's annotated view fields to the views in its inflated layout, and undoes that
 * binding later. The constructor looks up each view by id and fails if a view is missing or has
 * the wrong type. It also hooks tvBottom to onViewClicked. unbind clears the fields and that
 * listener.
 */
package com.rallavan.xubiwatch.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;

public class ListDialog_ViewBinding implements Unbinder {
    private ListDialog target;

    private View tvBottomView;

    public ListDialog_ViewBinding(final ListDialog target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", RoundTextView.class);
        target.mRvListData = Utils.findRequiredViewAsType(source, R.id.rvListData, "field 'mRvListData'", RecyclerView.class);
        // tvBottom is both a field and a click target, so the view is kept in tvBottomView for
        // unbind to detach its listener. DebouncingOnClickListener drops rapid repeat clicks.
        view = Utils.findRequiredView(source, R.id.tvBottom, "field 'mTvBottom' and method 'onViewClicked'");
        target.mTvBottom = Utils.castView(view, R.id.tvBottom, "field 'mTvBottom'", RoundTextView.class);
        tvBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mLineBtn = Utils.findRequiredView(source, R.id.vLineBtn, "field 'mLineBtn'");
    }

    @Override
    public void unbind() {
        ListDialog target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRvListData = null;
        target.mTvBottom = null;
        target.mLineBtn = null;

        tvBottomView.setOnClickListener(null);
        tvBottomView = null;
    }
}
