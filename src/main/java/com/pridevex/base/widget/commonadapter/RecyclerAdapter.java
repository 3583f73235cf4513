package com.pridevex.base.widget.commonadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.base.widget.commonadapter.viewholders.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. Subclasses bind one row in onBindData; rows use the
 * layout given to the constructor, or the one getItemLayout picks per view type.
 *
 * @param <D> item type
 */
public abstract class RecyclerAdapter<D> extends RecyclerView.Adapter<RecyclerViewHolder> {
    private final int mLayoutId;
    /**
     * The adapter's own list: the constructor copies the caller's items, so a caller can clear
     * its list and hand it back to addItems.
     */
    private final List<D> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public RecyclerAdapter(int layoutId) {
        mLayoutId = layoutId;
    }

    public RecyclerAdapter(int layoutId, List<D> data) {
        mLayoutId = layoutId;
        if (data != null) {
            mData.addAll(data);
        }
    }

    /**
     * Binds one row.
     */
    protected abstract void onBindData(RecyclerViewHolder holder, int position, D item);

    /**
     * Layout for rows of this view type; the constructor's layout unless overridden.
     */
    protected int getItemLayout(int viewType) {
        return mLayoutId;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // The listener is read at click time, so one set after the rows exist still works.
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        onBindData(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public D getItem(int position) {
        return mData.get(position);
    }

    /**
     * Appends the items and redraws the list.
     */
    public void addItems(List<? extends D> items) {
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the item (the first equal one) and its row.
     */
    public void remove(D item) {
        int index = mData.indexOf(item);
        if (index >= 0) {
            mData.remove(index);
            notifyItemRemoved(index);
            // Rows below move up; rebinding them keeps the positions onBindData saw correct.
            notifyItemRangeChanged(index, mData.size() - index);
        }
    }

    /**
     * Removes every item.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Tap on a whole row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
