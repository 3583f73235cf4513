/*
 * Runs the "new friends" screen, which has two modes: a history list of contact requests with a
 * tappable search header, and a search bar that looks up a user by the typed text. Tapping the
 * header switches to search mode, and cancel or back switches back through cancelStatus. Both
 * switches fade the same two shared animations in and out and turn edge swiping off or on.
 * update() reloads the history for the logged-in account from the database. It runs once at
 * creation and again after any deletion, and it also builds the index-to-label map the adapter
 * uses for time headings. Approving a request or searching hands off to SmackImpl, and viewing a
 * user opens UserInfoActivity.
 */
package com.rallavan.chat.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.swipe.SmartSwipe;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallavan.chat.R;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.dao.ChatContactDao;
import com.rallavan.chat.database.entity.DBChatContactHistoryEntity;
import com.rallavan.chat.smack.SmackImpl;
import com.rallavan.chat.ui.adapter.ContactHistoryAdapter;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.chat.util.StatusBarUtil;
import com.rallavan.chat.util.TimeUtil;
import com.rallavan.chat.widget.ChatTitleBar;

import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：新的朋友
 */
public class AddContactActivity extends ChatBaseActivity implements View.OnClickListener {

    /**
     * mLlClickSearch lives in the list header inflated in initListView, not in the activity
     * layout, so it stays null until that method runs.
     */
    private LinearLayout mLlClickSearch, mLlSearch, mLlResult;
    private EditText mEtSearch;
    private TextView mTvCancel, mTvResult, mTvNonExistUser;
    /**
     * Loaded once in onCreate and shared by every view that fades in or out in onClick and
     * cancelStatus.
     */
    private Animation mAnimIn, mAnimOut;
    private ContactHistoryAdapter mHistoryAdapter;
    private RecyclerView mRecyclerView;

    private ChatTitleBar mTitleBar;


    /**
     * The animations are loaded before the init methods, and the title bar is found before
     * initTitleBar needs it. initListView runs last because it calls update(), which needs the
     * adapter it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        mTitleBar = findViewById(R.id.title_bar);
        mLlSearch = findViewById(R.id.ll_search);
        mEtSearch = findViewById(R.id.et_search);
        mTvCancel = findViewById(R.id.tv_cancel);
        mLlResult = findViewById(R.id.ll_result);
        mTvResult = findViewById(R.id.tv_result);
        mTvNonExistUser = findViewById(R.id.tv_non_exist_user);
        mRecyclerView = findViewById(R.id.recycler_view);

        mTvCancel.setOnClickListener(this);
        mLlResult.setOnClickListener(this);

        mAnimIn = AnimationUtils.loadAnimation(this, R.anim.transparent_fade_in);
        mAnimOut = AnimationUtils.loadAnimation(this, R.anim.transparent_fade_out);
        initTitleBar();
        initView();
        initListView();
    }


    private void initTitleBar() {
        // Immersive mode is tied to whether StatusBarUtil reports a nonzero result for normal
        // mode. initView uses the same check to decide whether to add the status bar height.
        mTitleBar.setImmersive(StatusBarUtil.StatusBarNormalMode(this) != 0);
        mTitleBar.setTitleColor(ContextCompat.getColor(this, R.color.white));
        mTitleBar.setDividerHeight(0);
        mTitleBar.setBackgroundResource(R.drawable.ic_title_bar_bg);
        mTitleBar.setTitle("新的朋友");
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        // The search bar's top padding starts at 6dp. It grows by the status bar height when the
        // status bar check is nonzero, so the bar sits below the status bar rather than under it.
        // The right padding is 0.
        int top = getResources().getDimensionPixelOffset(R.dimen.dp_6);        //默认6dp的边距
        int leftRight = getResources().getDimensionPixelOffset(R.dimen.dp_10);    //默认10dp的边距
        if (StatusBarUtil.StatusBarNormalMode(this) != 0) {
            top = top + StatusBarUtil.getStatusBarHigh(this);
        }
        mLlSearch.setPadding(leftRight, top, 0, getResources().getDimensionPixelOffset(R.dimen.dp_6));
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (mTvNonExistUser.isShown()) {
                    mTvNonExistUser.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(text)) {
                    mLlResult.setVisibility(View.GONE);
                } else {
                    mLlResult.setVisibility(View.VISIBLE);
                    mTvResult.setText(text);
                }
            }
        });
    }

    private void initListView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHistoryAdapter = new ContactHistoryAdapter(this);
        mRecyclerView.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });
        // The header holds the tap-to-search row. Its click goes to this activity's onClick, which
        // is why mLlClickSearch is assigned here.
        View headView = LayoutInflater.from(this).inflate(R.layout.header_contact_history_list, null);
        mLlClickSearch = (LinearLayout) headView.findViewById(R.id.ll_click_search);
        mLlClickSearch.setOnClickListener(this);
        mHistoryAdapter.addHeaderView(headView);
        mHistoryAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row body opens the requester's profile from the history entry
                // converted to a contact entity. Tapping the approve button accepts the invite
                // through SmackImpl, passing true.
                if (view.getId() == R.id.ll_item) {
                    DBChatContactHistoryEntity chatContactHistoryEntity = (DBChatContactHistoryEntity) adapter.getItem(position);
                    UserInfoActivity.startActivity(AddContactActivity.this,
                            ChatContactDao.ContactHistoryToContactEntity(chatContactHistoryEntity), false);
                } else if (view.getId() == R.id.tv_approved) {
                    DBChatContactHistoryEntity chatContactHistoryEntity = (DBChatContactHistoryEntity) adapter.getItem(position);
                    SmackImpl.getInstance().acceptOrRefuseInviteUser(AddContactActivity.this, chatContactHistoryEntity, true);
                }
            }
        });
        mHistoryAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.ll_item) {
                    View dialogView = LayoutInflater.from(AddContactActivity.this).inflate(R.layout.dialog_chat_message_context_menu, null);

                    // The shared message context menu is reused here with its copy option hidden,
                    // which leaves delete as the action.
                    dialogView.findViewById(R.id.tv_message_copy).setVisibility(View.GONE);

                    final AlertDialog alertDialog = new AlertDialog.Builder(AddContactActivity.this).setView(dialogView).show();
                    alertDialog.setCanceledOnTouchOutside(true);
                    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    Display display = windowManager.getDefaultDisplay();
                    Point point = new Point();
                    display.getSize(point);
                    WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
                    // The dialog is widened to 85% of the screen width, so a 1080 px wide display
                    // gives 918 px. The attributes are read after show(), because the dialog's
                    // window is set up by then.
                    attributes.width = (int) (point.x * 0.85);
                    alertDialog.getWindow().setAttributes(attributes);

                    dialogView.findViewById(R.id.tv_message_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // The entry is deleted from the database. update() then re-queries and
                            // rebuilds both the list and the heading map, rather than removing one
                            // adapter item.
                            DBChatContactHistoryEntity item = (DBChatContactHistoryEntity) adapter.getItem(position);
                            ChatDataBase.getInstance().dbChatContactHistoryDao().delete(item);
                            update();
                        }
                    });
                }
                return true;
            }
        });
        // Existing requests are marked read before the first load of the list.
        ChatContactDao.markAsRead();
        update();
    }


    /**
     * 更新新的好友列表数据
     */
    private void update() {
        // Only history rows for the logged-in account are loaded. If no login name is saved, the
        // query gets an empty string.
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
        List<DBChatContactHistoryEntity> list = ChatDataBase.getInstance().dbChatContactHistoryDao().queryAll(loginJidName);
        HashMap<Integer, String> indexValueMap = new HashMap<>();
        // Each distinct time label is stored once, against the first index where it appears. For
        // labels Today, Today, Yesterday the map is {0: Today, 2: Yesterday}. A label that shows
        // up again later is not added again, because containsValue finds it already present.
        for (int i = 0; i < list.size(); i++) {
            String historyTime = TimeUtil.getHistoryTime(list.get(i).getCreateTime());
            if (!indexValueMap.containsValue(historyTime)) {
                indexValueMap.put(i, historyTime);
            }
        }
        // The map is set before setNewData. That way the rebind triggered by setNewData reads the
        // map that matches the new list.
        mHistoryAdapter.setIndexMap(indexValueMap);
        mHistoryAdapter.setNewData(list);
    }


