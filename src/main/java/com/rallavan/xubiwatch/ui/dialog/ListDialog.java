/*
 * Shows a list of items in a bottom-sheet-styled dialog where the user picks one row, or toggles
 * several in multi-choice mode, and confirms with the bottom button. Callers configure it through
 * chained setters and newDatas, then call show(FragmentManager). onCreateView binds the views and
 * runs initView, which sizes the window once, builds the default adapter if none was set, loads
 * mData into it and wires the close and confirm buttons. onResume then applies the computed size
 * to the window. Selection is kept in selectIndex for single choice and in selData for
 * multi-choice, and results go out through mOnItemClickListener or mOnSelListener.
 */
package com.rallavan.xubiwatch.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.utils.ViewUtil;
import com.pridevex.base.widget.commonadapter.RecyclerAdapter;
import com.pridevex.base.widget.commonadapter.viewholders.RecyclerViewHolder;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.BaseApp;
import com.rallavan.xubiwatch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * D is the item type; each row shows it as text, directly when it is a CharSequence and through
 * toString otherwise.
 */
public class ListDialog<D> extends DialogFragment {
    @BindView(R.id.tvTitle)
    RoundTextView mTvTitle;
    @BindView(R.id.rvListData)
    RecyclerView mRvListData;
    @BindView(R.id.tvBottom)
    RoundTextView mTvBottom;

    protected RecyclerAdapter<D> mAdapter;
    protected ArrayList<D> mData;
    protected String title, btnText;
    /**
     * Zero in any of these means unset: colors and text sizes left at 0 are not applied, and
     * initView fills in maxWidth and maxHeight when they are 0 or below.
     */
    protected int btnColor, btnBgColor, titleBgColor, titleColor, maxHeight, minHeight, maxWidth, minWidth, titleSizePx, btnSizePx;
    private boolean isDismiss = false;
    /**
     * Fractions of maxHeight and maxWidth used for the window size; initView turns them into final
     * pixel sizes once.
     */
    protected float mHeightScale = 0.8f;
    protected float mWidthScale = 0.8f;
    /**
     * Highlighted row in single-choice mode. -1 means no selection, which makes the confirm button
     * do nothing and skips the initial scroll.
     */
    private int selectIndex = 0;
    protected View contentView;
    private boolean isLineShow = false;
    @BindView(R.id.vLineBtn)
    View mLineBtn;
    /**
     * Limits the size calculation in initView to one run. That calculation overwrites maxWidth and
     * maxHeight with the scaled values, so a second pass would shrink them again, e.g. 1080 to 864
     * to 691 at a scale of 0.8.
     */
    private boolean isInit = false;
    private boolean isClickDismiss = false;
    private boolean isMultipleChoice = false;
    protected RecyclerAdapter.OnItemClickListener mOnItemClickListener;
    protected OnSelListener<D> mOnSelListener;
    protected OnCompareListener<D> mOnCompareListener;
    /**
     * Items chosen in multi-choice mode, matched by identity or by mOnCompareListener; the list is
     * created on the first tap if none was set.
     */
    private List<D> selData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    @Deprecated
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Deprecated
    @Override
    public void show(FragmentManager manager, String tag) {
        isDismiss = false;
        super.show(manager, tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // By now initView has replaced maxWidth and maxHeight with final pixel values, or -2 for
        // wrap content, so they go straight to the window.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(maxWidth, maxHeight);
        }
    }

    public void show(FragmentManager manager) {
        // The isAdded check and the tag lookup stop a repeated call from showing a second copy
        // while one is already shown.
        if (!isAdded() && manager.findFragmentByTag("ListFragmentDialog") == null) {
            show(manager, "ListFragmentDialog");
        }
    }

    private Unbinder unbinder;

