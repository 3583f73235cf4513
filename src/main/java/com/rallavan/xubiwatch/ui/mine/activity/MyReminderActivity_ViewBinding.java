/*
 * Binds the reminder screen's refresh layout, list and add button onto its activity, and routes
 * clicks on the button to the activity's onViewClicked. That handler takes no arguments because
 * only one view triggers it. unbind nulls the three fields, detaches the listener and delegates to
 * the base binding, and it throws if the bindings were already cleared.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyReminderActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyReminderActivity target;

    private View viewRtvBtn;

    public MyReminderActivity_ViewBinding(MyReminderActivity target) {
        // Looks up views anywhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public MyReminderActivity_ViewBinding(final MyReminderActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mSrlAlarm = Utils.findRequiredViewAsType(source,
                R.id.srl_alarm, "field 'mSrlAlarm'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The button is both a field and a click target, so it is found once as a plain View and
        // then cast to RoundTextView. The cast throws if the layout holds another type at that id.
        view = Utils.findRequiredView(source,
                R.id.rtv_btn, "field 'mRtvBtn' and method 'onViewClicked'");
        target.mRtvBtn = Utils.castView(view, R.id.rtv_btn,
                "field 'mRtvBtn'", RoundTextView.class);
        viewRtvBtn = view;
        // The clicked view is dropped because the activity's handler takes no parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MyReminderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target first guards against a second unbind. The activity fields are then
        // cleared so the activity no longer holds its views.
        this.target = null;

        target.mSrlAlarm = null;
        target.mRecyclerView = null;
        target.mRtvBtn = null;

        viewRtvBtn.setOnClickListener(null);
        viewRtvBtn = null;

        super.unbind();
    }
}
