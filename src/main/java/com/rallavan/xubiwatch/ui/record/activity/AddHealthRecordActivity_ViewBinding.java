/*
 * Binds the recycler view field of AddHealthRecordActivity to its layout view and clears it on
 * unbind, layered over the base activity's bindings.
 */
package com.rallavan.xubiwatch.ui.record.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class AddHealthRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddHealthRecordActivity target;

  public AddHealthRecordActivity_ViewBinding(AddHealthRecordActivity target) {
    // With no source view given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public AddHealthRecordActivity_ViewBinding(AddHealthRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddHealthRecordActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