    @Override
    public void onClick(View v) {
        // Entering search mode hides the title bar and the list, and clears any old result or
        // hint. Clearing the text also fires afterTextChanged, which keeps the result row hidden.
        // Swiping in direction 1 is turned off until cancelStatus turns it back on. The keyboard
        // is shown after requestFocus, because showKeyboard targets whichever view currently has
        // focus.
        if (v.getId() == R.id.ll_click_search) {
            //切换界面样式
            mTitleBar.setVisibility(View.GONE);
            mTitleBar.startAnimation(mAnimOut);
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerView.startAnimation(mAnimOut);
            mLlSearch.setVisibility(View.VISIBLE);
            mLlSearch.startAnimation(mAnimIn);
            mLlResult.setVisibility(View.GONE);
            mTvNonExistUser.setVisibility(View.GONE);
            mEtSearch.setText("");
            mEtSearch.requestFocus();
            SmartSwipe.wrap(this).enableDirection(1, false);
            showKeyboard(this);
        } else if (v.getId() == R.id.tv_cancel) {
            //恢复界面样式
            cancelStatus();
        } else if (v.getId() == R.id.ll_result) {
            //搜索好友
            hideKeyboard(this);
            // The query is trimmed. When searchUser returns false, the result row gives way to the
            // "does not exist" hint; otherwise the profile for that value is opened.
            String searchValue = mEtSearch.getText().toString().trim();
            boolean isAsk = SmackImpl.getInstance().searchUser(this, searchValue);
            if (!isAsk) {
                mLlResult.setVisibility(View.GONE);
                mTvNonExistUser.setVisibility(View.VISIBLE);
            } else {
                UserInfoActivity.startActivity(this, SmackImpl.getInstance().getContactEntity(this, searchValue), false);
            }
        }
    }

    /**
     * 恢复界面样式
     */
    private void cancelStatus() {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.startAnimation(mAnimIn);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.startAnimation(mAnimIn);
        mLlSearch.setVisibility(View.GONE);
        mLlSearch.startAnimation(mAnimOut);
        // Only views that are actually showing get the fade-out, so hidden ones don't flash.
        if (mLlResult.isShown()) {
            mLlResult.startAnimation(mAnimOut);
            mLlResult.setVisibility(View.GONE);
        }
        if (mTvNonExistUser.isShown()) {
            mTvNonExistUser.startAnimation(mAnimOut);
            mTvNonExistUser.setVisibility(View.GONE);
        }
        hideKeyboard(this);
        // Swiping in direction 1 is turned back on, undoing the change made when search mode was
        // entered.
        SmartSwipe.wrap(this).enableDirection(1, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed, so in search mode it leaves search instead of
        // closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // A visible search bar means search mode is active, so back returns to the list. Otherwise
        // the activity finishes.
        if (mLlSearch.isShown()) {
            //恢复界面样式
            cancelStatus();
        } else {
            finish();
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(Activity activity) {
        try {
            // peekDecorView returns null before the window's decor exists, and in that case
            // nothing is hidden. Any exception is only printed.
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
    }
}
