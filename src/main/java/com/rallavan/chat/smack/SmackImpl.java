/*
 * Wraps one Smack XMPP TCP connection for the chat SDK. It builds the connection from the host,
 * port and domain stored in ChatSPUtil, logs in, and wires connection, ping, receipt and stanza
 * listeners whose events reach the registered SmackListener callbacks. Message, receipt, roster,
 * vCard and user-search calls all use the shared xmpptcpConnection field and first check
 * isAuthenticated. They report failure by return value, listener callback or a toast posted to the
 * UI thread. login must succeed before those calls; logout, closeConnection and onDestroy null the
 * field, and onDestroy also drops the singleton so getInstance builds a fresh one.
 */
package com.rallavan.chat.smack;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.rallavan.chat.ChatSDK;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.dao.ChatContactDao;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.database.dao.ChatTargetDao;
import com.rallavan.chat.database.entity.DBChatContactEntity;
import com.rallavan.chat.database.entity.DBChatContactHistoryEntity;
import com.rallavan.chat.event.BackHomeEvent;
import com.rallavan.chat.event.ContactEvent;
import com.rallavan.chat.event.LoginOutEvent;
import com.rallavan.chat.event.UpdateMsgEvent;
import com.rallavan.chat.extensions.ChatManager;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.util.ChatHandlerUtil;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.chat.util.SmackUtil;
import com.isseiaoki.simplecropview.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.ping.android.ServerPingWithAlarmManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jivesoftware.smackx.search.ReportedData;
import org.jivesoftware.smackx.search.UserSearch;
import org.jivesoftware.smackx.search.UserSearchManager;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.jivesoftware.smackx.xdata.Form;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;

public class SmackImpl implements Smack {

    /**
     * The one live connection that every method reads. It is null before the first login, after
     * logout or closeConnection, and when the first createConnection call fails.
     */
    private XMPPTCPConnection xmpptcpConnection;

    /**
     * Created eagerly, but onDestroy sets it back to null, which is why getInstance still checks
     * for null.
     */
    private static SmackImpl smackImpl = new SmackImpl();
    /**
     * Observers notified in registration order by the callOn* helpers. addSmackListener does not
     * check for duplicates, so a listener added twice is called twice.
     */
    private ArrayList<SmackListener> smackListeners = new ArrayList<>();

    /**
     * These listener objects are created once and reused across logins, so logout can remove the
     * exact instances that login attached.
     */
    private IMConnectionListener connectionListener = new IMConnectionListener();
    private IMPingStatusListener pingStatusListener = new IMPingStatusListener();
    private ReceiptReceivedListener receiptReceivedListener = new ReceiptReceivedListener();
    private ReadReceivedListener readReceivedListener = new ReadReceivedListener();

    private MsgStanzaListener msgStanzaListener = new MsgStanzaListener();
    private NoticeStanzaListener noticeStanzaListener = new NoticeStanzaListener();
    private MeetingStanzaListener meetingStanzaListener = new MeetingStanzaListener();
    /**
     * Replaceable through setSubscribeListener. login attaches whatever this field holds at that
     * moment, and logout removes whatever it holds when logout runs.
     */
    private StanzaListener subscribeListener = new SubscribeListener();

    static {
        // Providers are registered globally, keyed by element name plus namespace. The element
        // "properties" is used under three namespaces, so the namespace alone decides which
        // extension class parses an incoming stanza. This runs once, at class load, before any
        // connection exists.
        ProviderManager.addExtensionProvider("properties", "com:rallavan:social:msg", new MsgExtension.CommonMsgExtensionProvider());
        ProviderManager.addExtensionProvider("ex",
                "com:rallavan:social:groupchat",
                new SenderInfoExtension.SenderInfoExtensionProvider());
        // Standard delivery-receipt providers, so that DeliveryReceiptManager and
        // sendChatMessageReceipt can read and build "received" and "request" elements.
        ProviderManager.addExtensionProvider("received", "urn:xmpp:receipts", new DeliveryReceipt.Provider());
        ProviderManager.addExtensionProvider("request", "urn:xmpp:receipts", new DeliveryReceiptRequest.Provider());
        ProviderManager.addExtensionProvider("read", "urn:xmpp:readreceipts", new ReadReceiptExtension.Provider());
        ProviderManager.addExtensionProvider("properties", "com:rallavan:social:msgnotice", new NoticeExtension.NoticeExtensionProvider());
        ProviderManager.addExtensionProvider("properties", "com:rallavan:social:msgmeeting", new MeetingExtension.MeetingExtensionProvider());
    }

