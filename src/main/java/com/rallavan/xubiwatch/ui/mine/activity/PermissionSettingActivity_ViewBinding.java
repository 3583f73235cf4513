/*
 * Connects PermissionSettingActivity to its views: the constructor looks up each view by id,
 * stores the typed ones in the activity's fields, and routes clicks from five views to
 * onViewClicked. unbind reverses all of it. Each clickable view is also kept in a field of this
 * class, so unbind can detach its listener after the activity's fields are nulled.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class PermissionSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PermissionSettingActivity target;

    private View ivImage1View;
    private View ivImage2View;
    private View batterySettingView;
    private View backgroundSettingView;
    private View windowBtnView;

    public PermissionSettingActivity_ViewBinding(PermissionSettingActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set.
        this(target,target.getWindow().getDecorView());
    }

    public PermissionSettingActivity_ViewBinding(final PermissionSettingActivity target, View source) {
        super(target,source);

        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
        // is missing or the view has another type, so layout mismatches fail at bind time.
        target.mTvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'mTvTopTip'", TextView.class);
        target.mTvBatteryTip = Utils.findRequiredViewAsType(source, R.id.tv_battery_tip, "field 'mTvBatteryTip'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.iv_image_1, "field 'mIvImage1' and method 'onViewClicked'");
        target.mIvImage1 = Utils.castView(view, R.id.iv_image_1, "field 'mIvImage1'", ImageView.class);
        ivImage1View = view;
        // The debouncing listener ignores further clicks until it re-enables itself on a later
        // main-thread post, then hands the view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_image_2, "field 'mIvImage2' and method 'onViewClicked'");
        target.mIvImage2 = Utils.castView(view, R.id.iv_image_2, "field 'mIvImage2'", ImageView.class);
        ivImage2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The settings rows have no field in the activity, so only the listener's view is kept.
        view = Utils.findRequiredView(source, R.id.tv_battery_setting, "method 'onViewClicked'");
        batterySettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_background_setting, "method 'onViewClicked'");
        backgroundSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.window_btn, "method 'onViewClicked'");
        windowBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PermissionSettingActivity target = this.target;
        // A second call throws; target is cleared right after this check so a repeat call always
        // reaches it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopTip = null;
        target.mTvBatteryTip = null;
        target.mIvImage1 = null;
        target.mIvImage2 = null;

        // Removing each listener drops that view's reference back to the activity.
        ivImage1View.setOnClickListener(null);
        ivImage1View = null;
        ivImage2View.setOnClickListener(null);
        ivImage2View = null;
        batterySettingView.setOnClickListener(null);
        batterySettingView = null;
        backgroundSettingView.setOnClickListener(null);
        backgroundSettingView = null;
        windowBtnView.setOnClickListener(null);
        windowBtnView = null;

        // The base class unbinds last, after this class's own fields are cleared.
        super.unbind();
    }
}
