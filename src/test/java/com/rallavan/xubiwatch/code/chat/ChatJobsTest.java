/*
 * Drives the app's chat and call screens end to end under Robolectric, against the backend started
 * by JobTest. Each test registers users on the backend, stores one login reply, runs the app from
 * StartActivity to the screen it needs and acts on its views. It then checks both what the message
 * list shows and what the backend stored, in the immessage and imcall tables, or queued as IM
 * events for the other users. The helpers that wait go through until, which keeps the main looper
 * and background threads moving. The static screens and events are state that the helpers share
 * between calls.
 */
package com.rallavan.xubiwatch.code.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.rallavan.xubiwatch.JobTest;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.StartActivity;
import com.rallavan.xubiwatch.code.doctor.PatientChatActivity;
import com.rallavan.xubiwatch.code.doctor.workbench.DoctorChatActivity;
import com.rallavan.xubiwatch.model.LoginModel;
import com.rallavan.xubiwatch.ui.chat.activity.FriendActivity;
import com.rallavan.xubiwatch.ui.chat.activity.MyDoctorActivity;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rallavan.chat.util.MediaPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;

/**
 * Registers Microphone as a Robolectric shadow for every test in this class.
 */
@Config(shadows = Microphone.class)
public class ChatJobsTest extends JobTest {

    /** A new process has no IM session: the last test's IM client is logged out. */
    @Before
    public void noImSession() {
        // Without it, the wait for getMyInfo in launch could end at once on the previous test's
        // user instead of the one just stored.
        JMessageClient.logout();
    }

    /**
     * Returns the backend's row for that mobile; some tests change the returned object before
     * logging in again.
     */
    static JsonObject user(String mobile) {
        return backend.db.userByMobile(mobile);
    }

    /**
     * Reads the user's IM account id; a row without imId fails here with a NullPointerException,
     * since Gson's get returns null for a missing key.
     */
    static String im(JsonObject u) {
        return u.get("imId").getAsString();
    }

    static String id(JsonObject u) {
        return u.get("id").getAsString();
    }

    /** Another user, registered and logged in to IM through the backend. */
    static JsonObject other(String mobile) throws Exception {
        // The password is the same "pw" plus mobile that the launch helpers use, and the IM login
        // is done on the backend side because this user has no app of its own in the test.
        registerAndLogin(mobile, "pw" + mobile);
        JsonObject u = user(mobile);
        backend.im.login(im(u), u.get("imPwd").getAsString());
        return u;
    }

    static void befriend(JsonObject a, JsonObject b) {
        // b answers a's request with 1; after this pair of calls friendPage finds b by name in a's
        // friend list.
        backend.friend.request(id(a), im(b), "", "", "", "");
        backend.friend.answer(id(b), im(a), 1);
    }

