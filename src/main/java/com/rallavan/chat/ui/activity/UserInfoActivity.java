/*
 * Shows one contact's profile page. It reads a contact entity and a from-chat flag from the
 * launching intent, fills the name and account labels, loads the header image and decides which
 * action rows to show. A pull-down listener and a scroll listener both write into mOffset and
 * mScrollY, and both set the header image's translation to mOffset minus mScrollY so the two
 * movements add up. The title bar starts fully transparent and fades in with scrolling. The action
 * rows start an invite, open a chat, or ask to confirm a delete through SmackImpl.
 */
package com.rallavan.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.chat.R;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.entity.DBChatContactEntity;
import com.rallavan.chat.smack.SmackImpl;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.chat.util.ImageUtil;
import com.rallavan.chat.util.SmartStatusBarUtil;
import com.rallavan.chat.util.StatusBarUtil;
import com.rallavan.chat.widget.ChatTitleBar;
import com.rallavan.chat.widget.SureCancelDialog;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * 用户信息
 */

public class UserInfoActivity extends ChatBaseActivity implements View.OnClickListener{
    /**
     * Contact shown on this page, read from the "USER_INFO" extra; every label and every action
     * uses it.
     */
    private DBChatContactEntity mContactEntity;
    private ImageView parallax;
    private NestedScrollView mScrollView;
    private ChatTitleBar mTitleBar;
    /**
     * Half of the current pull-down header offset, written by onHeaderMoving.
     */
    private int mOffset = 0;
    /**
     * Scroll position clamped to 0..h (170dp in pixels), written by the scroll listener;
     * subtracted from mOffset to place the header image.
     */
    private int mScrollY = 0;
    private RefreshLayout mRefreshLayout;

    private TextView mTvName;
    private TextView mTvNickName;
    private TextView mTvAccount;
    /**
     * Value of the "FROM" extra; when true and the contact already exists, update() hides the send
     * row.
     */
    private boolean isFromChat;

    private LinearLayout mLlAdd;
    private LinearLayout mLlSend;

