/*
 * Connects DeviceInfoActivity's view fields to views found in a root and sends clicks from seven
 * views to one onViewClicked handler, which must tell them apart by view id. Views that have both
 * a field and a listener are looked up once and then cast. tv_setting_time and addBtn have only a
 * listener. The kept click views let unbind detach each listener, after which the activity's
 * fields are nulled and target is cleared.
 */
package com.rallavan.xubiwatch.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;
import com.lihang.ShadowLayout;

public class DeviceInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared in unbind; null means the bindings are already released.
     */
    private DeviceInfoActivity target;

    /**
     * These click-source views are kept only so unbind can remove their listeners.
     */
    private View llDeviceDeleteView;
    private View llSelectTimeView;
    private View tvDeviceUseView;
    private View tvControlView;
    private View tvUpdateView;
    private View tvSettingTimeView;
    private View addBtnView;

    /**
     * Searches the activity window's decor view when no root is given.
     */
    public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException naming the field when the id is absent or
     * the view has another type, so layout changes must keep these ids and types.
     */
    public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;
        target.mIvDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'mIvDeviceIcon'", ImageView.class);
        target.mTvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'mTvDeviceStatus'", TextView.class);
        target.mIvBatteryIcon = Utils.findRequiredViewAsType(source, R.id.iv_battery_icon, "field 'mIvBatteryIcon'", ImageView.class);
        target.mTvBatteryNum = Utils.findRequiredViewAsType(source, R.id.tv_battery_num, "field 'mTvBatteryNum'", TextView.class);

        // ll_device_delete both fills mLlDeviceDelete and sends its clicks to onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_device_delete, "field 'mLlDeviceDelete' and method 'onViewClicked'");
        target.mLlDeviceDelete = Utils.castView(view, R.id.ll_device_delete, "field 'mLlDeviceDelete'", LinearLayout.class);
        llDeviceDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
        target.mTvDeviceMac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'mTvDeviceMac'", TextView.class);
        target.mTvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'mTvFirmwareVersion'", TextView.class);
        target.mLlFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.ll_firmware_version, "field 'mLlFirmwareVersion'", LinearLayout.class);

        // tv_control is cast to RoundTextView rather than plain TextView; the cast fails if the
        // layout uses another type.
        view = Utils.findRequiredView(source, R.id.tv_control, "field 'mTvControl' and method 'onViewClicked'");
        target.mTvControl = Utils.castView(view, R.id.tv_control, "field 'mTvControl'", RoundTextView.class);
        tvControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // tv_update, like tv_control, must be a RoundTextView in the layout.
        view = Utils.findRequiredView(source, R.id.tv_update, "field 'mTvUpdate' and method 'onViewClicked'");
        target.mTvUpdate = Utils.castView(view, R.id.tv_update, "field 'mTvUpdate'", RoundTextView.class);
        tvUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mTvDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_duration_time, "field 'mTvDurationTime'", TextView.class);

        // ll_select_time is a LinearLayout that serves as both a field and a click source.
        view = Utils.findRequiredView(source, R.id.ll_select_time, "field 'mLlSelectTime' and method 'onViewClicked'");
        target.mLlSelectTime = Utils.castView(view, R.id.ll_select_time, "field 'mLlSelectTime'", LinearLayout.class);
        llSelectTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // ll_arm_band_time is bound as a ShadowLayout with no click handler.
        target.mLlArmBandTime = Utils.findRequiredViewAsType(source, R.id.ll_arm_band_time, "field 'mLlArmBandTime'", ShadowLayout.class);

        // tv_device_use serves as both mTvDeviceUse and a click source.
        view = Utils.findRequiredView(source, R.id.tv_device_use, "field 'mTvDeviceUse' and method 'onViewClicked'");
        target.mTvDeviceUse = Utils.castView(view, R.id.tv_device_use, "field 'mTvDeviceUse'", TextView.class);
        tvDeviceUseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // switch_v is bound as a Switch field; no listener is attached to it here.
        target.mSwitchSV = Utils.findRequiredViewAsType(source, R.id.switch_v, "field 'mSwitchSV'", Switch.class);

        // tv_setting_time and addBtn fill no field; the kept view is the only reference to them,
        // used by unbind.
        view = Utils.findRequiredView(source, R.id.tv_setting_time, "method 'onViewClicked'");
        tvSettingTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addBtn, "method 'onViewClicked'");
        addBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target and then clears it, so a second unbind throws instead of touching nulled
        // views.
        DeviceInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field filled in the constructor, so the activity no longer points at the old
        // views.
        target.mIvDeviceIcon = null;
        target.mTvDeviceStatus = null;
        target.mIvBatteryIcon = null;
        target.mTvBatteryNum = null;
        target.mLlDeviceDelete = null;
        target.mTvDeviceName = null;
        target.mTvDeviceMac = null;
        target.mTvFirmwareVersion = null;
        target.mLlFirmwareVersion = null;
        target.mTvControl = null;
        target.mTvUpdate = null;
        target.mTvDurationTime = null;
        target.mLlSelectTime = null;
        target.mLlArmBandTime = null;
        target.mTvDeviceUse = null;
        target.mSwitchSV = null;

        // Each of the seven click views loses its listener and then its reference.
        llDeviceDeleteView.setOnClickListener(null);
        llDeviceDeleteView = null;
        llSelectTimeView.setOnClickListener(null);
        llSelectTimeView = null;
        tvDeviceUseView.setOnClickListener(null);
        tvDeviceUseView = null;
        tvControlView.setOnClickListener(null);
        tvControlView = null;
        tvUpdateView.setOnClickListener(null);
        tvUpdateView = null;
        tvSettingTimeView.setOnClickListener(null);
        tvSettingTimeView = null;
        addBtnView.setOnClickListener(null);
        addBtnView = null;

        // The parent's bindings are released last.
        super.unbind();
    }
}
