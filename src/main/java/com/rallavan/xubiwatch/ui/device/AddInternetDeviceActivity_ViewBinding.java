/*
 * ButterKnife binding that finds the device-number field and sends taps on the QR and confirm
 * views to onViewClicked through debouncing listeners. unbind reverses every step and may run only
 * once.
 */
package com.rallavan.xubiwatch.ui.device;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class AddInternetDeviceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddInternetDeviceActivity target;

  private View llQrCodeView;

  private View tvSureView;

  public AddInternetDeviceActivity_ViewBinding(AddInternetDeviceActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  public AddInternetDeviceActivity_ViewBinding(final AddInternetDeviceActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the id is not in the layout, so a layout change without matching
    // ids fails at bind time.
    target.mEtDeviceNo = Utils.findRequiredViewAsType(source, R.id.et_device_no, "field 'mEtDeviceNo'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "method 'onViewClicked'");
    llQrCodeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddInternetDeviceActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtDeviceNo = null;

    // Clearing the listeners stops the views from keeping a reference to the activity.
    llQrCodeView.setOnClickListener(null);
    llQrCodeView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;

    super.unbind();
  }
}
