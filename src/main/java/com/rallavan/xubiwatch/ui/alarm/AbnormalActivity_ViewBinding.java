/*
 * Binds AbnormalActivity's annotated view fields and routes clicks on the two arrow images to its
 * onClickListener; unbind undoes all of it. The one-argument constructor uses the window's decor
 * view as the root to search. Each lookup is the required variant, and the description string
 * names the field or method for the error raised when the view is missing or has the wrong type.
 * The superclass constructor runs first and binds BaseActivity's own views.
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

public class AbnormalActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null after unbind, which marks the bindings as already cleared.
     */
    private AbnormalActivity target;
    
    /**
     * The clicked views are kept so unbind can remove their listeners.
     */
    private View viewIvLeft;
    private View viewIvRight;
    
    public AbnormalActivity_ViewBinding(AbnormalActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    
    public AbnormalActivity_ViewBinding(AbnormalActivity target, View source) {
        super(target, source);
        
        this.target = target;
        
        target.mSrlAlarm = Utils.findRequiredViewAsType(source, R.id.srl_alarm, "field 'mSrlAlarm'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // One lookup serves as both the mIvLeft field and the host of the click listener.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onClickListener'");
        target.mIvLeft = Utils.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
        viewIvLeft = view;
        // The debouncing listener drops rapid repeat clicks before calling onClickListener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onClickListener'");
        target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        viewIvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
    }
    
    @Override
    public void unbind() {
        AbnormalActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.mSrlAlarm = null;
        target.mRecyclerView = null;
        target.mIvLeft = null;
        target.mTvTime = null;
        target.mIvRight = null;
        
        // The anonymous listeners capture target, so clearing them drops the views' reference to
        // the activity.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewIvRight.setOnClickListener(null);
        viewIvRight = null;
        
        // The subclass clears its own bindings first, then the superclass clears the base ones.
        super.unbind();
    }
}
