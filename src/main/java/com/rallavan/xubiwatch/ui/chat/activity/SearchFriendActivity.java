/*
 * Screen for finding users by search text: typing turns a hint row into a tappable "search"
 * prompt, tapping it sends a friend-list request, and the results fill a list whose rows open a
 * friend's profile. The text watcher, the request callback and the empty-input path all end in
 * uploadRecyclerView. That method picks one of three hint states from the current input, then
 * either creates the adapter on first use or replaces its items. The request step drops the
 * signed-in user from the results and ignores a reply whose search text no longer matches the box.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.ViewUtil;
import com.pridevex.base.widget.commonadapter.RecyclerAdapter;
import com.pridevex.base.widget.commonadapter.viewholders.RecyclerViewHolder;
import com.rallavan.chat.widget.SwipeMenuLayout;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.chat.SearchFriendModel;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class SearchFriendActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rll_hint)
    LinearLayout mRllHint;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.iv_search_icon)
    ImageView mIvSearchIcon;
    @BindView(R.id.tv_search_content)
    TextView mTvSearchContent;

    /**
     * Created by the first uploadRecyclerView call; later calls only clear and refill it, so the
     * layout manager and row click listener are set up once.
     */
    private RecyclerAdapter<SearchFriendModel> mAdapter;

    /**
     * OnCreate执行的方法 类似于onCreate方法
     *
     * @param saveInstanceState 如果需要保存的数据成员是以Bundle键值对的形式存储的 saveInstanceState里就有值 直接拿即可
     */
    @Override
    protected void onCreated(Bundle saveInstanceState) {
        initTitleBar("新的朋友");
        // The hint row starts hidden because the box is empty, and the row doubles as the search
        // button.
        ViewUtil.setVisibility(mRllHint, View.GONE);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box empties the list and hides the hint, with no request sent.
                if (TextUtils.isEmpty(s)) {
                    ViewUtil.setVisibility(mRllHint, View.GONE);
                    uploadRecyclerView(new ArrayList<>(0), "");
                } else {
                    // Non-empty text shows a left-aligned "搜索：<text>" prompt with the search icon,
                    // but no request is sent until the row is tapped. Gravity and margin are set
                    // again here because the not-found state in uploadRecyclerView centres the
                    // same text view through the same layout params.
                    ViewUtil.setVisibility(mRllHint, View.VISIBLE);
                    ViewUtil.setVisibility(mIvSearchIcon, View.VISIBLE);
                    mRllHint.setBackgroundColor(0xFFE2EBFB);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvSearchContent.getLayoutParams();
                    layoutParams.gravity = Gravity.START|Gravity.CENTER_VERTICAL;
                    layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_11);
                    mTvSearchContent.setLayoutParams(layoutParams);
                    mTvSearchContent.setText("搜索：" + s);
                }
            }
        });

        // Focuses the box and asks for the keyboard so the user can type at once.
        showInputTips(mEtSearch);
    }

    /**
     * 显示软键盘
     *
     * @param editText 输入EditText
     */
    private void showInputTips(final EditText editText) {
        // Focus must be allowed and taken before showSoftInput, which acts on the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }


    /**
     * Each tap uses a fresh NetworkListener, so each request keeps its own copy of the search text
     * to compare with later.
     */
    private void search() {
        NetworkListener networkListener = new NetworkListener();
        networkListener.searchFriend();
    }

    /**
     * Holds the trimmed search text captured when the request starts; the success callback
     * compares it with the box's current text.
     */
    class NetworkListener {
        private String tag;
        private void searchFriend() {
            // Trimmed, so input of only spaces counts as empty and clears the list instead of
            // sending a request.
            tag = mEtSearch.getText().toString().trim();
            if (TextUtils.isEmpty(tag)) {
                uploadRecyclerView(new ArrayList<>(0), tag);
                return;
            }
            // Asks for the first page of up to 100 matches. A wait dialog that can't be cancelled
            // opens on subscribe, and each outcome below dismisses it.
            RxHttp.get("/app/tb/friend/friendList")
                    .add("searchContext", tag)
                    .add("pageNum", 1)
                    .add("pageSize", 100)
                    .asResponseList(SearchFriendModel.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(false))
                    .map(searchFriendModels -> {
                        // Removes the signed-in user from the results. The id comes from stored
                        // user data; if it is missing or not a number, the list is returned
                        // unchanged. Only the first match is removed, e.g. id 42 with result user
                        // ids [7, 42, 9] gives [7, 9].
                        int userId;
                        try {
                            userId = Integer.parseInt(UserDataSPUtil.getInstance().getString("SP_ID"));
                        } catch (Exception e) {
                            return searchFriendModels;
                        }
                        int index = -1;
                        for (int i = 0, n = searchFriendModels.size(); i < n; ++i) {
                            if (userId == searchFriendModels.get(i).getUserId()) {
                                index = i;
                                break;
                            }
                        }
                        if (index > -1) {
                            searchFriendModels.remove(index);
                        }
                        return searchFriendModels;
                    })
                    .to(RxLife.toMain(mActivity))
                    .subscribe(searchFriendModels -> {
                        // Drops a stale reply: if the user searched "ab" and then typed "abc"
                        // before it arrived, the "ab" results are discarded and only the dialog is
                        // closed.
                        if (!TextUtils.equals(mEtSearch.getText().toString().trim(), tag)) {
                            WaitDialog.dismiss();
                            return;
                        }
                        uploadRecyclerView(searchFriendModels, tag);
                        WaitDialog.dismiss();
                    }, (OnError) errorInfo -> {
                        errorInfo.show();
                        WaitDialog.dismiss();
                    });
        }
    }

    /**
     * The hint state follows the box's current text, not tag, so an empty box wins over any
     * results passed in. With text, a null or empty list shows a centred not-found message, and a
     * non-empty list shows "<tag>的搜索结果" left-aligned.
     */
    private void uploadRecyclerView(List<SearchFriendModel> friendModels, String tag) {
        if (TextUtils.isEmpty(mEtSearch.getText())) {
            ViewUtil.setVisibility(mRllHint, View.GONE);
            // The passed list is emptied in place, so the adapter ends up empty whether it is
            // created now or refilled below.
            friendModels.clear();
        } else {
            if (friendModels == null || friendModels.isEmpty()) {
                ViewUtil.setVisibility(mRllHint, View.VISIBLE);
                ViewUtil.setVisibility(mIvSearchIcon, View.GONE);
                mRllHint.setBackgroundColor(0xFFF3F4F4);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvSearchContent.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                mTvSearchContent.setLayoutParams(layoutParams);
                mTvSearchContent.setText("该用户不存在");
            } else {
                ViewUtil.setVisibility(mRllHint, View.VISIBLE);
                mRllHint.setBackgroundColor(0xFFE2EBFB);
                ViewUtil.setVisibility(mIvSearchIcon, View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvSearchContent.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_11);
                mTvSearchContent.setLayoutParams(layoutParams);
                mTvSearchContent.setText(tag + "的搜索结果");
            }
        }
        // Avatar corner radius, read outside the adapter so the bind code can capture it.
        final int dp = mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_21);
        if (mAdapter == null) {
            // Row clicks read the model from the view tag set in onBindData; if the cast fails,
            // the click is ignored.
            View.OnClickListener onClickListener = v -> {
                SearchFriendModel model;
                try {
                    model = (SearchFriendModel) v.getTag();
                } catch (Exception e) {
                    return;
                }
                int id = v.getId();
                if (id == R.id.rl_Item) {
                    FriendInfoActivity.toActivity(mActivity, model.getImId(), model.getNickName());
                }
            };
            // On the first call, the passed list becomes the adapter's initial data.
            mAdapter = new RecyclerAdapter<SearchFriendModel>(R.layout.layout_item_search_friend, friendModels) {
                @Override
                protected void onBindData(RecyclerViewHolder holder, int position, SearchFriendModel item) {
                    //关闭侧滑菜单
                    SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.findViewById(R.id.swipe_menu_layout);
                    // Rows are reused, so a swipe menu left open is closed, and swiping is turned
                    // off for these rows.
                    swipeMenuLayout.quickClose();
                    swipeMenuLayout.setSwipeEnable(false);
                    holder.setText(R.id.tv_name, item.getNickName());
                    ImageView icon = (ImageView) holder.findViewById(R.id.iv_icon);
                    // Avatars get rounded corners, are cached on disk and show a default avatar
                    // while loading.
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(dp));
                    GlideApp.with(mActivity)
                            .load(item.getFace())
                            .placeholder(R.drawable.ph_ic_user_default_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(options)
                            .into(icon);

                    View rl_Item = holder.findViewById(R.id.rl_Item);
                    // Tag and listener are set again on every bind, so a recycled row opens the
                    // profile of the item it now shows.
                    if (rl_Item != null) {
                        rl_Item.setTag(item);
                        rl_Item.setOnClickListener(onClickListener);
                    }
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // Later calls replace all items; a null or empty list leaves the adapter empty.
            mAdapter.clear();
            if (friendModels != null && !friendModels.isEmpty()) {
                mAdapter.addItems(friendModels);
            }
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_search_friend;
    }

    @OnClick({R.id.rll_hint, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Tapping the hint row runs the search. Cancel clears the box, and the text watcher then
        // hides the hint and empties the list.
        switch (view.getId()) {
            case R.id.rll_hint:
                search();
                break;
            case R.id.tv_cancel:
                mEtSearch.setText("");
                break;
        }
    }
}
