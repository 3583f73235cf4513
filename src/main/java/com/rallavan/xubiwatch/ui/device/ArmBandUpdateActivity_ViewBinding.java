/*
 * Connects ArmBandUpdateActivity's four view fields to views in the given root and sends taps on
 * tv_start to onViewClicked. unbind reverses this: it nulls the fields, removes the listener and
 * clears target so that a second call throws.
 */
package com.rallavan.xubiwatch.ui.device;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;
import com.rallavan.xubiwatch.widget.progressbar.MagicProgressCircle;
import com.lihang.ShadowLayout;

public class ArmBandUpdateActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ArmBandUpdateActivity target;
    private View tvStartView;

    /**
     * Searches the activity window's decor view when no root is given.
     */
    public ArmBandUpdateActivity_ViewBinding(ArmBandUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ArmBandUpdateActivity_ViewBinding(ArmBandUpdateActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", MagicProgressCircle.class);
        View view;
        // tv_start is looked up once; it fills mTvStart and is also the click source, kept in
        // tvStartView so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'mTvStart' and method 'onViewClicked'");
        target.mTvStart = Utils.castView(view, R.id.tv_start, "field 'mTvStart'", TextView.class);
        tvStartView = view;
        // ButterKnife's debouncing listener drops near-simultaneous repeat clicks, on top of the
        // activity's own fast double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSlStart = Utils.findRequiredViewAsType(source, R.id.sl_start, "field 'mSlStart'", ShadowLayout.class);
    }

    @Override
    public void unbind() {
        ArmBandUpdateActivity target = this.target;
        // target is cleared on the first call, so a repeat unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvStatus = null;
        target.mProgress = null;
        target.mTvStart = null;
        target.mSlStart = null;

        tvStartView.setOnClickListener(null);
        tvStartView = null;

        super.unbind();
    }
}
