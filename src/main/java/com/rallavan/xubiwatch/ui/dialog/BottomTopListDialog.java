/*
 * Bottom-sheet list picker for items of type D, with a title, a close control and a confirm
 * button. It supports single-choice and multiple-choice modes. Callers configure it with chained
 * setters before showing it, and initView then sizes it, builds a default adapter when none was
 * given, fills the list from mData and wires the buttons. Single mode tracks selectIndex and
 * reports it on confirm through mOnItemClickListener. Multiple mode toggles items in selData,
 * matching them with mOnCompareListener or by reference, and passes the list to mOnSelListener.
 */
package com.rallavan.xubiwatch.ui.dialog;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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

public class BottomTopListDialog<D> extends BottomTipBaseDialog {
    @BindView(R.id.tvTitle)
    RoundTextView mTvTitle;
    @BindView(R.id.rvListData)
    RecyclerView mRvListData;
    @BindView(R.id.tvBottom)
    RoundTextView mTvBottom;
    @BindView(R.id.vLineBtn)
    View mLineBtn;

    /**
     * Backing list for the rows. It is created lazily by initData, and every refresh copies it
     * into the adapter again.
     */
    protected ArrayList<D> mData;
    protected RecyclerAdapter<D> mAdapter;
    /**
     * Chosen items in multiple-choice mode. setSelData stores the caller's list directly, so
     * toggling adds to and removes from that same list.
     */
    private List<D> selData;

    protected int minHeight;
    protected int maxHeight;
    /**
     * 0 means wrap content, 1 means exactly the maximum, and any other value scales the maximum.
     * The width scale works the same way.
     */
    protected float mHeightScale = 0.8f;
    protected int minWidth;
    protected int maxWidth;
    protected float mWidthScale = 0.8f;
    protected int titleColor;
    protected String title;
    protected String btnText;
    /**
     * Defaults to the first row. -1 means nothing is selected, and then the confirm button does
     * nothing.
     */
    private int selectIndex = 0;
    private boolean isLineShow = false;
    private boolean isMultipleChoice = false;
    protected int titleSizePx;
    protected int titleBgColor;
    protected int btnBgColor;
    protected int btnSizePx;
    protected int btnColor;

    protected RecyclerAdapter.OnItemClickListener mOnItemClickListener;
    protected OnSelListener<D> mOnSelListener;
    protected OnCompareListener<D> mOnCompareListener;

