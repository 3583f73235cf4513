/*
 * Binds AlarmListActivity's fields from a source view and sends clicks on the left and right
 * arrows to its onClickListener. DebouncingOnClickListener wraps each arrow so that rapid repeated
 * clicks are suppressed. The arrow views are kept in ivLeftView and ivRightView so that unbind can
 * remove their listeners.
 */
package com.rallavan.xubiwatch.ui.alarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AlarmListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AlarmListActivity target;

    private View ivLeftView, ivRightView;


    public AlarmListActivity_ViewBinding(AlarmListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AlarmListActivity_ViewBinding(AlarmListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mSrlAlarm = Utils.findRequiredViewAsType(source, R.id.srl_alarm, "field 'mSrlAlarm'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);

        // Lookup and cast are done as separate steps, because the found view also gets a click
        // listener. view1 is reused later for the right arrow.
        View view1 = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onClickListener'");
        target.mIvLeft = Utils.castView(view1, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
        ivLeftView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });


        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        view1 = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onClickListener'");
        target.mIvRight = Utils.castView(view1, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        ivRightView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });


    }

    @Override
    public void unbind() {
        AlarmListActivity target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSrlAlarm = null;
        target.mRecyclerView = null;
        target.mIvLeft = null;
        target.mTvTime = null;
        target.mIvRight = null;


        // The listeners are removed before the references are dropped, so the detached views no
        // longer call into the activity.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
        super.unbind();
    }

}
