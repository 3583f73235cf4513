/*
 * Binds UserInfoActivity to its views. Every annotated field is looked up by id under the root
 * view and assigned into the activity, and the five row containers also get click listeners that
 * forward to onViewClicked. The row views are also kept in fields of this class, so unbind can
 * remove their listeners after clearing the activity's references. Construction must follow
 * setting the layout, because every lookup is required and throws when an id is absent.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundLinearLayout;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class UserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UserInfoActivity target;

    private View llUserAvatarView;
    private View llUserNameView;
    private View llMaleView;
    private View llFemaleView;
    private View llBirthdayView;

    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // The decor view serves as the lookup root, so the content view must already be set.
        this(target,target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        super(target,source);

        this.target = target;

        target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
        // A row that is both a field and a click target is found once, cast to RoundLinearLayout
        // with castView, and that same instance gets the listener; the quoted text names both uses
        // in any error message.
        View view = Utils.findRequiredView(source, R.id.ll_user_avatar, "field 'mLlUserAvatar' and method 'onViewClicked'");
        target.mLlUserAvatar = Utils.castView(view, R.id.ll_user_avatar, "field 'mLlUserAvatar'", RoundLinearLayout.class);
        llUserAvatarView = view;
        // The debouncing listener passes the clicked view on, so onViewClicked can tell the rows
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_user_name, "field 'mLlUserName' and method 'onViewClicked'");
        target.mLlUserName = Utils.castView(view, R.id.ll_user_name, "field 'mLlUserName'", RoundLinearLayout.class);
        llUserNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views use findRequiredViewAsType, which combines the lookup with the type
        // check.
        target.mIvMale = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'mIvMale'", ImageView.class);
        target.mTvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'mTvMale'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_male, "field 'mLlMale' and method 'onViewClicked'");
        target.mLlMale = Utils.castView(view, R.id.ll_male, "field 'mLlMale'", RoundLinearLayout.class);
        llMaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvFemale = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'mIvFemale'", ImageView.class);
        target.mTvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'mTvFemale'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_female, "field 'mLlFemale' and method 'onViewClicked'");
        target.mLlFemale = Utils.castView(view, R.id.ll_female, "field 'mLlFemale'", RoundLinearLayout.class);
        llFemaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'mLlBirthday' and method 'onViewClicked'");
        target.mLlBirthday = Utils.castView(view, R.id.ll_birthday, "field 'mLlBirthday'", RoundLinearLayout.class);
        llBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // Guards against a second unbind; clearing target right after makes any repeat call hit
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twelve bound fields of the activity are nulled, so it keeps no views from this
        // layout after unbinding.
        target.mIvUserAvatar = null;
        target.mLlUserAvatar = null;
        target.mTvUserName = null;
        target.mLlUserName = null;
        target.mIvMale = null;
        target.mTvMale = null;
        target.mLlMale = null;
        target.mIvFemale = null;
        target.mTvFemale = null;
        target.mLlFemale = null;
        target.mTvBirthday = null;
        target.mLlBirthday = null;

        // Listeners are detached from the stored row views before those references are dropped,
        // removing each view's link back to the activity.
        llUserAvatarView.setOnClickListener(null);
        llUserAvatarView = null;
        llUserNameView.setOnClickListener(null);
        llUserNameView = null;
        llMaleView.setOnClickListener(null);
        llMaleView = null;
        llFemaleView.setOnClickListener(null);
        llFemaleView = null;
        llBirthdayView.setOnClickListener(null);
        llBirthdayView = null;

        // The base class unbinds after this class's own fields are cleared.
        super.unbind();
    }
}
