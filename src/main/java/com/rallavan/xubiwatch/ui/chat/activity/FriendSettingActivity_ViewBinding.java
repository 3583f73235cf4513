/*
 * Binds FriendSettingActivity's annotated fields to views in the layout and routes clicks on the
 * eight switch images to onViewClicked. The constructor looks up each view by id and checks it is
 * present and of the right type. For each switch it also keeps the view in a field and attaches a
 * debouncing click listener. unbind runs this in reverse: it nulls the activity's fields, detaches
 * and drops the listeners, then defers to the base binding. It may only be called once per
 * binding.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class FriendSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private FriendSettingActivity target;

    /**
     * Each switch view is kept here so unbind can remove its click listener without looking the
     * view up again.
     */
    private View ivReportClickView;
    private View ivHealthyReportClickView;
    private View ivHistoryClickView;
    private View ivRealTimeClickView;
    private View ivTopClickView;
    private View ivDonTDisturbClickView;
    private View ivBlacklistClickView;
    private View ivRemoteMeasureClickView;

    public FriendSettingActivity_ViewBinding(FriendSettingActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public FriendSettingActivity_ViewBinding(FriendSettingActivity target, View source) {
        // The base binding runs first so the inherited fields are bound before this class's own.
        super(target, source);

        this.target = target;

        // A required lookup fails with an error naming the field if the id is missing or has the
        // wrong type, so the layout must contain all these ids.
        target.mLlUserHead = Utils.findRequiredViewAsType(source, R.id.ll_user_head, "field 'mLlUserHead'", ViewGroup.class);
        target.mRlLab = Utils.findRequiredViewAsType(source, R.id.rl_lab, "field 'mRlLab'", ViewGroup.class);
        target.mEditNoteName = Utils.findRequiredViewAsType(source, R.id.edit_note_name, "field 'mEditNoteName'", EditText.class);
        target.mEditLab = Utils.findRequiredViewAsType(source, R.id.edit_lab, "field 'mEditLab'", TextView.class);
        target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);

        View view;
        // This lookup serves both the field and the click handler, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.iv_report, "field 'mIvReport' and method 'onViewClicked'");
        target.mIvReport = Utils.castView(view, R.id.iv_report, "field 'mIvReport'", ImageView.class);
        ivReportClickView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap flips the switch only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_healthy_report, "field 'mIvHealthyReport' and method 'onViewClicked'");
        target.mIvHealthyReport = Utils.castView(view, R.id.iv_healthy_report, "field 'mIvHealthyReport'", ImageView.class);
        ivHealthyReportClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_history, "field 'mIvHistory' and method 'onViewClicked'");
        target.mIvHistory = Utils.castView(view, R.id.iv_history, "field 'mIvHistory'", ImageView.class);
        ivHistoryClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_real_time, "field 'mIvRealTime' and method 'onViewClicked'");
        target.mIvRealTime = Utils.castView(view, R.id.iv_real_time, "field 'mIvRealTime'", ImageView.class);
        ivRealTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_top, "field 'mIvTop' and method 'onViewClicked'");
        target.mIvTop = Utils.castView(view, R.id.iv_top, "field 'mIvTop'", ImageView.class);
        ivTopClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_don_t_disturb, "field 'mIvDonTDisturb' and method 'onViewClicked'");
        target.mIvDonTDisturb = Utils.castView(view, R.id.iv_don_t_disturb, "field 'mIvDonTDisturb'", ImageView.class);
        ivDonTDisturbClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_blacklist, "field 'mIvBlacklist' and method 'onViewClicked'");
        target.mIvBlacklist = Utils.castView(view, R.id.iv_blacklist, "field 'mIvBlacklist'", ImageView.class);
        ivBlacklistClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_remote_measure, "field 'mIvRemoteMeasure' and method 'onViewClicked'");
        target.mIvRemoteMeasure = Utils.castView(view, R.id.iv_remote_measure, "field 'mIvRemoteMeasure'", ImageView.class);
        ivRemoteMeasureClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FriendSettingActivity target = this.target;
        // Calling unbind twice fails here rather than clearing an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so any later unbind hits the check above.
        this.target = null;

        target.mLlUserHead = null;
        target.mRlLab = null;
        target.mEditNoteName = null;
        target.mEditLab = null;
        target.mEditPhone = null;
        target.mIvReport = null;
        target.mIvHealthyReport = null;
        target.mIvHistory = null;
        target.mIvRealTime = null;
        target.mIvTop = null;
        target.mIvDonTDisturb = null;
        target.mIvBlacklist = null;
        target.mIvRemoteMeasure = null;

        // Removing each listener drops the reference to the activity held through the anonymous
        // click handler.
        ivReportClickView.setOnClickListener(null);
        ivReportClickView = null;
        ivHealthyReportClickView.setOnClickListener(null);
        ivHealthyReportClickView = null;
        ivHistoryClickView.setOnClickListener(null);
        ivHistoryClickView = null;
        ivRealTimeClickView.setOnClickListener(null);
        ivRealTimeClickView = null;
        ivTopClickView.setOnClickListener(null);
        ivTopClickView = null;
        ivDonTDisturbClickView.setOnClickListener(null);
        ivDonTDisturbClickView = null;
        ivBlacklistClickView.setOnClickListener(null);
        ivBlacklistClickView = null;
        ivRemoteMeasureClickView.setOnClickListener(null);
        ivRemoteMeasureClickView = null;

        // The base class is unbound last, after this class's own fields are cleared.
        super.unbind();
    }
}
