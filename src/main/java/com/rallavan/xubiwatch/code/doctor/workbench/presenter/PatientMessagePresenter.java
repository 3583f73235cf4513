/*
 * Keeps one shared, filtered list of patient group conversations and pushes it to registered
 * IPatientMessage listeners. initData registers a listener; while the list is empty it also
 * registers for JMessage events and fetches the doctor detail for the current team id. On success,
 * initMessageData filters the local conversation list on an IO thread and replaces the shared list
 * on the main thread. onEvent moves a conversation to the front when a group message comes in,
 * delConversation removes one, and onDestroy clears everything and unregisters.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.presenter;

import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;

import com.pridevex.base.utils.HandlerUtil;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.code.doctor.workbench.model.DoctorSWorkbenchModel;
import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class PatientMessagePresenter {


    /**
     * Lazily created single instance, so every screen shares the same list and listeners.
     */
    private static PatientMessagePresenter presenter;
    /**
     * The list is handed to listeners by reference, so they see later changes made here.
     */
    private ArrayList<Conversation> conversations = new ArrayList<>();//社群

    /**
     * getData and initData skip null and duplicate listeners; remove and onDestroy take them out.
     */
    private ArrayList<IPatientMessage> iPatientMessages = new ArrayList<>();
    /**
     * Doctor detail from the last successful fetch; its gid lists drive the filtering in
     * initMessageData and onEvent.
     */
    private DoctorSWorkbenchModel mData;

    private PatientMessagePresenter() {

    }

    public static PatientMessagePresenter getInstance() {
        if (presenter == null) {
            synchronized (PatientMessagePresenter.class) {
                if (presenter == null) {
                    presenter = new PatientMessagePresenter();
                }
            }
        }
        return presenter;
    }


    /**
     * Registers the listener and hands it the list at once only if one is already loaded; it never
     * starts a fetch, so initData must have filled the list first.
     */
    public void getData(IPatientMessage iPatientMessage) {
        if (iPatientMessage != null && !iPatientMessages.contains(iPatientMessage)) {
            iPatientMessages.add(iPatientMessage);
        }
        if (!conversations.isEmpty() && iPatientMessage != null) {
            iPatientMessage.getMessage(conversations);
        }
    }

    /**
     * Removes the conversation by equality and notifies every listener with the updated list, even
     * when nothing matched.
     */
    public void delConversation(Conversation conversation) {
        conversations.remove(conversation);
        for (IPatientMessage iPatientMessage : iPatientMessages) {
            if (iPatientMessage != null) {
                iPatientMessage.getMessage(conversations);
            }
        }
    }


    /**
     * Once the list is non-empty, later calls only deliver the cached list and return. An empty
     * filtered result leaves the list empty, so each later call repeats the event registration and
     * the request.
     */
    public void initData(BaseActivity context, IPatientMessage iPatientMessage) {
        if (iPatientMessage != null && !iPatientMessages.contains(iPatientMessage)) {
            iPatientMessages.add(iPatientMessage);
        }
        if (!conversations.isEmpty() && iPatientMessage != null) {
            iPatientMessage.getMessage(conversations);
            return;
        }
        JMessageClient.registerEventReceiver(this);
        Observable<DoctorSWorkbenchModel> observable = RxHttp.get("/doctor/v1/doctor/getDetail")
                .add("teamId", TeamIdManager.getInstance().getTeamId())
                .asResponse(DoctorSWorkbenchModel.class);

        // Without a context the request runs with no wait dialog; with one, the dialog shows on
        // subscribe and doFinally dismisses it on success, error or disposal.
        if (context != null) {
            observable = observable.doOnSubscribe(disposable -> {
                WaitDialog.show(context, "获取中...").setCancelable(false);
            }).doFinally(() -> WaitDialog.dismiss());
        }
        // Errors are shown through ErrorInfo and leave mData and the list unchanged.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    mData = model;
                    initMessageData();
                }, (OnError) ErrorInfo::show);

    }

    /**
     * Keeps a group conversation only if its id is absent from gids and present in
     * patientGroupGids, and drops single chats. For example, gids [A] with patientGroupGids [A, B]
     * and local groups A, B and C yields only B. A null model or null gids is replaced with empty
     * defaults first.
     */
    private void initMessageData() {
        Observable.create(new ObservableOnSubscribe<List<Conversation>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Conversation>> emitter) throws Throwable {
                //筛选出来的是群组
                List<Conversation> conversationList = JMessageManager.getInstance().getConversationList();
                ArrayList<Conversation> list = new ArrayList<>();

                if (mData == null) {
                    mData = new DoctorSWorkbenchModel();
                }

                if (mData.getGids() == null) {
                    mData.setGids(new ArrayList<>());
                }

                for (Conversation conversation : conversationList) {
                    if (conversation.getType() == ConversationType.group) {
                        GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
                        if (!mData.getGids().contains(groupInfo.getGroupID())) {
                            if (mData.getPatientGroupGids() != null && mData.getPatientGroupGids().contains(groupInfo.getGroupID())) {
                                list.add(conversation);
                            }
                        }
                    }
                }

                // Emits a single list and never completes.
                emitter.onNext(list);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(conversationList -> {
                    // Replaces the existing list with the fetched one.
                    conversations.clear();
                    conversations.addAll(conversationList);
                    for (IPatientMessage iPatientMessage : iPatientMessages) {
                        if (iPatientMessage != null) {
                            iPatientMessage.getMessage(conversations);
                        }
                    }
                }, throwable -> Log.e("DoctorSWorkbench", "消息获取失败"));
    }

    /**
     * Null before the first successful fetch and after onDestroy.
     */
    public DoctorSWorkbenchModel getData() {
        return mData;
    }

    /**
     * The singleton holds each listener strongly until it is removed here or in onDestroy.
     */
    public void remove(IPatientMessage iSecretaryMessage) {
        iPatientMessages.remove(iSecretaryMessage);
    }

    /**
     * Resets the singleton so that the next initData fetches again and re-registers for events.
     */
    public void onDestroy() {
        conversations.clear();
        iPatientMessages.clear();
        mData = null;
        JMessageClient.unRegisterEventReceiver(this);
    }

    /**
     * Receives JMessage message events once initData has registered this object. It ignores events
     * while no listener is registered, and ignores outgoing messages, single chats and groups not
     * listed in patientGroupGids.
     */
    public void onEvent(MessageEvent event) {
        if (iPatientMessages.isEmpty()) {
            return;
        }

        Message msg = event.getMessage();
        if (msg == null) return;

        if (msg.getDirect() == MessageDirect.send) return;

        if (msg.getTargetType() == ConversationType.single) return;

        Conversation conversation = null;
        if (ConversationType.group == msg.getTargetType()) {
            GroupInfo groupInfo = (GroupInfo) msg.getTargetInfo();
            if (mData != null && mData.getPatientGroupGids() != null
                    && mData.getPatientGroupGids().contains(groupInfo.getGroupID())) {
                // A fresh conversation object is built from the group id rather than taken from
                // the shared list.
                conversation = Conversation.createGroupConversation(groupInfo.getGroupID());
            }
        }
        if (conversation == null) return;

        final Conversation newConversation = conversation;
        // The shared list is changed and listeners are always called on the UI thread.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Matches by conversation id and removes only the first match, breaking at once so
                // the loop stops on the list it just changed. Because the new conversation then
                // goes in at index 0, a group with repeated messages appears once, at the top.
                if (!conversations.isEmpty()) {
                    String targetId = newConversation.getId();
                    for (Conversation delConversation : conversations) {
                        if (delConversation.getId().equals(targetId)) {
                            conversations.remove(delConversation);
                            break;
                        }
                    }
                }
                conversations.add(0, newConversation);

                for (IPatientMessage iPatientMessage : iPatientMessages) {
                    if (iPatientMessage != null) {
                        iPatientMessage.getMessage(conversations);
                    }
                }
            }
        });
    }


}