    private SmackImpl() {
    }

    /**
     * Synchronized so that concurrent first calls after onDestroy create only one new instance.
     * Callers should not cache the result across onDestroy.
     */
    public static synchronized SmackImpl getInstance() {
        if (smackImpl == null) {
            smackImpl = new SmackImpl();
        }
        return smackImpl;
    }

    /**
     * Takes effect at the next login, because login reads this field when it adds the presence
     * listener.
     */
    public void setSubscribeListener(StanzaListener listener) {
        this.subscribeListener = listener;
    }

    /**
     * Reads XMPP_PORT, XMPP_SERVICE_NAME and XMPP_URL from ChatSPUtil. If the port is missing or
     * not numeric, or the host cannot be resolved, the exception is printed and the field is left
     * as it was. InetAddress.getByName may do a blocking DNS lookup, so this must not run on the
     * Android main thread.
     */
    private void createConnection(String username, String password) {
        String port = ChatSPUtil.getInstance().getString("XMPP_PORT");
        try {
            int portInt = Integer.parseInt(port);

            // The domain becomes the JID domain and the host address is where the socket connects.
            // SecurityMode.ifpossible uses TLS only when the server offers it, and DNSSEC checking
            // is turned off.
            XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(JidCreate.domainBareFrom(ChatSPUtil.getInstance().getString(
                            "XMPP_SERVICE_NAME")))
                    .setHostAddress(InetAddress.getByName(ChatSPUtil.getInstance().getString(
                            "XMPP_URL")))
                    .setPort(portInt)
                    .setResource(Resourcepart.from("xubiwatch"))
                    .setDnssecMode(ConnectionConfiguration.DnssecMode.disabled)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible)
                    .setUsernameAndPassword(username, password)
                    .build();

            // Only builds the connection object. login calls connect and login on it afterwards.
            xmpptcpConnection = new XMPPTCPConnection(config);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     *
     * @param username
     * @param password
     * @return 是否已登录
     */

    @Override
    public boolean login(String username, String password) throws RuntimeException {

        // The old connection is closed before createConnection overwrites the field, so it is not
        // left open and unreachable.
        if (xmpptcpConnection != null && xmpptcpConnection.isConnected()) {
            xmpptcpConnection.disconnect();
        }
        createConnection(username, password);

        // This only happens when no connection was ever built and createConnection failed.
        if (null == xmpptcpConnection)
            return false;
        try {

            // 如果已经连接，先断掉连接
            if (xmpptcpConnection.isConnected()) {
                // A failed disconnect posts LoginOutEvent(false) but does not stop the new connect
                // attempt.
                try {
                    xmpptcpConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new LoginOutEvent(false));
                    Logger.i("<XMPP> is disconnect failed");
                }
            }
            // new connection
            xmpptcpConnection.connect();
            // if not connected
            if (!xmpptcpConnection.isConnected()) {
                // connect normally throws when it fails, which lands in the catch below. This
                // branch only posts the event and goes on.
                EventBus.getDefault().post(new LoginOutEvent(false));
                Logger.i("<XMPP> is not connected");
            }

            // 开启重连
            ReconnectionManager.setDefaultFixedDelay(2);
            // setDefaultFixedDelay is a static default, so it is set before getInstanceFor creates
            // the manager for this connection. Automatic reconnection then keeps retrying after an
            // unexpected drop.
            ReconnectionManager.getInstanceFor(xmpptcpConnection).enableAutomaticReconnection();

            // 设置连接监听 当服务器断开连接或者丢失时提供回调
            xmpptcpConnection.addConnectionListener(connectionListener);
            DeliveryReceiptManager dm = DeliveryReceiptManager.getInstanceFor(xmpptcpConnection);
            dm.addReceiptReceivedListener(receiptReceivedListener);
            // Read receipts go through ReadReceiptManager, separate from delivery receipts. In the
            // stanza listeners that follow, the meeting listener is filtered only on message type.
            // It therefore sees every message stanza, including those also matched by the msg and
            // notice listeners.
            ReadReceiptManager.getInstanceFor(xmpptcpConnection).addReceiptReceivedListener(readReceivedListener);

            // 设置收消息监听
            xmpptcpConnection.addSyncStanzaListener(msgStanzaListener,
                    new AndFilter(StanzaTypeFilter.MESSAGE, new StanzaExtensionFilter("properties", "com:rallavan:social:msg")));
            // 设置收通知监听
            xmpptcpConnection.addSyncStanzaListener(noticeStanzaListener,
                    new AndFilter(StanzaTypeFilter.MESSAGE, new StanzaExtensionFilter("properties", "com:rallavan:social:msgnotice")));
            // 设置收会议邀请监听
            xmpptcpConnection.addSyncStanzaListener(meetingStanzaListener, new AndFilter(StanzaTypeFilter.MESSAGE));

            // 设置收订阅监听
            xmpptcpConnection.addSyncStanzaListener(subscribeListener,
                    new AndFilter(StanzaTypeFilter.PRESENCE));

            // 设置用户登录,
            if (!xmpptcpConnection.isAuthenticated()) {

                // 监听好友添加
                Roster roster = org.jivesoftware.smack.roster.Roster.getInstanceFor(xmpptcpConnection);
                // Manual mode stops Smack from auto-accepting incoming subscribe presences. They
                // reach subscribeListener instead and are answered later through
                // acceptOrRefuseInviteUser. It is set before login so the roster is configured
                // before it first loads.
                roster.setSubscriptionMode(Roster.SubscriptionMode.manual);

                // Listeners are attached before authentication so that stanzas the server pushes
                // right after login, such as stored offline messages, are not missed.
                xmpptcpConnection.login(username, password);
            }

            // Starts the alarm-based server ping with the SDK's application context. logout stops
            // it again through onDestroy.
            ServerPingWithAlarmManager.onCreate(ChatSDK.getContext());
            MyPingManager myPingManager = MyPingManager.getInstanceFor(xmpptcpConnection);

            // 设置心跳间隔
            myPingManager.setPingInterval(10);

            // The heartbeat interval unit depends on MyPingManager. The status listener is the
            // IMConnectionListener's ping counterpart created above.
            myPingManager.registerPingStatusListener(pingStatusListener);

            // 127 is the highest priority XMPP allows. The server therefore prefers this resource
            // when it routes messages addressed to the bare JID.
            Presence presenceStatus = new Presence(Presence.Type.available);
            // 在线
            presenceStatus.setPriority(127);
            xmpptcpConnection.sendStanza(presenceStatus);

        } catch (Exception e) {
            // Any failure from connect, login or setup is swallowed here. The result comes only
            // from the check below.
            e.printStackTrace();
            Logger.e(e.getMessage());

        }
        // The method returns true only when the connection exists and is authenticated. Failures
        // come back as false, not as an exception, despite the throws clause.
        return (null != xmpptcpConnection && xmpptcpConnection.isAuthenticated()) ?
                true : false;
    }

