/*
 * Drives the chat module end to end under Robolectric. Each test starts the app from
 * StartActivity, runs its chat service job, and then checks screens, the module's database and its
 * shared preferences. The other side of each chat is a ChatPeer: a second registered user on its
 * own XMPP connection, which sends the module's stanzas and records every stanza it receives.
 * Robolectric's JobScheduler only records jobs, so runJob runs queued work by cancelling a pending
 * job and calling the service's onHandleWork directly. Each test's peers are kept in one list, and
 * the After method disconnects them after the SDK is stopped.
 */
package com.rallavan.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.app.JobIntentService;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.database.dao.DBChatContactHistoryDao;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.DBPictureModel;
import com.rallavan.chat.model.DBVoiceModel;
import com.rallavan.chat.ui.activity.AddContactActivity;
import com.rallavan.chat.ui.activity.ChatActivity;
import com.rallavan.chat.ui.activity.UserInfoActivity;
import com.rallavan.chat.util.AudioManager;
import com.rallavan.chat.keeplive.HeartBeatService;
import com.rallavan.chat.smack.SmackImpl;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.xubiwatch.JobTest;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.StartActivity;
import com.rallavan.xubiwatch.model.LoginModel;
import com.rallavan.xubiwatch.ui.chat.activity.InvitationActivity;
import com.rallavan.xubiwatch.ui.login.LoginActivity;
import com.rallavan.xubiwatch.ui.chat.FriendJobsTest;
import com.rallavan.xubiwatch.ui.chat.fragment.ChatFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The XMPP chat module's jobs, with a second user as a plain Smack client on the local chat server. */
public class ChatModuleJobsTest extends JobTest {

    /**
     * Holds each peer opened by peer() during the current test, so that the After method can
     * disconnect all of them.
     */
    private final List<ChatPeer> peers = new ArrayList<>();

    /**
     * JUnit runs this after every test, including a failed one. Stopping the SDK and closing every
     * peer's connection leaves no chat session open for the next test's new app.
     */
    @After
    public void stopChat() throws Exception {
        ChatSDK.getInstance().stopChat();
        peers.forEach(ChatPeer::close);
    }

    /** The system's part: runs the work enqueued for the given JobIntentService. */
    private static boolean runJob(Class<? extends JobIntentService> service) throws Exception {
        JobScheduler js = app().getSystemService(JobScheduler.class);
        // Only the first pending job whose service class matches is run, and the method then
        // returns. Any further matching jobs stay pending until the next call.
        for (JobInfo job : js.getAllPendingJobs()) {
            if (job.getService().getClassName().equals(service.getName())) {
                // The job is cancelled before its work runs, so pending() later sees only work
                // enqueued afterwards, such as the next heartbeat.
                js.cancel(job.getId());
                // A freshly created service instance receives the work with an empty Intent,
                // because the enqueued intent is not read back from the JobInfo.
                Service s = Robolectric.buildService(service).create().get();
                // getDeclaredMethod finds only a method the service class itself declares.
                // setAccessible then allows the call to onHandleWork, which JobIntentService
                // declares protected.
                Method work = service.getDeclaredMethod("onHandleWork", Intent.class);
                work.setAccessible(true);
                work.invoke(s, new Intent());
                return true;
            }
        }
        // Returns false when no matching job was pending. Tests that assert on the result use it
        // to prove that a job had been queued.
        return false;
    }

    /**
     * Matches jobs on their component's class name, so jobs of other services never count. Nothing
     * is run or cancelled here.
     */
    private static boolean pending(Class<?> service) {
        for (JobInfo job : app().getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (job.getService().getClassName().equals(service.getName())) return true;
        }
        return false;
    }

    /** Runs the app from its start with this login reply stored, until the chat service was started. */
    private static MainActivity start(JsonObject login) throws Exception {
        // The login reply is stored as user data before StartActivity is set up. The flow then
        // follows to MainActivity, not to LoginActivity as in the test that logs in through the
        // form.
        UserDataSPUtil.getInstance().setUserData(new Gson().fromJson(login, LoginModel.class));
        Robolectric.buildActivity(StartActivity.class).setup();
        MainActivity main = follow(MainActivity.class);
        // runJob returns false without running anything while the job is not yet pending, so the
        // job is awaited first.
        until("the chat service to be started", () -> pending(ChatService.class));
        runJob(ChatService.class);
        return main;
    }

