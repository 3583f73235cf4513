/*
 * Connects SearchFriendActivity's annotated fields to views in its layout and sends clicks on the
 * hint row and cancel button to onViewClicked. The constructor finds each required view by id and
 * casts it, failing if one is missing or of the wrong type. unbind reverses this by nulling the
 * fields and removing both click listeners. The one-argument constructor searches from the
 * activity's window decor view.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class SearchFriendActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SearchFriendActivity target;

    /**
     * Kept so unbind can remove the click listeners set on these views.
     */
    private View viewRllHint;
    private View viewTvCancel;

    public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rll_hint, "field 'mRllHint' and method 'onViewClicked'");
        target.mRllHint = Utils.castView(view, R.id.rll_hint, "field 'mRllHint'", LinearLayout.class);
        viewRllHint = view;
        // The debouncing listener lets a burst of taps reach onViewClicked once rather than
        // several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'mIvSearchIcon'", ImageView.class);
        target.mTvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'mTvSearchContent'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is cleared the first time.
        SearchFriendActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEtSearch = null;
        target.mRecyclerView = null;
        target.mRllHint = null;
        target.mTvCancel = null;
        target.mIvSearchIcon = null;
        target.mTvSearchContent = null;

        // Removing the listeners stops these views from holding references back to the activity.
        viewRllHint.setOnClickListener(null);
        viewRllHint = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;

        super.unbind();
    }
}
