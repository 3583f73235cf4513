/*
 * Binds MyDoctorActivity's tab indicator and pager fields from a root view, failing if either
 * required view is missing or of the wrong type, and clears them on unbind.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.pridevex.base.widget.viewpager.ScrollViewPager;
import com.pridevex.base.widget.viewpagerindicator.view.indicator.FixedIndicatorView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class MyDoctorActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyDoctorActivity target;

    public MyDoctorActivity_ViewBinding(MyDoctorActivity target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public MyDoctorActivity_ViewBinding(MyDoctorActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mSivTable = Utils.findRequiredViewAsType(source, R.id.siv_table, "field 'mSivTable'", FixedIndicatorView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ScrollViewPager.class);
    }

    @Override
    public void unbind() {
        MyDoctorActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSivTable = null;
        target.mViewPager = null;

        super.unbind();
    }
}
