/*
 * Connects the reminder screen's views to the activity: each required view is looked up by id,
 * checked for type and stored in the matching field. Each of the six clickable rows and buttons
 * gets a click listener that forwards to onViewClicked. Those views are also kept in private
 * fields so unbind can detach their listeners. unbind then clears the activity's view fields and
 * finally hands off to the base binding.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class AddReminderActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared in unbind; a second unbind call sees null and throws.
     */
    private AddReminderActivity target;

    /**
     * Kept only so unbind can remove the listeners it added here.
     */
    private View timeClickView;
    private View codeClickView;
    private View appClickView;
    private View shortMessageClickView;
    private View btnClickView;
    private View refuseClickView;

    public AddReminderActivity_ViewBinding(AddReminderActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public AddReminderActivity_ViewBinding(AddReminderActivity target, View source) {
        // The base binding runs first, before this class binds the screen's own views.
        super(target, source);

        this.target = target;

        // If the id is missing or the view is the wrong type, the lookup throws; the quoted field
        // name appears in the error message.
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'",
                EditText.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'",
                TextView.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'",
                ImageView.class);
        // Clickable views are fetched as plain Views first so the same reference can be cast into
        // the field and also given a listener.
        View viewTime = Utils.findRequiredView(source, R.id.ll_time, "field 'mLlTime' and method " +
                "'onViewClicked'");
        target.mLlTime = Utils.castView(viewTime, R.id.ll_time, "field 'mLlTime'",
                LinearLayout.class);
        timeClickView = viewTime;
        // Butter Knife's debouncing listener drops a second tap that comes before the main thread
        // re-enables clicks, so quick double taps do not open two dialogs or send two requests.
        viewTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'",
                TextView.class);
        View viewCode = Utils.findRequiredView(source, R.id.ll_code, "field 'mLlCode' and method " +
                "'onViewClicked'");
        target.mLlCode = Utils.castView(viewCode, R.id.ll_code, "field 'mLlCode'",
                LinearLayout.class);
        codeClickView = viewCode;
        viewCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mIvApp = Utils.findRequiredViewAsType(source, R.id.iv_app, "field 'mIvApp'",
                ImageView.class);
        View viewApp = Utils.findRequiredView(source, R.id.ll_app, "field 'mLlApp' and method " +
                "'onViewClicked'");
        target.mLlApp = Utils.castView(viewApp, R.id.ll_app, "field 'mLlApp'",
                LinearLayout.class);
        appClickView = viewApp;
        viewApp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mIvShortMessage = Utils.findRequiredViewAsType(source, R.id.iv_short_message,
                "field 'mIvShortMessage'", ImageView.class);
        // The short-message row is wired in the same way as the other rows.
        View viewShong = Utils.findRequiredView(source, R.id.ll_short_message, "field " +
                "'mLlShortMessage' and method 'onViewClicked'");
        target.mLlShortMessage = Utils.castView(viewShong, R.id.ll_short_message, "field " +
                "'mLlShortMessage'", LinearLayout.class);
        shortMessageClickView = viewShong;
        viewShong.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The submit and back buttons are only bound through their click wiring; no text or image
        // views are looked up for them.
        View viewBtn = Utils.findRequiredView(source, R.id.rtv_btn, "field 'mRtvBtn' and method " +
                "'onViewClicked'");
        target.mRtvBtn = Utils.castView(viewBtn, R.id.rtv_btn, "field 'mRtvBtn'",
                RoundTextView.class);
        btnClickView = viewBtn;
        viewBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View viewRefuse = Utils.findRequiredView(source, R.id.rtv_refuse, "field 'mRtvRefuse' and" +
                " method 'onViewClicked'");
        target.mRtvRefuse = Utils.castView(viewRefuse, R.id.rtv_refuse, "field 'mRtvRefuse'",
                RoundTextView.class);
        refuseClickView = viewRefuse;
        viewRefuse.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddReminderActivity activity = target;
        // Guards against a second call, which would otherwise call methods on views already
        // cleared to null.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        activity.mEtContent = null;
        activity.mTvTime = null;
        activity.mIvArrow = null;
        activity.mLlTime = null;
        activity.mTvCode = null;
        activity.mLlCode = null;
        activity.mIvApp = null;
        activity.mLlApp = null;
        activity.mIvShortMessage = null;
        activity.mLlShortMessage = null;
        activity.mRtvBtn = null;
        activity.mRtvRefuse = null;

        // Each listener holds the activity, so it is removed before the stored view reference is
        // dropped.
        timeClickView.setOnClickListener(null);
        timeClickView = null;
        codeClickView.setOnClickListener(null);
        codeClickView = null;
        appClickView.setOnClickListener(null);
        appClickView = null;
        shortMessageClickView.setOnClickListener(null);
        shortMessageClickView = null;
        btnClickView.setOnClickListener(null);
        btnClickView = null;
        refuseClickView.setOnClickListener(null);
        refuseClickView = null;

        // The base class cleans up last, after this class's own references are gone.
        super.unbind();
    }
}
