/*
 * Backs a picture grid that shows a LocalMedia list as rounded thumbnails. In edit mode it appends
 * an "add" tile until maxSize pictures are held. In detail mode (isDetail) it shows only
 * thumbnails that open a preview. Add and preview taps are filtered for rapid repeats and
 * forwarded to the caller's ImageClickListener. Delete taps are handled here, removing the
 * compressed file and the list entry. update keeps the caller's list by reference, so caller and
 * adapter share one list.
 */
package com.rallavan.xubiwatch.ui.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.widget.roundview.RoundFrameLayout;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.utils.GlideRoundTransform;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

public class AddPicAdapter extends BaseAdapter {

    private ArrayList<LocalMedia> list;
    private Context mContext;
    private int maxSize;
    private RequestOptions options;
    private ImageClickListener listener;
    /**
     * When true, the grid is read-only, with no add tile and no delete button.
     */
    private boolean isDetail;

    public AddPicAdapter(Context context, int size, boolean isInfo) {
        mContext = context;
        list = new ArrayList<>();
        maxSize = size;
        isDetail = isInfo;

        // One option set is shared by every thumbnail: center-crop, then rounded corners with
        // radius argument 5.
        options = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(context, 5));
    }

    public void update(ArrayList<LocalMedia> data) {
        // The list is held, not copied, so deletions made by this adapter also change the caller's
        // list.
        list = data;
        notifyDataSetChanged();
    }

    public ArrayList<LocalMedia> getData() {
        return list;
    }

    @Override
    public int getCount() {
        if (isDetail) {
            return list.size();
        }

        // Edit mode adds one cell for the add tile while below the limit. With maxSize 9, 0
        // pictures give 1 cell, 3 give 4 and 9 give 9. More than maxSize pictures still show only
        // maxSize cells.
        return (list.size() < maxSize) ? list.size() + 1 : maxSize;
    }

    @Override
    public LocalMedia getItem(int position) {
        // Valid only for positions below list.size(), because the add tile has no item behind it.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row gets a holder whose constructor sizes the cell. Recycled rows fetch that
            // holder from the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_add_pic, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isDetail) {
            holder.mIvDel.setVisibility(View.GONE);
            holder.mFlAdd.setVisibility(View.GONE);
            holder.mIvPic.setVisibility(View.VISIBLE);
            GlideApp.with(mContext).load(list.get(position).getPath()).apply(options).into(holder.mIvPic);
            holder.mIvPic.setOnClickListener(new OnPreViewClickListener(position));
            return convertView;
        }

        // The add tile is the last cell while below maxSize. With 3 pictures and maxSize 9,
        // getCount is 4, so position 3 becomes the add tile. The empty-list check covers the
        // single cell shown with no pictures.
        if (list.size() == 0 || (list.size() < maxSize && position == getCount() - 1)) {
            holder.mIvDel.setVisibility(View.GONE);
            holder.mFlAdd.setVisibility(View.VISIBLE);
            holder.mIvPic.setVisibility(View.GONE);
            holder.mFlAdd.setOnClickListener(new OnAddViewClickListener(position));
        } else {
            holder.mIvDel.setVisibility(View.VISIBLE);
            holder.mFlAdd.setVisibility(View.GONE);
            holder.mIvPic.setVisibility(View.VISIBLE);
            // Shows the compressed copy when the picture was compressed, otherwise the original
            // path.
            GlideApp.with(mContext).load(list.get(position).isCompressed() ? list.get(position).getCompressPath() : list.get(position).getPath()).apply(options).into(holder.mIvPic);
            // Listeners are rebuilt on every bind so each captures this cell's current position
            // rather than the one a recycled view showed earlier.
            holder.mIvDel.setOnClickListener(new OnCancelViewClickListener(position));
            holder.mIvPic.setOnClickListener(new OnPreViewClickListener(position));
        }
        return convertView;
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        @BindView(R.id.fl_item)
        FrameLayout mFlItem;
        @BindView(R.id.fl_add)
        RoundFrameLayout mFlAdd;
        @BindView(R.id.iv_pic)
        ImageView mIvPic;
        @BindView(R.id.iv_delete)
        ImageView mIvDel;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);

            ViewGroup.LayoutParams lp_flItem = mFlItem.getLayoutParams();
            // Three cells share (screen width − dp_36), and height follows a 112:73 ratio. For
            // example, 1008 px across gives 336 px wide and 336 * 73 / 112 = 219 px tall.
            lp_flItem.width = (int) ((PhoneUtil.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_36)) / 3);
            lp_flItem.height = lp_flItem.width * 73 / 112;
            mFlItem.setLayoutParams(lp_flItem);
        }
    }

    /**
     * 增加图片点击事件监听
     */
    private class OnAddViewClickListener implements View.OnClickListener {
        private int position;

        public OnAddViewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Taps that BtnClickUtil flags as a fast double click on this view id are ignored.
            if (BtnClickUtil.isFastDoubleClick(v.getId())) {
                return;
            }

            if (listener == null) {
                return;
            }

            // For the add tile, this position equals the current picture count.
            listener.onAddImage(position);
        }
    }

    /**
     * 移除图片点击事件监听
     */
    private class OnCancelViewClickListener implements View.OnClickListener {
        private int position;

        public OnCancelViewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (BtnClickUtil.isFastDoubleClick(v.getId())) {
                return;
            }

            // 删除压缩图片
            String compressPath = list.get(position).getCompressPath();
            // A null compress path means no copy exists, so only the entry is removed. The result
            // of delete is not checked.
            if (compressPath != null) {
                File file = new File(compressPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            // Removal shifts later pictures down one slot. notifyDataSetChanged rebinds every cell
            // so their listeners pick up the new positions.
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 预览图片点击事件监听
     */
    private class OnPreViewClickListener implements View.OnClickListener {
        private int position;

        public OnPreViewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (BtnClickUtil.isFastDoubleClick(v.getId())) {
                return;
            }

            if (listener == null) {
                return;
            }

            // The position indexes the picture list. In edit mode only picture cells carry this
            // listener.
            listener.onPreviewImage(position);
        }
    }

    /**
     * Implemented by the host screen. Deletions are not reported through it.
     */
    public interface ImageClickListener {

        void onAddImage(int position);

        void onPreviewImage(int position);
    }
}
