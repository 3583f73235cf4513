/*
 * Binds the device tab's online, offline and can-bind sections onto TabDeviceFragment fields; each
 * section is a NoScrollGridView with its LinearLayout container. This adds to what
 * BaseFragment_ViewBinding binds. The constructor runs the base binding first and then looks up
 * each of the six views by id. unbind clears those six fields and then hands over to the base
 * unbind.
 */
package com.rallavan.xubiwatch.ui.device.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment_ViewBinding;
import com.rallavan.xubiwatch.widget.NoScrollGridView;

public class TabDeviceFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * This class keeps its own reference to the fragment, so its unbind can detect a repeated call
   * before touching any fields.
   */
  private TabDeviceFragment target;

  public TabDeviceFragment_ViewBinding(TabDeviceFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mGvOnline = Utils.findRequiredViewAsType(source, R.id.gv_online, "field 'mGvOnline'", NoScrollGridView.class);
    target.mLlOnlineDevice = Utils.findRequiredViewAsType(source, R.id.ll_online_device, "field 'mLlOnlineDevice'", LinearLayout.class);
    target.mGvOffline = Utils.findRequiredViewAsType(source, R.id.gv_offline, "field 'mGvOffline'", NoScrollGridView.class);
    target.mLlOfflineDevice = Utils.findRequiredViewAsType(source, R.id.ll_offline_device, "field 'mLlOfflineDevice'", LinearLayout.class);
    target.mGvCanBind = Utils.findRequiredViewAsType(source, R.id.gv_can_bind, "field 'mGvCanBind'", NoScrollGridView.class);
    target.mLlCanBindDevice = Utils.findRequiredViewAsType(source, R.id.ll_can_bind_device, "field 'mLlCanBindDevice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TabDeviceFragment target = this.target;
    // A second unbind throws here, before super.unbind is reached, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvOnline = null;
    target.mLlOnlineDevice = null;
    target.mGvOffline = null;
    target.mLlOfflineDevice = null;
    target.mGvCanBind = null;
    target.mLlCanBindDevice = null;

    // The base class clears its own bindings only after this class's fields are cleared.
    super.unbind();
  }
}