    /**
     * Controllers built by show since the last launch, so a test can drive their lifecycle; launch
     * clears it, which makes index 0 the MainActivity it showed.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** As follow, keeping the screen's controller. */
    static <T extends Activity> ActivityController<T> show(Class<T> type) {
        Intent[] found = new Intent[1];
        // Unlike follow, this drains every pending start and keeps the last matching intent, so
        // with two starts of the same screen the later one is built; intents of other screens are
        // consumed and lost.
        until("start of " + type.getSimpleName(), () -> {
            Intent i;
            while ((i = nextStarted()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        // setup runs create, start, postCreate, resume and visible, so the screen is fully shown
        // when returned.
        ActivityController<T> c = Robolectric.buildActivity(type, found[0]).setup();
        screens.add(c);
        return c;
    }

    /** The app, started with that login reply stored, as far as the home screen and the IM login. */
    static MainActivity launch(JsonObject login) {
        screens.clear();
        // The same storing step as startLoggedIn, so StartActivity sees a logged-in user.
        UserDataSPUtil.getInstance().setUserData(new Gson().fromJson(login, LoginModel.class));
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
        MainActivity main = show(MainActivity.class).get();
        // Ends the splash's lifecycle through its controller once MainActivity is up, so the test
        // does not leave it resumed.
        splash.pause().stop().destroy();
        // Waits until the IM client reports a current user, which noImSession cleared before the
        // test.
        until("IM login", () -> JMessageClient.getMyInfo() != null);
        return main;
    }

    /** A doctor (user type 3) logged in to the app. */
    static MainActivity launchDoctor(String mobile) throws Exception {
        registerAndLogin(mobile, "pw" + mobile);
        // The type is set on the backend row and then a fresh login is made, so the reply stored
        // by launch comes after the change; the reply of registerAndLogin is dropped.
        user(mobile).addProperty("type", "3");
        return launch(backend.account.login(mobile, "pw" + mobile));
    }

    static void layout(View v) {
        // Gives the view a fixed 1080 by 1920 pixel size and lays it out, so a RecyclerView
        // creates its child rows and getChildCount counts them.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    static MyDoctorActivity friendPage(MainActivity main, String name) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Lets the switch to item 2 of the home pager settle before its friend entry is clicked.
        idle(100);
        main.findViewById(R.id.tv_my_friend).performClick();
        FriendActivity friends = follow(FriendActivity.class);
        RecyclerView list = friends.findViewById(R.id.recycler_view_friend);
        View[] row = new View[1];
        // The list is laid out again on every poll because the friend rows arrive after the screen
        // starts; the match is on tv_name, and the click goes to that row's rll_item.
        until("row " + name, () -> {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.tv_name);
                if (t != null && t.getText().toString().equals(name)) row[0] = list.getChildAt(i).findViewById(R.id.rll_item);
            }
            return row[0] != null;
        });
        row[0].performClick();
        return follow(MyDoctorActivity.class);
    }

    /** The chat page of the screen, once its panels are built. */
    static NewChatFragment chat(FragmentActivity a) {
        NewChatFragment[] f = new NewChatFragment[1];
        // The fragment counts as ready only when its chatAdapter is set and its child "more" panel
        // is added; the tests later look up the "emoji", "voice" and "more" panels by tag.
        until("chat", () -> {
            for (Fragment x : a.getSupportFragmentManager().getFragments()) {
                if (x instanceof NewChatFragment && ((NewChatFragment) x).chatAdapter != null
                        && x.getChildFragmentManager().findFragmentByTag("more") != null) f[0] = (NewChatFragment) x;
            }
            return f[0] != null;
        });
        return f[0];
    }

    /** What each row of the message list shows: its text, notice, "[图片]" or the voice length. */
    static List<String> rows(NewChatFragment chat) {
        ListView list = chat.getView().findViewById(R.id.list_chat_content);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < chat.chatAdapter.getCount(); i++) {
            // Each row is built fresh with a null convertView, so every message is read whether or
            // not the ListView has it on screen.
            View row = chat.chatAdapter.getView(i, null, list);
            View v;
            // A notice row is checked first; otherwise the visible bubble decides, picture then
            // voice, and text is the fallback, so a voice row gives its length such as 2".
            if ((v = row.findViewById(R.id.chatting_notice)) != null) texts.add(((TextView) v).getText().toString());
            else if (row.findViewById(R.id.chatting_picture).getVisibility() == View.VISIBLE) texts.add("[图片]");
            else if (row.findViewById(R.id.chatting_voice).getVisibility() == View.VISIBLE)
                texts.add(((TextView) row.findViewById(R.id.chatting_voice_length)).getText().toString());
            else texts.add(((TextView) row.findViewById(R.id.chatting_text)).getText().toString());
        }
        return texts;
    }

    static void tap(NewChatFragment chat, int id) {
        // The 400 ms of looper time lets the work the click posts to the main looper run before
        // the test reads the views.
        chat.getView().findViewById(id).performClick();
        idle(400);
    }

    /** The messages the server stored from that user, oldest first. */
    static List<JsonObject> sent(JsonObject from) {
        List<JsonObject> list = new ArrayList<>();
        // Keeps rows whose from equals this user's IM id and returns their inner message objects.
        for (JsonObject row : rowsOf("immessage")) {
            if (row.get("from").getAsString().equals(im(from))) list.add(row.getAsJsonObject("message"));
        }
        // Sorting by serverMessageId as a number gives oldest first: ids 12 and 9 come out as 9
        // then 12, where comparing the strings would put "12" first.
        list.sort((x, y) -> Long.compare(x.get("serverMessageId").getAsLong(), y.get("serverMessageId").getAsLong()));
        return list;
    }

    /** from sends to (a user or a group row) through the IM service, as that user's app does; content is {key, value, ...}. */
    static JsonObject imSend(JsonObject from, JsonObject to, String type, Object... content) {
        JsonObject m = new JsonObject();
        // A row carrying groupID, as returned by backend.im.group, is sent as a group message to
        // that id; any other row is a user and is sent to its imId.
        boolean group = to.has("groupID");
        m.addProperty("targetType", group ? "group" : "single");
        m.addProperty("targetId", group ? to.get("groupID").getAsString() : im(to));
        m.addProperty("contentType", type);
        JsonObject c = new JsonObject();
        // Pairs are read two at a time and each value goes through Gson, so imSend(b, me, "voice",
        // "mediaUrl", u, "format", "amr", "duration", 3) makes the content {mediaUrl: u, format:
        // "amr", duration: 3}; an odd count of arguments throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < content.length; i += 2) c.add((String) content[i], new Gson().toJsonTree(content[i + 1]));
        m.add("content", c);
        // Returns the backend's reply, whose serverMessageId a test can use to retract the message
        // later.
        return backend.im.send(im(from), m);
    }

    /**
     * Events fetched from the server but not yet matched, per IM id, so one fetch can serve
     * several later calls of got.
     */
    private static final Map<String, List<JsonObject>> events = new HashMap<>();

    /** Takes from the user's IM events on the server the first of that type whose message content type, or call action, is detail. */
    static boolean got(JsonObject user, String type, String detail) {
        List<JsonObject> list = events.computeIfAbsent(im(user), k -> new ArrayList<>());
        // New events are appended to those left from earlier calls; in singleChat four calls in a
        // row each take one message event, for text, image, image and voice.
        list.addAll(backend.im.takeEvents(im(user)));
        for (JsonObject e : list) {
            // The detail compared is the message's contentType, else the call action, else empty:
            // got(patient, "call", "invite") matches an event of type call with action invite.
            String d = e.has("message") ? e.getAsJsonObject("message").get("contentType").getAsString()
                    : e.has("action") ? e.get("action").getAsString() : "";
            if (e.get("type").getAsString().equals(type) && d.equals(detail)) {
                // Removing while iterating is allowed only because the method returns at once, so
                // the loop never advances after the change; each event is matched at most once.
                list.remove(e);
                return true;
            }
        }
        return false;
    }

    static JsonObject content(JsonObject message) {
        return message.getAsJsonObject("content");
    }

    static byte[] fetch(String url) {
        // Reads the whole body at the URL; any failure becomes an AssertionError carrying the
        // cause, so the test fails there.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void grant(String... permissions) {
        // Grants the runtime permissions on the shadow application, so the app's permission checks
        // find them granted.
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Waits for the picture library's screen the app started. */
    static Intent picker() {
        Intent[] found = new Intent[1];
        // Any screen class under com.luck.picture.lib counts, whichever one the gallery or camera
        // button opened; the last such intent is kept.
        until("the picture picker", () -> {
            Intent i;
            while ((i = nextStarted()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().startsWith("com.luck.picture.lib.")) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The library's result for one picture, compressed into the path the app gave it. */
    static Intent picked(byte[] content) throws Exception {
        // The settings of the open picker live in this shared config, and the test writes the
        // compressed file under its compressSavePath.
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        // A name from System.nanoTime keeps the gallery and camera pictures of one test from
        // writing to the same files.
        String name = "p" + System.nanoTime() + ".jpg";
        File original = new File(app().getCacheDir(), name);
        // The original holds three dummy bytes and the compressed file holds content; singleChat
        // checks that the uploaded bytes equal content, so the compressed file is the one sent.
        Files.write(original.toPath(), new byte[]{1, 2, 3});
        File compressed = new File(config.compressSavePath, name);
        Files.write(compressed.toPath(), content);
        LocalMedia m = new LocalMedia();
        m.setPath(original.getPath());
        m.setMimeType("image/jpeg");
        m.setCompressed(true);
        m.setCompressPath(compressed.getPath());
        List<LocalMedia> list = new ArrayList<>();
        list.add(m);
        // putIntentResult wraps the list in a result Intent, as the library's own screen returns
        // it.
        return PictureSelector.putIntentResult(list);
    }

    /** Scrolls the message list to its top and drags it down, as the user asks for older messages. */
    static void pullDown(NewChatFragment chat) {
        ((ListView) chat.getView().findViewById(R.id.list_chat_content)).setSelection(0);
        // The idle lets the selection of row 0 settle, so the list is at its top before the drag.
        idle(100);
        View refresh = chat.getView().findViewById(R.id.srl_chat);
        // All events share the down time t0, as one gesture does; Robolectric's SystemClock moves
        // on with idle.
        long t0 = SystemClock.uptimeMillis();
        // y runs from 50 to 800 in steps of 25: 31 events, DOWN at 50, 29 MOVEs and UP at 800, a
        // 750 pixel drag downward with 16 ms of looper time, one frame, after each.
        for (int y = 50; y <= 800; y += 25) {
            int action = y == 50 ? MotionEvent.ACTION_DOWN : y == 800 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t0, SystemClock.uptimeMillis(), action, 100, y, 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
            idle(16);
        }
    }

    static void touch(View v, int action) {
        // One event at (5, 5) with equal down and event times; the voice test sends DOWN and UP as
        // separate calls and lets looper time pass between them.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 5, 5, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Long-presses the bubble of the message at that position and returns the entries of the menu it opens. */
    static List<String> menu(NewChatFragment chat, int position) {
        ListView list = chat.getView().findViewById(R.id.list_chat_content);
        View row = chat.chatAdapter.getView(position, null, list);
        // Whichever bubble is visible, text, picture or voice, gets the long press.
        for (int id : new int[]{R.id.chatting_text, R.id.chatting_picture, R.id.chatting_voice}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) row.findViewById(id).performLongClick();
        }
        idle(100);
        // The menu is read from the latest dialog, taken to be an AlertDialog, and the toString
        // texts of its items are returned in order.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) texts.add(items.getAdapter().getItem(i).toString());
        return texts;
    }

    /** Picks that entry of the open menu. */
    static void pick(String entry) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Clicks every item whose text equals entry; with no match nothing is clicked.
            if (items.getAdapter().getItem(i).toString().equals(entry)) items.performItemClick(null, i, i);
        }
        // Looper time for the picked action to run.
        idle(100);
    }

    static void send(NewChatFragment chat, String text) {
        ((EditText) chat.getView().findViewById(R.id.edit_chat_content)).setText(text);
        // Goes through the send button as the user does, including its 400 ms idle.
        tap(chat, R.id.tv_chat_send);
    }

    // ---- chat ----

    @Test
    public void singleChat() throws Exception {
        // b is registered and logged in to IM first, so it can send before this user's app starts.
        JsonObject b = other("13800600002");
        JsonObject login = registerAndLogin("13800600001", "pw13800600001");
        JsonObject me = user("13800600001");
        befriend(me, b);
        // 21 messages wait on the server before the app runs, one more than the first page the
        // chat shows.
        for (int i = 1; i <= 21; i++) imSend(b, me, "text", "text", "离线" + i);
        MainActivity main = launch(login);
        MyDoctorActivity page = friendPage(main, "13800600002");
        NewChatFragment chat = chat(page);
        View root = chat.getView();
        // messages that came while the app was not running: the newest 20, and the older ones on pulling down
        assertEquals(20, rows(chat).size());
        // With 21 waiting and 20 loaded, the oldest shown is number 2; number 1 comes only with
        // the older page.
        assertEquals("离线2", rows(chat).get(0));
        pullDown(chat);
        // 21 after the pull: the missing first message has been added at the top.
        until("older messages", () -> rows(chat).size() == 21);
        assertEquals("离线1", rows(chat).get(0));

        // text with an emoji from the panel: the other user gets it, the list shows it
        EditText input = root.findViewById(R.id.edit_chat_content);
        input.setText("你好");
        // The caret goes after the two characters, so the emoji is inserted at the end.
        input.setSelection(2);
        tap(chat, R.id.img_chat_expression);
        Fragment emoji = chat.getChildFragmentManager().findFragmentByTag("emoji");
        assertTrue(emoji.isVisible());
        GridView grid = (GridView) ((ViewPager) emoji.getView().findViewById(R.id.view_pager_emoji)).getChildAt(0);
        // Item 0 of the first page of the emoji pager; the result is the two UTF-16 units of one
        // emoji appended after the text.
        grid.performItemClick(null, 0, 0);
        assertEquals("你好\uD83D\uDE00", input.getText().toString());
        tap(chat, R.id.tv_chat_send);
        // The text with the emoji reaches the server as one message to b's IM id, and sending
        // clears the input.
        until("text sent", () -> sent(me).size() == 1);
        assertEquals("你好\uD83D\uDE00", content(sent(me).get(0)).get("text").getAsString());
        assertEquals(im(b), sent(me).get(0).get("targetId").getAsString());
        assertEquals("", input.getText().toString());

        // messages of the other user arrive while the chat is open; a picture is fetched to be shown
        imSend(b, me, "text", "text", "在吗");
        // saveFile stores bytes on the backend and gives the URL the image message points to.
        String url = backend.saveFile("b.jpg", "picture of b".getBytes());
        imSend(b, me, "image", "mediaUrl", url, "format", "jpg");
        // 24 rows: the 21 older messages, the own text and the two just received.
        until("received", () -> rows(chat).size() == 24);
        assertEquals(List.of("离线21", "你好\uD83D\uDE00", "在吗", "[图片]"), rows(chat).subList(20, 24));
        // Row 23 is the received picture; its local path is set once the file has been downloaded,
        // which the next wait checks.
        ImageContent picture = (ImageContent) chat.chatAdapter.getMessage(23).getContent();
        until("picture fetched", () -> picture.getLocalPath() != null);
        assertEquals("picture of b", new String(Files.readAllBytes(new File(picture.getLocalPath()).toPath())));
        // the user leaves the enlarged picture before its original has arrived
        Intent big = new Intent(app(), BigImageActivity.class).putExtra(BigImageActivity.IMAGE_URL_KEY, chat.chatAdapter.getMessage(23).toJson());
        // create then destroy with no looper run between, so the screen goes away while its load
        // is still pending; the idle that follows lets what it queued run after the destroy.
        Robolectric.buildActivity(BigImageActivity.class, big).create().destroy();
        idle(300);

        // a picture from the gallery, then one from the camera
        grant("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        // The gallery button, then the camera button; each pass answers the picker with its own
        // bytes.
        int[] buttons = {R.id.iv_add_chat, R.id.img_chat_camera};
        for (int i = 0; i < 2; i++) {
            Thread.sleep(850); // the user's pause: the picture library ignores a second start within 0.8 s
            tap(chat, buttons[i]);
            byte[] bytes = ("picture " + i).getBytes();
            // The result goes to the chat's activity for the picker intent it started, as the
            // library would return it.
            shadowOf(page).receiveResult(picker(), Activity.RESULT_OK, picked(bytes));
            // n counts own messages: the text plus i + 1 pictures, so 2 and then 3.
            int n = 2 + i;
            until("picture sent", () -> sent(me).size() == n);
            JsonObject m = sent(me).get(n - 1);
            assertEquals("image", m.get("contentType").getAsString());
            // The bytes at the sent message's mediaUrl must equal those of the compressed file.
            assertEquals(new String(bytes), new String(fetch(content(m).get("mediaUrl").getAsString())));
        }

        // hold to record a voice of two seconds
        tap(chat, R.id.iv_chat_voice);
        Fragment voice = chat.getChildFragmentManager().findFragmentByTag("voice");
        // The voice panel is a child fragment found by tag; the wait covers it becoming visible.
        until("voice panel", voice::isVisible);
        View record = voice.getView().findViewById(R.id.iv_chat_voice_record);
        touch(record, MotionEvent.ACTION_DOWN);
        // With the button held, 600 and then 2100 ms of looper time pass, 2.7 s in all, shown as
        // 0:02 and sent as a duration of 2.
        idle(600);
        idle(2100);
        assertEquals("0:02", ((TextView) voice.getView().findViewById(R.id.tv_chat_voice_state)).getText().toString());
        // Releasing the button sends the recording.
        touch(record, MotionEvent.ACTION_UP);
        until("voice sent", () -> sent(me).size() == 4);
        JsonObject m = sent(me).get(3);
        assertEquals(2, content(m).get("duration").getAsInt());
        // The uploaded file starts with the AMR file header, so the upload is an AMR file.
        assertTrue(new String(fetch(content(m).get("mediaUrl").getAsString())).startsWith("#!AMR\n"));
        // Rows 24 to 26: the two pictures and the voice, shown by its length.
        assertEquals(List.of("[图片]", "[图片]", "2\""), rows(chat).subList(24, 27));
        // b got one message event for each own message: text, two images and voice.
        for (String type : new String[]{"text", "image", "image", "voice"}) assertTrue(got(b, "message", type));

        // a voice of the other user is fetched and played when tapped
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        imSend(b, me, "voice", "mediaUrl", backend.saveFile("b.amr", "#!AMR\n".getBytes()), "format", "amr", "duration", 3);
        // Row 27 is the received voice, shown with its duration of 3.
        until("voice received", () -> rows(chat).size() == 28 && rows(chat).get(27).equals("3\""));
        // The row is built fresh and its voice bubble clicked, which fetches and plays the file.
        chat.chatAdapter.getView(27, null, root.findViewById(R.id.list_chat_content)).findViewById(R.id.chatting_voice).performClick();
        until("playing", MediaPlayerManager::isPlaying);
        // 3.1 s of looper time, just past the 3000 ms the player reports, ends playback.
        idle(3100);
        assertFalse(MediaPlayerManager.isPlaying());
    }

    @Test
    public void longPressMenuCopyRetractDelete() throws Exception {
        JsonObject b = other("13800601002");
        MainActivity main = launch(registerAndLogin("13800601001", "pw13800601001"));
        JsonObject me = user("13800601001");
        befriend(me, b);
        NewChatFragment chat = chat(friendPage(main, "13800601002"));
        send(chat, "第一条");
        send(chat, "第二条");
        imSend(b, me, "text", "text", "对方的");
        // Waits for both own texts on the server and all three rows, the other's message last.
        until("sent and received", () -> sent(me).size() == 2 && rows(chat).size() == 3);

        // own message: copy, retract
        assertEquals(List.of("复制", "撤回", "删除"), menu(chat, 0));
        // Copy puts the text on the clipboard and shows a toast.
        pick("复制");
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一条", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", lastToast());
        // The menu of row 0 is opened anew for the next entry.
        menu(chat, 0);
        pick("撤回");
        // Row 0 turns into a notice in place of the text.
        until("retracted", () -> rows(chat).get(0).equals("你撤回了一条消息"));
        // The backend's immessage row, keyed by serverMessageId, is marked retracted.
        assertTrue(backend.db.table("immessage").get(sent(me).get(0).get("serverMessageId").getAsString()).get("retracted").getAsBoolean());
        // b got a retract event for a text message.
        assertTrue(got(b, "retract", "text"));

        // the other's message: no retract; deleted from this device only
        assertEquals(List.of("复制", "删除"), menu(chat, 2));
        // Row 2 is the other's message, whose menu has no retract entry.
        pick("删除");
        assertEquals(List.of("你撤回了一条消息", "第二条"), rows(chat));
        // The local conversation keeps two messages, so the deletion reached the IM client's store
        // and not only the list.
        assertEquals(2, JMessageManager.getInstance().getConv().getMessagesFromNewest(0, 20).size());

        // the other user takes back a message
        JsonObject theirs = imSend(b, me, "text", "text", "说错了");
        until("received", () -> rows(chat).size() == 3);
        backend.im.retract(im(b), theirs.get("serverMessageId").getAsString());
        // The notice names the other user by their mobile.
        until("taken back", () -> rows(chat).get(2).equals("13800601002撤回了一条消息"));
    }

    @Test
    public void blankTextIgnoredOverlongRefused() throws Exception {
        JsonObject b = other("13800602002");
        MainActivity main = launch(registerAndLogin("13800602001", "pw13800602001"));
        befriend(user("13800602001"), b);
        NewChatFragment chat = chat(friendPage(main, "13800602002"));
        EditText input = chat.getView().findViewById(R.id.edit_chat_content);
        // Blank text is not sent and stays in the input.
        send(chat, "   ");
        assertEquals("   ", input.getText().toString());
        // 201 characters, over the limit, gives the toast and keeps the text for editing.
        String overlong = "长".repeat(201);
        send(chat, overlong);
        assertEquals("字数超过上限", lastToast());
        assertEquals(overlong, input.getText().toString());
        // After half a second of looper time neither the server nor the list has any message.
        idle(500);
        assertTrue(sent(user("13800602001")).isEmpty());
        assertTrue(rows(chat).isEmpty());
    }

    @Test
    public void noConversationWithoutAnImAccount() throws Exception {
        JsonObject b = other("13800603002");
        // Registered but not launched yet, so the IM password can be removed first.
        registerAndLogin("13800603001", "pw13800603001");
        JsonObject me = user("13800603001");
        befriend(me, b);
        me.remove("imPwd"); // the server holds no IM account for this user
        // Logs in again after the removal and stores that reply, as launch would, but without
        // waiting for an IM login.
        UserDataSPUtil.getInstance().setUserData(new Gson().fromJson(backend.account.login("13800603001", "pw13800603001"), LoginModel.class));
        Robolectric.buildActivity(StartActivity.class).setup();
        MyDoctorActivity page = friendPage(follow(MainActivity.class), "13800603002");
        // Opening the friend's chat ends in a toast, and the page closes.
        until("refused", () -> ShadowToast.showedToast("获取会话失败!请重试!"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void groupChat() throws Exception {
        JsonObject b = other("13800604002"), c = other("13800604003");
        MainActivity main = launch(registerAndLogin("13800604001", "pw13800604001"));
        JsonObject me = user("13800604001");
        // A three-member group of this user, b and c.
        JsonObject group = backend.im.group("王医生团队", List.of(im(me), im(b), im(c)));
        imSend(b, group, "text", "text", "大家好");
        // Waits until the IM client knows the group's conversation, after b's first message.
        until("received", () -> JMessageClient.getGroupConversation(group.get("groupID").getAsLong()) != null);

        // as the patient's doctor list opens the team's chat
        JMessageManager.getInstance().setmGroupId(group.get("groupID").getAsLong());
        // The GroupId extra is a fixed "7"; the backend group's id was set on JMessageManager just
        // before.
        main.startActivity(new Intent(main, PatientChatActivity.class).putExtra("name", "王医生团队").putExtra("GroupId", "7").putExtra("type", 0));
        NewChatFragment chat = chat(show(PatientChatActivity.class).get());
        assertEquals(List.of("大家好"), rows(chat));
        // This screen hides the more button, which the doctor's consultation screen shows.
        assertEquals(View.GONE, chat.getView().findViewById(R.id.iv_chat_more).getVisibility());

        send(chat, "医生好");
        until("sent", () -> sent(me).size() == 1);
        // The own message is stored as a group message.
        assertEquals("group", sent(me).get(0).get("targetType").getAsString());
        // Both other members get it.
        assertTrue(got(b, "message", "text") && got(c, "message", "text"));

        // the group's messages show, another group's do not
        JsonObject another = backend.im.group("家人", List.of(im(me), im(b)));
        // A message of another group this user is in; it must not show in this chat.
        imSend(b, another, "text", "text", "别的群");
        imSend(c, group, "text", "text", "收到");
        until("received", () -> rows(chat).size() == 3);
        // Extra looper time after the third row, so a late row from the other group would show
        // before the check.
        idle(1500);
        assertEquals(List.of("大家好", "医生好", "收到"), rows(chat));
        View row = chat.chatAdapter.getView(2, null, chat.getView().findViewById(R.id.list_chat_content));
        // Rows of a group show the sender's name, here c's mobile.
        assertEquals("13800604003", ((TextView) row.findViewById(R.id.chatting_name)).getText().toString());
    }

    // The emoji panel's delete key removes one full-width comma, also when it is the only character
    @Test
    public void emojiPanelDeleteKeyRemovesOneFullWidthChar() throws Exception {
        JsonObject b = other("13800605002");
        MainActivity main = launch(registerAndLogin("13800605001", "pw13800605001"));
        befriend(user("13800605001"), b);
        NewChatFragment chat = chat(friendPage(main, "13800605002"));
        EditText input = chat.getView().findViewById(R.id.edit_chat_content);
        tap(chat, R.id.img_chat_expression);
        Fragment emoji = chat.getChildFragmentManager().findFragmentByTag("emoji");
        GridView grid = (GridView) ((ViewPager) emoji.getView().findViewById(R.id.view_pager_emoji)).getChildAt(0);
        // The last item of the grid's first page is the delete key.
        int del = grid.getAdapter().getCount() - 1;
        input.setText("，");
        input.setSelection(1);
        // The caret is after the comma, so the key removes it and leaves the input empty.
        grid.performItemClick(null, del, del);
        assertEquals("", input.getText().toString());
        input.setText("你好，");
        input.setSelection(3);
        // With the caret at 3, only the comma goes and the two characters before it stay.
        grid.performItemClick(null, del, del);
        assertEquals("你好", input.getText().toString());
    }

    // A friend's text with a bracketed code too big for an emoji shows as it was typed
    @Test
    public void oversizedEmojiCodeShownAsPlainText() throws Exception {
        JsonObject b = other("13800606002");
        MainActivity main = launch(registerAndLogin("13800606001", "pw13800606001"));
        JsonObject me = user("13800606001");
        befriend(me, b);
        NewChatFragment chat = chat(friendPage(main, "13800606002"));
        // The bracketed number is 2 to the 32nd, one past the 32-bit range.
        imSend(b, me, "text", "text", "看[0x100000000]");
        until("received", () -> chat.chatAdapter.getCount() == 1);
        // Time for any late rendering of the row before it is read.
        idle(500);
        assertEquals(List.of("看[0x100000000]"), rows(chat));
    }

    // ---- calls ----

    /** A doctor's consultation chat with a patient in their patient group, opened as the patient list does. */
    static NewChatFragment consultation(MainActivity main, JsonObject doctor, JsonObject patient) {
        // A group of just the doctor and the patient; its id goes to JMessageManager before the
        // screen starts.
        JsonObject group = backend.im.group("患者群", List.of(im(doctor), im(patient)));
        JMessageManager.getInstance().setmGroupId(group.get("groupID").getAsLong());
        // The extras name the patient with id and IM id, plus a fixed GroupId of "7".
        main.startActivity(new Intent(main, DoctorChatActivity.class).putExtra("NAME_KEY", "患者")
                .putExtra("USER_ID_KEY", id(patient)).putExtra("IM_ID_KEY", im(patient)).putExtra("GroupId", "7"));
        return chat(show(DoctorChatActivity.class).get());
    }

    static String callId(JsonObject user) {
        // Scans a copy of imcall for the first row whose members array, as JSON text, has the
        // quoted IM id; the quotes keep a1 from matching a12.
        for (JsonObject call : rowsOf("imcall")) {
            if (call.getAsJsonArray("members").toString().contains("\"" + im(user) + "\"")) return call.get("callId").getAsString();
        }
        // No call of that user fails the test.
        throw new AssertionError("no call of " + im(user));
    }

    @Test
    public void doctorCallsPatient() throws Exception {
        // Microphone and camera permissions for the call screen.
        grant("android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        JsonObject patient = other("13800610002");
        MainActivity main = launchDoctor("13800610001");
        JsonObject doctor = user("13800610001");
        NewChatFragment chat = consultation(main, doctor, patient);
        // The doctor's screen shows the more button that the patient's group screen hides.
        assertEquals(View.VISIBLE, chat.getView().findViewById(R.id.iv_chat_more).getVisibility());
        tap(chat, R.id.iv_chat_more);
        Fragment more = chat.getChildFragmentManager().findFragmentByTag("more");
        assertTrue(more.isVisible());
        more.getView().findViewById(R.id.iv_chat_voice_call).performClick();
        ActivityController<CallingActivity> call = show(CallingActivity.class);
        CallingActivity screen = call.get();
        // The caller's screen has no accept button.
        assertEquals(View.GONE, screen.findViewById(R.id.accept_call).getVisibility());
        assertTrue(got(patient, "call", "invite"));

        // The patient accepts through the backend with the call's id.
        backend.im.callAction(im(patient), "accept", callId(patient));
        // For this voice call the test takes the surface container going hidden as the sign of
        // connection.
        until("connected", () -> screen.findViewById(R.id.rl_surface_container).getVisibility() == View.GONE);
        // Real time, not looper time, so the call lasts over a second and the record below shows 1
        // to 9 seconds.
        Thread.sleep(1100);
        screen.findViewById(R.id.end_call).performClick();
        until("hung up", screen::isFinishing);
        assertTrue(got(patient, "call", "hangup"));
        // Ends the call screen's lifecycle before the wait for the record.
        call.pause().stop().destroy();
        until("record sent", () -> sent(doctor).size() == 1);
        // The record's text sits under content.values.data.
        String record = content(sent(doctor).get(0)).getAsJsonObject("values").get("data").getAsString();
        assertTrue(record, record.matches("通话时间:0分钟[1-9]秒"));
        // The chat shows the same text as a row.
        until("call record shown", () -> rows(chat).contains(record));
    }

    @Test
    public void incomingCallInBackgroundRingsIsAcceptedAndHungUpByTheCaller() throws Exception {
        grant("android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        JsonObject b = other("13800611002");
        launch(registerAndLogin("13800611001", "pw13800611001"));
        JsonObject me = user("13800611001");
        // screens.get(0) is MainActivity from launch; pausing and stopping it puts the app in the
        // background.
        screens.get(0).pause().stop();
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // Vibrate mode, so the incoming call should vibrate, which is checked below.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // b invites this user with media type 2, which the notification's intent carries on as
        // mediaType.
        backend.im.callInvite(im(b), List.of(im(me)), 2);

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The call notification uses id 1001.
        until("call notification", () -> shadowOf(nm).getNotification(1001) != null);
        Notification n = shadowOf(nm).getNotification(1001);
        assertEquals("收到13800611002的通话请求", n.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent opens CallingActivity.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(CallingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("mediaType", 0));
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        // show waits for the app itself to start CallingActivity; the notification's intent is
        // only inspected.
        ActivityController<CallingActivity> call = show(CallingActivity.class);
        CallingActivity screen = call.get();
        // Showing the call screen removes the notification.
        assertEquals(null, shadowOf(nm).getNotification(1001));
        assertEquals("13800611002", ((TextView) screen.findViewById(R.id.tv_nick_name)).getText().toString());
        screen.findViewById(R.id.accept_call).performClick();
        // Accepting hides the accept button, stops the vibration and shows one remote view.
        until("connected", () -> screen.findViewById(R.id.accept_call).getVisibility() == View.GONE);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_surface_container).getVisibility());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.ll_remote_view)).getChildCount());
        assertTrue(got(b, "call", "accept"));

        // The caller hangs up through the backend.
        backend.im.callAction(im(b), "hangup", callId(b));
        until("ended", screen::isFinishing);
        call.pause().stop().destroy();
        idle(500);
        // The callee sends no call record.
        assertTrue(sent(me).isEmpty());
    }

    @Test
    public void callsRefusedOrHungUpWhileRinging() throws Exception {
        grant("android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        JsonObject patient = other("13800612002");
        MainActivity main = launchDoctor("13800612001");
        JsonObject doctor = user("13800612001");
        NewChatFragment chat = consultation(main, doctor, patient);

        // the patient calls, the doctor refuses
        backend.im.callInvite(im(patient), List.of(im(doctor)), 1);
        // The patient's invite makes the app start the call screen.
        ActivityController<CallingActivity> call = show(CallingActivity.class);
        // On an incoming call the end button refuses it.
        call.get().findViewById(R.id.end_call).performClick();
        until("refused", call.get()::isFinishing);
        assertTrue(got(patient, "call", "refuse"));
        call.pause().stop().destroy();

        // the doctor makes a video call, the patient refuses
        tap(chat, R.id.iv_chat_more);
        // The video call button of the more panel.
        chat.getChildFragmentManager().findFragmentByTag("more").getView().findViewById(R.id.iv_chat_video_call).performClick();
        ActivityController<CallingActivity> outgoing = show(CallingActivity.class);
        assertTrue(got(patient, "call", "invite"));
        // The patient refuses; callId takes the first imcall row that has the patient in it.
        backend.im.callAction(im(patient), "refuse", callId(patient));
        until("ended", outgoing.get()::isFinishing);
        outgoing.pause().stop().destroy();
        // A refused outgoing call leaves a record row and one message on the server.
        until("call record", () -> rows(chat).contains("通话未接听"));
        until("record sent", () -> sent(doctor).size() == 1);

        // the doctor calls again and hangs up while it rings
        tap(chat, R.id.iv_chat_more);
        chat.getChildFragmentManager().findFragmentByTag("more").getView().findViewById(R.id.iv_chat_voice_call).performClick();
        ActivityController<CallingActivity> ringing = show(CallingActivity.class);
        assertTrue(got(patient, "call", "invite"));
        // The end button shows while the outgoing call rings, and pressing it sends a hangup.
        assertEquals(View.VISIBLE, ringing.get().findViewById(R.id.end_call).getVisibility());
        ringing.get().findViewById(R.id.end_call).performClick();
        until("hung up", ringing.get()::isFinishing);
        assertTrue(got(patient, "call", "hangup"));
        ringing.pause().stop().destroy();
    }
}
