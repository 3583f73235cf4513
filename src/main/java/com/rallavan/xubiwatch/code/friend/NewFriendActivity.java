/*
 * Shows the user's chat conversations as a swipe-to-delete list, with pinned conversations first,
 * above a row per friend label fetched from the presenter. The presenter is started in onCreated;
 * its results come back through converList, deleteFriend and labelData, which refill the adapter
 * or the label container. Reloads come from pull-to-refresh, from each onResume, and from incoming
 * single-chat messages, which are filtered by lastConversationId. Tapping a conversation resolves
 * its chat id to a user over HTTP before opening the detail screen. The message event receiver is
 * registered in onCreated and must be unregistered in onDestroy.
 */
package com.rallavan.xubiwatch.code.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.utils.ViewUtil;
import com.pridevex.base.widget.TitleBar;
import com.rallavan.chat.util.ImagePathUtil;
import com.rallavan.chat.widget.SwipeMenuLayout;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.code.chat.utils.ChatDataSPUtil;
import com.rallavan.xubiwatch.code.friend.presenter.NewFriendPresenter;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.chat.ChatLabelModel;
import com.rallavan.xubiwatch.model.chat.InvitationUserModel;
import com.rallavan.xubiwatch.ui.chat.activity.FriendLabelActivity;
import com.rallavan.xubiwatch.ui.chat.activity.MyDoctorActivity;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class NewFriendActivity extends BaseActivity implements NewFriendPresenter.NewFriendView {
    private RecyclerView mRecyclerViewFriend;
    /**
     * Backed by mList, which converList rebuilds in place as topList followed by otherList.
     */
    private BaseQuickAdapter<Conversation, BaseViewHolder> mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mTvEmpty;
    private List<Conversation> mList = new ArrayList<>();
    private List<Conversation> topList = new ArrayList<>();
    private List<Conversation> otherList = new ArrayList<>();

    private View mItemLin;
    private LinearLayout mFriendTypes;

    private NewFriendPresenter mPresenter;
    private ImageView addIcon;

    @Override
    protected int setLayout() {
        return R.layout.activity_friend;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("我的朋友");
        // Registering here lets onEventMainThread receive incoming messages until onDestroy
        // unregisters it.
        JMessageClient.registerEventReceiver(this);
        mRecyclerViewFriend = findViewById(R.id.recycler_view_friend);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mItemLin = findViewById(R.id.item_lin);
        mFriendTypes = findViewById(R.id.friend_types);

        if (mTitleBar != null) {
            // The add action opens the NewFriendActivity in the ui.chat.activity package, not this
            // class, with request code 100.
            addIcon = (ImageView) mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.add_friend_icon) {
                @Override
                public void performAction(View view) {
                    startActivityForResult(new Intent(mActivity, com.rallavan.xubiwatch.ui.chat.activity.NewFriendActivity.class), 100);
                }
            });

            // The same dp_13 offset is applied to all four sides, which shrinks the icon inside
            // its tap area.
            int paddingLR = getResources().getDimensionPixelOffset(R.dimen.dp_13);
            addIcon.setPadding(paddingLR, paddingLR, paddingLR, paddingLR);
        }

        mPresenter = new NewFriendPresenter(mActivity, this);
        // Only pull-down refresh is used; the presenter returns the whole conversation list at
        // once, and converList calls finishRefresh to end the spinner.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getConversationList());
        initAdapter();
        initRecycle();
        // The labels load once per creation, while conversations reload on every onResume.
        mPresenter.getLabel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every return to the screen, which also gives the first load
        // after onCreated. The next incoming message then reloads it again, whoever sent it.
        lastConversationId = "";
        mPresenter.getConversationList();

    }

    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<Conversation, BaseViewHolder>(R.layout.layout_friend_item, mList) {

            @Override
            protected void convert(BaseViewHolder helper, Conversation conversation) {
                SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipe_menu_layout);
                // Rows are reused by the RecyclerView, so a menu left swiped open on a recycled
                // row is closed before the row is rebound.
                swipeMenuLayout.quickClose();

                View btnDelete = helper.findView(R.id.btn_delete);
                if (btnDelete != null) {
                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The presenter calls back deleteFriend with this same conversation,
                            // which then removes it from the adapter.
                            mPresenter.deleteFriend(conversation);
                        }
                    });
                }

                TextView tvRDot = helper.findView(R.id.rtv_dot);
                // The red dot is shown for any unread count above zero and hidden at zero.
                ViewUtil.setVisibility(tvRDot, conversation.getUnReadMsgCnt() > 0);

                ImageView imageView = helper.findView(R.id.iv_icon);
                if (imageView != null) {
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners((int) mActivity.getResources().getDimension(R.dimen.dp_4)));
                    String icon;
                    // The avatar comes from the target info, which is cast to UserInfo for single
                    // chats and to GroupInfo for group chats.
                    if (conversation.getType() == ConversationType.single) {
                        icon = ((UserInfo) conversation.getTargetInfo()).getAvatar();
                    } else if (conversation.getType() == ConversationType.group) {
                        icon = ((GroupInfo) conversation.getTargetInfo()).getAvatar();
                    } else {
                        icon = "";
                    }

                    GlideApp.with(mActivity)
                            .load(icon)
                            .placeholder(R.drawable.ph_ic_user_default_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(options)
                            .into(imageView);
                }

                helper.setText(R.id.tv_name, conversation.getTitle());


                View btnItem = helper.findView(R.id.rll_item);
                if (btnItem != null) {
                    btnItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tap goes through getUserId, which looks up the user ids over
                            // HTTP before any screen is opened.
                            getUserId(conversation);
                        }
                    });
                }
            }
        };


        // Inflated without a parent; the adapter shows it whenever its list is empty, and mTvEmpty
        // keeps a handle to its text so converList can change it.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.view_empty_message, null);
        mAdapter.setEmptyView(emptyView);
        mTvEmpty = mAdapter.getEmptyLayout().findViewById(R.id.tv_empty);
    }


    private void initRecycle() {
        mRecyclerViewFriend.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewFriend.setAdapter(mAdapter);
    }

    @Override
    public void converList(List<Conversation> conversations) {
        // The refresh is finished before the empty check, so the spinner stops even when no
        // conversations come back.
        mRefreshLayout.finishRefresh();
        // A null or empty result leaves mList as it was, so rows from the last load stay on screen
        // and the empty text is only set when nothing had been loaded.
        if (conversations != null && !conversations.isEmpty()) {
            mList.clear();
            topList.clear();
            otherList.clear();
            // Each conversation is sorted once, keeping the presenter's order inside each group:
            // with conversations A, B, C where only B's key is stored in ChatDataSPUtil, the list
            // becomes B, A, C.
            for (Conversation conversation : conversations) {
                String key = "";
                if (conversation.getType() == ConversationType.group) {
                    // Group keys are the numeric group id turned into a string, and single-chat
                    // keys are the peer's username; these must match the ids stored by
                    // ChatDataSPUtil.
                    key = ((GroupInfo) conversation.getTargetInfo()).getGroupID() + "";
                } else if (conversation.getType() == ConversationType.single) {
                    key = ((UserInfo) conversation.getTargetInfo()).getUserName();
                }

                // pinned conversations are listed first
                if (ChatDataSPUtil.getInstance().containsImId(key)) {
                    topList.add(conversation);
                } else {
                    otherList.add(conversation);
                }
            }

            mList.addAll(topList);
            mList.addAll(otherList);

            if (mAdapter != null) {
                mAdapter.setList(mList);
            }
        }
        if (mList == null || mList.isEmpty()) {
            if (mTvEmpty != null) {
                mTvEmpty.setText("暂无数据");
            }
        }


    }

    @Override
    public void deleteFriend(Conversation conversation) {
        // Only reached after the presenter reports success, so the toast and the removal happen
        // together.
        new Toastor().showToast("删除成功");
        if (mAdapter != null) {
            mAdapter.remove(conversation);
            // The full redraw after remove also rebinds the rows below the removed one.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void labelData(List<ChatLabelModel> list) {
        // Removing the old rows first keeps repeated calls from stacking duplicate label rows.
        mFriendTypes.removeAllViews();
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners((int) mActivity.getResources().getDimension(R.dimen.dp_4)));
        // Every label row gets a fixed height of 54 dp, converted to pixels once outside the loop.
        int height = SmartUtil.dp2px(54);
        if (list != null && !list.isEmpty()) {
            // The label section is made visible only when there is at least one label.
            mItemLin.setVisibility(View.VISIBLE);
            for (ChatLabelModel item : list) {
                RelativeLayout friendItem = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_friend_item_type, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                friendItem.setLayoutParams(layoutParams);
                ImageView imageView = friendItem.findViewById(R.id.iv_icon);
                if (imageView != null) {
                    GlideApp.with(mActivity)
                            .load(ImagePathUtil.getUrl(item.getIcon()))
                            .placeholder(R.drawable.ph_ic_user_default_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(options)
                            .into(imageView);
                }
                ((TextView) friendItem.findViewById(R.id.tv_name)).setText(item.getDictLabel());
                friendItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The label's dict value and dict label are passed to FriendLabelActivity
                        // to open that label's list.
                        FriendLabelActivity.toActivity(mActivity, item.getDictValue(), item.getDictLabel());
                    }
                });
                mFriendTypes.addView(friendItem);
            }

        }

    }

    public void getUserId(Conversation conversation) {
        // The wait dialog stays up until the request below succeeds or fails, and both paths
        // dismiss it.
        WaitDialog.show(mActivity, "加载中...");
        conversation.getExtra();

        String imAud = "";
        ConversationType type = conversation.getType();
        if (type == ConversationType.group) {
            GroupInfo info = (GroupInfo) conversation.getTargetInfo();
            // The current chat target is stored on JMessageManager before the request, as a group
            // id for group chats or a username for single chats.
            JMessageManager.getInstance().setmGroupId(info.getGroupID());
            imAud = "" + info.getGroupID();
        } else if (type == ConversationType.single) {
            imAud = ((UserInfo) conversation.getTargetInfo()).getUserName();
            JMessageManager.getInstance().setmUsername(imAud);
        }

        // The chat id is appended to the friend endpoint path, so a group id of 12345 requests
        // /app/tb/friend/12345.
        RxHttp.get("/app/tb/friend/" + imAud)
                .asResponse(InvitationUserModel.class)
                .subscribe(model -> {
                    // The screen opens with the server's userId and imId, while the title shown
                    // comes from the local conversation.
                    MyDoctorActivity.startActivity(mActivity, model.getUserId(), model.getImId(), conversation.getTitle());
                    WaitDialog.dismiss();
                }, (OnError) info -> WaitDialog.dismiss());
    }

    /**
     * Called on the main thread for each message event delivered to the receiver registered in
     * onCreated, so it may update the list directly.
     */
    public void onEventMainThread(MessageEvent event) {
        Message msg = event.getMessage();
        if (msg == null) {
            return;
        }
        MessageDirect direct = msg.getDirect();
        // Messages this user sent are skipped, so only incoming messages can trigger a reload.
        if (direct == MessageDirect.send) {
            return;
        }
        Conversation conversation = null;
        boolean isSingle = msg.getTargetType() == ConversationType.single;
        if (isSingle) {
            UserInfo info = (UserInfo) msg.getTargetInfo();
            // The conversation is looked up by the sender's username so its id can be compared
            // with the one that caused the last reload.
            conversation = Conversation.createSingleConversation(info.getUserName());
        } else {
            // only single-chat messages trigger a refresh
            return;
        }

        // A missing conversation gives no id to compare, so no reload is made.
        if (conversation == null) {
            return;
        }

        String id = conversation.getId();
        // Only a change of conversation triggers a reload. Further incoming messages from the
        // conversation that caused the last reload are ignored until a message from a different
        // single chat arrives or the screen is returned to.
        if (lastConversationId.equals(id)) {
            return;
        }

        lastConversationId = id;

        // The reload goes through the presenter and arrives back in converList like a
        // pull-to-refresh.
        mPresenter.getConversationList();
    }

    /**
     * Holds the id of the conversation whose incoming message last caused a reload; it starts
     * empty and onResume clears it again.
     */
    private String lastConversationId = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops message events from reaching this activity after it is destroyed.
        JMessageClient.unRegisterEventReceiver(this);
    }
}