    @Override
    public void initView() {
        // With no maximum set, the height is sized to the content. More than 5 rows get 300dp.
        // Otherwise it is two 40dp bars plus 61dp per row (60dp row + 1dp divider), so 3 rows give
        // 80 + 183 = 263dp. The scale is forced to 1 so this value is used as is.
        if (maxHeight <= 0) {
            int size = mData == null ? 0 : mData.size();
            if (size > 5) {
                maxHeight = getResources().getDimensionPixelOffset(R.dimen.dp_300);
            } else {
                int topHeight = getResources().getDimensionPixelOffset(R.dimen.dp_40) * 2 + getResources().getDimensionPixelOffset(R.dimen.dp_60) * size + getResources().getDimensionPixelOffset(R.dimen.dp_1) * size;
                maxHeight = topHeight;
            }
            mHeightScale = 1f;
        }
        if (maxWidth <= 0) {
            maxWidth = PhoneUtil.getScreenWidth(BaseApp.getContext());
        }
        int width, height;
        // Exact float comparison. With maxWidth 1080 and the default 0.8, width = 864.
        if (mWidthScale == 0) {
            width = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else if (mWidthScale == 1) {
            width = maxWidth;
        } else {
            width = (int) (maxWidth * mWidthScale);
        }
        if (mHeightScale == 0) {
            height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else if (mHeightScale == 1) {
            height = maxHeight;
        } else {
            height = (int) (maxHeight * mHeightScale);
        }
        maxWidth = width;
        maxHeight = height;
        // A default adapter is built only when setAdapter did not supply one.
        if (mAdapter == null) {
            (mAdapter = new RecyclerAdapter<D>(R.layout.layout_bottom_top_spinner_item) {
                @Override
                protected void onBindData(RecyclerViewHolder viewHolder, int position, D item) {
                    TextView spinnerItemName = (TextView) viewHolder.findViewById(R.id.spinnerItemName);
                    if (item instanceof CharSequence) {
                        spinnerItemName.setText((CharSequence) item);
                    } else {
                        spinnerItemName.setText(item.toString());
                    }
                    ImageView ivSelect = (ImageView) viewHolder.findViewById(R.id.ivSelect);
                    boolean isSelect = false;
                    // In multiple mode a row is selected if any entry in selData matches it,
                    // through the compare listener or by being the same reference. In single mode
                    // it is selected only when its position equals selectIndex.
                    if (isMultipleChoice) {
                        if (selData != null) {
                            int size = selData.size();
                            for (int i = 0; i < size; i++) {
                                D sel = selData.get(i);
                                if (mOnCompareListener != null && mOnCompareListener.onCompareListener(item, sel)) {
                                    isSelect = true;
                                    break;
                                }
                                if (item == sel) {
                                    isSelect = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        isSelect = position == selectIndex;
                    }
                    ViewUtil.setVisibility(ivSelect, isSelect);
                    if (isSelect) {
                        spinnerItemName.setBackgroundColor(0xffcfdef9);
                        spinnerItemName.setTextColor(0xff1c62e1);
                    } else {
                        spinnerItemName.setBackgroundColor(0xffffffff);
                        spinnerItemName.setTextColor(0xff333333);
                    }
                }
            }).setOnItemClickListener(position -> {
                // Toggles the tapped item: the first matching entry is removed, and if none
                // matched the item is added. The adapter is then refilled from mData so every row
                // redraws its highlight.
                if (isMultipleChoice) {
                    if (selData == null) {
                        selData = new ArrayList<>();
                    }
                    boolean isCancel = true;
                    D datum = mAdapter.getItem(position);
                    int size = selData.size();
                    for (int i = 0; i < size; i++) {
                        D sel = selData.get(i);
                        if (mOnCompareListener != null && mOnCompareListener.onCompareListener(datum, sel)) {
                            selData.remove(i);
                            isCancel = false;
                            break;
                        }
                        if (datum == sel) {
                            selData.remove(datum);
                            isCancel = false;
                            break;
                        }
                    }
                    if (isCancel) {
                        selData.add(datum);
                    }
                    mAdapter.clear();
                    mAdapter.addItems(mData);
                } else {
                    // Tapping the current row does nothing. Otherwise only the old and new rows
                    // are redrawn, and the old one is skipped when it was -1.
                    if (selectIndex == position) {
                        return;
                    }
                    int oldIndex = selectIndex;
                    selectIndex = position;
                    if (oldIndex != -1) {
                        mAdapter.notifyItemChanged(oldIndex);
                    }
                    mAdapter.notifyItemChanged(selectIndex);
                }
            });
        }
        mAdapter.clear();
        mAdapter.addItems(mData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRvListData.setLayoutManager(layoutManager);
        mRvListData.setAdapter(mAdapter);
        // After 500 ms on the UI thread, scrolls so the selected row sits 20dp below the top of
        // the list.
        if (selectIndex != -1) {
            HandlerUtil.runOnUiThreadDelay(() -> {
                layoutManager.scrollToPositionWithOffset(selectIndex, PhoneUtil.dip2px(getContext(), 20.0f));
            }, 500);
        }

        // An empty title, or a zero color or size, keeps the value from the layout. Because of
        // this, a color whose int value is 0 cannot be applied.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        if (titleColor != 0)
            mTvTitle.setTextColor(titleColor);
        if (titleBgColor != 0)
            mTvTitle.setBackgroundColor(titleBgColor);
        if (titleSizePx != 0)
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizePx);
        if (btnColor != 0)
            mTvBottom.setTextColor(btnColor);
        if (btnBgColor != 0)
            mTvBottom.setBackgroundColor(btnBgColor);
        if (btnSizePx != 0)
            mTvBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnSizePx);

        if (minHeight > 0)
            mContentView.setMinimumHeight(minHeight);
        if (minWidth > 0)
            mContentView.setMinimumWidth(minWidth);
        ViewUtil.setVisibility(mLineBtn, isLineShow);
        // tvClose is looked up directly because it has no bound field.
        mContentView.findViewById(R.id.tvClose).setOnClickListener(v -> {
            dismiss();
        });
        // This call replaces the listener that ButterKnife put on tvBottom, because a view holds
        // only one click listener and initView runs after binding.
        mContentView.findViewById(R.id.tvBottom).setOnClickListener(v -> {
            if (selectIndex == -1) {
                return;
            }
            // In multiple mode with a listener, at least one item must be chosen, or a "select at
            // least one item" toast is shown and the dialog stays open. Without a listener, the
            // code falls through to the single-choice callback.
            if (isMultipleChoice) {
                if (mOnSelListener != null) {
                    if (selData != null && !selData.isEmpty()) {
                        mOnSelListener.onSelListener(selData);
                        dismiss();
                    } else {
                        new Toastor().showToast("至少选择一项");
                    }
                    return;
                }
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(selectIndex);
            }
            dismiss();
        });
    }

    @Override
    protected String getDialogTab() {
        return "BottomTopListDialog";
    }

    /**
     * onCreateView assigns mContentView again when it inflates the layout, replacing any view set
     * here.
     */
    public BottomTopListDialog<D> setContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    public BottomTopListDialog<D> setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomTopListDialog<D> setTitleColor(@ColorInt int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public BottomTopListDialog<D> setTitleBgColor(@ColorInt int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    public BottomTopListDialog<D> setBtnText(String btnText) {
        this.btnText = btnText;
        return this;
    }


    public BottomTopListDialog<D> setBtnColor(@ColorInt int btnColor) {
        this.btnColor = btnColor;
        return this;
    }

    public BottomTopListDialog<D> setBtnBgColor(@ColorInt int btnBgColor) {
        this.btnBgColor = btnBgColor;
        return this;
    }

    /**
     * The pixel variant also sets the scale to 1. The dp variant keeps the current scale, so by
     * default that height is reduced to 80%.
     */
    public BottomTopListDialog<D> setMaxHeightPX(int maxHeightPx) {
        this.maxHeight = maxHeightPx;
        this.mHeightScale = 1f;
        return this;
    }

    public BottomTopListDialog<D> setMaxHeightDP(int maxHeightdp) {
        this.maxHeight = PhoneUtil.dip2px(BaseApp.getContext(), maxHeightdp);
        return this;
    }

    public BottomTopListDialog<D> setTitleSizePx(int titleSizePx) {
        this.titleSizePx = titleSizePx;
        return this;
    }

    public BottomTopListDialog<D> setTitleSizeSP(float titleSizeSp) {
        this.titleSizePx = PhoneUtil.sp2px(BaseApp.getContext(), titleSizeSp);
        return this;
    }

    public BottomTopListDialog<D> setBtnSizePX(int btnSizePx) {
        this.btnSizePx = btnSizePx;
        return this;
    }

    public BottomTopListDialog<D> setBtnSizeSP(float btnSizeSp) {
        this.btnSizePx = PhoneUtil.sp2px(BaseApp.getContext(), btnSizeSp);
        return this;
    }

    public BottomTopListDialog<D> setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    public BottomTopListDialog<D> setHeightScale(float heightScale) {
        this.mHeightScale = heightScale;
        return this;
    }

    public BottomTopListDialog<D> setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    /**
     * Also sets the width scale to 1, so the given width is used unscaled.
     */
    public BottomTopListDialog<D> setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        this.mWidthScale = 1f;
        return this;
    }

    public BottomTopListDialog<D> setWidthScale(float widthScale) {
        this.mWidthScale = widthScale;
        return this;
    }

    public BottomTopListDialog<D> setAdapter(RecyclerAdapter<D> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BottomTopListDialog<D> setOnItemClickListener(RecyclerAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public BottomTopListDialog<D> setOnSelListener(OnSelListener<D> onSelListener) {
        mOnSelListener = onSelListener;
        return this;
    }

    public BottomTopListDialog<D> setOnCompareListener(OnCompareListener<D> onCompareListener) {
        mOnCompareListener = onCompareListener;
        return this;
    }

    public BottomTopListDialog<D> setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        return this;
    }

    public BottomTopListDialog<D> setSelData(List<D> selData) {
        this.selData = selData;
        return this;
    }

    public BottomTopListDialog<D> setLineShow(boolean lineShow) {
        isLineShow = lineShow;
        return this;
    }

    public BottomTopListDialog<D> setMultipleChoice(boolean multipleChoice) {
        isMultipleChoice = multipleChoice;
        return this;
    }

    /**
     * Removes the first element equal to data, then refreshes.
     */
    public void remove(D data) {
        if (mData != null)
            mData.remove(data);
        notifyDataSetChanged();
    }

    /**
     * An index outside mData throws IndexOutOfBoundsException.
     */
    public void remove(int index) {
        if (mData != null)
            mData.remove(index);
        notifyDataSetChanged();
    }

    public void addData(D data) {
        initData();
        mData.add(data);
        notifyDataSetChanged();
    }

    /**
     * The items are copied into the existing list, so the caller's list is not kept.
     */
    public BottomTopListDialog<D> newDatas(List<D> datas) {
        initData();
        mData.clear();
        mData.addAll(datas);
        notifyDataSetChanged();
        return this;
    }

    private void initData() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    /**
     * Does nothing until an adapter exists, that is, before initView unless setAdapter was called.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.addItems(mData);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In practice replaced by initView's own tvBottom listener.
     */
    @OnClick(R.id.tvBottom)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    protected int setLayout() {
        return R.layout.layout_botttom_top_list_dialog;
    }

    public interface OnCompareListener<D> {
        /**
         * Return true when d and sel should count as the same selection.
         */
        boolean onCompareListener(D d, D sel);
    }

    public interface OnSelListener<D> {
        void onSelListener(List<D> data);
    }

    @Override
    public int getTheme() {
        return R.style.selectorDialog;
    }

}