    /*
     * 登出操作
     */

    @Override
    public boolean logout() {
        try {
            // Guarded on its own so that a failure stopping the ping alarm does not skip the rest
            // of the teardown.
            ServerPingWithAlarmManager.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (xmpptcpConnection != null) {

                MyPingManager myPingManager = MyPingManager.getInstanceFor(xmpptcpConnection);
                myPingManager.registerPingStatusListener(pingStatusListener);

                // These are the same listener objects login attached.
                xmpptcpConnection.removeConnectionListener(connectionListener);
                xmpptcpConnection.removeSyncStanzaListener(msgStanzaListener);
                xmpptcpConnection.removeSyncStanzaListener(noticeStanzaListener);
                xmpptcpConnection.removeSyncStanzaListener(meetingStanzaListener);
                xmpptcpConnection.removeSyncStanzaListener(subscribeListener);
                DeliveryReceiptManager dm = DeliveryReceiptManager.getInstanceFor(xmpptcpConnection);
                dm.removeReceiptReceivedListener(receiptReceivedListener);

                // Both branches disconnect; only the log message differs.
                if (xmpptcpConnection.isConnected()) {

                    xmpptcpConnection.disconnect();
                    Logger.i("<XMPP> logout success");
                } else {
                    xmpptcpConnection.disconnect();
                    Logger.i("<XMPP> logout error");
                }

            }
            // LoginOutEvent(false) is posted on both the normal and the exception path, so
            // observers always learn the session ended.
            EventBus.getDefault().post(new LoginOutEvent(false));
        } catch (Exception e) {
            e.printStackTrace();
            if (xmpptcpConnection != null) {
                xmpptcpConnection.disconnect();
            }
            EventBus.getDefault().post(new LoginOutEvent(false));
            Logger.i("<XMPP> logout error");
        }
        // Nulling the field makes isAuthenticated false and forces the next login to build a new
        // connection. logout always returns true.
        xmpptcpConnection = null;
        return true;
    }

