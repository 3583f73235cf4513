package com.rallavan.xubiwatch.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.utils.ViewUtil;
import com.pridevex.base.widget.TitleBar;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.database.entity.ContactsEntity;
import com.rallavan.chat.event.UpdateMsgEvent;
import com.rallavan.chat.util.ImagePathUtil;
import com.rallavan.chat.widget.SwipeMenuLayout;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.event.SubscribedEvent;
import com.rallavan.xubiwatch.model.chat.ChatLabelModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendActivity extends BaseActivity implements FriendPresenter.IView {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view_friend)
    RecyclerView mRecyclerView;
    private BaseQuickAdapter<ContactsEntity, BaseViewHolder> mAdapter;
    private FriendPresenter mPresenter;
    private List<ContactsEntity> mContactsEntities;
    private ImageView addIcon;
    private TextView mTvEmpty;
    private String otherMiId;


    @Override
    protected int setLayout() {
        return R.layout.activity_friend;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("我的朋友");
        mPresenter = new FriendPresenter(mActivity, this, mActivity);
        if (mTitleBar != null) {
            addIcon = (ImageView) mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.add_friend_icon) {
                @Override
                public void performAction(View view) {
                    startActivityForResult(new Intent(mActivity, NewFriendActivity.class), 100);
                }
            });
            int btn_padding = getResources().getDimensionPixelOffset(R.dimen.dp_13);
            addIcon.setPadding(btn_padding, btn_padding, btn_padding, btn_padding);
        }
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.uploadFriendHttp());
        mPresenter.uploadFriend();
        mPresenter.uploadFriendHttp();
        mPresenter.getLabel();
        registerEventBus();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("otherMiId", otherMiId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String otherMiId = this.otherMiId;
        this.otherMiId = savedInstanceState.getString("otherMiId", otherMiId);
    }

    @Override
    protected void onDestroy() {
        unregisterEventBus();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mAdapter != null) {
            int index = 0;
            for (ContactsEntity c : mAdapter.getData()) {
                if (TextUtils.equals(c.getImId(), otherMiId)) {
                    c.setUnreadCount(0);
                    mAdapter.notifyItemChanged(index);
                    break;
                }
                index++;
            }
        }
    }

    private void initRecycler(List<ContactsEntity> mContacts) {
        mContactsEntities = mContacts == null ? new ArrayList<>(4) : mContacts;
        List<ChatLabelModel> labelModels = mPresenter.getLabelModels();
        if (labelModels != null && !labelModels.isEmpty()) {
            List<ContactsEntity> labels = new ArrayList<>(labelModels.size() + 1);
            for (ChatLabelModel labelModel : labelModels) {
                ContactsEntity entity = new ContactsEntity();
                entity.setNickName(labelModel.getDictLabel());
                entity.setImId(labelModel.getDictValue());
                entity.setFace(labelModel.getIcon());
                entity.setType(1);
                labels.add(entity);
            }
            ContactsEntity dev = new ContactsEntity();
            dev.setType(2);
            labels.add(dev);
            mContactsEntities.addAll(0, labels);
        }
        if (mAdapter == null) {
            // 创建Adapter
            View.OnClickListener clickListener = v -> {
                ContactsEntity item;
                try {
                    item = (ContactsEntity) v.getTag();
                } catch (Exception e) {
                    return;
                }
                if (item.getType() == 1) {
                    FriendLabelActivity.toActivity(mActivity, item.getImId(), item.getNickName());
                    return;
                }
                switch (v.getId()) {
                    case R.id.rll_item:
                        otherMiId = item.getImId();
                        JMessageManager.getInstance().setmUsername(otherMiId);
                        MyDoctorActivity.startActivity(mActivity, item.getUserId(), otherMiId, item.getNickName());
                        break;
                    case R.id.btn_delete:
                        mPresenter.deleteFriend(item);
                        break;
                    default:
                        break;
                }
            };
            mAdapter = new BaseQuickAdapter<ContactsEntity, BaseViewHolder>(R.layout.layout_friend_item, mContactsEntities) {
                @Override
                protected int getDefItemViewType(int position) {
                    ContactsEntity item = mContactsEntities.get(position);
                    return item.getType();
                }

                @Override
                protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                    if (viewType == 1)
                        return createBaseViewHolder(parent, R.layout.layout_friend_item_type);
                    if (viewType == 2)
                        return createBaseViewHolder(parent, R.layout.layout_friend_item_dev);
                    return super.onCreateDefViewHolder(parent, viewType);
                }

                @Override
                protected void convert(BaseViewHolder helper, ContactsEntity item) {
                    if (item.getType() == 2) return;
                    if (item.getType() == 1) {
                        int position = helper.getLayoutPosition() + 1;
                        int type = position < mContactsEntities.size() ?
                                mContactsEntities.get(position).getType() : 0;
                        ViewUtil.setVisibility(helper.findView(R.id.v_line), type == 1);
                    }

                    if (item.getType() == 0) {
                        ((SwipeMenuLayout) helper.getView(R.id.swipe_menu_layout)).quickClose();
                        TextView tvPhone = helper.findView(R.id.tv_phone);
                        if (tvPhone != null) {
                            tvPhone.setText("");
                        }
                        View btnDelete = helper.findView(R.id.btn_delete);
                        if (btnDelete != null) {
                            btnDelete.setTag(item);
                            btnDelete.setOnClickListener(clickListener);
                        }
                        //未读消息数
                        TextView tvUnReadCount = helper.findView(R.id.rtv_dot);
                        ViewUtil.setVisibility(tvUnReadCount, item.getUnreadCount() > 0);
                    }
                    ImageView imageView = helper.findView(R.id.iv_icon);
                    if (imageView != null) {
                        // 设置圆角
                        RequestOptions options = RequestOptions.bitmapTransform(
                                new RoundedCorners((int) mActivity.getResources().getDimension(R.dimen.dp_4)));
                        GlideApp.with(mActivity)
                                .load(ImagePathUtil.getUrl(item.getFace()))
                                .placeholder(R.drawable.ph_ic_user_default_avatar)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .apply(options)
                                .into(imageView);
                    }
                    helper.setText(R.id.tv_name, item.getNickName());
                    View item_view = helper.findView(R.id.rll_item);
                    if (item_view != null) {
                        item_view.setTag(item);
                        item_view.setOnClickListener(clickListener);
                    }
                }
            };
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.view_empty_message, null);
            mAdapter.setEmptyView(inflate);
            mTvEmpty = (TextView) mAdapter.getEmptyLayout().findViewById(R.id.tv_empty);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // 刷新Adapter数据
            mAdapter.setNewInstance(mContactsEntities);
            // setNewInstance ignores the list the adapter already holds, and the labels may have
            // just been added to it, so an explicit notify redraws it.
            mAdapter.notifyDataSetChanged();
        }
        if (mContactsEntities.isEmpty() && mTvEmpty != null) {
            mTvEmpty.setText("暂无数据");
        }
    }

    @Override
    public void uploadMessage(List<ContactsEntity> mChatMessages) {
        initRecycler(mChatMessages);
    }

    @Override
    public void deleteFriend(ContactsEntity entity) {
        new Toastor().showToast("删除成功");
        if (mAdapter != null) {
            mAdapter.remove(entity);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpComplete() {
        mRefreshLayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscribedEvent event) {
        if (mPresenter != null)
            mPresenter.uploadFriendHttp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateMsgEvent event) {
        if (mAdapter == null || isFinishing() || event == null || TextUtils.isEmpty(event.getMiId())) {
            return;
        }
        int i = 0;
        for (ContactsEntity c : mAdapter.getData()) {
            if (TextUtils.equals(c.getImId(), event.getMiId())) {
                int count = ChatMessageDao.getUnReadMessagesCount(event.getMiId());
                c.setUnreadCount(count);
                mAdapter.notifyItemChanged(i);
                break;
            }
            i++;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (mPresenter != null)
                mPresenter.uploadFriendHttp();
        }
    }

}
