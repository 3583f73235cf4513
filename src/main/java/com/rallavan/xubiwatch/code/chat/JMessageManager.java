/*
 * Wraps the JMessage instant-messaging client and the JMRtc audio and video engine behind one
 * shared instance that remembers the current chat target, either a single user name or a group id.
 * Setting a target through setmUsername or setmGroupId runs init and login when needed. After
 * that, the message factories, conversation helpers and call methods branch on the isGroup flag to
 * pick the single or group API. Because init registers the instance as an SDK event receiver, the
 * onEvent overloads receive contact, message, command and notification-click events and turn them
 * into EventBus posts, notifications, toasts or calls to the remote-measurement handler. Engine
 * call events pass through jmRtcListener, which forwards each one to an optional screen-level
 * listener and otherwise handles incoming invitations and missing permissions itself.
 */
package com.rallavan.xubiwatch.code.chat;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import cn.jiguang.jmrtc.api.JMRtcClient;
import cn.jiguang.jmrtc.api.JMRtcListener;
import cn.jiguang.jmrtc.api.JMRtcSession;
import cn.jiguang.jmrtc.api.JMSignalingMessage;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.event.ContactNotifyEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.DeviceInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.pridevex.base.SuperApp;
import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.Toastor;
import com.elvishew.xlog.XLog;
import com.rallavan.chat.event.LoginEvent;
import com.rallavan.chat.event.UpdateMsgEvent;
import com.rallavan.chat.util.NotificationUtils;
import com.rallavan.xubiwatch.BaseApp;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.chat.utils.NotificationUtil;
import com.rallavan.xubiwatch.common.RemoteMeasurementDistribution;
import com.rallavan.xubiwatch.event.SubscribedEvent;
import com.rallavan.xubiwatch.model.chat.InvitationUserModel;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

