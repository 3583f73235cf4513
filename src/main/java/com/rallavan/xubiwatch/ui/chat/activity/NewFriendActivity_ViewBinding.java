/*
 * Binds the refresh layout and recycler view fields and sends clicks on the search view to
 * onViewClicked through a debouncing listener; unbind undoes all three bindings.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewFriendActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NewFriendActivity target;

    /**
     * The search view is kept so unbind can detach its listener.
     */
    private View viewSlSearch;

    public NewFriendActivity_ViewBinding(NewFriendActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public NewFriendActivity_ViewBinding(NewFriendActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mSrlAlarm = Utils.findRequiredViewAsType(source, R.id.srl_alarm, "field 'mSrlAlarm'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The search view is required; if it is missing, the lookup fails and names the
        // onViewClicked method in its message.
        viewSlSearch = Utils.findRequiredView(source, R.id.sl_search, "method 'onViewClicked'");
        viewSlSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        NewFriendActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSrlAlarm = null;
        target.mRecyclerView = null;

        // Detaching the listener stops it from holding the activity once unbound.
        viewSlSearch.setOnClickListener(null);
        viewSlSearch = null;

        super.unbind();
    }
}
