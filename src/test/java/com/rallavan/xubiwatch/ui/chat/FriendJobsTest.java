/*
 * Robolectric job tests for the chat tab's friend screens: the friend list, conversations, labels,
 * search, incoming requests, the friend page, friend settings and the IM session. Each test starts
 * the app logged in as one user with `start`, so the client's IM session is up. The other users
 * register and act only through the `backend` object's friend and IM calls, such as `ask`,
 * `accept` and `imText`. The test then clicks through the screens, polls with `until`, and checks
 * the results. It checks backend friend rows, IM events and contacts, toasts, notifications and
 * the local chat database. Each test uses its own block of mobile numbers.
 */
package com.rallavan.xubiwatch.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridevex.base.widget.TitleBar;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.xubiwatch.JobTest;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.StartActivity;
import com.rallavan.xubiwatch.code.chat.ActivityLifeCallBack;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.code.chat.utils.ChatDataSPUtil;
import com.rallavan.xubiwatch.code.friend.NewFriendActivity;
import com.rallavan.xubiwatch.model.LoginModel;
import com.rallavan.xubiwatch.ui.chat.activity.FriendAcceptInfoActivity;
import com.rallavan.xubiwatch.ui.chat.activity.FriendActivity;
import com.rallavan.xubiwatch.ui.chat.activity.FriendInfoActivity;
import com.rallavan.xubiwatch.ui.chat.activity.FriendLabelActivity;
import com.rallavan.xubiwatch.ui.chat.activity.FriendSettingActivity;
import com.rallavan.xubiwatch.ui.chat.activity.MyDoctorActivity;
import com.rallavan.xubiwatch.ui.chat.activity.SearchFriendActivity;
import com.rallavan.xubiwatch.ui.login.LoginActivity;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import standin.backend.Backend;

/**
 * Static helpers first, then one test per job. The app's user is the lowest number of each block,
 * for example 13800540001, and the others are numbered after it.
 */
public class FriendJobsTest extends JobTest {

    // ---- the other users: registered, logged in and acting through the backend ----

    static JsonObject other(String mobile) throws Exception {
        // The password is "pw" plus the mobile number, the same scheme `imLoginAfterLoggingIn`
        // types into the login screen. The returned object is passed to `id` and `im` like a user
        // row, so it is expected to carry "id", "imId" and "imPwd".
        return registerAndLogin(mobile, "pw" + mobile);
    }

    static JsonObject user(String mobile) {
        // Used for the app's own user, who is logged in through `start` rather than `other` and so
        // has no registration result to hold on to.
        return backend.db.userByMobile(mobile);
    }

    static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    /**
     * The IM user name is the target of contacts, messages and events, while `id` keys the
     * backend's friend rows.
     */
    static String im(JsonObject user) {
        return user.get("imId").getAsString();
    }

    static void imLogin(JsonObject user) {
        // Puts the user online on the IM side. A friend page opened on someone who called this
        // shows "(在线)"; in `pageOfSomeoneOfflineAndNoFriend` the sender never calls it and the
        // title shows "(未在线)".
        backend.im.login(im(user), user.get("imPwd").getAsString());
    }

    /** from asks to, on the server and through IM, as FriendInfoActivity does. */
    static void ask(JsonObject from, JsonObject to, String label) {
        // Two steps, server then IM: a friend request row carrying the label, then an "invite"
        // contact event addressed to the target's IM name, which the target later sees as
        // "invite_received".
        backend.friend.request(id(from), im(to), "", label, "", "");
        backend.im.contact(im(from), "invite", im(to), "");
    }

    /** to accepts from's request, as FriendAcceptInfoActivity does. */
    static void accept(JsonObject to, JsonObject from) {
        // Answer code 1 accepts; `declinedRequestAndNotificationClickInBackground` passes 2,
        // followed by a "decline" IM event, to refuse.
        backend.friend.answer(id(to), im(from), 1);
        backend.im.contact(im(to), "accept", im(from), "");
    }