public class JMessageManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile JMessageManager manager;

    private final String TAG = "JMessageManager";

    /**
     * Set only from the login callback, true for result code 0, and cleared by logout;
     * checkInitAndLogin reads it to decide whether to log in again.
     */
    private boolean isLogin;

    /**
     * Read from preferences on every login call before the empty check, so it can hold an empty
     * value when login returned early.
     */
    private String myUserName;

    public String getMyUserName() {
        return myUserName;
    }

    /**
     * Chooses which target field applies; whichever of setmUsername or setmGroupId ran last
     * decides it.
     */
    private boolean isGroup = false;

    private String mUsername = "";
    private long mGroupId;
    /**
     * Null until createSingleConversation runs; getConv, exitConversation and
     * createCallPhoneMessage all depend on it being set.
     */
    private Conversation mConv;
    private boolean isInit = false;
    /**
     * Used only to request runtime permissions in onPermissionNotGranted, and released once they
     * are granted.
     */
    private Activity mActivity;

    public MutableLiveData<Message> messageMutableLiveData = new MutableLiveData<>();

    public Conversation getConv() {
        return mConv;
    }

    public static JMessageManager getInstance() {
        if (manager == null) {
            synchronized (JMessageManager.class) {
                if (manager == null) {
                    manager = new JMessageManager();
                }
            }
        }
        return manager;
    }

    public JMessageManager() {

    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public long getmGroupId() {
        return mGroupId;
    }

    /**
     * Switches to group mode and ensures init and login, then fetches the group's members and
     * requests user info for each one. The member request is sent right away and does not wait for
     * the asynchronous login to finish. If the list or a member's info is null, the resulting
     * exception is caught and printed, so a failed lookup never reaches the caller.
     */
    public void setmGroupId(long mGroupId) {
        this.mGroupId = mGroupId;
        this.isGroup = true;
        checkInitAndLogin();
        JMessageClient.getGroupMembers(mGroupId, new RequestCallback<List<GroupMemberInfo>>() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<GroupMemberInfo> groupMemberInfoList) {
                try {
                    for (GroupMemberInfo info : groupMemberInfoList) {
                        upDataOtherUserInfo(info.getUserInfo().getUserName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public String getmUsername() {
        return mUsername;
    }

    /**
     * Switches to single-chat mode. mGroupId keeps its old value but is ignored while isGroup is
     * false.
     */
    public void setmUsername(String mUsername) {
        this.mUsername = mUsername;
        this.isGroup = false;
        checkInitAndLogin();
    }

    /**
     * Lazy entry point for the SDK. init runs only once per isInit, while login is retried on each
     * call until a login callback has reported code 0.
     */
    private void checkInitAndLogin() {
        if (!isInit) {
            init(BaseApp.getInstance());
        }
        if (!isLogin) {
            login();
        }
    }

    /**
     * Registering this instance as the event receiver is what routes SDK events to the onEvent
     * overloads below. It also installs the RemoteMeasurementDistribution singleton as the handler
     * for remote commands.
     */
    public void init(Application app) {
        JMessageClient.init(app);
        JMessageClient.registerEventReceiver(this);
        setRemoteMeasurement(RemoteMeasurementDistribution.getInstance());
        isInit = true;
    }


    /**
     * Logs in with the IM id and password stored under SP_IMID and SP_IMPWD. If either is empty it
     * returns silently, leaving isLogin unchanged and posting no LoginEvent. It calls init again
     * before logging in, so a login after logout registers the event receiver again.
     */
    public void login() {
        UserDataSPUtil sp = UserDataSPUtil.getInstance();
        myUserName = sp.getString("SP_IMID");
        String myPwd = sp.getString("SP_IMPWD");
        if (TextUtils.isEmpty(myUserName) || TextUtils.isEmpty(myPwd)) {
            return;
        }
        init(BaseApp.getInstance());
        JMessageClient.login(myUserName, myPwd, new RequestCallback<List<DeviceInfo>>() {
            @Override
            public void gotResult(int i, String s, List<DeviceInfo> deviceInfoList) {
                LogUtils.d("i==" + i + "s===" + s);
                isLogin = i == 0;
                // Posted sticky so that screens subscribing after the callback still receive the
                // last login outcome.
                EventBus.getDefault().postSticky(new LoginEvent(i == 0));
            }
        });
    }

    /**
     * Enters the conversation of the current target in the SDK, group or single according to
     * isGroup. Pair it with exitConversation when the chat screen closes.
     */
    public void joinChat() {
        if (isGroup) {
            JMessageClient.enterGroupConversation(mGroupId);
        } else {
            JMessageClient.enterSingleConversation(mUsername);
        }
    }

    /**
     * Clears the unread count of mConv and reinitialises the unread counter manager before leaving
     * the conversation. When mConv is null, only the SDK exit happens.
     */
    public void exitConversation() {
        if (mConv != null) {
            mConv.resetUnreadCount();
            MessageUnreadCountManager.getInstance().initNotReading();
        }
        JMessageClient.exitConversation();
    }

    /**
     * Despite the name, builds a group conversation when isGroup is set. The result is kept in
     * mConv for later use by exitConversation and createCallPhoneMessage.
     */
    public Conversation createSingleConversation() {
        if (isGroup) {
            mConv = Conversation.createGroupConversation(mGroupId);
        } else {
            mConv = Conversation.createSingleConversation(mUsername);
        }
        return mConv;
    }

    public List<Conversation> getConversationList() {
        return JMessageClient.getConversationList();
    }

    /**
     * This overload takes a group id and returns that one group conversation, not a list.
     */
    public Conversation getConversationList(long id) {
        return JMessageClient.getGroupConversation(id);
    }

    /**
     * Changes only the nickname field of the logged-in user's info. The server result is only
     * logged, so callers get no success signal.
     */
    public void upDataUserNickName(String nickName) {
        UserInfo info = JMessageClient.getMyInfo();
        info.setNickname(nickName);
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, info, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                if (i == 0) {
                    XLog.d("修改nick成功");
                } else {
                    XLog.d("修改nick失败");
                }
            }
        });
    }

    public void upDataUserImage(File file) {
        JMessageClient.updateUserAvatar(file, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                XLog.d("upDataUserImage==" + s);
            }
        });
    }

    /**
     * The create methods only build a message for the current target and do not send it; the
     * caller must send the returned message.
     */
    public Message createTextMessage(String content) {
        if (isGroup) {
            return JMessageClient.createGroupTextMessage(mGroupId, content);
        } else {
            return JMessageClient.createSingleTextMessage(mUsername, content);
        }
    }

    public Message createImgMessage(File file) throws FileNotFoundException {
        if (isGroup) {
            return JMessageClient.createGroupImageMessage(mGroupId, file);
        }
        return JMessageClient.createSingleImageMessage(mUsername, file);
    }

    public Message createVoiceMessage(File voiceFile, int length) throws FileNotFoundException {
        if (isGroup) {
            return JMessageClient.createGroupVoiceMessage(mGroupId, voiceFile, length);
        }
        return JMessageClient.createSingleVoiceMessage(mUsername, voiceFile, length);
    }

    /**
     * Builds the custom message through mConv, so it returns null until createSingleConversation
     * has been called.
     */
    public Message createCallPhoneMessage(HashMap<String, String> map) {
        if (mConv != null) {
            return mConv.createSendCustomMessage(map);
        }
        return null;
    }

    /**
     * Always addresses a single user given by targetId, whatever isGroup says.
     */
    public Message createCustomMessage(String targetId, HashMap<String, String> map) {
        return JMessageClient.createSingleCustomMessage(targetId, map);
    }

    /**
     * Initialises the engine with the caller's listener instead of jmRtcListener. The forwarding
     * and fallback handling below are bypassed for that engine session.
     */
    public void rtcMessage(JMRtcListener rtcListener) {
        JMRtcClient.getInstance().initEngine(rtcListener);
    }

    /**
     * Clears the flag before logging out and stops event delivery. isInit stays true, so a later
     * checkInitAndLogin skips its own init, but login calls init itself and registers the receiver
     * again.
     */
    public void logout() {
        isLogin = false;
        JMessageClient.logout();
        JMessageClient.unRegisterEventReceiver(this);
    }

    /**
     * Handles friend events. A received invite shows a notification, a declined invite shows a
     * toast, acceptance refreshes messages and subscriptions, and deletion refreshes
     * subscriptions; other event types are ignored.
     */
    public void onEvent(ContactNotifyEvent event) {
        String reason = event.getReason();
        String username = event.getFromUsername();
        switch (event.getType()) {
            case invite_received:
                //对方发出添加好友申请
                inviteReceived(username, 1);
                break;
            case invite_accepted:
                //对方接收了你的好友申请
                EventBus.getDefault().post(new UpdateMsgEvent());
                EventBus.getDefault().post(new SubscribedEvent());
                break;
            case invite_declined:
                //对方拒绝了你的好友申请
                inviteReceived(username, 2);
                break;
            case contact_deleted:
                //对方将你从好友中删除
                EventBus.getDefault().post(new SubscribedEvent());
                break;
        }
    }

    /**
     * type 1 means an invite was received and type 2 means one was declined. The backend friend
     * profile is fetched by IM user name first, so the notification and toast can use its imName;
     * request errors are dropped.
     */
    private void inviteReceived(String userName, int type) {
        RxHttp.get("/app/tb/friend/" + userName)
                .asResponse(InvitationUserModel.class)
                .subscribe(model -> {
                    if (type == 1) {
                        setNotification(model.getImName(), model.getFace());
                    } else if (type == 2) {
                        inviteDeclined(model.getImName());
                    }
                }, info -> {
                });
    }

    /**
     * Posts the toast through HandlerUtil.runOnUiThread so it is shown on the main thread whatever
     * thread the RxHttp result arrives on.
     */
    private void inviteDeclined(String userName) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Toastor().showToast(userName + "已拒绝好友申请");
            }
        });
    }


    /**
     * The pending intent uses request code 0x01 with FLAG_CANCEL_CURRENT, and the notification
     * uses the fixed id 100. A new friend request therefore replaces the previous intent and the
     * shown notification instead of stacking them. Only the title is used, with a fixed suffix
     * appended.
     */
    private void setNotification(String title, String content) {
        Intent it = new Intent("com.rallavan.xubiwatch.chat.NewFriendActivity");
        PendingIntent pt = PendingIntent.getActivity(SuperApp.getContext(), 0x01, it, PendingIntent.FLAG_CANCEL_CURRENT);
        Bitmap bm = BitmapFactory.decodeResource(BaseApp.getContext().getResources(), R.mipmap.app_launcher, null);
        title = title + "请求添加为好友。";
        new NotificationUtils(BaseApp.getContext())
                .setContentIntent(pt)
                .setPriority(Notification.PRIORITY_MAX)
                .setTicker(title)
                .sendNotificationCompat(100, "好友申请", title, R.mipmap.app_launcher, bm);
    }

    /**
     * Default engine listener. Each callback logs and forwards to mJMRtcListener when it is set.
     * Some callbacks also act on their own whether or not a listener is set, such as stopping the
     * ringtone or clearing the call notification.
     */
    JMRtcListener jmRtcListener = new JMRtcListener() {
        @Override
        public void onEngineInitComplete(int status, String desc) {
            Log.d(TAG, "音视频引擎初始化完成。 errCode = " + status + " err Desc = " + desc);
            // The speakerphone is switched on only when the engine reports status 0.
            if (status == 0) {
                //success
                JMRtcClient.getInstance().enableSpeakerphone(true);
            }
        }

        @Override
        public void onCallOutgoing(JMRtcSession session) {
            super.onCallOutgoing(session);
            Log.d(TAG, "通话已播出!. session = " + session);
            if (mJMRtcListener != null) {
                mJMRtcListener.onCallOutgoing(session);
            }
        }

        // With a screen listener set, the invitation is only forwarded. Otherwise the inviter's
        // info is fetched; a null inviter yields empty name strings. When the app is in the
        // background, a call notification carrying the call extras and media type code is posted.
        // In either case the calling screen is opened and the ringtone starts.
        @Override
        public void onCallInviteReceived(final JMRtcSession callSession) {
            super.onCallInviteReceived(callSession);
            Log.d(TAG, "收到通话邀请. session = " + callSession);
            if (mJMRtcListener != null) {
                mJMRtcListener.onCallInviteReceived(callSession);
            } else {
                callSession.getInviterUserInfo(new RequestCallback<UserInfo>() {
                    @Override
                    public void gotResult(int status, String desc, UserInfo inviter) {
                        String nickName = inviter != null ? inviter.getNickname() : "";
                        String userName = inviter != null ? inviter.getUserName() : "";
                        if (!BaseApp.getInstance().isForeground()) {
                            Intent data = new Intent(BaseApp.getInstance().getApplicationContext(), CallingActivity.class);
                            data.putExtra("KEY_IS_CALL", false);
                            data.putExtra("KEY_NICK_NAME", nickName);
                            data.putExtra("KEY_USER_PHONE_NUM", userName);
                            data.putExtra("mediaType", callSession.getMediaType().getCode());
                            NotificationUtil.sendNotification(BaseApp.getInstance().getApplicationContext(), NotificationUtil.call_id, data, "通话通知", "收到" + nickName + "的通话请求");
                        }
                        IntentUtil.openCallingActivity(nickName, userName);
                        ChatTips.startMusic();
                    }
                });
            }
        }

        @Override
        public void onCallOtherUserInvited(UserInfo from, List<UserInfo> userList, JMRtcSession session) {
            super.onCallOtherUserInvited(from, userList, session);
            Log.d(TAG, "通话中有其他人被邀请. session = " + session + " from user = " + from + " invited user = " + userList);
            if (mJMRtcListener != null) {
                mJMRtcListener.onCallOtherUserInvited(from, userList, session);
            }
        }

        @Override
        public void onCallConnected(JMRtcSession session, SurfaceView localSerfaceView) {
            super.onCallConnected(session, localSerfaceView);
            Log.d(TAG, "通话连接已建立. session = " + session + " localSerfaceView = " + localSerfaceView);
            if (mJMRtcListener != null) {
                mJMRtcListener.onCallConnected(session, localSerfaceView);
            }
            // Stops the ringtone started by an incoming invitation, whether or not a listener is
            // set.
            ChatTips.stopMusic();
        }

        @Override
        public void onCallMemberJoin(UserInfo member, SurfaceView remoteSerfaceView) {
            super.onCallMemberJoin(member, remoteSerfaceView);
            Log.d(TAG, "有其他人加入通话. joined user  = " + member + " remoteSerfaceView = " + remoteSerfaceView);
            if (mJMRtcListener != null) {
                mJMRtcListener.onCallMemberJoin(member, remoteSerfaceView);
            }
        }

        // Forwarded when a screen listener exists. Otherwise permissions are requested only if
        // setActivity supplied an activity; with neither, nothing happens. Once all are granted,
        // the engine is reinitialised and the activity reference dropped, and a denial only shows
        // a toast.
        @Override
        public void onPermissionNotGranted(String[] notGrantedPermissions) {
            Log.d(TAG, "[onPermissionNotGranted] permission = " + notGrantedPermissions.length);
            if (mJMRtcListener != null) {
                mJMRtcListener.onPermissionNotGranted(notGrantedPermissions);
            } else {
                if (mActivity != null) {
                    AndPermission.with(mActivity)
                            .runtime()
                            .permission(notGrantedPermissions)
                            .onGranted((List<String> permissions) -> {
                                Log.d(TAG, "获取全部权限");
                                reinitJMessageEngine();
                                mActivity = null;

                            })
                            .onDenied((List<String> permissions) -> {
                                new Toastor()
                                        .showToast("有未获得的权限，应用无法音视频通话");
                            })
                            .start();
                }

            }
        }

        @Override
        public void onCallMemberOffline(UserInfo leaveUser, JMRtcClient.DisconnectReason reason) {
            super.onCallMemberOffline(leaveUser, reason);
            Log.d(TAG, "有人退出通话!. leave user = " + leaveUser + " reason = " + reason);
            if (mJMRtcListener != null) {
                mJMRtcListener.onCallMemberOffline(leaveUser, reason);
            }
            // When a member goes offline, the call notification is cleared and the ringtone
            // stopped, so an unanswered invitation stops ringing.
            NotificationUtil.clearNotification(BaseApp.getInstance(), NotificationUtil.call_id);
            ChatTips.stopMusic();
        }

        @Override
        public void onCallDisconnected(JMRtcClient.DisconnectReason reason) {
            super.onCallDisconnected(reason);
            Log.d(TAG, "本地通话连接断开!. reason = " + reason);
            if (mJMRtcListener != null) {
                mJMRtcListener.onCallDisconnected(reason);
            }
            // A local disconnect gets the same cleanup as a member leaving, so the notification
            // and ringtone never outlive the call.
            NotificationUtil.clearNotification(BaseApp.getInstance(), NotificationUtil.call_id);
            ChatTips.stopMusic();
        }

        @Override
        public void onCallError(int errCode, String description) {
            super.onCallError(errCode, description);
            Log.d(TAG, "通话发生错误!. errCode = " + errCode + " desc = " + description);
            if (mJMRtcListener != null) {
                mJMRtcListener.onCallError(errCode, description);
            }
            NotificationUtil.clearNotification(BaseApp.getInstance(), NotificationUtil.call_id);
        }

        @Override
        public void onRemoteVideoMuted(UserInfo from, boolean muted) {
            super.onRemoteVideoMuted(from, muted);
            Log.d(TAG, "远程摄像头关闭!. remote user = " + from + " isMuted = " + muted);
            if (mJMRtcListener != null) {
                mJMRtcListener.onRemoteVideoMuted(from, muted);
            }
        }

    };
    /**
     * Screen-level listener. While it is non-null, jmRtcListener forwards to it and skips its own
     * invitation and permission handling. It stays set until setJmRtcListener is called again, for
     * example with null.
     */
    private JMRtcListener mJMRtcListener = null;

    public void setJmRtcListener(JMRtcListener jmRtcListener) {
        this.mJMRtcListener = jmRtcListener;
    }

    /**
     * The 240P video profile is set before initEngine so it applies to the new engine. Any
     * exception is printed and swallowed, leaving the engine uninitialised without notice to the
     * caller.
     */
    public void initJMessageEngine() {
        try {
            Log.d(TAG, "initJMessageEngine==initJMessageEngine");
            JMRtcClient.getInstance().setVideoProfile(JMRtcClient.VideoProfile.Profile_240P);
            JMRtcClient.getInstance().initEngine(jmRtcListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Video and audio calls both target mUsername, so they always call a single user even while in
     * group mode.
     */
    public void callVideo(AppCompatActivity activity) {
        startCall(mUsername, activity, JMSignalingMessage.MediaType.VIDEO);
    }

    /**
     * Called after runtime permissions are granted, so the engine can start again with the new
     * permissions.
     */
    public void reinitJMessageEngine() {
        JMRtcClient.getInstance().reinitEngine();
    }

    public void callAudio(AppCompatActivity activity) {
        startCall(mUsername, activity, JMSignalingMessage.MediaType.AUDIO);
    }

    /**
     * Shows a non-cancelable wait dialog, looks up the callee, then places the call. The dialog is
     * dismissed as soon as the user-info result arrives, before the call result comes back. On
     * call code 0 the calling screen opens with the callee's nickname; any other code is shown as
     * a toast with its code and message.
     */
    public void startCall(String userName, AppCompatActivity activity, JMSignalingMessage.MediaType mediaType) {
        WaitDialog.show(activity, "加载中...")
                .setCancelable(false);
        JMessageClient.getUserInfo(userName, new GetUserInfoCallback() {
            @Override
            public void gotResult(int status, String desc, UserInfo userInfo) {
                Log.d(TAG, "get user info complete. code = " + status + " msg = " + desc);
                if (userInfo != null) {
                    //开始呼叫
                    JMRtcClient.getInstance().call(Collections.singletonList(userInfo), mediaType, new BasicCallback() {
                        @Override
                        public void gotResult(int code, String msg) {
                            Log.d(TAG, "call send complete . code = " + code + " msg = " + msg);
                            if (code == 0) {
                                IntentUtil.startActivity(activity,
                                        CallingActivity.class,
                                        new String[]{
                                                "KEY_NICK_NAME",
                                                "KEY_USER_PHONE_NUM"
                                        },
                                        new String[]{
                                                userInfo.getNickname(),
                                                mUsername
                                        });
                            } else {
                                new Toastor().showToast("code=" + code + "msg=" + msg);
                            }
                        }
                    });
                } else {
                    Log.d(TAG, "发起失败:" + desc);
                    new Toastor().showToast("发起失败:" + desc);
                }
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * Treats the presence of the SDK's cached own-user info as being logged in; it does not check
     * isLogin.
     */
    public boolean isAuthenticated() {
        return JMessageClient.getMyInfo() != null;
    }

    /**
     * Logs the sender's nickname for every message. Custom messages also have their TYPE value
     * compared with REMOTE_TYPE.
     */
    public void onEvent(MessageEvent event) {
        Message message = event.getMessage();
        if (message != null) {
            ContentType contentType = message.getContentType();
            XLog.d(message.getFromUser().getNickname() + "");
            switch (contentType) {
                case custom:
                    boolean isRemote = "REMOTE_TYPE".equals(((CustomContent) message.getContent()).getStringValue("TYPE"));
                    break;
            }
        }
    }

    /**
     * Commands are JSON objects parsed into a plain Map. One fixed probe text is skipped before
     * parsing, and any other text that is not valid JSON makes Gson throw out of this handler. For
     * example, {"TYPE":"REMOTE_TYPE","v":1} passes the whole map, with v parsed by Gson as the
     * Double 1.0, to the remote-measurement handler when one is set.
     */
    public void onEvent(CommandNotificationEvent event) {
        String msg = event.getMsg();
        XLog.d("CommandNotificationEvent=" + msg);
        if (TextUtils.equals("测试是否在线呢", msg)) {
            return;
        }
        Gson gson = GsonUtil.buildGson();
        Map map = gson.fromJson(msg, Map.class);
        if ("REMOTE_TYPE".equals((String) map.get("TYPE"))) {
            if (remoteMeasurement != null) {
                remoteMeasurement.onMeasurement(map);
            }
        }
    }

    /**
     * Installed by init as the RemoteMeasurementDistribution singleton. It can be replaced or
     * cleared through setRemoteMeasurement, and null makes remote commands be dropped.
     */
    private IRemoteMeasurement remoteMeasurement;

    public IRemoteMeasurement getRemoteMeasurement() {
        return remoteMeasurement;
    }

    public void setRemoteMeasurement(IRemoteMeasurement remoteMeasurement) {
        this.remoteMeasurement = remoteMeasurement;
    }

    /**
     * Resolves the user first because removal works on a UserInfo. A failed lookup is only logged,
     * and the removal result is not reported to the caller.
     */
    public void deleteFriend(String userName){
        JMessageClient.getUserInfo(userName, new GetUserInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                if (userInfo == null) {
                    Log.d(TAG, "get user info failed. code = " + responseCode + " msg = " + responseMessage);
                    return;
                }
                userInfo.removeFromFriendList(new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {

                    }
                });
            }
        });
    }

    public void upDataOtherUserInfo(String userName) {
        JMessageClient.getUserInfo(userName, new GetUserInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
            }
        });
    }

    /**
     * Convenience overload that refreshes the info of the current single-chat target.
     */
    public void upDataOtherUserInfo() {
        upDataOtherUserInfo(mUsername);
    }

    /**
     * Opens MainActivity only when the app is in the background. FLAG_ACTIVITY_NEW_TASK is needed
     * because the launch goes through the application context rather than an activity.
     */
    public void onEvent(NotificationClickEvent event) {
        Context context = BaseApp.getInstance().getApplicationContext();
        if (!BaseApp.getInstance().isForeground()) {
            Intent mi = new Intent(context, MainActivity.class);
            mi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mi);
        }
    }
}
