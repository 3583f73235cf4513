/*
 * Drives the new-friend screen's chat data. It loads one-to-one conversations from the JMessage
 * SDK on a background thread, fetches friend label entries over HTTP, and deletes a conversation,
 * reporting each outcome through the NewFriendView callbacks. Subscriptions are bound to the
 * owning activity through RxLife and delivered on the main thread. onDestroy clears the view
 * reference, which getLabel checks before delivering its result.
 */
package com.rallavan.xubiwatch.code.friend.presenter;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.baseclass.BasePresenter;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.model.chat.ChatLabelModel;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class NewFriendPresenter extends BasePresenter {
    /**
     * Set in the constructor and nulled in onDestroy, so callbacks that arrive after teardown must
     * check it.
     */
    private NewFriendView mView;

    public NewFriendPresenter(AppCompatActivity owner,NewFriendView view) {
        super(owner);
        mView = view;
    }

    public void getConversationList(){
        // Reads the SDK's conversation list on an IO thread and emits one filtered list; group
        // conversations and any other type are dropped.
        Observable.create((ObservableOnSubscribe<List<Conversation>>) emitter -> {
            List<Conversation> conversationList = JMessageManager.getInstance().getConversationList();
            List<Conversation> list=new ArrayList<>();
            for (Conversation conversation : conversationList) {
                if(conversation.getType()== ConversationType.single){
                    list.add(conversation);
                }
            }
            // Only onNext is emitted, so the view gets exactly one list per call; failures inside
            // the lambda reach the logging error consumer.
            emitter.onNext(list);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(mOwner))
                .subscribe(list -> mView.converList(list),
                        e -> Log.e("DoctorSWorkbench", "消息获取失败"));
    }


    public void getLabel() {
        // Fetches the label dictionary for friend labels and parses the response body as a list of
        // ChatLabelModel; network or parse errors go to ErrorInfoShower, which shows them.
        RxHttp.get("system/dict/data/type/app_user_friend_label").asResponseList(ChatLabelModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(mOwner))
                .subscribe(r -> {
                    // Guards against a response arriving after onDestroy has cleared the view.
                    if(mView!=null){
                        mView.labelData(r);
                    }
                }, ErrorInfoShower.INSTANCE);
    }

    public String getPhone(Conversation item) {
        ConversationType type = item.getType();
        if (type == ConversationType.group) {
            GroupInfo targetInfo = (GroupInfo) item.getTargetInfo();
        } else if (type== ConversationType.single) {
            UserInfo targetInfo = (UserInfo) item.getTargetInfo();
        }
        return "没有获取到";
    }

    @Override
    protected void onDestroy() {
        // Dropping the view reference stops later label results from reaching a destroyed screen.
        mView=null;
    }

    /**
     * Deletes a conversation by its target: a group by group ID, a single chat by user name. The
     * target info is cast according to the conversation type.
     */
    public void deleteFriend(Conversation item) {
        ConversationType type = item.getType();
        // Stays false for any type other than group or single, so such conversations always end in
        // the failure toast.
        boolean is = false;
        if (type == ConversationType.group) {
            GroupInfo targetInfo = (GroupInfo) item.getTargetInfo();
            is = JMessageClient.deleteGroupConversation(targetInfo.getGroupID());
        } else if (type== ConversationType.single) {
            UserInfo targetInfo = (UserInfo) item.getTargetInfo();
            is = JMessageClient.deleteSingleConversation(targetInfo.getUserName());
        }
        // On success the view removes the item; if the SDK reports false, a toast shows "delete
        // failed" and the view is left unchanged.
        if (is) {
            mView.deleteFriend(item);
        } else {
            new Toastor().showToast("删除失败");
        }
    }

    /**
     * Callbacks the presenter uses to push conversation lists, label data and deletion results
     * back to the screen.
     */
    public interface NewFriendView   {
        void converList(List<Conversation> list);
        void labelData(List<ChatLabelModel> list);
        void deleteFriend(Conversation item);
    }
}
