/*
 * Attaches InternetDeviceInfoActivity's annotated view fields to the views with matching ids, and
 * routes clicks on the unbind button to onViewClicked. unbind undoes both steps. The parent
 * binding sets up and clears the base class's views around this class's own work.
 */
package com.rallavan.xubiwatch.ui.device;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;
import com.lihang.ShadowLayout;

public class InternetDeviceInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InternetDeviceInfoActivity target;

    private View unBindView;

    public InternetDeviceInfoActivity_ViewBinding(InternetDeviceInfoActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set when
        // this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public InternetDeviceInfoActivity_ViewBinding(final InternetDeviceInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required: the string names the field in the error raised when the view is
        // missing.
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mTvDeviceNo = Utils.findRequiredViewAsType(source, R.id.tv_device_no, "field 'mTvDeviceNo'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvDeviceNoSmall = Utils.findRequiredViewAsType(source, R.id.tv_device_no_small, "field 'mTvDeviceNoSmall'", TextView.class);
        target.mTvBindUser = Utils.findRequiredViewAsType(source, R.id.tv_bind_user, "field 'mTvBindUser'", TextView.class);
        target.mTvBindTime = Utils.findRequiredViewAsType(source, R.id.tv_bind_time, "field 'mTvBindTime'", TextView.class);
        target.mSlDevice = Utils.findRequiredViewAsType(source, R.id.sl_device, "field 'mSlDevice'", ShadowLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_un_bind, "method 'onViewClicked'");
        // Kept so unbind can detach the click listener later.
        unBindView = view;
        // DebouncingOnClickListener drops a click that closely follows a previous one. The
        // activity also runs its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        InternetDeviceInfoActivity target = this.target;
        // A second unbind fails at once instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLine = null;
        target.mTvDeviceNo = null;
        target.mTvStatus = null;
        target.mTvDeviceNoSmall = null;
        target.mTvBindUser = null;
        target.mTvBindTime = null;
        target.mSlDevice = null;

        unBindView.setOnClickListener(null);
        unBindView = null;

        // The parent clears its own bindings after this class's fields are nulled.
        super.unbind();
    }
}
