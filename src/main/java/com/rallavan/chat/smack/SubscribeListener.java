/*
 * Reacts to presence stanzas about friend requests and contact status. An incoming subscribe
 * request is stored in the contact history and announced by a system notification. An accepted
 * request posts UpdateMsgEvent and ContactEvent and sounds an alert. unsubscribe and unsubscribed
 * show a toast and post ContactEvent, while available and unavailable are only logged.
 * Non-presence stanzas and other presence types are ignored.
 */
package com.rallavan.chat.smack;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.bumptech.glide.request.FutureTarget;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.chat.ChatSDK;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.dao.ChatContactDao;
import com.rallavan.chat.event.ContactEvent;
import com.rallavan.chat.event.UpdateMsgEvent;
import com.rallavan.chat.util.ChatAlertUtil;
import com.rallavan.chat.util.ChatHandlerUtil;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.chat.util.NotificationUtils;
import com.rallavan.chat.util.SmackUtil;
import com.isseiaoki.simplecropview.util.Logger;

import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;

// 对新好友申请的监听
public class SubscribeListener implements StanzaListener {

    @Override
    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException,
            SmackException.NotLoggedInException {
        if (packet instanceof Presence) {
            Presence presence = (Presence) packet;
            // 申请人jid
            String from = SmackUtil.getLocalPartString(presence.getFrom());
            if (presence.getType().equals(Presence.Type.subscribe)) {
                // 请求添加好友
                Logger.i("请求添加好友" + from);
                addSubscribe(presence, from);
            } else if (presence.getType().equals(Presence.Type.subscribed)) {
                // 好友申请通过
                Logger.i("同意订阅" + from);
                EventBus.getDefault().post(new UpdateMsgEvent());
                EventBus.getDefault().post(new ContactEvent());
                ChatAlertUtil.alert();
            } else if (presence.getType().equals(Presence.Type.unsubscribe)) {
                // 取消订阅
                Logger.i("取消订阅" + from);
                // A Toast needs a thread with a Looper, so it is posted through ChatHandlerUtil
                // instead of being shown on the thread that delivers the stanza.
                ChatHandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChatSDK.getContext(), from + "已取消订阅", Toast.LENGTH_SHORT).show();
                    }
                });
                EventBus.getDefault().post(new ContactEvent());
            } else if (presence.getType().equals(Presence.Type.unsubscribed)) {
                // 拒绝订阅
                Logger.i("拒绝订阅" + from);
                ChatHandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChatSDK.getContext(), from + "已拒绝好友申请", Toast.LENGTH_SHORT).show();
                    }
                });
                EventBus.getDefault().post(new ContactEvent());
            } else if (presence.getType().equals(Presence.Type.unavailable)) {
                // 离线
                Logger.i("离线" + from);
            } else if (presence.getType().equals(Presence.Type.available)) {
                // 上线
                Logger.i("上线" + from);
            }
        }
    }

    /**
     * 把收到的加好友请求存入数据库（type为0），并发出通知。
     */
    private void addSubscribe(Presence presence, String from) {
        // getString falls back to an empty string when no login name has been saved.
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
        // The type-0 invitation delete for this login name and requester runs before the new
        // request is stored. Contact views are then refreshed through ContactEvent.
        ChatDataBase.getInstance().dbChatContactHistoryDao().deleteInvitation(loginJidName, from, 0);
        ChatContactDao.addChatContactHistoryToDB(presence);
        EventBus.getDefault().post(new ContactEvent());
        ChatAlertUtil.alert();
        // todo 从用户信息表内获取用户头像
        setNotification(from, "头像");
    }


    private void setNotification(String from, String avatarUrl) {
        String action = "com.rallavan.xubiwatch.chat.InvitationActivity";
        Intent intent = new Intent(action);
        // Request code 1 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for the same
        // action before a new one is created.
        PendingIntent pendingIntent = PendingIntent.getActivity(ChatSDK.getContext(), 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The image is decoded at 200 by 200 pixels. The get() below blocks the calling thread
        // until the load finishes or fails.
        FutureTarget<Bitmap> futureTarget = GlideApp.with(ChatSDK.getContext())
                .asBitmap().error(ChatSDK.getAppIcon())
                .load(avatarUrl)
                .submit(200, 200);
        Bitmap largeIcon = null;
        try {
            // If the load fails or is interrupted, the exception is printed and largeIcon stays
            // null, so the notification is still sent, with a null large icon.
            largeIcon = futureTarget.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        String ticket = from + "请求添加为好友。";
        new NotificationUtils(ChatSDK.getContext())
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setTicker(ticket)
                .sendNotificationCompat(100, "好友申请", ticket, ChatSDK.getAppIcon(), largeIcon);
        // Clearing the Glide target releases the request's resources. It runs only after the
        // bitmap has been handed to the notification.
        GlideApp.with(ChatSDK.getContext()).clear(futureTarget);
    }

}
