/*
 * Binds the avatar screen's views to its activity through ButterKnife. The constructor looks up
 * the avatar ImageView and three action views inside a source view, stores the image on the
 * activity, and sends clicks on all three to the activity's single onViewClicked handler. unbind
 * reverses this by clearing the activity field and each listener, then hands off to the base
 * binding. It works once only: a second call finds target null and throws.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class ModifyAvatarActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ModifyAvatarActivity target;

    private View viewTvTakePhoto;
    private View viewTvGallery;
    private View viewTvCancel;

    /**
     * Uses the window's decor view as the source, so lookups search the whole activity layout.
     */
    public ModifyAvatarActivity_ViewBinding(ModifyAvatarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The base binding runs first so its views are in place before these. A required id missing
     * from source makes the Utils lookup throw, and the quoted text names the field or method
     * involved.
     */
    public ModifyAvatarActivity_ViewBinding(final ModifyAvatarActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mIvUserAvatar = Utils.findRequiredViewAsType(source,
                R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
        view = Utils.findRequiredView(source,
                R.id.tv_take_photo, "method 'onViewClicked'");
        // Each clickable view is kept in a field so unbind can detach its listener later.
        viewTvTakePhoto = view;
        // All three listeners pass the clicked view along, so onViewClicked must tell take-photo,
        // gallery and cancel apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source,
                R.id.tv_gallery, "method 'onViewClicked'");
        viewTvGallery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source,
                R.id.tv_cancel, "method 'onViewClicked'");
        viewTvCancel = view;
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

        // Cleared before anything else so the null check above rejects any repeat call.
        this.target = null;

        target.mIvUserAvatar = null;

        viewTvTakePhoto.setOnClickListener(null);
        viewTvTakePhoto = null;
        viewTvGallery.setOnClickListener(null);
        viewTvGallery = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;

        super.unbind();
    }
}