    @Override
    public void onDestroyView() {
        // Clears the ButterKnife-bound view fields and the click listener set by the binding when
        // the view is torn down.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater != null) {
            contentView = inflater.inflate(R.layout.layout_list_dialog, container);
            // Binding has to come before initView, which uses mTvTitle, mRvListData and mLineBtn.
            unbinder = ButterKnife.bind(this, contentView);
            initView();
            return contentView;
        }
        return null;
    }

    private void initView() {
        if (!isInit) {
            isInit = true;
            // Without an explicit max height, the height follows the item count. More than five
            // items get a fixed dp_300. Otherwise it is two dp_40 blocks plus one dp_60 row and
            // one dp_1 divider per item, e.g. three items give 2*dp_40 + 3*dp_60 + 3*dp_1. The
            // scale is forced to 1 so this computed height is used unscaled.
            if (maxHeight <= 0) {
                final int count = mData == null ? 0 : mData.size();
                int height = 0;
                if (count > 5) {
                    height = getResources().getDimensionPixelOffset(R.dimen.dp_300);
                } else {
                    height = getResources().getDimensionPixelOffset(R.dimen.dp_40) * 2 + getResources().getDimensionPixelOffset(R.dimen.dp_60) * count +
                                     getResources().getDimensionPixelOffset(R.dimen.dp_1) * count;
                }
                mHeightScale = 1;
                maxHeight = height;
            }
            if (maxWidth <= 0) {
                // The default width is the full screen width, later multiplied by mWidthScale.
                maxWidth = PhoneUtil.getScreenWidth(BaseApp.getContext());
            }
            // A scale of 0 means wrap content (-2), 1 means the full max size
            int width = mWidthScale == 0 ? -2 : mWidthScale == 1 ? maxWidth : (int) (maxWidth * mWidthScale);
            int height = mHeightScale == 0 ? -2 : mHeightScale == 1 ? maxHeight : (int) (maxHeight * mHeightScale);
            maxWidth = width;
            maxHeight = height;
        }
        // A caller-supplied adapter from setAdapter skips this default one and its click handling;
        // it only gets mData loaded below.
        if (mAdapter == null) {
            (mAdapter = new RecyclerAdapter<D>(R.layout.layout_spinner_item) {
                @Override
                protected void onBindData(RecyclerViewHolder holder, final int position, final D item) {
                    final TextView nameView = holder.findViewById(R.id.spinnerItemName);
                    if (item instanceof CharSequence) {
                        nameView.setText((CharSequence) item);
                    } else {
                        nameView.setText(item.toString());
                    }
                    boolean isSel = false;
                    // In multi-choice mode a row is selected when it matches any entry of selData,
                    // by identity or by mOnCompareListener. The check icon follows that result and
                    // is hidden while selData is null.
                    if (isMultipleChoice) {
                        ImageView ivSelect = holder.findViewById(R.id.ivSelect);
                        if (selData != null) {
                            int size = selData.size();
                            for (int i = 0; i < size; i++) {
                                Object selItem = selData.get(i);
                                if (mOnCompareListener != null) {
                                    if (mOnCompareListener.onCompareListener(item, (D) selItem) || item == selItem) {
                                        isSel = true;
                                    }
                                } else if (item == selItem) {
                                    isSel = true;
                                }
                            }
                            ViewUtil.setVisibility(ivSelect, isSel);
                        } else {
                            ViewUtil.setVisibility(ivSelect, false);
                        }
                    } else {
                        // In single-choice mode only the row at selectIndex is highlighted, and
                        // the check icon is left untouched.
                        if (position == selectIndex) {
                            isSel = true;
                        }
                    }
                    if (isSel) {
                        nameView.setBackgroundColor(0xfff1f1f1);
                    } else {
                        nameView.setBackgroundColor(Color.WHITE);
                    }
                }
            }).setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A tap toggles membership: the first matching entry in selData is removed,
                    // otherwise the item is added. The adapter is then cleared and refilled from
                    // mData to refresh the rows.
                    if (isMultipleChoice) {
                        if (selData == null) {
                            selData = new ArrayList<>();
                        }
                        D t = mAdapter.getItem(position);
                        boolean isAdd = true;
                        int size = selData.size();
                        for (int i = 0; i < size; i++) {
                            Object selItem = selData.get(i);
                            if (mOnCompareListener != null) {
                                if (mOnCompareListener.onCompareListener(t, (D) selItem) || t == selItem) {
                                    isAdd = false;
                                    selData.remove(i);
                                    break;
                                }
                            } else if (t == selItem) {
                                isAdd = false;
                                selData.remove(i);
                                break;
                            }
                        }
                        if (isAdd) {
                            selData.add(t);
                        }
                        mAdapter.clear();
                        mAdapter.addItems(mData);
                    } else {
                        // With click-to-dismiss, a tap reports the row at once and closes the
                        // dialog without waiting for the confirm button.
                        if (isClickDismiss) {
                            selectIndex = position;
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(position);
                            }
                            dismiss();
                            return;
                        }
                        if (selectIndex == position) {
                            return;
                        }
                        // Only the old and new rows are rebound. preSel is -1 when nothing was
                        // highlighted, and there is no row at that index to refresh.
                        int preSel = selectIndex;
                        selectIndex = position;
                        if (preSel != -1) {
                            mAdapter.notifyItemChanged(preSel);
                        }
                        mAdapter.notifyItemChanged(selectIndex);
                    }
                }
            });
        }
        {
            // This block runs on every view creation, so the list is refilled from mData and the
            // RecyclerView is set up again each time.
            mAdapter.clear();
            mAdapter.addItems(mData);
            final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRvListData.setLayoutManager(manager);
            mRvListData.setAdapter(mAdapter);
            mRvListData.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            if (selectIndex != -1) {
                // The scroll to the selected row runs 500 ms later and places that row 20dp below
                // the top. The isAdded check skips it if the dialog has been closed in the
                // meantime.
                HandlerUtil.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        manager.scrollToPositionWithOffset(selectIndex, PhoneUtil.dip2px(getContext(), 20));
                    }
                }, 500);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        if (titleColor != 0) {
            mTvTitle.setTextColor(titleColor);
        }
        if (titleBgColor != 0) {
            mTvTitle.setBackgroundColor(titleBgColor);
        }
        if (titleSizePx != 0) {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizePx);
        }
        if (btnColor != 0) {
            mTvBottom.setTextColor(btnColor);
        }
        if (btnBgColor != 0) {
            mTvBottom.setBackgroundColor(btnBgColor);
        }
        if (btnSizePx != 0) {
            mTvBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnSizePx);
        }
        if (minHeight > 0) {
            contentView.setMinimumHeight(minHeight);
        }
        if (minWidth > 0) {
            contentView.setMinimumWidth(minWidth);
        }
        ViewUtil.setVisibility(mLineBtn, isLineShow);
        contentView.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.tvBottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing while selectIndex is -1. In multi-choice mode with an
                // OnSelListener it needs at least one chosen item; otherwise it shows a toast and
                // stays open. In every other case it reports selectIndex to mOnItemClickListener
                // and closes.
                if (selectIndex == -1) {
                    return;
                }
                if (isMultipleChoice && mOnSelListener != null) {
                    if (selData != null && !selData.isEmpty()) {
                        mOnSelListener.onSelListener(selData);
                        dismiss();
                        return;
                    }
                    new Toastor().showToast("至少选择一项");
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(selectIndex);
                }
                dismiss();
            }
        });
    }

    /**
     * onCreateView replaces contentView with the inflated layout, so a view set here is
     * overwritten when the dialog's view is created.
     */
    public ListDialog<D> setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public ListDialog<D> setTitle(String title) {
        this.title = title;
        return this;
    }

    public ListDialog<D> setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public ListDialog<D> setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    public ListDialog<D> setBtnText(String btnText) {
        this.btnText = btnText;
        return this;
    }

    public ListDialog<D> setBtnColor(int btnColor) {
        this.btnColor = btnColor;
        return this;
    }

    public ListDialog<D> setBtnBgColor(int btnBgColor) {
        this.btnBgColor = btnBgColor;
        return this;
    }

    /**
     * Also fixes the height scale at 1, so the pixel value is used as given.
     */
    public ListDialog<D> setMaxHeightPX(int maxHeight) {
        this.maxHeight = maxHeight;
        this.mHeightScale = 1;
        return this;
    }

    /**
     * Converts dp to px but keeps the current height scale. With the default 0.8, 500dp ends up as
     * 80% of its pixel value unless setHeightScale(1) is called.
     */
    public ListDialog<D> setMaxHeightDP(int maxHeight) {
        this.maxHeight = PhoneUtil.dip2px(BaseApp.getContext(), maxHeight);
        return this;
    }

    public ListDialog<D> setTitleSizePx(int textSize) {
        this.titleSizePx = textSize;
        return this;
    }

    public ListDialog<D> setTitleSizeSP(float textSize) {
        this.titleSizePx = PhoneUtil.sp2px(BaseApp.getContext(), textSize);
        return this;
    }

    public ListDialog<D> setBtnSizePX(int textSize) {
        this.btnSizePx = textSize;
        return this;
    }

    public ListDialog<D> setBtnSizeSP(float textSize) {
        this.btnSizePx = PhoneUtil.sp2px(BaseApp.getContext(), textSize);
        return this;
    }

    public ListDialog<D> setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    /**
     * 0 makes the height wrap content and 1 uses maxHeight as given. If maxHeight is computed from
     * the item count, initView overrides this value with 1.
     */
    public ListDialog<D> setHeightScale(float mHeightScale) {
        this.mHeightScale = mHeightScale;
        return this;
    }

    public ListDialog<D> setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    /**
     * Fixes the width scale at 1 so the given pixel width is used unchanged.
     */
    public ListDialog<D> setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        this.mWidthScale = 1;
        return this;
    }

    public ListDialog<D> setWidthScale(float mWidthScale) {
        this.mWidthScale = mWidthScale;
        return this;
    }

    public ListDialog<D> setAdapter(RecyclerAdapter<D> mAdapter) {
        this.mAdapter = mAdapter;
        return this;
    }

    public ListDialog<D> setOnItemClickListener(RecyclerAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }

    public ListDialog<D> setOnSelListener(OnSelListener<D> mOnSel) {
        this.mOnSelListener = mOnSel;
        return this;
    }

    public ListDialog<D> setOnCompareListener(OnCompareListener<D> mOnCompareListener) {
        this.mOnCompareListener = mOnCompareListener;
        return this;
    }

    /**
     * Pass -1 for no preselected row; the index also sets where the list scrolls when it opens.
     */
    public ListDialog<D> setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        return this;
    }

    /**
     * The list itself is stored, and multi-choice taps add and remove entries in it, so the
     * caller's list reflects the toggles.
     */
    public ListDialog<D> setSelData(List<D> selData) {
        this.selData = selData;
        return this;
    }

    public ListDialog<D> setClickDismiss(boolean clickDismiss) {
        isClickDismiss = clickDismiss;
        return this;
    }

    public ListDialog<D> setLineShow(boolean lineShow) {
        isLineShow = lineShow;
        return this;
    }

    public ListDialog<D> setMultipleChoice(boolean multipleChoice) {
        isMultipleChoice = multipleChoice;
        return this;
    }

    /**
     * Removes the first element equal to itme by equals(), then reloads the adapter.
     */
    public void remove(D itme) {
        if (mData != null) {
            mData.remove(itme);
        }
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside mData.
     */
    public void remove(int postion) {
        if (mData != null) {
            mData.remove(postion);
        }
        notifyDataSetChanged();
    }

    public void addData(D itme) {
        initData();
        mData.add(itme);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents of mData rather than the list object, so the given items are copied
     * in. A null list throws from addAll.
     */
    public ListDialog<D> newDatas(final List<D> datas) {
        initData();
        mData.clear();
        mData.addAll(datas);
        notifyDataSetChanged();
        return this;
    }

    private void initData() {
        if (mData == null) {
            mData = new ArrayList<D>();
        }
    }

    /**
     * Does nothing before the adapter exists; initView loads mData at that point, so data set
     * earlier still shows.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.addItems(mData);
            mAdapter.notifyDataSetChanged();
        }
    }

    public interface OnSelListener<D> {
        void onSelListener(List<D> selData);
    }

    public interface OnCompareListener<D> {
        /**
         * Should return true when sel and selItem count as the same entry; identical references
         * match whatever this returns.
         */
        boolean onCompareListener(D sel, D selItem);
    }

    /**
     * Bound by ButterKnife to tvBottom. initView then sets its own click listener on the same
     * view, and that listener replaces this binding's listener.
     */
    @OnClick({R.id.tvBottom})
    public void onViewClicked() {
        dismiss();
    }
}