    /**
     * The label is the asker's choice for the row it owns. For example, `befriend(me, b, "2")`
     * gives me's row label "2", which the settings screen shows as 朋友.
     */
    static void befriend(JsonObject from, JsonObject to, String label) {
        ask(from, to, label);
        accept(to, from);
    }

    static void imText(JsonObject from, JsonObject to, String text) {
        // A one-to-one text message: targetType "single", targetId the recipient's IM name,
        // content {"text": text}. It is sent as the sender, and `send` throws `Backend.ApiError`
        // when it is refused, for example by a blacklist.
        JsonObject m = new JsonObject();
        m.addProperty("targetType", "single");
        m.addProperty("targetId", im(to));
        m.addProperty("contentType", "text");
        JsonObject content = new JsonObject();
        content.addProperty("text", text);
        m.add("content", content);
        backend.im.send(im(from), m);
    }

    /** Whether the user's pending IM events hold one of that type and detail (contactType / msg). */
    static boolean got(JsonObject user, String type, String detail) {
        // For each pending event, the detail is contactType if present, else msg, else "". For
        // example, a contact event with contactType "invite_received" matches `got(b, "contact",
        // "invite_received")`, and an online probe matches on its msg. The method returns on the
        // first event whose type and detail both match.
        for (JsonObject e : backend.im.takeEvents(im(user))) {
            String d = e.has("contactType") ? e.get("contactType").getAsString() : e.has("msg") ? e.get("msg").getAsString() : "";
            if (e.get("type").getAsString().equals(type) && d.equals(detail)) return true;
        }
        return false;
    }

    // ---- the app ----

    /** Starts the app logged in as that user and waits for its IM login. */
    static MainActivity start(String mobile) throws Exception {
        MainActivity main = startLoggedIn(mobile);
        // Waits for both sides of the IM login: the backend marks the user online, and the
        // client's `getMyInfo` is set. Messages and contact events sent before that might reach no
        // session.
        until("IM login", () -> backend.im.online(im(user(mobile))) && JMessageClient.getMyInfo() != null);
        return main;
    }

