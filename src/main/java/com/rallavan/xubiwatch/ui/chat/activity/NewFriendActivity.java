/*
 * Lists incoming friend invitations page by page in a refreshable list, lets the user open or
 * delete each one, and marks stored contact notifications as read on open. mModels collects every
 * loaded page. onRefresh resets it and sets pageNum to 1, load-more increments pageNum, and
 * getData appends each response before rebuilding the adapter through initView. isUpload is set
 * when a screen started with request code 100 returns RESULT_OK, so that backing out reports
 * RESULT_OK to the caller.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.ThreadPoolManager;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.commonadapter.RecyclerAdapter;
import com.pridevex.base.widget.commonadapter.viewholders.RecyclerViewHolder;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.dao.ChatContactDao;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.chat.widget.SwipeMenuLayout;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.chat.AddFriendInvitationModel;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 新的朋友
 */
public class NewFriendActivity extends BaseActivity {

    @BindView(R.id.srl_alarm)
    SmartRefreshLayout mSrlAlarm;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * 分页查询参数
     */
    private int pageNum = 1;
    /**
     * Page size sent to the server; a response shorter than this means the last page was reached.
     */
    private int pageSize = 10;

    private List<AddFriendInvitationModel> mModels;
    private RecyclerAdapter<AddFriendInvitationModel> mAdapter;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("新的朋友");
        // pageNum is advanced before the request and getData rolls it back on an empty page or an
        // error; finishLoadMore(500) closes the footer after 500 ms whatever the result.
        mSrlAlarm.setOnLoadMoreListener(refreshlayout -> {
            pageNum++;
            getData();
            refreshlayout.finishLoadMore(500);
        }).setOnRefreshListener(refreshlayout ->
                onRefresh());
        mSrlAlarm.setEnableRefresh(true);
        mSrlAlarm.setEnableAutoLoadMore(true);
        mSrlAlarm.setEnableLoadMore(true);
        // mModels must exist before onRefresh clears it.
        mModels = new ArrayList<>(pageSize);
        initData();
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 设置通知已读
    private void initData() {
        // The database query runs on the pool thread instead of the main thread; notifications are
        // marked read only when the logged-in JID has any contact history.
        ThreadPoolManager.getInstance().execute(() -> {
            String loginJid = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
            List<?> friendInvitationHistoryList = ChatDataBase.getInstance().dbChatContactHistoryDao().queryAll(loginJid);
            if (friendInvitationHistoryList.isEmpty())
                return;
            ChatContactDao.markAsRead();
        });
    }

    private void initView() {
        // The corner radius is computed once and captured by every bind.
        int round = mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_21);
        if (mAdapter == null) {
            // One listener serves both the row and its delete button and recovers the item from
            // the view's tag; a tag that cannot be cast ends the click silently.
            View.OnClickListener mListener = view -> {
                AddFriendInvitationModel mModel;
                try {
                    mModel = (AddFriendInvitationModel)view.getTag();
                } catch (Exception e) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.rl_Item:
                        String loginUserId = UserDataSPUtil.getInstance().getString("SP_IMID");
                        // Opens the invitation details with the invitation's IM id and the
                        // logged-in user's IM id from preferences.
                        FriendAcceptInfoActivity.toActivity(mActivity, mModel.getImId(), loginUserId);
                        break;
                    case R.id.btn_delete:
                        delete(mModel);
                        break;
                }
            };
            // The adapter is created on the first call from mModels; later calls clear it and
            // re-add mModels.
            mAdapter = new RecyclerAdapter<AddFriendInvitationModel>(R.layout.layout_item_search_friend, mModels) {
                @Override
                protected void onBindData(RecyclerViewHolder viewHolder, int position, AddFriendInvitationModel item) {
                    viewHolder.setText(R.id.tv_name, item.getNickName());

                    SwipeMenuLayout layout = (SwipeMenuLayout) viewHolder.findViewById(R.id.swipe_menu_layout);
                    // A recycled row could still show an open swipe menu, so it is closed on every
                    // bind.
                    layout.quickClose();

                    ImageView view = (ImageView) viewHolder.findViewById(R.id.iv_icon);
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(round));
                    GlideApp.with(mActivity).load(item.getFace()).placeholder(R.drawable.ph_ic_user_default_avatar).diskCacheStrategy(DiskCacheStrategy.ALL).apply(options).into(view);

                    View lv = viewHolder.findViewById(R.id.rl_Item);
                    if (lv != null) {
                        lv.setTag(item);
                        lv.setOnClickListener(mListener);
                    }
                    lv = viewHolder.findViewById(R.id.btn_delete);
                    if (lv != null) {
                        lv.setTag(item);
                        lv.setOnClickListener(mListener);
                    }
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.clear();
            mAdapter.addItems(mModels);
        }
    }

    @OnClick({R.id.sl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sl_search:
                startActivity(new Intent(mActivity, SearchFriendActivity.class));
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_new_friend;
    }

    private void onRefresh() {
        pageNum = 1;
        mModels.clear();
        mSrlAlarm.setEnableAutoLoadMore(true);
        getData();
    }

    /**
     * Example: a refresh that returns 10 rows keeps auto load-more on. If page 3 then returns 0
     * rows, auto load-more turns off and pageNum drops back to 2, so the next load-more asks for
     * page 3 again.
     */
    private void getData() {
        RxHttp.get("/app/passive/record/passiveList")
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponseList(AddFriendInvitationModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(this))
                .subscribe(
                        accountModels -> {
                            mModels.addAll(accountModels);
                            initView();
                            if (accountModels.size() < pageSize) {
                                mSrlAlarm.setEnableAutoLoadMore(false);
                                if (accountModels.isEmpty() && pageNum > 1)
                                    pageNum--;
                            }
                            mSrlAlarm.finishRefresh();
                            mSrlAlarm.finishLoadMore();
                        },
                        (OnError) info -> {
                            info.show();
                            if (pageNum > 1)
                                pageNum--;
                            // An error with code 200 is treated as an empty result: the list is
                            // cleared and redrawn.
                            if (info.getCode() == 200) {
                                mModels.clear();
                                initView();
                            }
                            mSrlAlarm.finishRefresh();
                            mSrlAlarm.finishLoadMore();
                        }
                );
    }

    /**
     * DELETEs the invitation by its IM id behind a wait dialog that cannot be cancelled. The
     * dialog is dismissed on both outcomes, and the item is removed from the adapter only on
     * success.
     */
    private void delete(AddFriendInvitationModel mModel) {
        RxHttp.deleteJson("/app/passive/record/operate/" + mModel.getImId())
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(false))
                .to(RxLife.toMain(mActivity))
                .subscribe(result -> {
                            new Toastor().showToast("删除成功");
                            if (mAdapter != null)
                                mAdapter.remove(mModel);
                            WaitDialog.dismiss();
                        },
                        (OnError) info -> {
                            info.show();
                            WaitDialog.dismiss();
                        }
                );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list from page 1 through onRefresh.
        if (resultCode == RESULT_OK && requestCode == 100) {
            // The flag makes onBackPressed report RESULT_OK to the caller.
            isUpload = true;
            onRefresh();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Persisting isUpload keeps the pending RESULT_OK across activity recreation.
        outState.putBoolean("isUpload", isUpload);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isUpload = savedInstanceState.getBoolean("isUpload", isUpload);
    }

    private boolean isUpload = false;

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK with an empty intent only after a reload happened.
        if (isUpload)
            setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }
}
