/*
 * Connects ConstructionTimerDialog's annotated fields and click handler to views in an inflated
 * layout. The constructor looks up each required view by id and assigns it to the dialog, then
 * wires the confirm and cancel buttons to onViewClicked through debouncing listeners. unbind
 * reverses this by clearing the dialog's view fields and the buttons' listeners, and it can
 * succeed only once.
 */
package com.rallavan.xubiwatch.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.widget.wheelview.WheelView;

public class ConstructionTimerDialog_ViewBinding implements Unbinder {
    private ConstructionTimerDialog target;

    /**
     * Kept so unbind can detach the click listeners installed here.
     */
    private View rtvBtnView;
    private View rtvRefuseView;

    public ConstructionTimerDialog_ViewBinding(final ConstructionTimerDialog target, View source) {
        this.target = target;


        // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view
        // has the wrong type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mWvDate = Utils.findRequiredViewAsType(source, R.id.wvDate, "field 'mWvDate'", WheelView.class);
        target.mWvHour = Utils.findRequiredViewAsType(source, R.id.wvHour, "field 'mWvHour'", WheelView.class);
        target.mWvMinutes = Utils.findRequiredViewAsType(source, R.id.wvMinutes, "field 'mWvMinutes'", WheelView.class);
        target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'mTimePicker'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rtv_btn, "method 'onViewClicked'");
        rtvBtnView = view;
        // The debouncing wrapper drops clicks that arrive too soon after the previous one,
        // guarding against a double tap reaching onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_refuse, "method 'onViewClicked'");
        rtvRefuseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

    }

    @Override
    public void unbind() {
        ConstructionTimerDialog target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mTvTitle = null;
        target.mWvDate = null;
        target.mWvHour = null;
        target.mWvMinutes = null;
        target.mTimePicker = null;

        this.rtvBtnView.setOnClickListener(null);
        this.rtvBtnView = null;
        this.rtvRefuseView.setOnClickListener(null);
        this.rtvRefuseView = null;

    }
}
