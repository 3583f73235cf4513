/*
 * Connects WeeklyDailyActivity to its layout. The constructor finds each required view by id under
 * a root view and stores it in the activity's fields. The left and right arrow images get
 * debounced click listeners that both call target.onClickListener, so that method must tell the
 * arrows apart by the clicked view. unbind nulls the fields, removes the listeners and then lets
 * the base binding clear its own views, so the fields must not be used after it.
 */
package com.rallavan.xubiwatch.ui.report.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class WeeklyDailyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WeeklyDailyActivity target;

    /**
     * Kept apart from the activity fields so unbind can still reach the arrow views to remove
     * their listeners after those fields are nulled.
     */
    private View viewIvLeft;
    private View viewIvRight;

    public WeeklyDailyActivity_ViewBinding(WeeklyDailyActivity target) {
        // With no root given, the window's decor view is searched, which covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public WeeklyDailyActivity_ViewBinding(final WeeklyDailyActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the quoted text only names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onClickListener'");
        target.mIvLeft = Utils.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
        viewIvLeft = view;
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
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WeeklyDailyActivity target = this.target;
        // A second unbind fails fast here instead of working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLeft = null;
        target.mTvTime = null;
        target.mIvRight = null;
        target.mRecyclerView = null;

        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewIvRight.setOnClickListener(null);
        viewIvRight = null;

        super.unbind();
    }
}
