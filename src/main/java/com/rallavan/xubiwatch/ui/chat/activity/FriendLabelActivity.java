/*
 * Lists the user's friends that carry one label and lets the user open a chat with a friend or
 * delete one. onCreated takes the label value and display name from saved state or the intent,
 * turns off paging, then calls initRecycler and uploadFriendHttp. Pull-to-refresh calls
 * uploadFriendHttp again. Each fetch rewrites the local contacts table for the logged-in user,
 * keeps the list in mContactsEntities and calls initRecycler to show it. Row clicks go to the
 * shared onClickListener, which reads the ContactsEntity stored in the clicked view's tag.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.database.dao.ContactsDao;
import com.rallavan.chat.database.entity.ContactsEntity;
import com.rallavan.chat.util.ImagePathUtil;
import com.rallavan.chat.widget.SwipeMenuLayout;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.http.OnErrorListener;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class FriendLabelActivity extends BaseActivity {


    @BindView(R.id.recycler_view_friend)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    /**
     * Text view inside the adapter's empty layout; it is set once the adapter exists.
     */
    private TextView mTvEmpty;
    private BaseQuickAdapter<ContactsEntity, BaseViewHolder> mAdapter;

    /**
     * label is only shown in the header, while labelValue is the filter sent to the server; both
     * survive recreation through the saved-state bundle.
     */
    private String label;
    private String labelValue;
    private String otherMiId;
    /**
     * The last list returned by the server; it stays null until the first fetch succeeds.
     */
    private List<ContactsEntity> mContactsEntities;

    public static void toActivity(Activity activity, String labelValue,String label) {
        activity.startActivity(new Intent(activity, FriendLabelActivity.class)
                .putExtra("labelValue", labelValue)
                .putExtra("label", label)
        );
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_friend;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("我的朋友");

        // On recreation the bundle value is used; the current field, null in a new instance, is
        // only the fallback.
        if (savedInstanceState != null) {
            labelValue = savedInstanceState.getString("labelValue", labelValue);
            label = savedInstanceState.getString("label", label);
        } else if (getIntent() != null) {
            labelValue = getIntent().getStringExtra("labelValue");
            label = getIntent().getStringExtra("label");
        }

        // An empty labelValue gives no filter, so the screen shows an error toast and closes.
        if (TextUtils.isEmpty(labelValue)) {
            new Toastor().showToast("数据错误");
            finish();
            return;
        }

        ViewUtil.setVisibility(mTvDes, true);
        mTvDes.setText("我的朋友 - "+label);

        // 禁止上拉获取更多
        mRefreshLayout.setEnableLoadMore(false);
        // Load-more is off, so refresh is the only way to reload, and it fetches the whole list
        // again.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            uploadFriendHttp();
        });

        // The adapter must exist before the first fetch, because the success path calls
        // initRecycler to swap in the new data.
        initRecycler();
        uploadFriendHttp();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("labelValue", labelValue);
        outState.putString("label", label);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle outState) {
        super.onRestoreInstanceState(outState);

        labelValue = outState.getString("labelValue", labelValue);
        label = outState.getString("label", label);
    }

    /**
     * Shared by the row and the delete button of every item; convert puts the row's ContactsEntity
     * into each view's tag.
     */
    View.OnClickListener onClickListener = view -> {

        ContactsEntity contactsEntity;
        try {
            contactsEntity = (ContactsEntity) view.getTag();
        } catch (Exception e) {
            return;
        }

        int id = view.getId();
        if (id == R.id.rll_item) {

            // The friend's IM name is set on JMessageManager before MyDoctorActivity starts with
            // the friend's user id, IM id and nickname.
            otherMiId = contactsEntity.getImId();
            JMessageManager.getInstance().setmUsername(otherMiId);
            MyDoctorActivity.startActivity(mActivity, contactsEntity.getUserId(), otherMiId, contactsEntity.getNickName());

        } else if (id == R.id.btn_delete) {

            // 删除
            deleteFriend(contactsEntity);
        }
    };


    private void initRecycler() {

        // The first call builds the adapter and attaches it with no rows; each later call only
        // replaces its data with mContactsEntities.
        if (mAdapter == null) {

            mAdapter = new BaseQuickAdapter<ContactsEntity, BaseViewHolder>(R.layout.layout_friend_item) {
                @Override
                protected void convert(BaseViewHolder helper, ContactsEntity item) {

                    SwipeMenuLayout swipeMenuView = helper.getView(R.id.swipe_menu_layout);
                    // Rows are recycled, so a menu swiped open on an earlier item is closed before
                    // the new item is bound.
                    swipeMenuView.quickClose();

                    TextView tv_phone = helper.findView(R.id.tv_phone);
                    if (tv_phone != null) {
                        tv_phone.setText("");
                    }

                    View btn_delete = helper.findView(R.id.btn_delete);
                    if (btn_delete != null) {
                        btn_delete.setTag(item);
                        btn_delete.setOnClickListener(onClickListener);
                    }

                    // 消息数量
                    TextView rtv_dot = helper.findView(R.id.rtv_dot);
                    // The dot shows only for a positive unread count, which uploadFriendHttp fills
                    // in from the chat message table.
                    boolean isViewDot = item.getUnreadCount() > 0;
                    ViewUtil.setVisibility(rtv_dot, isViewDot);

                    ImageView iv_icon = helper.findView(R.id.iv_icon);
                    if (iv_icon != null) {
                        RequestOptions options = new RequestOptions()
                                .transform(new RoundedCorners((int) mActivity.getResources().getDimension(R.dimen.dp_4)));

                        GlideApp.with(mActivity)
                                .load(ImagePathUtil.getUrl(item.getFace()))
                                .placeholder(R.drawable.ph_ic_user_default_avatar)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .apply(options)
                                .into(iv_icon);
                    }

                    helper.setText(R.id.tv_name, item.getNickName());

                    View rll_item = helper.findView(R.id.rll_item);
                    if (rll_item != null) {
                        rll_item.setTag(item);
                        rll_item.setOnClickListener(onClickListener);
                    }
                }
            };

            View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.view_empty_message, null);
            mAdapter.setEmptyView(emptyView);
            mTvEmpty = mAdapter.getEmptyLayout().findViewById(R.id.tv_empty);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewInstance(mContactsEntities);
        }

        // On the first call the list is still null, so the empty text is set before any data
        // arrives; it shows whenever the adapter has no rows.
        if (mContactsEntities == null || mContactsEntities.isEmpty()) {
            if (mTvEmpty != null)
                mTvEmpty.setText("暂无数据");
        }
    }



    /**
     * 请求网络
     */
    public void uploadFriendHttp() {

        // Page 1 with a page size of 10000 asks for the whole label list in a single page.
        RxHttp.get("/app/tb/friend/myFriendList")
                .add("pageNum", 1)
                .add("pageSize", 10000)
                .add("labelValue", labelValue)
                .asResponseList(ContactsEntity.class)
                .map(contactsEntities -> {

                    // This map runs before observeOn, on the thread that delivers the response.
                    // All stored contacts of the logged-in user are deleted first, so the table
                    // ends up holding exactly this response, and an empty response leaves it
                    // empty.
                    String loginUserId = UserDataSPUtil.getInstance().getString("SP_ID");
                    ContactsDao contactsDao = ChatDataBase.getInstance().dbContactsDao();
                    contactsDao.deleteAll(loginUserId);

                    if (contactsEntities != null && !contactsEntities.isEmpty()) {
                        // 保存数据
                        int sort = 0;
                        for (ContactsEntity entity : contactsEntities) {
                            entity.setLoginUserId(loginUserId);
                            // sort keeps the server order: the first friend gets 0, the second 1,
                            // and so on.
                            entity.setSort(sort++);
                            // 未读消息
                            entity.setUnreadCount(ChatMessageDao.getUnReadMessagesCount(entity.getImId()));
                        }

                        contactsDao.insert(contactsEntities);
                    }

                    return contactsEntities;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRefreshLayout.finishRefresh())
                .to(RxLife.toMain(mActivity))  //感知生命周期，并在主线程回调
                .subscribe(contactsEntities -> {
                    mContactsEntities = contactsEntities;
                    initRecycler();
                }, (OnErrorListener) info -> {

                    // An error with code 200 is treated as no data: the list is redrawn from the
                    // current mContactsEntities instead of showing the error.
                    if (info.getCode() == 200) {
                        initRecycler();
                    } else {
                        info.show();
                    }
                });
    }


    public void deleteFriend(ContactsEntity contactsEntity) {
        // The server delete uses the user id; only after it succeeds is the friend removed on the
        // IM side by IM id, and then from the adapter.
        RxHttp.deleteJson("/app/tb/friend/" + contactsEntity.getUserId())
                .asResponse(String.class)
                .map(s -> {

                    JMessageManager.getInstance().deleteFriend(contactsEntity.getImId());
                    return s;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(false))
                .to(RxLife.toMain(mActivity))  //感知生命周期，并在主线程回调
                .subscribe(s -> {
                    // The row disappears without a new fetch; the dialog is closed in both
                    // branches.
                    if (mAdapter != null) {
                        mAdapter.remove(contactsEntity);
                        mAdapter.notifyDataSetChanged();
                    }
                    WaitDialog.dismiss();
                }, (OnErrorListener) info -> {
                    info.show();
                    WaitDialog.dismiss();
                });
    }


}
