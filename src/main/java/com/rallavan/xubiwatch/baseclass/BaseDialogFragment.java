/*
 * Base for dialog fragments. onCreateView inflates getLayoutId, binds views and calls initView,
 * and onDestroyView releases the binding. show(FragmentManager) stops duplicate dialogs.
 * Subclasses that enable isSettingWidthHeight get their window resized on every onResume to
 * getDialogWidth by getDialogHeight, with an optional solid background.
 */
package com.rallavan.xubiwatch.baseclass;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pridevex.base.utils.PhoneUtil;

public abstract class BaseDialogFragment extends DialogFragment {
    protected View contentView;
    private Unbinder unbinder;
    /**
     * True from a successful show until this fragment's onCreate runs. By then isAdded is true,
     * and that keeps blocking further shows.
     */
    private boolean showPending;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPending = false;
    }

    /**
     * Deprecated so callers prefer show(FragmentManager), which checks for duplicates first.
     */
    @Deprecated
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Deprecated
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Shows only when this instance is not added or pending and no fragment holds the same tag, so rapid
     * repeated calls open one dialog. Subclasses that keep the default tag block one another.
     */
    public void show(FragmentManager manager) {
        String showTag = getShowTag();
        if (!showPending && !isAdded() && manager.findFragmentByTag(showTag) == null) {
            show(manager, showTag);
            showPending = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume, when the dialog window exists; these values override the size that
        // comes from the inflated view.
        if (isSettingWidthHeight()) {
            Window window = null;
            if (getDialog() != null) {
                window = getDialog().getWindow();
            }
            if (window != null) {
                if (isSettingBackColor()) {
                    ColorDrawable draw = new ColorDrawable();
                    // The default getBackColor of 0 is a fully transparent colour.
                    draw.setColor(getBackColor());
                    window.setBackgroundDrawable(draw);
                }
                window.setLayout(getDialogWidth(), getDialogHeight());
            }

        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }
        // The two-argument inflate attaches the view to container whenever container is non-null.
        contentView = inflater.inflate(getLayoutId(), container);
        // initView runs after binding, so bound fields are usable there.
        unbinder = ButterKnife.bind(this, contentView);
        initView();
        return contentView;
    }

    protected int getDialogWidth() {
        // The cast truncates: a 1080px-wide screen gives 864, and a 1081px one gives 864.8, which
        // becomes 864.
        return (int) (PhoneUtil.getScreenWidth(getContext()) * 0.8f);
    }

    @Override
    public void onDestroyView() {
        // Unbound before super.onDestroyView. Nulling the field stops a second unbind, which would
        // throw.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    protected int getBackColor() {
        return 0;
    }

    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected boolean isSettingBackColor() {
        return false;
    }

    protected boolean isSettingWidthHeight() {
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Tag used for both the duplicate lookup and the show. Overriding it per dialog type lets
     * different dialogs be open together.
     */
    protected String getShowTag() {
        return "BaseDialogFragment";
    }
}
