/*
 * Binds AlarmDetailsActivity's header and list fields by looking up each id in a source view, and
 * clears them on unbind. The one-argument constructor uses the window's decor view as that source.
 * The superclass binds its own fields first. Utils.findRequiredViewAsType fails when an id is
 * missing or has another view type, and names the quoted field in its message.
 */
package com.rallavan.xubiwatch.ui.alarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AlarmDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AlarmDetailsActivity target;

    public AlarmDetailsActivity_ViewBinding(AlarmDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AlarmDetailsActivity_ViewBinding(AlarmDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);

        target.mSrlAlarm = Utils.findRequiredViewAsType(source, R.id.srl_alarm, "field 'mSrlAlarm'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        AlarmDetailsActivity target = this.target;
        // target also records whether the fields are bound: once it is nulled, a second unbind
        // throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mTvLevel = null;
        target.mTvTime = null;
        target.mTvReason = null;

        target.mSrlAlarm = null;
        target.mRecyclerView = null;

        // This class clears its own fields first and then lets the superclass release its fields,
        // the reverse of the constructor's order.
        super.unbind();
    }


}
