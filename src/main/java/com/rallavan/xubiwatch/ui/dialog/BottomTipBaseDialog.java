/*
 * Abstract bottom-sheet dialog fragment. Subclasses supply a layout id and initView, and this
 * class inflates and binds that layout and sizes the sheet. Heights come from the real screen
 * metrics in onCreate, before onCreateDialog passes them to a CustomHeightBottomSheetDialog. Once
 * the content is laid out, the peek height is reset to the content's measured height.
 * show(FragmentManager) uses the dialog tag to avoid showing the same dialog twice.
 */
package com.rallavan.xubiwatch.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.ViewUtil;
import com.rallavan.xubiwatch.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BottomTipBaseDialog extends BottomSheetDialogFragment {
    protected abstract int setLayout();

    protected abstract void initView();

    private Unbinder mUnBinder;
    protected View mContentView;
    private CustomHeightBottomSheetDialog mBottomSheetDialog;

    private int navigationBarHeight, mMaxHeight;
    private int mPeekHeight;

    protected boolean isDialog() {
        return true;
    }

    protected boolean isShowAll() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isDialog() && getDialog() != null) {
            ViewUtil.setWindowDimAmount(getDialog().getWindow(), 0f);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);
        Bundle arguments = getArguments();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        navigationBarHeight = PhoneUtil.getNavigationBarHeight(getActivity());
        // Max height is the full real display height minus the status bar and a 42dp margin.
        mMaxHeight = dm.heightPixels - PhoneUtil.getStatusBarHigh(getContext()) - getResources().getDimensionPixelOffset(R.dimen.dp_42);
        // A peek height is derived only when none has been set yet, e.g. by an earlier
        // setPeekHeight call. With isShowAll true (the default), peek equals max, so the sheet
        // opens fully.
        if (mPeekHeight == 0) {
            if (isShowAll()) {
                mPeekHeight = mMaxHeight;
            } else {
                mPeekHeight = mMaxHeight - viewHeight() - navigationBarHeight;
            }
        }
        // Any arguments Bundle overrides both heights. A missing key reads as 0 through
        // Bundle.getInt.
        if (arguments != null) {
            mPeekHeight = arguments.getInt("MIN_HEIGHT");
            mMaxHeight = arguments.getInt("MAX_HEIGHT");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps a reference so that setPeekHeight can resize the dialog after it exists.
        return mBottomSheetDialog = new CustomHeightBottomSheetDialog(getContext(), mPeekHeight, mMaxHeight);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = View.inflate(getContext(), setLayout(), null);
        mUnBinder = ButterKnife.bind(this, mContentView);
        initView();
        // Posting waits until the view has been laid out, so getHeight returns the real content
        // height. That height then replaces the peek height computed in onCreate.
        if (isShowAllView()) {//需要在view加载完成后获取View的高度
            mContentView.post(() -> setPeekHeight(mContentView.getHeight()));
        }
        return mContentView;
    }

    private boolean isShowAllView() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // The binder is cleared after unbinding so it is never unbound twice.
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
        // Restores the dim amount that onActivityCreated set to 0 for non-dialog mode.
        if (!isDialog() && getDialog() != null) {
            ViewUtil.setWindowDimAmount(getDialog().getWindow(), 1f);
        }
        super.onDestroyView();
    }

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

    public void show(FragmentManager manager) {
        // Skipped if this instance is already added, or if the manager already holds a fragment
        // under the same tag.
        if (!isAdded() && manager.findFragmentByTag(getDialogTab()) == null) {
            show(manager, getDialogTab());
        }
    }

    /**
     * Updates the live dialog if there is one. Otherwise the value is kept, and onCreate then
     * skips its own calculation because the value is non-zero.
     */
    public void setPeekHeight(int peekHeight) {
        mPeekHeight = peekHeight;
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.setPeekHeight(peekHeight);
        }
    }

    /**
     * Height removed from the maximum when isShowAll is false.
     */
    protected int viewHeight() {//未全部展开时从mMaxHeight中减去的高度
        return getResources().getDimensionPixelOffset(R.dimen.dp_248);
    }

    /**
     * The same tag is used both to show the dialog and for the duplicate check in
     * show(FragmentManager).
     */
    protected String getDialogTab() {
        return showTag;
    }

    private String showTag = "BottomTipBaseDialog";

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }
}