    /**
     * Unlike logout, this removes no listeners, stops no ping alarm and posts no event. It only
     * disconnects and drops the connection.
     */
    public void closeConnection() {
        if (xmpptcpConnection != null) {
            if (xmpptcpConnection.isConnected()) {
                xmpptcpConnection.disconnect();
            }
            xmpptcpConnection = null;
        }
    }

    /**
     * 返回是否已登录，未登录时通知连接失败
     *
     * @return
     */
    @Override
    public boolean isAuthenticatedAndReConnect() {
        // Every SmackListener gets connectionFailed before the state is checked again for the
        // return value.
        if (!isAuthenticated()) {
            callOnConnectionFailed();
        }
        return isAuthenticated();
    }

    /**
     * xmpptcpConnection是否为空
     *
     * @return
     */
    public boolean isXmppConnectionNull() {

        return (null == xmpptcpConnection);
    }

    /**
     * 返回是否已连接并登录
     *
     * @return
     */
    public boolean isAuthenticated() {
        // Requires all three: a connection object, a live socket and a completed login. Nearly
        // every operation below checks this first.
        if ((null != xmpptcpConnection && xmpptcpConnection.isConnected() && xmpptcpConnection.isAuthenticated())) {

            return true;
        }

        return false;
    }

    /**
     * 发送消息监听
     */
    public interface SendListener {

        void sendSuccess();

        void sendFailure();
    }

    /***
     * 发送普通消息
     *
     * @param jidName
     *            消息对象
     * @param msg
     *            消息内容
     * @param listener
     *            发送监听器
     */
    @Override
    public void sendChatMessage(String jidName, Message msg, SendListener listener) {

        // On every path a non-null listener gets exactly one callback. sendFailure comes when the
        // connection is not authenticated, jidName is empty, msg is null, the type is not chat or
        // groupchat, or sending throws.
        if (isAuthenticated() && !TextUtils.isEmpty(jidName) && msg != null) {
            try {
                switch (msg.getType()) {
                    // For one-to-one chat, the bare JID comes from SmackUtil.getJid and the
                    // message goes through the package's ChatManager.
                    case chat:
                        ChatManager.getInstanceFor(xmpptcpConnection).
                                chatWith(SmackUtil.getJid(jidName)).send(msg);
                        Logger.i("<SEND> chat message: " + msg.toXML("").toString());
                        break;
                    case groupchat:
                        // For group chat, jidName is a room name that
                        // SmackUtil.getGroupJidByRoomName turns into the room JID. This assumes
                        // the room has already been joined on this connection.
                        MultiUserChatManager manager = MultiUserChatManager.getInstanceFor(
                                xmpptcpConnection);
                        manager.getMultiUserChat(SmackUtil.getGroupJidByRoomName(jidName))
                                .sendMessage(msg);
                        Logger.i("<SEND> group chat message: " + msg.toXML("").toString());
                        break;
                    default:
                        if (null != listener) {
                            listener.sendFailure();
                        }
                        return;
                }
                if (null != listener) {
                    listener.sendSuccess();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != listener) {
                    listener.sendFailure();
                }
            }

        } else {
            if (null != listener) {
                listener.sendFailure();
            }
        }

    }