    /**
     * Page 2 of the main ViewPager holds the chat rows. The idle lets that page attach before the
     * row, looked up in the main screen's view tree, is clicked.
     */
    public static void chatTab(MainActivity main, int row) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        idle(100);
        main.findViewById(row).performClick();
    }

    static void layout(View v) {
        // RecyclerView creates its row views when laid out, so this measures and lays out at an
        // exact 1080 x 4000 px. That makes rows for every item that fits in that height visible to
        // `getChildAt`.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** The texts of the tv_name views of the list's rows. */
    static List<String> names(RecyclerView list) {
        // Lays out first, then reads each child's tv_name. Rows without one, such as section
        // headers, add "" so positions still match children. Label rows such as 家人 come out next
        // to friend names.
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            texts.add(name == null ? "" : name.getText().toString());
        }
        return texts;
    }

    /** The view with that id in the row named name. */
    static View row(RecyclerView list, String name, int id) {
        // Called for its layout side effect. The first row whose tv_name equals the name wins, and
        // the view is looked up inside that row only.
        names(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_name);
            if (t != null && t.getText().toString().equals(name)) return list.getChildAt(i).findViewById(id);
        }
        throw new AssertionError("no row " + name + " in " + names(list));
    }

    /** Records every title that activities of that type show, from their creation on. */
    static List<String> titles(Class<? extends Activity> type) {
        // The list is copy-on-write so it can be read by the polling test while the watcher
        // appends to it. Because recording starts in `onActivityPostCreated`, tests call this
        // before the click that opens the activity.
        List<String> titles = new CopyOnWriteArrayList<>();
        app().registerActivityLifecycleCallbacks(new ActivityLifeCallBack() {
            @Override
            public void onActivityPostCreated(Activity a, Bundle saved) {
                // Other activity types are ignored. For a matching one, every change to its
                // TitleBar's title text is recorded in order, so tests check with `contains`
                // rather than the last value.
                if (!type.isInstance(a)) return;
                ((TitleBar) a.findViewById(R.id.title_bar)).getTitleTextView().addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence t, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence t, int start, int before, int count) {
                    }

                    public void afterTextChanged(Editable e) {
                        // Each change adds the whole title, not just the changed part.
                        titles.add(e.toString());
                    }
                });
            }
        });
        return titles;
    }

    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    static MyDoctorActivity openFriendPage(MainActivity main, String name) {
        // Path to a friend page: chat tab, my friends, wait for the row, click it, then
        // `MyDoctorActivity`.
        chatTab(main, R.id.tv_my_friend);
        FriendActivity friends = follow(FriendActivity.class);
        RecyclerView list = friends.findViewById(R.id.recycler_view_friend);
        until("row " + name, () -> names(list).contains(name));
        row(list, name, R.id.rll_item).performClick();
        return follow(MyDoctorActivity.class);
    }

    /**
     * The children of siv_table are the page's tabs in order. The page decides whether to switch,
     * so tests compare the pager's current item afterward.
     */
    static void tab(MyDoctorActivity page, int position) {
        ((ViewGroup) page.findViewById(R.id.siv_table)).getChildAt(position).performClick();
        idle(100);
    }

    // ---- my friends ----

    @Test
    public void friendListWithLabelsAndDelete() throws Exception {
        // Both others ask the app's user, and the backend accepts as that user, so my list should
        // hold two friends.
        JsonObject b = other("13800540002"), c = other("13800540003");
        MainActivity main = start("13800540001");
        JsonObject me = user("13800540001");
        befriend(b, me, "");
        befriend(c, me, "");
        FriendActivity friends;
        RecyclerView list;
        // Holds the dict table's monitor while the friend list opens and loads. Backend code that
        // locks the same table, as the label lookup needs to, waits until the friends are listed
        // and their pictures are loaded.
        synchronized (backend.db.table("dict")) { // the labels come after the friends
            chatTab(main, R.id.tv_my_friend);
            friends = follow(FriendActivity.class);
            list = friends.findViewById(R.id.recycler_view_friend);
            until("friends", () -> names(list).containsAll(List.of("13800540002", "13800540003")));
            // A real sleep lets background threads finish, and the idle then runs the main-looper
            // tasks they posted.
            Thread.sleep(500); // their pictures settle
            idle(500);
        }
        until("friends and labels", () -> names(list).containsAll(List.of("家人", "医生", "13800540002", "13800540003")));
        // The local chat database keeps one contact per friend, so it holds 2 here and 1 after the
        // delete.
        assertEquals(2, ChatDataBase.getInstance().dbContactsDao().queryAll(id(me)).size());

        // Deleting from the list removes both directions of the friendship on the server, the row
        // on screen, and the local contact.
        row(list, "13800540003", R.id.btn_delete).performClick();
        until("deleted", () -> toasted("删除成功"));
        assertNull(backend.friend.row(id(me), id(c)));
        assertNull(backend.friend.row(id(c), id(me)));
        assertFalse(names(list).contains("13800540003"));
        assertEquals(1, ChatDataBase.getInstance().dbContactsDao().queryAll(id(me)).size());
    }

    @Test
    public void conversationListOpensTheFriendAndDeletes() throws Exception {
        JsonObject b = other("13800541002");
        // The sender's IM session must be up for messages to be sent as them.
        imLogin(b);
        MainActivity main = start("13800541001");
        befriend(b, user("13800541001"), "");
        imText(b, user("13800541001"), "你好");
        until("message received", () -> !JMessageClient.getConversationList().isEmpty());
        chatTab(main, R.id.tv_conversation);
        NewFriendActivity conversations = follow(NewFriendActivity.class);
        RecyclerView list = conversations.findViewById(R.id.recycler_view_friend);
        until("conversation", () -> names(list).contains("13800541002"));
        until("labels", () -> ((ViewGroup) conversations.findViewById(R.id.friend_types)).getChildCount() > 0);
        imText(b, user("13800541001"), "在吗");
        // Only one conversation exists, so index 0 is the friend's. The test waits until its
        // latest message is the second text.
        until("在吗", () -> ((TextContent) JMessageClient.getConversationList().get(0).getLatestMessage().getContent()).getText().equals("在吗"));
        Thread.sleep(200); // the list hears of it on the main thread
        idle(100);

        row(list, "13800541002", R.id.rll_item).performClick();
        MyDoctorActivity page = follow(MyDoctorActivity.class);
        // Opening a conversation row sets the IM manager's current chat partner to the friend's IM
        // name.
        assertEquals(im(b), JMessageManager.getInstance().getmUsername());
        // back on the list after reading, the friend's next message shows as unread again
        idle(300);
        // The page was started through `follow`, not a controller, so its end is driven by hand.
        // The page is paused and destroyed, then the list is resumed so it reloads and clears the
        // read dot.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(conversations);
        until("read", () -> row(list, "13800541002", R.id.rtv_dot).getVisibility() != View.VISIBLE);
        imText(b, user("13800541001"), "还在吗");
        // A message arriving while the list is showing brings the unread dot back.
        until("unread again", () -> row(list, "13800541002", R.id.rtv_dot).getVisibility() == View.VISIBLE);

        row(list, "13800541002", R.id.btn_delete).performClick();
        until("deleted", () -> toasted("删除成功"));
        // Deleting the conversation removes it from the IM client as well.
        assertTrue(JMessageClient.getConversationList().isEmpty());
    }

    // ---- friends by label ----

    @Test
    public void friendsOfALabel() throws Exception {
        JsonObject b = other("13800550002"), c = other("13800550003");
        MainActivity main = start("13800550001");
        JsonObject me = user("13800550001");
        // Label "1" is listed under 家人, so only b appears in that label's list, and c with label
        // "2" does not.
        befriend(me, b, "1");
        befriend(me, c, "2");
        chatTab(main, R.id.tv_my_friend);
        FriendActivity friends = follow(FriendActivity.class);
        RecyclerView all = friends.findViewById(R.id.recycler_view_friend);
        until("labels", () -> names(all).contains("家人"));
        row(all, "家人", R.id.rll_item).performClick();
        FriendLabelActivity family = follow(FriendLabelActivity.class);
        RecyclerView list = family.findViewById(R.id.recycler_view_friend);
        until("family", () -> names(list).contains("13800550002"));
        assertFalse(names(list).contains("13800550003"));

        row(list, "13800550002", R.id.rll_item).performClick();
        follow(MyDoctorActivity.class);
        assertEquals(im(b), JMessageManager.getInstance().getmUsername());

        // Deleting from the label list ends the friendship on the server, removes the IM contact,
        // and sends b a "contact_deleted" event.
        row(list, "13800550002", R.id.btn_delete).performClick();
        until("deleted", () -> !names(list).contains("13800550002"));
        assertNull(backend.friend.row(id(me), id(b)));
        until("IM contact removed", () -> !backend.im.contacts(im(me), im(b)));
        assertTrue(got(b, "contact", "contact_deleted"));
    }

    // ---- find a user and ask ----

    @Test
    public void searchAndSendAFriendRequest() throws Exception {
        JsonObject b = other("13800560002");
        MainActivity main = start("13800560001");
        JsonObject me = user("13800560001");
        chatTab(main, R.id.tv_my_friend);
        FriendActivity friends = follow(FriendActivity.class);
        ((TitleBar) friends.findViewById(R.id.title_bar)).getActionView(0).performClick();
        Activity requests = follow(com.rallavan.xubiwatch.ui.chat.activity.NewFriendActivity.class);
        requests.findViewById(R.id.sl_search).performClick();
        SearchFriendActivity search = follow(SearchFriendActivity.class);
        EditText text = search.findViewById(R.id.et_search);
        TextView hint = search.findViewById(R.id.tv_search_content);

        // Both an unknown number and one's own number give the same "user not found" hint.
        for (String nobody : new String[]{"13899999999", "13800560001"}) { // no such user; myself
            text.setText(nobody);
            search.findViewById(R.id.rll_hint).performClick();
            until("no user " + nobody, () -> "该用户不存在".equals(hint.getText().toString()));
        }

        text.setText("13800560002");
        search.findViewById(R.id.rll_hint).performClick();
        RecyclerView list = search.findViewById(R.id.recycler_view);
        until("found", () -> names(list).contains("13800560002"));
        row(list, "13800560002", R.id.rl_Item).performClick();
        FriendInfoActivity info = follow(FriendInfoActivity.class);
        until("profile", () -> ((TextView) info.findViewById(R.id.tv_nick_name)).getText().toString().endsWith("13800560002"));
        info.findViewById(R.id.rl_lab).performClick();
        // The label picker is a dialog fragment found by tag. The idle gives it time to show
        // before its list is laid out.
        until("label picker", () -> info.getSupportFragmentManager().findFragmentByTag("ListFragmentDialog") != null);
        DialogFragment picker = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("ListFragmentDialog");
        idle(600);
        RecyclerView labels = picker.getDialog().findViewById(R.id.rvListData);
        layout(labels);
        // Child 2 of the picker is 医生. After acceptance, my row stores it as label "3", as the
        // assertions below show.
        labels.getChildAt(2).performClick();
        picker.getDialog().findViewById(R.id.tvBottom).performClick();
        assertEquals("医生", ((TextView) info.findViewById(R.id.edit_lab)).getText().toString());
        ((EditText) info.findViewById(R.id.edit_note_name)).setText("王医生");
        ((EditText) info.findViewById(R.id.edit_phone)).setText("010-1234");
        info.findViewById(R.id.rtv_btn).performClick();
        until("sent", () -> toasted("好友请求发送成功"));
        // Sending finishes the profile screen, and b receives the invite event.
        assertTrue(info.isFinishing());
        assertTrue(got(b, "contact", "invite_received"));

        // b accepts: my list refreshes on the IM event and shows b under the label and remark chosen
        accept(b, me);
        // The friend list behind the screens is still alive. The IM event refreshes it, and the
        // new friend is listed under the remark typed in.
        RecyclerView mine = friends.findViewById(R.id.recycler_view_friend);
        until("new friend listed", () -> names(mine).contains("王医生"));
        JsonObject row = backend.friend.row(id(me), id(b));
        assertEquals("3", row.get("label").getAsString());
        assertEquals("010-1234", row.get("phone").getAsString());
    }

    // A friend request whose note contains a percent sign is sent and stored with that note.
    @Test
    public void sendAFriendRequestWithAPercentInTheNote() throws Exception {
        JsonObject b = other("13800562002");
        MainActivity main = start("13800562001");
        JsonObject me = user("13800562001");
        // Opens the profile directly with b's IM name and mobile, skipping the search.
        FriendInfoActivity.toActivity(main, im(b), "13800562002");
        FriendInfoActivity info = follow(FriendInfoActivity.class);
        until("profile", () -> ((TextView) info.findViewById(R.id.tv_nick_name)).getText().toString().endsWith("13800562002"));
        ((EditText) info.findViewById(R.id.edit_note_name)).setText("王医生100%");
        info.findViewById(R.id.rtv_btn).performClick();
        until("sent", () -> toasted("好友请求发送成功"));
        assertTrue(got(b, "contact", "invite_received"));
        accept(b, me);
        // After acceptance, the remark on my row keeps the percent sign as typed.
        assertEquals("王医生100%", backend.friend.row(id(me), id(b)).get("remarks").getAsString());
    }

    // ---- incoming requests ----

    @Test
    public void acceptARequestAfterItsNotification() throws Exception {
        JsonObject b = other("13800570002");
        MainActivity main = start("13800570001");
        JsonObject me = user("13800570001");
        ask(b, me, "");
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // a request to the last test's user, looked up as that test ended, may show first
        until("notification", () -> shadowOf(nm).getNotification(100) != null && "13800570002请求添加为好友。"
                .equals(shadowOf(nm).getNotification(100).extras.getString(Notification.EXTRA_TEXT)));
        // Read again after the wait, since the first matching notification may replace an earlier
        // one under id 100.
        Notification n = shadowOf(nm).getNotification(100);
        // Tapping the notification would open the new-friends screen by this action string.
        assertEquals("com.rallavan.xubiwatch.chat.NewFriendActivity", shadowOf(n.contentIntent).getSavedIntent().getAction());

        // The new-friend row of the chat tab lists incoming requests.
        chatTab(main, R.id.tv_new_friend);
        Activity requests = follow(com.rallavan.xubiwatch.ui.chat.activity.NewFriendActivity.class);
        RecyclerView list = requests.findViewById(R.id.recycler_view);
        until("request", () -> names(list).contains("13800570002"));
        row(list, "13800570002", R.id.rl_Item).performClick();
        FriendAcceptInfoActivity info = follow(FriendAcceptInfoActivity.class);
        until("profile", () -> ((TextView) info.findViewById(R.id.tv_name)).getText().toString().equals("13800570002"));
        info.findViewById(R.id.rtv_btn).performClick();
        until("accepted", () -> toasted("添加成功"));
        // Accepting creates the friendship in both directions, adds the IM contact, and sends b an
        // "invite_accepted" event.
        assertNotNull(backend.friend.row(id(me), id(b)));
        assertNotNull(backend.friend.row(id(b), id(me)));
        assertTrue(backend.im.contacts(im(me), im(b)));
        assertTrue(got(b, "contact", "invite_accepted"));
    }

    @Test
    public void refuseOneRequestAndDeleteAnother() throws Exception {
        JsonObject b = other("13800571002"), c = other("13800571003");
        MainActivity main = start("13800571001");
        JsonObject me = user("13800571001");
        ask(b, me, "");
        ask(c, me, "");
        chatTab(main, R.id.tv_new_friend);
        Activity requests = follow(com.rallavan.xubiwatch.ui.chat.activity.NewFriendActivity.class);
        RecyclerView list = requests.findViewById(R.id.recycler_view);
        until("requests", () -> names(list).containsAll(List.of("13800571002", "13800571003")));

        row(list, "13800571002", R.id.rl_Item).performClick();
        FriendAcceptInfoActivity info = follow(FriendAcceptInfoActivity.class);
        until("profile", () -> ((TextView) info.findViewById(R.id.tv_name)).getText().length() > 0);
        // Refusing creates no friend row and sends b an "invite_declined" event.
        info.findViewById(R.id.rtv_refuse).performClick();
        until("refused", () -> toasted("拒绝成功"));
        assertNull(backend.friend.row(id(me), id(b)));
        assertTrue(got(b, "contact", "invite_declined"));

        // Deleting c's request removes it from the list and from the server, so a later answer
        // fails with an `ApiError` (below).
        row(list, "13800571003", R.id.btn_delete).performClick();
        until("deleted", () -> toasted("删除成功"));
        assertFalse(names(list).contains("13800571003"));
        // the request is gone: answering it now is refused
        try {
            backend.friend.answer(id(me), im(c), 1);
            throw new AssertionError("answered a deleted request");
        } catch (Backend.ApiError expected) {
            assertEquals("好友申请不存在", expected.getMessage());
        }
    }

    // ---- the friend page ----

    @Test
    public void friendPageTabsFollowWhatTheFriendAllows() throws Exception {
        JsonObject b = other("13800580002");
        imLogin(b);
        MainActivity main = start("13800580001");
        JsonObject me = user("13800580001");
        befriend(me, b, "");
        // b edits its own row about me, turning on only reportFlag; `Map.get` serves as the field
        // lookup. This is the permission my page reads.
        backend.friend.edit(id(b), id(me), Map.of("reportFlag", "1")::get);
        List<String> titles = titles(MyDoctorActivity.class);
        MyDoctorActivity page = openFriendPage(main, "13800580002");
        until("online", () -> titles.contains("13800580002(在线)"));
        // Opening the page sends b an IM command with this msg, which `got` matches, and the title
        // gains "(在线)" once b answers as online.
        assertTrue(got(b, "command", "测试是否在线呢"));
        ViewPager pager = page.findViewById(R.id.view_pager);

        // Each retry clicks tab 1 again. Until b's permissions have loaded, the page does not
        // switch, so the test waits for the click that does.
        until("the report tab, once the friend's permissions are in", () -> { // till then: 正在获取权限设置
            tab(page, 1);
            return pager.getCurrentItem() == 1;
        });
        tab(page, 3);
        // Tab 3 needs a permission b did not grant, so it is refused with a toast and the pager
        // stays on tab 1.
        assertTrue(toasted("对方未授权"));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void pageOfSomeoneOfflineAndNoFriend() throws Exception {
        // b is neither a friend nor logged into IM, yet its message still reaches me and opens a
        // conversation.
        JsonObject b = other("13800581002");
        MainActivity main = start("13800581001");
        imText(b, user("13800581001"), "你好");
        until("message received", () -> !JMessageClient.getConversationList().isEmpty());
        List<String> titles = titles(MyDoctorActivity.class);
        chatTab(main, R.id.tv_conversation);
        RecyclerView list = follow(NewFriendActivity.class).findViewById(R.id.recycler_view_friend);
        until("conversation", () -> names(list).contains("13800581002"));
        row(list, "13800581002", R.id.rll_item).performClick();
        MyDoctorActivity page = follow(MyDoctorActivity.class);
        until("offline", () -> titles.contains("13800581002(未在线)"));
        // With no friendship there are no permissions to fetch, so tab 2 fails.
        tab(page, 2);
        until("refused", () -> toasted("权限获取失败"));
    }

    // ---- friend settings ----

    @Test
    public void friendSettingsReachServerAndIm() throws Exception {
        JsonObject b = other("13800590002");
        imLogin(b);
        MainActivity main = start("13800590001");
        JsonObject me = user("13800590001");
        befriend(me, b, "2");
        MyDoctorActivity page = openFriendPage(main, "13800590002");
        ((TitleBar) page.findViewById(R.id.title_bar)).getActionView(0).performClick();
        FriendSettingActivity settings = follow(FriendSettingActivity.class);
        // Label "2", chosen at `befriend`, shows as 朋友 once the settings have loaded.
        until("settings", () -> ((TextView) settings.findViewById(R.id.edit_lab)).getText().toString().equals("朋友"));
        ((EditText) settings.findViewById(R.id.edit_note_name)).setText("小王");
        ((EditText) settings.findViewById(R.id.edit_phone)).setText("139");
        // Each of these five icons turns its flag on. The rest of FLAGS stays off, as the loop
        // below checks case by case.
        for (int id : new int[]{R.id.iv_report, R.id.iv_history, R.id.iv_top, R.id.iv_don_t_disturb, R.id.iv_blacklist}) {
            settings.findViewById(id).performClick();
            idle(10);
        }
        ((TitleBar) settings.findViewById(R.id.title_bar)).getActionView(0).performClick();
        // The title bar's action saves remark, phone, label and flags together.
        until("saved", () -> toasted("修改成功"));
        JsonObject row = backend.friend.row(id(me), id(b));
        assertEquals("小王", row.get("remarks").getAsString());
        assertEquals("139", row.get("phone").getAsString());
        assertEquals("2", row.get("label").getAsString());
        for (String flag : backend.friend.FLAGS) {
            boolean on = List.of("reportFlag", "historyFlag", "topFlag", "disturbFlag", "blacklistFlag").contains(flag);
            assertEquals(flag, on ? 1 : 0, row.get(flag).getAsInt());
        }
        // The client keeps b's IM name in its local chat preferences once these settings are
        // saved.
        assertTrue(ChatDataSPUtil.getInstance().containsImId(im(b)));
        // The blacklist and no-disturb flags also reach the IM side, so b's next message is
        // refused by the backend with the blacklist error.
        until("blacklist and no-disturb", () -> backend.im.blacklisted(im(me), im(b)) && backend.im.noDisturb(im(me), im(b)));
        try {
            imText(b, me, "hi");
            throw new AssertionError("a blacklisted user's message went through");
        } catch (Backend.ApiError expected) {
            assertEquals("对方已将你加入黑名单", expected.getMessage());
        }
    }

    // ---- the IM session and its events ----

    @Test
    public void imLoginAtStartShowsOnlineOnHome() throws Exception {
        MainActivity main = start("13800890001");
        TextView status = main.findViewById(R.id.tv_user_status);
        // The home screen's status label reads 在线 after the IM login at start.
        until("online label", () -> "在线".equals(status.getText().toString()));
    }

    @Test
    public void imLoginAfterLoggingIn() throws Exception {
        // The account exists before the app starts, but the app starts logged out, so the IM login
        // happens only after typing credentials on the login screen.
        registerAndLogin("13800892001", "pw13800892001");
        Robolectric.buildActivity(StartActivity.class).setup();
        LoginActivity login = follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("13800892001");
        ((EditText) login.findViewById(R.id.et_password)).setText("pw13800892001");
        login.findViewById(R.id.tv_login).performClick();
        MainActivity main = follow(MainActivity.class);
        until("IM login", () -> backend.im.online(im(user("13800892001"))));
        TextView status = main.findViewById(R.id.tv_user_status);
        until("online label", () -> "在线".equals(status.getText().toString()));
    }

    @Test
    public void declinedRequestAndNotificationClickInBackground() throws Exception {
        JsonObject b = other("13800891002");
        JsonObject me = other("13800891001");
        // held, so MainActivity asks for no call permissions and the only screen started later is the notification's
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Stores the logged-in user directly, so StartActivity goes on to the main screen. Its
        // intent is captured and built into a controller that can later be paused and stopped.
        UserDataSPUtil.getInstance().setUserData(new Gson().fromJson(me, LoginModel.class));
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
        Intent[] toMain = new Intent[1];
        until("main screen", () -> (toMain[0] = nextStarted()) != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain[0]).setup();
        // The splash screen is ended by hand once the main screen is up.
        splash.pause().stop().destroy();
        until("IM login", () -> JMessageClient.getMyInfo() != null);

        ask(me, b, "");
        // Answer code 2 plus a "decline" IM event refuses my request, and the app toasts the
        // decliner's mobile number followed by 已拒绝好友申请.
        backend.friend.answer(id(b), im(me), 2);
        backend.im.contact(im(b), "decline", im(me), "");
        until("declined", () -> toasted("13800891002已拒绝好友申请"));

        // Pausing and stopping the main screen puts the app in the background, where an incoming
        // message posts a notification. Its tag is "single_" plus the sender's IM name, and its id
        // is 0.
        main.pause().stop();
        imText(b, me, "在吗");
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        until("notification", () -> shadowOf(nm).getNotification("single_" + im(b), 0) != null);
        // Sending the notification's content intent brings the app back to MainActivity.
        shadowOf(nm).getNotification("single_" + im(b), 0).contentIntent.send();
        Intent[] next = new Intent[1];
        until("back to the app", () -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