    /** A registered user, logged in to the app, online in the chat server. */
    private MainActivity online(String mobile) throws Exception {
        // The password is derived from the number: for example, 13900160010 registers and logs in
        // with pw13900160010. peer() uses the same rule.
        MainActivity main = start(registerAndLogin(mobile, "pw" + mobile));
        // Running the chat service job does not mean the XMPP login has finished. Callers send and
        // receive only after this wait.
        until("the XMPP login", () -> SmackImpl.getInstance().isAuthenticated());
        return main;
    }

    /** A second registered user, connected to the chat server as a plain client. */
    private ChatPeer peer(String mobile) throws Exception {
        JsonObject user = registerAndLogin(mobile, "pw" + mobile);
        // Accounts are created on the chat server before the ChatPeer is built, because its
        // constructor connects and logs in at once with this reply's imPwd.
        backend.openfire.createAccounts();
        ChatPeer peer = new ChatPeer(user, backend.openfire.port());
        peers.add(peer);
        return peer;
    }

    /**
     * Reads the home screen's status label, which the tests compare against the online and offline
     * texts.
     */
    private static String status(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_user_status)).getText().toString();
    }

    @Test
    public void logsInAndStaysOnline() throws Exception {
        // The user exists, but no login reply is stored. StartActivity therefore leads to
        // LoginActivity, and the test logs in through its form.
        registerAndLogin("13900160001", "secret1");
        Robolectric.buildActivity(StartActivity.class).setup();
        idle(2100);
        LoginActivity login = follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("13900160001");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.tv_login).performClick();
        MainActivity main = follow(MainActivity.class);
        until("the chat service to be started", () -> pending(ChatService.class));
        runJob(ChatService.class);
        // The SDK's online flag in shared preferences and the home screen's label are awaited
        // separately, since the flag being set does not mean the label is already shown.
        until("the chat login", () -> ChatSPUtil.getInstance().getBoolean(ChatConstant.SP_IM_ONLINE));
        until("the home screen's online label", () -> "在线".equals(status(main)));

        // the keep-alive: each heartbeat finds the login and arms the next one
        assertTrue(runJob(HeartBeatService.class));
        // The first heartbeat has armed an alarm. Firing the earliest scheduled alarm must enqueue
        // the next heartbeat job.
        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        alarms.fireAlarm(next);
        until("the next heartbeat", () -> pending(HeartBeatService.class));
        // The second heartbeat must also find the job, and afterwards the label and the Smack
        // login must still be online.
        assertTrue(runJob(HeartBeatService.class));
        idle(100);
        assertEquals("在线", status(main));
        assertTrue(SmackImpl.getInstance().isAuthenticated());
    }

    @Test
    public void addsAContactFromTheChatTabAndChats() throws Exception {
        ChatPeer b = peer("13900160011");
        MainActivity main = online("13900160010");
        // A's JID name as the module stored it at login. B addresses A by it, and A's stanzas are
        // matched against it.
        String a = loginJid();

        // from the chat tab, A looks B up on the "new friends" screen and asks to add B; B agrees
        FriendJobsTest.chatTab(main, R.id.tv_add_contact);
        AddContactActivity add = follow(AddContactActivity.class);
        add.findViewById(R.id.ll_click_search).performClick();
        ((EditText) add.findViewById(R.id.et_search)).setText(b.imId);
        // Tapping the result row performs the search for B's imId and opens B's page.
        add.findViewById(R.id.ll_result).performClick();
        UserInfoActivity info = follow(UserInfoActivity.class);
        assertEquals(b.nickName, text(info, R.id.tv_name));
        info.findViewById(R.id.ll_add).performClick();
        // ChatPeer sets B's roster to manual subscription mode, so A's request waits in B's
        // presence list until B answers with subscribed.
        until("B to get A's request", () -> b.hasPresence(a, Presence.Type.subscribe));
        b.presence(a, Presence.Type.subscribed);
        until("A to have B in the roster", () -> {
            // canSeeHisPresence becomes true once B's subscribed answer has reached A's roster.
            RosterEntry e = SmackImpl.getInstance().getRoster().getEntry(ChatPeer.jid(b.imId));
            return e != null && e.canSeeHisPresence();
        });

        // B asks A; the invitation is kept and its notification opens InvitationActivity
        b.presence(a, Presence.Type.subscribe);
        // The invitation's history row is looked up with contact status 0 here; after A accepts,
        // the same history reads back status 1.
        until("the invitation in the module's database", () -> histories().isExist(a, b.imId, 0) > 0);
        until("the notification", () -> notifications().getNotification(100) != null);
        assertEquals(R.mipmap.app_launcher, notifications().getNotification(100).getSmallIcon().getResId());
        // The intent saved in the notification's PendingIntent is resolved through the package
        // manager to prove it targets InvitationActivity. The class is then set explicitly so that
        // Robolectric can build the activity from the intent.
        Intent open = shadowOf(notifications().getNotification(100).contentIntent).getSavedIntent();
        assertEquals(InvitationActivity.class.getName(),
                app().getPackageManager().resolveActivity(open, 0).activityInfo.name);
        open.setClassName(app(), InvitationActivity.class.getName());
        assertFalse(Robolectric.buildActivity(InvitationActivity.class, open).setup().get().isFinishing());

        // A accepts it on the "new friends" screen
        FriendJobsTest.chatTab(main, R.id.tv_add_contact);
        AddContactActivity list = follow(AddContactActivity.class);
        // B's request is expected at adapter position 1, and the nickname check below confirms the
        // row is B's.
        View row = ((RecyclerView) list.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals(b.nickName, text(row, R.id.tv_user_name));
        row.findViewById(R.id.tv_approved).performClick();
        // ItemType both in B's roster means the subscription now runs in both directions after A's
        // approval.
        until("B to see A", () -> b.entry(a) != null && b.entry(a).getType() == RosterPacket.ItemType.both);
        // Exactly one contact row must exist for the pair of A and B.
        assertEquals(1, ChatDataBase.getInstance().dbChatContactDao().isExist(a, b.imId));
        assertEquals(1, histories().queryAll(a).get(0).getContactStatus());

        // B's row opens B's page, which now offers only send; send opens the chat, and a text reaches B
        row.findViewById(R.id.ll_item).performClick();
        info = follow(UserInfoActivity.class);
        // Now that B is a contact, B's page shows the send entry and hides the delete entry.
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_send).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.ll_delete).getVisibility());
        info.findViewById(R.id.ll_send).performClick();
        ChatActivity chat = follow(ChatActivity.class);
        ((EditText) chat.findViewById(R.id.edit_chat_content)).setText("你好");
        chat.findViewById(R.id.tv_chat_send).performClick();
        // B's recorded messages are matched by sender and by the module's content type, here
        // words.
        until("B to get the text", () -> b.from(a, "words") != null);
        assertEquals("你好", b.from(a, "words").getBody());
    }

    @Test
    public void searchingAnUnknownAccountFindsNobody() throws Exception {
        // A search that finds nobody must show the not-found view and must not start any activity.
        FriendJobsTest.chatTab(online("13900160012"), R.id.tv_add_contact);
        AddContactActivity add = follow(AddContactActivity.class);
        add.findViewById(R.id.ll_click_search).performClick();
        ((EditText) add.findViewById(R.id.et_search)).setText("nobody");
        add.findViewById(R.id.ll_result).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.tv_non_exist_user).getVisibility());
        assertNull(nextStarted());
    }

    @Test
    public void chatsWithTextEmojiPictureAndVoiceWithReadReceipts() throws Exception {
        ChatPeer b = peer("13900160021");
        MainActivity main = online("13900160020");
        String a = loginJid();

        // text with an emoji from the panel, in the chat screen; B gets it and reads it
        ChatActivity.startActivity(main, b.imId, b.nickName);
        ChatActivity chat = follow(ChatActivity.class);
        EditText input = chat.findViewById(R.id.edit_chat_content);
        input.setText("你好");
        // The cursor is placed after the two characters, so the emoji is inserted at the end, as
        // the expected text requires.
        input.setSelection(2);
        chat.findViewById(R.id.img_chat_expression).performClick();
        idle(400);
        GridView emoji = chat.findViewById(R.id.chart_face_gv);
        // The emoji's text for the comparison is read back from grid item 0 through
        // getItemAtPosition.
        emoji.performItemClick(null, 0, 0);
        String text = input.getText().toString();
        assertEquals("你好" + ((Emojicon) emoji.getItemAtPosition(0)).getEmoji(), text);
        chat.findViewById(R.id.tv_chat_send).performClick();
        until("B to get the text", () -> b.from(a, "words") != null);
        Message got = b.from(a, "words");
        assertEquals(text, got.getBody());
        // A's stored copy is found by the stanza id that B received, so the id must stay the same
        // on its way to B. The test waits for status 1 as the mark of sent.
        until("the text to be marked sent", () -> stored(got.getStanzaId()).getStatus() == 1);
        b.sendRead(got);
        // Here isRead becomes -1, for a message A sent and B read. For a message A received and
        // showed, the test expects 1 instead.
        until("the read receipt", () -> stored(got.getStanzaId()).getIsRead() == -1);

        // B answers; A confirms its delivery and, shown, that it was read
        Message reply = b.send(a, "words", "收到");
        // ChatPeer.send adds a read receipt request, so A must answer the reply's stanza id with a
        // delivery receipt and then a read receipt.
        until("the delivery receipt", () -> b.receipt("received", "urn:xmpp:receipts", reply.getStanzaId()) != null);
        until("the read receipt to B", () -> b.receipt("read", "urn:xmpp:readreceipts", reply.getStanzaId()) != null);
        assertEquals(1, stored(reply.getStanzaId()).getIsRead());
        chat.finish();

        // the chat fragment: a message arriving there is read too
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString("ChatType", "chat");
        args.putString("otherJidName", b.imId);
        args.putString("ChatUserName", b.nickName);
        fragment.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists before B's next
        // message arrives.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(500);
        Message second = b.send(a, "words", "再见");
        until("the fragment's read receipt", () -> b.receipt("read", "urn:xmpp:readreceipts", second.getStanzaId()) != null);

        // a picture from the gallery
        byte[] png = Base64.decode(PNG, Base64.DEFAULT);
        // The picture is written into the cache dir, and both its path and its compressed path
        // point at this file, so whichever one is uploaded holds these exact bytes.
        File photo = new File(app().getCacheDir(), "photo.png");
        Files.write(photo.toPath(), png);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        // The picture selector's result is delivered straight into the fragment's
        // onActivityResult.
        fragment.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        until("B to get the picture", () -> b.from(a, "pic") != null);
        // B receives the picture as a DBPictureModel in JSON, and the URL in it must serve back
        // exactly the bytes written.
        assertArrayEquals(png, download(new Gson().fromJson(b.from(a, "pic").getBody(), DBPictureModel.class).getUrl()));

        // a voice message, held to record
        idle(300);
        // The voice button is tapped first; the record view is then pressed and released with
        // touch events.
        fragment.getView().findViewById(R.id.iv_chat_voice).performClick();
        idle(100);
        View record = fragment.getView().findViewById(R.id.iv_chat_voice_record);
        // Down is at event time 0 and up at 2000 ms. The 800 ms and 1200 ms of idling in between
        // add up to the same 2000 ms of looper time.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(800);
        byte[] voice = "#!AMR\n recorded".getBytes();
        // The file the recorder currently writes to is overwritten with known bytes, so the upload
        // can be compared byte for byte after download.
        Files.write(new File(AudioManager.getInstance(null).getCurrentFilePath()).toPath(), voice);
        idle(1200);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        until("B to get the voice", () -> b.from(a, "voice") != null);
        DBVoiceModel sent = new Gson().fromJson(b.from(a, "voice").getBody(), DBVoiceModel.class);
        assertArrayEquals(voice, download(sent.getUrl()));
        assertEquals("1", sent.getSize());
        until("the voice to be marked sent", () -> stored(b.from(a, "voice").getStanzaId()).getStatus() == 1);
        // B's voice reaches A's phone
        byte[] hers = "#!AMR\n from B".getBytes();
        // B's voice file is saved on the backend first, so the URL in B's message serves real
        // bytes for A to download.
        String url = backend.saveFile("b.amr", hers);
        Message v = b.send(a, "voice", new Gson().toJson(new DBVoiceModel("b.amr", "2", url, "", "amr", "unRead")));
        // A must save B's voice under the localurl in its stored message. The wait returns false
        // while the message is not yet stored and compares the file's length with the 13 bytes of
        // hers: 6 for the first line plus 7 for the rest.
        until("A to keep B's voice", () -> {
            ChatMessage m = stored(v.getStanzaId());
            File f = m == null ? null : new File(new Gson().fromJson(m.getContent(), DBVoiceModel.class).getLocalurl());
            return f != null && f.length() == hers.length;
        });
        // the server keeps a copy of what the fragment sent
        String log = rowsOf("chat_log").toString();
        // The server's chat_log rows, read as one string, must contain both an img entry and an
        // audio entry.
        assertTrue(log.contains("\"type\":\"img\"") && log.contains("\"type\":\"audio\""));
    }

    @Test
    public void aWrongImPasswordLeavesTheUserOffline() throws Exception {
        JsonObject login = registerAndLogin("13900160002", "pw");
        backend.openfire.createAccounts();
        // Only the IM password in the reply is replaced, after the real accounts were created, so
        // the XMPP login fails while the rest of the login data stays valid.
        login.addProperty("imPwd", "not-the-password");
        MainActivity main = start(login);
        until("the offline label", () -> "离线".equals(status(main)));
        assertFalse(SmackImpl.getInstance().isAuthenticated());

        ChatActivity.startActivity(main, "u1", "someone");
        ChatActivity chat = follow(ChatActivity.class);
        ((EditText) chat.findViewById(R.id.edit_chat_content)).setText("hello");
        chat.findViewById(R.id.tv_chat_send).performClick();
        // Sending while offline must show this toast and store no message for the chat with u1.
        assertEquals("连接消息服务器失败", lastToast());
        assertEquals(0, ChatDataBase.getInstance().dbChatMsgDao().queryAllMsgByOtherJidName(loginJid(), "u1").size());
    }

    // the emoji panel's delete key removes just the one character before the cursor, also at the start of the text
    @Test
    public void theEmojiDeleteKeyRemovesOneCharacter() throws Exception {
        MainActivity main = online("13900160030");
        ChatActivity.startActivity(main, "u1", "someone");
        ChatActivity chat = follow(ChatActivity.class);
        EditText input = chat.findViewById(R.id.edit_chat_content);
        chat.findViewById(R.id.img_chat_expression).performClick();
        idle(400);
        GridView emoji = chat.findViewById(R.id.chart_face_gv);
        // With the cursor after the comma, item 27 must remove only the comma. With the comma
        // alone and the cursor at 1, the same item must empty the field.
        input.setText("好，");
        input.setSelection(2);
        emoji.performItemClick(null, 27, 0);
        assertEquals("好", input.getText().toString());
        input.setText("，");
        input.setSelection(1);
        emoji.performItemClick(null, 27, 0);
        assertEquals("", input.getText().toString());
    }

    // character codes in chat texts show as the character: "[0x24]" from a friend as "$", a sent "[0x5c]" as "\"
    @Test
    public void characterCodesInTextsShowAsTheCharacter() throws Exception {
        ChatPeer b = peer("13900160041");
        MainActivity main = online("13900160040");
        ChatActivity.startActivity(main, b.imId, b.nickName);
        ChatActivity chat = follow(ChatActivity.class);
        RecyclerView list = chat.findViewById(R.id.list_chat_content);
        // B's coded text arrives as the first row, at position 0. The text that A sends next
        // appears at position 1.
        b.send(loginJid(), "words", "[0x24]");
        until("the text in the chat", () -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("$", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_chat));

        ((EditText) chat.findViewById(R.id.edit_chat_content)).setText("[0x5c]");
        chat.findViewById(R.id.tv_chat_send).performClick();
        until("the sent text in the chat", () -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("\\", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_chat));
    }

    /** A 1x1 PNG picture. */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /**
     * The JID name saved at login, which the module's database queries and the peer lookups are
     * keyed by.
     */
    private static String loginJid() {
        return ChatSPUtil.getInstance().getString(ChatConstant.LOGIN_JIDNAME);
    }

    private static DBChatContactHistoryDao histories() {
        return ChatDataBase.getInstance().dbChatContactHistoryDao();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf(app().getSystemService(NotificationManager.class));
    }

    /**
     * Returns null until the message is stored, which the wait for B's voice checks before
     * parsing.
     */
    private static ChatMessage stored(String stanzaId) {
        return ChatMessageDao.getMessageByStanzaId(stanzaId);
    }

    /**
     * Accepts either an Activity or a View, so screens and list rows share one lookup. The found
     * view must be a TextView.
     */
    private static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole response into memory; try-with-resources closes the stream even if
        // reading fails.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