    /**
     * 发送回执 收到消息后
     *
     * @param msg
     */
    public void sendChatMessageReceipt(Message msg) {
        // Sends a delivery receipt back to the sender of msg. Only connection, interrupt and
        // JID-parsing exceptions are caught here. Other runtime exceptions, such as one from a
        // message with no from address, reach the caller.
        if (isAuthenticated() && msg != null) {
            try {
                ChatManager.getInstanceFor(xmpptcpConnection)
                        .chatWith(JidCreate.entityBareFrom(msg.getFrom().toString()))
                        .send(DeliveryReceiptManager.receiptMessageFor(msg));
                Logger.i("<SEND> chat message receipt: " + msg.toXML("").toString());
            } catch (SmackException.NotConnectedException | InterruptedException | XmppStringprepException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用户打开会话已读
     *
     * @param msg
     * @return
     */
    public boolean sendChatMessageReadReceipt(Message msg) {
        // Stays false unless ReadReceiptManager built a receipt and sending it did not throw. When
        // receiptMessageFor returns null, nothing is sent.
        boolean isSuccess = false;
        if (isAuthenticated() && msg != null) {
            try {
                Message receipt = ReadReceiptManager.receiptMessageFor(msg);
                EntityBareJid fromJid = JidCreate.entityBareFrom(msg.getFrom().toString());
                if (receipt != null) {
                    ChatManager.getInstanceFor(xmpptcpConnection)
                            .chatWith(fromJid)
                            .send(receipt);
                    isSuccess = true;
                    Logger.i("<SEND> chat message read receipt: " + receipt.toXML("").toString());
                }
            } catch (SmackException.NotConnectedException | InterruptedException | XmppStringprepException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * 消息监听
     *
     * @param notify
     */
    public void addSmackListener(SmackListener notify) {
        // A null listener is ignored.
        if (null != notify) {
            smackListeners.add(notify);
        }
    }

    public void removeSmackListener(SmackListener notify) {
        // ArrayList.remove(Object) drops only the first occurrence, so a listener added twice
        // needs two removals.
        smackListeners.remove(notify);
    }

    /**
     * These dispatch helpers are package-private, so only code in this package can fire them. Each
     * runs the callbacks on the calling thread.
     */
    void callOnConnectionFailed() {
        if (smackListeners.size() > 0) {
            for (int i = 0; i < smackListeners.size(); i++) {
                smackListeners.get(i).connectionFailed();
            }
        }
    }

    void callOnConnectionClosedOnConflict() {
        if (smackListeners.size() > 0) {
            for (int i = 0; i < smackListeners.size(); i++) {
                smackListeners.get(i).connectionClosedOnConflict();
            }
        }
    }

    void callOnReConnectionSuccess() {
        if (smackListeners.size() > 0) {
            for (int i = 0; i < smackListeners.size(); i++) {
                smackListeners.get(i).reConnectionSuccess();
            }
        }
    }

    /**
     * 消息状态变化通知
     *
     * @param chatMessage ChatMessage
     * @param type        消息的状态
     */

    public void callOnMessageChange(ChatMessage chatMessage, int type) {
        if (smackListeners.size() > 0) {
            for (int i = 0; i < smackListeners.size(); i++) {
                smackListeners.get(i).messageChange(chatMessage, type);
            }
        }
    }

    void callOnReceiveMessage(Message msg, int status) {
        if (smackListeners.size() > 0) {
            for (int i = 0; i < smackListeners.size(); i++) {
                smackListeners.get(i).receiveMessage(msg, status);
            }
        }
    }

    /**
     * 判断用户是否在线
     *
     * @param userName
     * @return int =0 查询失败或出错
     * int =1 在线
     * int =2 离线
     */
    public int IsUserOnLine(String userName) {
        // Makes a blocking HTTP request to the server's presence status path on port 9090 and
        // reads only the first line of the response. Later checks override earlier ones:
        // type="unavailable" gives 2, type="error" then forces 0, and otherwise a match in the
        // else-if gives 1. An empty body makes readLine return null, and the resulting exception
        // is caught, giving 0. Do not call this on the main thread.
        int state = 0;
        String url = "http://";
        url += ChatSPUtil.getInstance().getString("XMPP_URL");
        url += ":9090";
        url += "/plugins/presence/status";
        url += "?jid=";
        url += userName;
        url += "@";
        url += ChatSPUtil.getInstance().getString("XMPP_SERVICE_NAME");
        url += "&type=xml";

        try {
            URL localURL = new URL(url);
            URLConnection yc;

            yc = localURL.openConnection();

            if (yc == null)
                return state;
            BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
            String strFlag;
            try {
                strFlag = in.readLine();
            } finally {
                in.close();
            }
            System.out.println("strFlag" + strFlag);

            if (strFlag.indexOf("type=\"unavailable\"") >= 0) {
                state = 2;
            }
            // && binds tighter than ||. A line is online when it contains "priority", contains
            // "id=\"", or contains the other spelling "prority" together with the fixed client
            // string. Example: `<presence type="error"/>` gives 0, while
            // `<presence><priority>1</priority></presence>` gives 1.
            if (strFlag.indexOf("type=\"error\"") >= 0) {
                state = 0;
            } else if ((strFlag.indexOf("priority") >= 0) || (strFlag.indexOf("prority") >= 0) &&
                    (strFlag.contains("rallavanPCWEB")) || (strFlag.indexOf("id=\"") >= 0)) {
                state = 1;
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return state;
    }
    /**
     * 获取所有的好友
     *
     * @return
     */
    public List<RosterEntry> getAllContacts() {
        // Returns null when not logged in. If the roster reload fails, it returns the empty or
        // partial list gathered so far. reloadAndWait blocks until the server's roster arrives.
        if (!isAuthenticated()) {
            return null;
        }
        Roster roster = Roster.getInstanceFor(xmpptcpConnection);
        if (roster == null) {
            return null;
        }
        List<RosterEntry> list = new ArrayList<>();
        try {
            roster.reloadAndWait();
            Collection<RosterEntry> entries = roster.getEntries();
            for (RosterEntry entry : entries) {
                list.add(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Callers treat a null result as not logged in.
     */
    public Roster getRoster() {
        if (!isAuthenticated()) {
            return null;
        }
        return Roster.getInstanceFor(xmpptcpConnection);
    }
    /**
     * 添加联系人
     *
     * @param context
     * @param jidName
     * @param nickName
     * @return
     */
    public boolean inviteUser(Context context, String jidName, String nickName) {
        // Adds the contact to the "Friends" roster group. Smack's createEntry also sends a
        // subscription request to that user. A BackHomeEvent is posted only on success; a toast is
        // shown on either failure path.
        Roster roster = getRoster();
        if (null == roster) {
            Toaster(context, "添加失败，请重试");
            return false;
        }
        try {
            roster.createEntry(SmackUtil.getJid(jidName), nickName, new String[]{"Friends"});
            EventBus.getDefault().post(new BackHomeEvent(context));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toaster(context, "添加失败，请重试");
        return false;
    }

    /**
     * 删除联系人
     *
     * @param context
     * @param chatContact
     */
    public void deleteUser(Context context, DBChatContactEntity chatContact) {
        // The roster entry is removed before any local data. If that removal throws, messages,
        // chat targets of type "buddy" and the contact row all stay. If a later database step
        // throws, the roster change stays while the remaining local rows are kept.
        Roster roster = getRoster();
        if (null == roster) {
            Toaster(context, "删除失败，请重试");
            return;
        }
        RosterEntry entry = roster.getEntry(SmackUtil.getJid(chatContact.getOtherJidName()));
        if (null == entry) {
            Toaster(context, "删除失败，请重试");
            return;
        }
        try {
            roster.removeEntry(entry);
            ChatMessageDao.deleteChatMessagesByJidName(chatContact.getOtherJidName());
            ChatTargetDao.deleteOtherByJidNameAndType(chatContact.getOtherJidName(),
                    "buddy");
            ChatDataBase.getInstance().dbChatContactDao().delete(chatContact);

            EventBus.getDefault().post(new BackHomeEvent(context));
        } catch (Exception e) {
            e.printStackTrace();
            Toaster(context, "删除失败，请重试");
        }
    }

    /**
     * 同意或拒绝添加好友
     *
     * @param context
     * @param historyEntity 好友申请记录
     * @param isAccept      true: 同意添加好友；false: 拒绝添加好友
     */
    public boolean acceptOrRefuseInviteUser(Context context,
                                            DBChatContactHistoryEntity historyEntity, boolean isAccept) {
        // Answers a stored friend request with a subscribed or unsubscribed presence. Only after
        // that send succeeds is the history row marked 1 (accepted) or 2 (refused). Accepting also
        // copies the request into the contact table and posts UpdateMsgEvent and ContactEvent;
        // refusing posts BackHomeEvent.
        boolean isSucess = false;
        if (!isAuthenticated()) {
            Toaster(context, "操作失败，请重试");
            return isSucess;
        }
        Presence.Type message = isAccept ? Presence.Type.subscribed : Presence.Type.unsubscribed;
        Presence presence = new Presence(message);
        presence.setTo(SmackUtil.getJid(historyEntity.getOtherJidName()));
        presence.setFrom(SmackUtil.getJid(historyEntity.getLoginJidName()));

        try {
            xmpptcpConnection.sendStanza(presence);
            if (isAccept) {
                historyEntity.setContactStatus(1);
                ChatDataBase.getInstance().dbChatContactHistoryDao().update(historyEntity);

                ChatContactDao.addChatContactToDB(historyEntity);
                EventBus.getDefault().post(new UpdateMsgEvent());
                EventBus.getDefault().post(new ContactEvent());
            } else {
                historyEntity.setContactStatus(2);
                ChatDataBase.getInstance().dbChatContactHistoryDao().update(historyEntity);
                EventBus.getDefault().post(new BackHomeEvent(context));
            }
            isSucess = true;
        } catch (Exception e) {
            isSucess = false;
            e.printStackTrace();
            Toaster(context, "操作失败，请重试");
        }
        return isSucess;
    }

    /**
     * 接受或拒绝邀请
     *
     * @param userName      对方 jid 名
     * @param loginJidName  自己的 jid 名
     * @param isAccept
     * @return
     */
    public boolean acceptOrRefuseInviteUser(Context context, String userName,
                                            String loginJidName, boolean isAccept) {
        // Same presence reply as the overload above, but it writes nothing to the database and
        // only posts the events.
        boolean isSucess = false;
        if (!isAuthenticated()) {
            Toaster(context, "操作失败，请重试");
            return isSucess;
        }
        Presence.Type message = isAccept ? Presence.Type.subscribed : Presence.Type.unsubscribed;
        Presence presence = new Presence(message);

        presence.setTo(SmackUtil.getJid(userName));
        presence.setFrom(SmackUtil.getJid(loginJidName));
        try {
            xmpptcpConnection.sendStanza(presence);
            if (isAccept) {
                EventBus.getDefault().post(new UpdateMsgEvent());
                EventBus.getDefault().post(new ContactEvent());
            } else {
                EventBus.getDefault().post(new BackHomeEvent(context));
            }
            isSucess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSucess = false;
            Toaster(context, "操作失败，请重试");
        }
        return isSucess;
    }

    /**
     * 更新个人信息
     * @return
     *
     */
    public boolean updateVCard(Context context) {
        // saveVCard stores the whole card, so the current card is loaded first to keep the fields
        // not set here. Nickname and avatar come from ChatSPUtil, and the "sex" field is always
        // set to the fixed value for male.
        boolean isSucess = false;
        if (!isAuthenticated()) {
            Toaster(context, "更新个人信息失败，请重试");
            return isSucess;
        }
        VCard vCard;
        try {
            vCard = VCardManager.getInstanceFor(xmpptcpConnection).loadVCard();
            vCard.setNickName(ChatSPUtil.getInstance().getString("LOGIN_NICKNAME"));
            vCard.setField("sex", "男");
            vCard.setField("user_icon", ChatSPUtil.getInstance().getString("LOGIN_AVATAR"));
            VCardManager.getInstanceFor(xmpptcpConnection).saveVCard(vCard);
            isSucess = true;
        } catch (Exception e) {
            e.printStackTrace();

            isSucess = false;
            Toaster(context, "更新个人信息失败，请重试");
        }
        return isSucess;
    }

    /**
     * An empty jid name loads the logged-in user's own card. null is returned, with a toast, when
     * not authenticated or when loading fails.
     */
    public VCard getVCard(Context context, String mJidName) {
        if (!isAuthenticated()) {
            Toaster(context, "获取个人信息失败，请重试");
            return null;
        }
        VCard vCard = null;
        try {
            if (TextUtils.isEmpty(mJidName)) {
                vCard = VCardManager.getInstanceFor(xmpptcpConnection).loadVCard();
            } else {
                vCard = VCardManager.getInstanceFor(xmpptcpConnection).loadVCard(SmackUtil.getJid(mJidName));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toaster(context, "获取个人信息失败，请重试");
            return null;
        }
        return vCard;
    }

    public DBChatContactEntity getContactEntity(Context context, String mJidName) {

        // Builds an unsaved contact entity from the vCard. When no card is available, the jid name
        // stands in as the nickname and the icon URL is empty.
        DBChatContactEntity chatContactEntity = new DBChatContactEntity();
        chatContactEntity.setLoginJidName(ChatSPUtil.getInstance()
                .getString("LOGIN_JIDNAME", ""));
        chatContactEntity.setOtherJidName(mJidName);
        VCard vCard = SmackImpl.getInstance().getVCard(context, mJidName);
        if (vCard == null) {
            Toaster(context, "查询失败，请重试");
            chatContactEntity.setIconImageUrl("");
            chatContactEntity.setOtherNickName(mJidName);
        } else {
            chatContactEntity.setOtherNickName(vCard.getNickName());
            chatContactEntity.setIconImageUrl(vCard.getField(
                    "user_icon"));
        }
        return chatContactEntity;
    }

    public DBChatContactHistoryEntity getContactHistoryEntity(Context context, String otherJid) {
        // Same vCard lookup as getContactEntity, but it fills a request-history entity instead.
        DBChatContactHistoryEntity chatContactHistoryEntity = new DBChatContactHistoryEntity();
        chatContactHistoryEntity.setLoginJidName(ChatSPUtil.getInstance()
                .getString("LOGIN_JIDNAME", ""));
        chatContactHistoryEntity.setOtherJidName(otherJid);

        VCard vCard = SmackImpl.getInstance().getVCard(context, otherJid);
        if (vCard == null) {
            Toaster(context, "查询失败，请重试");
            chatContactHistoryEntity.setIconImageUrl("");
            chatContactHistoryEntity.setOtherNickName(otherJid);
        } else {
            chatContactHistoryEntity.setOtherNickName(vCard.getNickName());
            chatContactHistoryEntity.setIconImageUrl(vCard.getField(
                    "user_icon"));
        }
        return chatContactHistoryEntity;
    }

    /**
     * 查询用户是否存在
     *
     * @param context
     * @param jidName
     * @return
     */
    public boolean searchUser(Context context, String jidName) {
        // Asks the "search." subdomain of the server's XMPP domain for matches on the Username and
        // Name fields. The result is true only for a row whose Username equals jidName exactly.
        // Example: rows "bob2" and "bob" for "bob" give true on the second row. A row with no
        // Username value throws, which is caught and gives a toast.
        boolean isSuccess = false;
        if (!isAuthenticated()) {
            Toaster(context, "查询失败，请重试");
            return isSuccess;
        }
        UserSearchManager usm = new UserSearchManager(xmpptcpConnection);
        try {
            // Registered on every call; a later registration for the same element and namespace
            // replaces the earlier one.
            ProviderManager.addIQProvider("query", "jabber:iq:search", new UserSearch.Provider());
            Form searchForm = usm.getSearchForm(JidCreate.domainBareFrom("search." +
                    xmpptcpConnection.getXMPPServiceDomain()));
            Form answerForm = searchForm.createAnswerForm();
            answerForm.setAnswer("Username", true);
            answerForm.setAnswer("Name", true);
            answerForm.setAnswer("search", jidName);

            ReportedData data = usm.getSearchResults(answerForm, JidCreate.domainBareFrom("search." + xmpptcpConnection.getXMPPServiceDomain()));
            if (data == null || data.getRows() == null) {
                Toaster(context, "查询失败，请重试");
                return false;
            }
            for (ReportedData.Row row : data.getRows()) {
                String value = row.getValues("Username").get(0).toString();
                if (value.equals(jidName)) {
                    isSuccess = true;
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toaster(context, "查询失败，请重试");
        }
        return isSuccess;
    }

    /**
     * Posts the toast through ChatHandlerUtil.runOnUiThread, so any method above can call this
     * from a background thread.
     */
    private void Toaster(final Context context, final String toast) {
        ChatHandlerUtil.runOnUiThread(new Runnable() {

            public void run() {
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Closes the connection without logout's listener removal and events. It then drops the
     * singleton, so the next getInstance returns a new instance with an empty listener list.
     */
    public void onDestroy() {
        closeConnection();
        smackImpl = null;
    }

}
