/*
 * Loads the logged-in user's friend list and pushes it to an IView, either from the local contacts
 * table or from the server, and also deletes friends and fetches friend labels. uploadFriend reads
 * cached rows on a pool thread, while uploadFriendHttp replaces those rows with the server list
 * and then reports that list. Both write mContactsEntityList, which getLabel later re-sends so the
 * view can redraw once labels arrive. Server results are delivered on the main thread and bound to
 * mOwner through RxLife. onDestroy clears the view, and only the local path checks for that before
 * calling back.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.ThreadPoolManager;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.database.dao.ContactsDao;
import com.rallavan.chat.database.entity.ContactsEntity;
import com.rallavan.xubiwatch.baseclass.BasePresenter;
import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.chat.ChatLabelModel;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class FriendPresenter extends BasePresenter {

    /**
     * Used only as the host for the wait dialog in deleteFriend.
     */
    private AppCompatActivity mContext;
    private IView mView;

    /**
     * Last list loaded from the database or the server; stays null until one of those loads
     * finishes.
     */
    private List<ContactsEntity> mContactsEntityList;
    private List<ChatLabelModel> mLabelModels;

    public FriendPresenter(AppCompatActivity context, IView view, LifecycleOwner owner) {
        super(owner);
        mContext = context;
        mView = view;
    }

    @Override
    protected void onDestroy() {
        // The Rx chains are bound to mOwner, but the UI-thread post in uploadFriend is not, so
        // that path checks mView for null instead.
        mView = null;
    }

    public void uploadFriend() {
        ThreadPoolManager.getInstance().execute(() -> {
            String loginUserId = UserDataSPUtil.getInstance().getString("SP_ID");
            // The read runs on a pool thread so the database query stays off the main thread.
            List<ContactsEntity> contactsEntities = ChatDataBase.getInstance().dbContactsDao().queryAll(loginUserId);
            mContactsEntityList = contactsEntities;
            // Nothing is posted for an empty result, so the view keeps whatever it last showed. It
            // is also skipped when isShow() returns false.
            if (!contactsEntities.isEmpty() && isShow()) {
                HandlerUtil.runOnUiThread(() -> {
                    if (mView != null) {
                        mView.uploadMessage(contactsEntities);
                    }
                });
            }
        });
    }

    /**
     * 从网络获取好友信息
     */
    public void uploadFriendHttp() {
        // A page size of 10000 on page 1 asks for the whole list in one request.
        RxHttp.get("/app/tb/friend/myFriendList")
                .add("pageNum", 1)
                .add("pageSize", 10000)
                .asResponseList(ContactsEntity.class)
                .map(friendInfoList -> {

                    String loginUserId = UserDataSPUtil.getInstance().getString("SP_ID");
                    ContactsDao contactsDao = ChatDataBase.getInstance().dbContactsDao();
                    // Clears every local contact for this user first, so the server list fully
                    // replaces the cache; a null or empty reply leaves the table empty.
                    contactsDao.deleteAll(loginUserId);

                    if (friendInfoList != null && !friendInfoList.isEmpty()) {

                        int index = 0;
                        for (ContactsEntity entity : friendInfoList) {
                            entity.setLoginUserId(loginUserId);
                            // Sort keeps server order: with three friends the first gets 0, the
                            // second 1 and the third 2.
                            entity.setSort(index);
                            // The unread count comes from the local message store, keyed by the
                            // friend's imId.
                            int unReadMessagesCount = ChatMessageDao.getUnReadMessagesCount(entity.getImId());
                            entity.setUnreadCount(unReadMessagesCount);
                            index++;
                        }
                        contactsDao.insert(friendInfoList);
                    }
                    return friendInfoList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after both success and error, so the view can end its refresh state
                    // either way.
                    mView.onHttpComplete();
                })
                .to(RxLife.toMain(mOwner))
                .subscribe(friendInfoList -> {
                    mContactsEntityList = friendInfoList;
                    mView.uploadMessage(mContactsEntityList);
                }, (OnError) errorInfo -> {
                    // When the error carries code 200, the cached contacts are wiped and the view
                    // gets an empty list before the error is shown.
                    if (errorInfo.getCode() == 200) {
                        String loginUserId = UserDataSPUtil.getInstance().getString("SP_ID");
                        ChatDataBase.getInstance().dbContactsDao().deleteAll(loginUserId);
                        mView.uploadMessage(new ArrayList<>(0));
                    }
                    errorInfo.show();
                });
    }

    public void deleteFriend(ContactsEntity entity) {
        RxHttp.deleteJson("/app/tb/friend/" + entity.getUserId())
                .asResponse(String.class)
                .map(s -> {
                    // Local contact and message cleanup runs only after the server has accepted
                    // the delete.
                    ChatDataBase.getInstance().dbContactsDao().delete(entity);
                    ChatMessageDao.deleteMsgOtherJidName(entity.getImId());
                    return s;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mContext, "加载中...").setCancelable(false);
                })
                .to(RxLife.toMain(mOwner))
                .subscribe(integer -> {
                    // Both the success path and the error path dismiss the wait dialog opened in
                    // doOnSubscribe.
                    mView.deleteFriend(entity);
                    WaitDialog.dismiss();
                }, (OnError) errorInfo -> {
                    errorInfo.show();
                    WaitDialog.dismiss();
                });
    }

    public void getLabel() {
        RxHttp.get("system/dict/data/type/app_user_friend_label")
                .asResponseList(ChatLabelModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(mOwner))
                .subscribe(labelModels -> {
                    mLabelModels = labelModels;
                    // Re-sends the current contacts so the view can redraw with the new labels.
                    mView.uploadMessage(mContactsEntityList);
                }, (OnError) ErrorInfo::show);
    }

    public List<ChatLabelModel> getLabelModels() {
        return mLabelModels;
    }

    public List<ContactsEntity> getContactsEntityList() {
        return mContactsEntityList;
    }

    /**
     * Callbacks the presenter makes on the main thread.
     */
    public interface IView {
        void uploadMessage(List<ContactsEntity> entityList);

        void onHttpComplete();

        void deleteFriend(ContactsEntity entity);
    }
}
