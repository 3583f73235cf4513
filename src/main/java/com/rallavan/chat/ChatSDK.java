/*
 * Process-wide entry point of the chat module. The host app must call initSDK with its Application
 * first, which stores the context and builds the singleton, initialising ChatDataBase. startChat
 * then saves the login fields, registers a listener with SmackImpl, queues ChatService to log in
 * and starts the heartbeat service; stopChat logs out, removes that listener and stops the
 * heartbeat. The listener drives recovery: a failed connection calls reConnection, a login
 * conflict sends a broadcast, and a successful reconnect resends messages still marked as sending.
 * It also stores the host's file-sending and remote-measurement callbacks for other classes to
 * fetch.
 */
package com.rallavan.chat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.keeplive.HeartBeatService;
import com.rallavan.chat.listener.IRemoteMeasurement;
import com.rallavan.chat.listener.ISendFile;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.smack.AbstractSmackListener;
import com.rallavan.chat.smack.SmackImpl;
import com.rallavan.chat.smack.SmackListener;
import com.rallavan.chat.util.ChatHandlerUtil;
import com.rallavan.chat.util.ChatMessageUtil;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.chat.util.NetUtil;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;

import java.util.List;

public class ChatSDK {

    /**
     * Built lazily by getInstance; the constructor reads context, so calling getInstance before
     * initSDK fails with a NullPointerException.
     */
    private static ChatSDK mInstance = null;
    private static int appIcon;

    /**
     * 用户下线广播
     */
    public static final String OTHER_LOGIN_BROADCAST_FLAG = "com.rallavan.chat.broadcast.otherlogin";
    /**
     * Set only by initSDK; getContext, startService and stopChat throw IllegalStateException while
     * it is null.
     */
    private static Application context;
    private SmackListener smackListener;

    private ChatSDK() {
        ChatDataBase.init(context.getApplicationContext());
    }

    /**
     * Checks without the lock, then again inside it, so two threads racing on first use do not
     * both construct an instance.
     */
    public static ChatSDK getInstance() {
        if (mInstance == null) {
            synchronized (ChatSDK.class) {
                if (mInstance == null) {
                    mInstance = new ChatSDK();
                }
            }
        }
        return mInstance;
    }


    /**
     * 初始化SDK
     *
     * @param application
     */
    public static void initSDK(Application application) {
        // The context has to be assigned before getInstance, because the constructor uses it to
        // initialise the database.
        context = application;
        getInstance();
    }

    /**
     * Resource id kept in a static field; reads return 0 until it is set.
     */
    public static void setAppIcon(int appIcon) {
        ChatSDK.appIcon = appIcon;
    }

    public static int getAppIcon() {
        return appIcon;
    }

    /**
     * Passed straight through to SmackImpl; ChatSDK keeps no reference to this listener.
     */
    public void setChatSubscribeListener(StanzaListener listener) {
        SmackImpl.getInstance().setSubscribeListener(listener);
    }

    public static Context getContext() {
        if (null == context) throw new IllegalStateException("\u8bf7\u5148\u5728\u5168\u5c40Application\u4e2d\u8c03\u7528 ChatSDK.initSDK() \u521d\u59cb\u5316\uff01");
        return context;
    }

    /**
     * 启动聊天模块
     * 包含开启聊天服务和保活服务
     */
    public void startChat(String jidName, String pwd, String nickname, String avatar) {
        // The heartbeat service is started even when startService returns early on an empty
        // account or password.
        startService(jidName, pwd, nickname, avatar);
        startHeartBeatService();
    }

    /**
     * 启动聊天服务
     */
    public void startService(String jidName, String pwd, String nickname, String avatar) {
        if (null == context) {
            throw new IllegalStateException("\u8bf7\u5148\u5728\u5168\u5c40Application\u4e2d\u8c03\u7528 ChatSDK.initSDK() \u521d\u59cb\u5316\uff01");
        }
        // Empty credentials only produce a toast on the UI thread; nothing is saved and no service
        // is started. Nickname and avatar may be empty.
        if (TextUtils.isEmpty(jidName) || TextUtils.isEmpty(pwd)) {
            ChatHandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ChatSDK.getContext(), "IM\u8d26\u53f7\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        // Saved before the service is queued because ChatService reads the account and password
        // back from preferences; the intent it receives is empty.
        ChatSPUtil.getInstance().put(ChatConstant.LOGIN_JIDNAME, jidName);
        ChatSPUtil.getInstance().put(ChatConstant.LOGIN_JID_PWD, pwd);
        ChatSPUtil.getInstance().put(ChatConstant.LOGIN_NICKNAME, nickname);
        ChatSPUtil.getInstance().put(ChatConstant.LOGIN_AVATAR, avatar);
        // The listener is in place before ChatService queues the login.
        initSmackListener();
        ChatService.start(context);
    }

    /**
     * Closes the current connection first, then stops if NetUtil reports state 0. Otherwise it
     * replays startService with the saved fields, which replaces the listener and queues a new
     * login; nothing more happens when the saved account or password is empty.
     */
    public void reConnection() {
        SmackImpl.getInstance().closeConnection();
        // 无网络时不重连
        if (NetUtil.getNetworkState(context) == 0) {
            return;
        }
        String userName = ChatSPUtil.getInstance().getString(ChatConstant.LOGIN_JIDNAME, "");
        String pwd = ChatSPUtil.getInstance().getString(ChatConstant.LOGIN_JID_PWD, "");
        String nickname = ChatSPUtil.getInstance().getString(ChatConstant.LOGIN_NICKNAME, "");
        String avatar = ChatSPUtil.getInstance().getString(ChatConstant.LOGIN_AVATAR, "");
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
            startService(userName, pwd, nickname, avatar);
        }
    }

