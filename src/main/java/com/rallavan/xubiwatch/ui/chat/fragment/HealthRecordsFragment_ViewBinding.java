/*
 * Binds the grid's RecyclerView from the layout into HealthRecordsFragment.mRecyclerView and
 * clears it in unbind. A second call to unbind throws.
 */
package com.rallavan.xubiwatch.ui.chat.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment_ViewBinding;

public class HealthRecordsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private HealthRecordsFragment target;

    public HealthRecordsFragment_ViewBinding(HealthRecordsFragment target, View source) {
        super(target, source);
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HealthRecordsFragment target = this.target;
        // target is null only after an earlier unbind, so this guard stops the fields from being
        // cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
