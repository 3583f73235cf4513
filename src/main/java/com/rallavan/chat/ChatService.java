/*
 * Runs the XMPP login off the caller's thread. start enqueues an empty intent as JobIntentService
 * work; onHandleWork, when not yet authenticated, reads the saved account and password and hands a
 * LoginRunnable to the single-thread pool. The runnable logs in, stores the online flag, after
 * success asks ChatMessageDao to mark sending messages as SENDFAIL, and posts a LoginEvent with
 * the outcome on success, failure and exception alike.
 */
package com.rallavan.chat;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.elvishew.xlog.XLog;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.event.LoginEvent;
import com.rallavan.chat.smack.SmackImpl;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.chat.util.SingleThreadPoolManager;

import org.greenrobot.eventbus.EventBus;

public class ChatService extends JobIntentService {

    /**
     * JobIntentService expects the same job id for every enqueue of one service class.
     */
    private static final int JOB_ID = 15555;

    public static void start(Context context) {
        enqueueWork(context, ChatService.class, JOB_ID, new Intent());
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (intent != null) {
            // Credentials come from preferences, not the intent, so ChatSDK must have stored them
            // first; empty values are passed on as they are.
            if (!SmackImpl.getInstance().isAuthenticated()) {
                String userName = ChatSPUtil.getInstance().getString(ChatConstant.LOGIN_JIDNAME, "");
                String pwd = ChatSPUtil.getInstance().getString(ChatConstant.LOGIN_JID_PWD, "");
                SingleThreadPoolManager.getInstance().execute(new LoginRunnable(userName, pwd, false));
            }
        }
    }

    private class LoginRunnable implements Runnable {
        private String JidName;
        private String pwd;
        /**
         * Always false when created from onHandleWork, so run checks authentication again and
         * skips the login if an earlier queued job already succeeded.
         */
        private boolean isReconnection;

        public LoginRunnable(String jidName, String pwd, boolean isReconnection) {
            this.JidName = jidName;
            this.pwd = pwd;
            this.isReconnection = isReconnection;
        }

        @Override
        public void run() {
            if (!isReconnection && SmackImpl.getInstance().isAuthenticated()) {
                return;
            }
            try {
                boolean loginSuccess = SmackImpl.getInstance().login(JidName, pwd);
                ChatSPUtil.getInstance().put(ChatConstant.SP_IM_ONLINE, loginSuccess);
                if (loginSuccess) {
                    XLog.i("<XMPP> login success");
                    // 发送中的消息全部置为发送失败
                    ChatMessageDao.changeAllSendingMessageStatus(ChatConstant.Message.SENDFAIL);
                } else {
                    XLog.e("<XMPP> login faild");
                }
                EventBus.getDefault().post(new LoginEvent(loginSuccess));
            } catch (Exception el) {
                el.printStackTrace();
                ChatSPUtil.getInstance().put(ChatConstant.SP_IM_ONLINE, false);
                EventBus.getDefault().post(new LoginEvent(false));
                XLog.e("<XMPP> login error");
            }

        }
    }

}
