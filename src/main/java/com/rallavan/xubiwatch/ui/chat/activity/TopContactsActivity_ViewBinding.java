/*
 * Binds TopContactsActivity's recycler view field to the layout view with that id, failing if the
 * view is missing or is not a RecyclerView. unbind clears the field again, and a second unbind
 * throws because target is nulled the first time.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class TopContactsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TopContactsActivity target;

    public TopContactsActivity_ViewBinding(TopContactsActivity target) {
        // Uses the activity's window decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    public TopContactsActivity_ViewBinding(TopContactsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TopContactsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