    /**
     * Static flag set by startHeartBeatService and cleared by stopChat; it records the last
     * request, not whether the service is actually running.
     */
    private static boolean isStartHeartBeatService;

    /**
     * 启动保活服务
     */
    public void startHeartBeatService() {
        isStartHeartBeatService = true;
        HeartBeatService.start(context);
    }

    /**
     * 关闭聊天模块
     */
    public void stopChat() {
        if (null == context) {
            throw new IllegalStateException("\u8bf7\u5148\u5728\u5168\u5c40Application\u4e2d\u8c03\u7528 ChatSDK.initSDK() \u521d\u59cb\u5316\uff01");
        }
        // The listener is removed before onDestroy, so its reconnect handler is no longer
        // registered while SmackImpl is torn down.
        SmackImpl.getInstance().logout();
        SmackImpl.getInstance().removeSmackListener(smackListener);
        SmackImpl.getInstance().onDestroy();
        isStartHeartBeatService = false;
        HeartBeatService.stop(context);
    }

    public boolean isAuthenticated() {
        return SmackImpl.getInstance().isAuthenticated();
    }

    public boolean isChatServiceDestroy() {
        return SmackImpl.getInstance().isXmppConnectionNull();
    }

    public boolean isStartHeartBeatService() {
        return isStartHeartBeatService;
    }

    /**
     * 初始化监听
     *
     */
    private void initSmackListener() {
        // Dropping the previous listener first means repeated startService or reConnection calls
        // leave only one listener from this class registered.
        if (smackListener != null) {
            SmackImpl.getInstance().removeSmackListener(smackListener);
        }
        smackListener = new AbstractSmackListener() {
            @Override
            public void connectionFailed() {
                // reConnection may call startService, which replaces this very listener with a new
                // one.
                ChatSDK.this.reConnection();
            }



            @Override
            public void connectionClosedOnConflict() {
                Intent intent = new Intent();
                intent.setAction(OTHER_LOGIN_BROADCAST_FLAG);
                // The extra flag is only added from API 26; older versions send the plain
                // broadcast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 26 Android O
                    intent.addFlags(0x01000000);// 让后台注册的接收者也能收到该广播
                }
                ChatSDK.getContext().sendBroadcast(intent);
            }

            @Override // 重连成功后重新发送发送中的消息
            public void reConnectionSuccess() {
                // Messages are resent one at a time with a one-second pause before each, on the
                // thread that delivers this callback. The loop stops as soon as the connection is
                // no longer authenticated or a message cannot be rebuilt.
                List<ChatMessage> sendingList = ChatMessageDao.getSendingMessages();
                for (ChatMessage oldMessage : sendingList) {
                    if (!SmackImpl.getInstance().isAuthenticated()) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // A fresh stanza is built with the current time, then given the stored stanza
                    // id and recipient so it carries the same id as the stored message.
                    Message newMessage = ChatMessageUtil.createMessage(oldMessage.getType(),
                            oldMessage.getOtherJidName(), oldMessage.getContentType(), oldMessage.getContent(),
                            oldMessage.getDetail(), System.currentTimeMillis());
                    if (newMessage == null) {
                        break;
                    }
                    newMessage.setStanzaId(oldMessage.getStanzaId());
                    newMessage.setTo(oldMessage.getOtherJidName());
                    ChatMessageUtil.sendChatMessage(false, oldMessage, oldMessage.getOtherJidName(), newMessage, null);
                }
            }

            // Incoming messages are ignored by this listener.
            @Override
            public void receiveMessage(Message message, int type) {
            }
        };
        SmackImpl.getInstance().addSmackListener(smackListener);
    }

    //发送文件
    private ISendFile mSendFile;
    //远程测量
    private IRemoteMeasurement mMeasurement;

    /**
     * ChatSDK only stores these callbacks; the getters return null until a setter has been called.
     */
    public void setSendFile(ISendFile iSendFile) {
        this.mSendFile = iSendFile;
    }

    public ISendFile getISendFile() {
        return mSendFile;
    }

    public void setMeasurement(IRemoteMeasurement iMeasurement) {
        this.mMeasurement = iMeasurement;
    }

    public IRemoteMeasurement getMeasurement() {
        return mMeasurement;
    }

}
