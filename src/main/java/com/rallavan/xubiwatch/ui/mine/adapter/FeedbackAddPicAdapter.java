/*
 * Supplies the grid cells for picking feedback pictures. Each picked LocalMedia shows as a
 * thumbnail with a delete button, and while fewer than maxSize are picked, one extra trailing cell
 * acts as an add button. Add and preview taps are reported to the registered
 * AddPicAdapter.ImageClickListener. Delete is handled here by removing the item and refreshing.
 * update() and getData() share one list reference with the caller, so removals here change the
 * caller's list too.
 */
package com.rallavan.xubiwatch.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.PhoneUtil;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.ui.record.adapter.AddPicAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

public class FeedbackAddPicAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * Starts empty and is replaced wholesale by update(), never copied.
     */
    private ArrayList<LocalMedia> list;

    private AddPicAdapter.ImageClickListener listener;
    private int maxSize;

    public FeedbackAddPicAdapter(Context mContext, int maxSize) {
        this.mContext = mContext;
        list = new ArrayList<>();
        this.maxSize = maxSize;
    }


    public void update(ArrayList<LocalMedia> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    public ArrayList<LocalMedia> getData() {
        return list;
    }

    @Override
    public int getCount() {
        // Adds one slot for the add cell until the limit is reached: with maxSize 3, two pictures
        // give 3 cells (the last is the add cell), and three pictures give 3 cells with no add
        // cell.
        return list.size() < maxSize ? list.size() + 1 : maxSize;
    }

    @Override
    public LocalMedia getItem(int i) {
        // Only valid for picture positions; the add cell's position equals list.size() and has no
        // item.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_feedback_add_pic, viewGroup, false);
            holder = new ViewHolder(view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // An empty list yields a count of 1, so position 0 is the add cell; otherwise only the
        // last position is, and only while below maxSize.
        if (list.size() == 0 || (list.size() < maxSize && i == getCount() - 1)) {
            holder.mIvDel.setVisibility(View.GONE);
            holder.mFlAdd.setVisibility(View.VISIBLE);
            holder.mIvPic.setVisibility(View.GONE);
            holder.mFlAdd.setOnClickListener(new OnAddViewClickListener(i));
        } else {
            holder.mIvDel.setVisibility(View.VISIBLE);
            holder.mFlAdd.setVisibility(View.GONE);
            holder.mIvPic.setVisibility(View.VISIBLE);
            // Prefers the compressed file when the media reports being compressed, else the
            // original path.
            GlideApp.with(mContext).load(list.get(i).isCompressed() ? list.get(i).getCompressPath() : list.get(i).getPath()).centerCrop().into(holder.mIvPic);
            // Listeners are recreated with the current position on every bind, because recycled
            // rows may be rebound to other positions.
            holder.mIvDel.setOnClickListener(new OnCancelViewClickListener(i));
            holder.mIvPic.setOnClickListener(new OnPreViewClickListener(i));
        }

        return view;
    }

    public void setOnImageClickListener(AddPicAdapter.ImageClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        @BindView(R.id.fl_add)
        FrameLayout mFlAdd;
        @BindView(R.id.iv_pic)
        ImageView mIvPic;
        @BindView(R.id.iv_delete)
        ImageView mIvDel;
        @BindView(R.id.fl_item)
        FrameLayout mFlItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            ViewGroup.LayoutParams params = mFlItem.getLayoutParams();
            // Makes each cell a square whose side is the screen width minus the dp_56 dimension,
            // divided by three.
            params.width = (PhoneUtil.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_56)) / 3;
            params.height = params.width;
            mFlItem.setLayoutParams(params);
        }
    }

    public interface ImageClickListener {
        void onAddImage(int position);

        void onPreviewImage(int position);
    }

    private class OnCancelViewClickListener implements View.OnClickListener {
        private int position;

        public OnCancelViewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (BtnClickUtil.isFastDoubleClick(view.getId())) {
                return;
            }
            // Deletes the compressed copy from disk, if there is one, before dropping the entry;
            // the original file at getPath() is left alone.
            String compressPath = list.get(position).getCompressPath();
            File file = compressPath == null ? null : new File(compressPath);
            if (file != null && file.exists()) {
                file.delete();
            }
            list.remove(position);
            // Refreshing recounts the cells, so the add cell reappears once the list drops below
            // maxSize.
            notifyDataSetChanged();
        }
    }


    private class OnPreViewClickListener implements View.OnClickListener {
        private int position;

        public OnPreViewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (BtnClickUtil.isFastDoubleClick(view.getId())) {
                return;
            }
            if (listener == null) {
                return;
            }

            listener.onPreviewImage(position);
        }
    }

    private class OnAddViewClickListener implements View.OnClickListener {
        private int position;

        public OnAddViewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (BtnClickUtil.isFastDoubleClick(view.getId())) {
                return;
            }
            if (listener == null) {
                return;
            }

            listener.onAddImage(position);
        }
    }
}
