package com.rallavan.xubiwatch.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

/**
 * Binds the avatar image and routes the take-photo, gallery and cancel taps to the activity's
 * single onViewClicked, which tells them apart by view id.
 */
public class ModifyAvatarActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ModifyAvatarActivity target;

    private View view7f0805e6;
    private View view7f080555;
    private View view7f080521;

    public ModifyAvatarActivity_ViewBinding(ModifyAvatarActivity target) {
        // The window's decor view is the root for every view lookup below.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyAvatarActivity_ViewBinding(final ModifyAvatarActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when an id is missing, so a layout lacking any of these ids
        // fails here at construction rather than later.
        target.mIvUserAvatar = Utils.findRequiredViewAsType(source,
                R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
        view = Utils.findRequiredView(source,
                R.id.tv_take_photo, "method 'onViewClicked'");
        view7f0805e6 = view;
        // The debouncing listener ignores a tap that follows too closely on one already accepted.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source,
                R.id.tv_gallery, "method 'onViewClicked'");
        view7f080555 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source,
                R.id.tv_cancel, "method 'onViewClicked'");
        view7f080521 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyAvatarActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target before anything else means a second unbind finds null and throws.
        this.target = null;

        target.mIvUserAvatar = null;

        // Removing the listeners drops their references to the activity.
        view7f0805e6.setOnClickListener(null);
        view7f0805e6 = null;
        view7f080555.setOnClickListener(null);
        view7f080555 = null;
        view7f080521.setOnClickListener(null);
        view7f080521 = null;

        super.unbind();
    }
}