    private LinearLayout mLlDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        Intent intent = getIntent();
        // Both extras must be present or the page closes before any view is set up; the checks
        // test presence only.
        if (intent == null || !intent.hasExtra("USER_INFO") || !intent.hasExtra("FROM")) {
            finish();
            return;
        }
        mContactEntity = intent.getParcelableExtra("USER_INFO");
        // hasExtra returning true above means getExtras() is non-null here.
        isFromChat = intent.getExtras().getBoolean("FROM");
        mTitleBar = findViewById(R.id.title_bar);
        mTvName = findViewById(R.id.tv_name);
        mTvNickName = findViewById(R.id.tv_nick_name);
        mTvAccount = findViewById(R.id.tv_account);
        parallax = findViewById(R.id.parallax);
        mScrollView = findViewById(R.id.scrollView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mLlAdd = findViewById(R.id.ll_add);
        mLlSend = findViewById(R.id.ll_send);
        mLlDelete = findViewById(R.id.ll_delete);
        mLlAdd.setOnClickListener(this);
        mLlSend.setOnClickListener(this);
        mLlDelete.setOnClickListener(this);

        mTitleBar.setImmersive(StatusBarUtil.StatusBarNormalMode(this) != 0);
        mTitleBar.setDividerHeight(0);
        mTitleBar.setTitleColor(Color.WHITE);
        mTitleBar.setLeftImageResource(R.drawable.icon_title_back);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleBar.setTitle(mContactEntity.getOtherNickName());
        mTvName.setText(mContactEntity.getOtherNickName());
        mTvNickName.setText(mContactEntity.getOtherNickName());
        mTvAccount.setText(mContactEntity.getOtherJidName());
        SmartStatusBarUtil.immersive(this);
        SmartStatusBarUtil.setMargin(this, findViewById(R.id.header));

        // The icon field is not handed to Glide as a URL: ImageUtil turns the string into a
        // Bitmap, and Glide loads that Bitmap. An empty field shows the default background
        // instead.
        if (!TextUtils.isEmpty(mContactEntity.getIconImageUrl())) {
            Bitmap bitmap = ImageUtil.convertStringToIcon(mContactEntity.getIconImageUrl());
            GlideApp.with(this).load(bitmap)
                    .placeholder(R.drawable.bg_default_user_info)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(parallax);
        } else {
            parallax.setImageResource(R.drawable.bg_default_user_info);
        }
        // Refresh and load-more finish at once, so the layout serves only as an overscroll drag
        // for the header.
        mRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Halving the offset moves the image half as far as the drag; for example a 200px
                // pull moves it 100px, minus any scroll.
                mOffset = offset / 2;
                parallax.setTranslationY(mOffset - mScrollY);
                // Title bar alpha is 1 - min(percent, 1): a 40% pull gives 0.6, and a full pull or
                // more gives 0.
                mTitleBar.setAlpha(1 - Math.min(percent, 1));
            }
        });
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            // Height in pixels over which the title bar fades in.
            private int h = SmartUtil.dp2px(170);
            // colorPrimary with its alpha byte cleared, so a computed alpha can be ORed into the
            // top 8 bits.
            private int color_2 = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The block runs only when the previous recorded position was below h. The first
                // event that reaches h pins the values at h, and later events that start at or
                // above h leave them unchanged.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    mTitleBar.getTitleTextView().setAlpha(1f * mScrollY / h);
                    // Integer math sets the alpha byte. For example, with h = 340 and mScrollY =
                    // 170, 255*170/340 = 127, giving a half-transparent primary colour.
                    mTitleBar.setBackgroundColor(((255 * mScrollY / h) << 24) | color_2);
                    parallax.setTranslationY(mOffset - mScrollY);
                }
                lastScrollY = scrollY;
            }
        });
        // Initial state matches scroll position 0: hidden title text and a fully transparent
        // background.
        mTitleBar.getTitleTextView().setAlpha(0);
        mTitleBar.setBackgroundColor(0);
        update();
    }

    /**
     * Picks the action rows. On your own account all rows are hidden. If the contact exists, only
     * send shows, and only when not opened from a chat. Otherwise only add shows. Every branch
     * hides the delete row.
     */
    private void update() {
        // The "" default keeps equals() from being called on null when no login is stored.
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
        if (loginJidName.equals(mContactEntity.getOtherJidName())) {
            mLlAdd.setVisibility(View.GONE);
            mLlSend.setVisibility(View.GONE);
            mLlDelete.setVisibility(View.GONE);
        } else {
            // isExist returns a count, and a value above zero means a contact row exists for this
            // login and contact pair. The database query runs on the calling thread.
            int exist = ChatDataBase.getInstance().dbChatContactDao().isExist(loginJidName, mContactEntity.getOtherJidName());
            if (exist > 0) {
                mLlAdd.setVisibility(View.GONE);
                mLlSend.setVisibility(isFromChat ? View.GONE : View.VISIBLE);
                mLlDelete.setVisibility(View.GONE);
            } else {
                mLlAdd.setVisibility(View.VISIBLE);
                mLlSend.setVisibility(View.GONE);
                mLlDelete.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_add) {
            SmackImpl.getInstance().inviteUser(this, mContactEntity.getOtherJidName(), mContactEntity.getOtherNickName());
        } else if (v.getId() == R.id.ll_send) {
            ChatActivity.startActivity(this, mContactEntity.getOtherJidName(), mContactEntity.getOtherNickName());
        } else if (v.getId() == R.id.ll_delete) {
            // Deletion runs only from the dialog's positive button, which dismisses the dialog
            // before calling deleteUser.
            final SureCancelDialog dialog = new SureCancelDialog(this, "确定要删除好友吗？");
            dialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    SmackImpl.getInstance().deleteUser(UserInfoActivity.this, mContactEntity);
                }
            });
            dialog.setNegativeButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Puts both extras that onCreate requires, so pages started through here pass its presence
     * check.
     */
    public static void startActivity(Context ctx, DBChatContactEntity contactEntity, boolean isFromChat) {
        Intent intent = new Intent(ctx, UserInfoActivity.class);
        intent.putExtra("USER_INFO", contactEntity);
        intent.putExtra("FROM", isFromChat);
        ctx.startActivity(intent);
    }
}
