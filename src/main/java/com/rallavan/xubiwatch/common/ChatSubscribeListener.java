/*
 * Handles incoming XMPP presence stanzas for friend requests and contact changes. A subscribe
 * presence is handed to OnAddSubscribe on the thread pool. That task skips requests already
 * recorded, fetches the requester's profile over HTTP, stores a pending contact-history row, then
 * posts ContactEvent, plays an alert and shows a notification. Subscribed, unsubscribe and
 * unsubscribed presences post EventBus events, and the last two also show a toast on the UI
 * thread. Availability changes are only logged, and stanzas that are not presences are ignored.
 */
package com.rallavan.xubiwatch.common;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.pridevex.base.utils.ThreadPoolManager;
import com.rallavan.chat.ChatSDK;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.entity.DBChatContactHistoryEntity;
import com.rallavan.chat.event.ContactEvent;
import com.rallavan.chat.event.UpdateMsgEvent;
import com.rallavan.chat.util.ChatAlertUtil;
import com.rallavan.chat.util.ChatHandlerUtil;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.chat.util.NotificationUtils;
import com.rallavan.chat.util.SmackUtil;
import com.rallavan.xubiwatch.model.chat.InvitationUserModel;
import com.isseiaoki.simplecropview.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;

import rxhttp.wrapper.param.RxHttp;

public class ChatSubscribeListener implements StanzaListener {

    @Override
    public void processStanza(Stanza stanza) {
        if (stanza instanceof Presence) {
            Presence presence = (Presence) stanza;
            // The sender is reduced to the local part of its address, the same id used in the
            // contact tables and the profile URL.
            final String from = SmackUtil.getLocalPartString(presence.getFrom());
            if (presence.getType().equals(Presence.Type.subscribe)) {
                Logger.i("请求添加好友" + from);
                // The login name is captured when the stanza arrives, so the task can later detect
                // an account switch during the profile request; the presence status text becomes
                // the request description.
                ThreadPoolManager.getInstance().execute(new OnAddSubscribe(from
                        , ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "")
                        , presence.getStatus()));
            } else if (presence.getType().equals(Presence.Type.subscribed)) {
                Logger.i("同意订阅" + from);
                // Both events are posted so that message and contact screens refresh after the
                // other side accepts.
                EventBus.getDefault().post(new UpdateMsgEvent());
                EventBus.getDefault().post(new ContactEvent());
                ChatAlertUtil.alert();
            } else if (presence.getType().equals(Presence.Type.unsubscribe)) {
                Logger.i("取消订阅" + from);
                // The toast is routed through ChatHandlerUtil so it is shown on the UI thread,
                // whichever thread delivered the stanza.
                ChatHandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChatSDK.getContext(), from + "已取消订阅", Toast.LENGTH_SHORT).show();
                    }
                });
                EventBus.getDefault().post(new ContactEvent());
            } else if (presence.getType().equals(Presence.Type.unsubscribed)) {
                Logger.i("拒绝订阅" + from);
                ChatHandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChatSDK.getContext(), from + "已拒绝好友申请", Toast.LENGTH_SHORT).show();
                    }
                });
                EventBus.getDefault().post(new ContactEvent());
            } else if (presence.getType().equals(Presence.Type.unavailable)) {
                Logger.i("离线" + from);

            } else if (presence.getType().equals(Presence.Type.available)) {
                Logger.i("上线" + from);
            }
        }
    }

    /**
     * Builds a priority-2 notification whose tap opens the new-friend screen through an implicit
     * action intent; FLAG_CANCEL_CURRENT with request code 1 replaces any earlier pending intent
     * from this method.
     */
    private void setNotification(final String name, String url) {
        Intent intent = new Intent("com.rallavan.xubiwatch.chat.NewFriendActivity");
        PendingIntent pendingIntent = PendingIntent.getActivity(ChatSDK.getContext(), 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Bitmap iconBitmap = BitmapFactory.decodeResource(ChatSDK.getContext().getResources(), ChatSDK.getAppIcon(), null);
        String content = name + "请求添加为好友。";
        new NotificationUtils(ChatSDK.getContext())
                .setContentIntent(pendingIntent)
                .setPriority(2)
                .setTicker(content)
                .sendNotificationCompat(100, "好友申请", content, ChatSDK.getAppIcon(), iconBitmap);
    }

    /**
     * Records one incoming friend request, holding the requester id, the account logged in when it
     * arrived, and the request text.
     */
    class OnAddSubscribe implements Runnable {
        private String otherJidName;
        private String loginJidName;
        private String desc;

        public OnAddSubscribe(String otherJidName, String loginJidName, String desc) {
            this.otherJidName = otherJidName;
            this.loginJidName = loginJidName;
            this.desc = desc;
        }

        @Override
        public void run() {
            // Status 0 is the status this task writes; if such a row already exists for this pair,
            // the request is dropped before any network call.
            int count = ChatDataBase.getInstance().dbChatContactHistoryDao().isExist(loginJidName, otherJidName, 0);
            if (count > 0) {
                return;
            }
            // The profile fetch is asynchronous, so two requests can both pass the check above;
            // the existence check is therefore repeated under a lock before inserting.
            RxHttp.get("/app/tb/friend/" + otherJidName)
                    .asResponse(InvitationUserModel.class)
                    .subscribe(model -> {
                                final String jidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
                                //判断当前用户是否已经切换
                                if (!TextUtils.equals(loginJidName, jidName)) {
                                    // A mismatch means a different account is now logged in, so
                                    // the request is dropped rather than stored under the new
                                    // account.
                                    return;
                                }
                                // The row is built only after the profile arrives. On a failed
                                // fetch the error handler only logs, so no record is left.
                                DBChatContactHistoryEntity entity = new DBChatContactHistoryEntity();
                                entity.setOtherJidName(otherJidName);
                                entity.setOtherNickName(model.getImName());
                                entity.setIconImageUrl(model.getFace());
                                // Creation time is when the profile arrived, not when the presence
                                // was received.
                                entity.setCreateTime(System.currentTimeMillis());
                                entity.setDesc(desc);
                                entity.setLoginJidName(loginJidName);
                                entity.setContactStatus(0);
                                // The insert comes before ContactEvent so listeners that reload
                                // the contact history see the new row.
                                // Re-check and insert under one lock so concurrent requests from
                                // the same user store a single row.
                                synchronized (ChatSubscribeListener.class) {
                                    if (ChatDataBase.getInstance().dbChatContactHistoryDao().isExist(loginJidName, otherJidName, 0) > 0) {
                                        return;
                                    }
                                    ChatDataBase.getInstance().dbChatContactHistoryDao().insert(entity);
                                }
                                EventBus.getDefault().post(new ContactEvent());
                                ChatAlertUtil.alert();
                                // The notification shows the nickname from the server profile
                                // rather than the raw id.
                                setNotification(model.getImName(), model.getFace());
                            }, info -> {
                                // Nothing is stored on failure, so a later subscribe from the same
                                // user passes the existence check and fetches again.
                                Logger.i("获取好友信息失败" + otherJidName + " " + info);
                            }
                    );
        }
    }
}
