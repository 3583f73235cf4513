package com.rallavan.xubiwatch.code.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
import com.rallavan.xubiwatch.model.LoginModel;
import com.rallavan.xubiwatch.ui.chat.activity.FriendActivity;
import com.rallavan.xubiwatch.ui.chat.activity.MyDoctorActivity;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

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

@Config(shadows = Microphone.class)
public class ChatJobsTest extends JobTest {

    static JsonObject user(String mobile) {
        return backend.db.userByMobile(mobile);
    }

    static String im(JsonObject u) {
        return u.get("imId").getAsString();
    }

    static String id(JsonObject u) {
        return u.get("id").getAsString();
    }

    /** Another user, registered and logged in to IM through the backend. */
    static JsonObject other(String mobile) throws Exception {
        registerAndLogin(mobile, "pw" + mobile);
        JsonObject u = user(mobile);
        backend.im.login(im(u), u.get("imPwd").getAsString());
        return u;
    }

    static void befriend(JsonObject a, JsonObject b) {
        backend.friend.request(id(a), im(b), "", "", "", "");
        backend.friend.answer(id(b), im(a), 1);
    }

    /** The app, started with that login reply stored, as far as the home screen and the IM login. */
    static MainActivity launch(JsonObject login) {
        UserDataSPUtil.getInstance().setUserData(new Gson().fromJson(login, LoginModel.class));
        Robolectric.buildActivity(StartActivity.class).setup();
        MainActivity main = follow(MainActivity.class);
        until("IM login", () -> JMessageClient.getMyInfo() != null);
        return main;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    static MyDoctorActivity friendPage(MainActivity main, String name) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        idle(100);
        main.findViewById(R.id.tv_my_friend).performClick();
        FriendActivity friends = follow(FriendActivity.class);
        RecyclerView list = friends.findViewById(R.id.recycler_view_friend);
        View[] row = new View[1];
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
            View row = chat.chatAdapter.getView(i, null, list);
            View v;
            if ((v = row.findViewById(R.id.chatting_notice)) != null) texts.add(((TextView) v).getText().toString());
            else if (row.findViewById(R.id.chatting_picture).getVisibility() == View.VISIBLE) texts.add("[图片]");
            else if (row.findViewById(R.id.chatting_voice).getVisibility() == View.VISIBLE)
                texts.add(((TextView) row.findViewById(R.id.chatting_voice_length)).getText().toString());
            else texts.add(((TextView) row.findViewById(R.id.chatting_text)).getText().toString());
        }
        return texts;
    }

    static void tap(NewChatFragment chat, int id) {
        chat.getView().findViewById(id).performClick();
        idle(400);
    }

    /** The messages the server stored from that user, oldest first. */
    static List<JsonObject> sent(JsonObject from) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : backend.db.table("immessage").values()) {
            if (row.get("from").getAsString().equals(im(from))) list.add(row.getAsJsonObject("message"));
        }
        list.sort((x, y) -> Long.compare(x.get("serverMessageId").getAsLong(), y.get("serverMessageId").getAsLong()));
        return list;
    }

    /** from sends to (a user or a group row) through the IM service, as that user's app does; content is {key, value, ...}. */
    static JsonObject imSend(JsonObject from, JsonObject to, String type, Object... content) {
        JsonObject m = new JsonObject();
        boolean group = to.has("groupID");
        m.addProperty("targetType", group ? "group" : "single");
        m.addProperty("targetId", group ? to.get("groupID").getAsString() : im(to));
        m.addProperty("contentType", type);
        JsonObject c = new JsonObject();
        for (int i = 0; i < content.length; i += 2) c.add((String) content[i], new Gson().toJsonTree(content[i + 1]));
        m.add("content", c);
        return backend.im.send(im(from), m);
    }

    private static final Map<String, List<JsonObject>> events = new HashMap<>();

    /** Takes from the user's IM events on the server the first of that type whose message content type, or call action, is detail. */
    static boolean got(JsonObject user, String type, String detail) {
        List<JsonObject> list = events.computeIfAbsent(im(user), k -> new ArrayList<>());
        list.addAll(backend.im.takeEvents(im(user)));
        for (JsonObject e : list) {
            String d = e.has("message") ? e.getAsJsonObject("message").get("contentType").getAsString()
                    : e.has("action") ? e.get("action").getAsString() : "";
            if (e.get("type").getAsString().equals(type) && d.equals(detail)) {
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
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Waits for the picture library's screen the app started. */
    static Intent picker() {
        Intent[] found = new Intent[1];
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
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        String name = "p" + System.nanoTime() + ".jpg";
        File original = new File(app().getCacheDir(), name);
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
        return PictureSelector.putIntentResult(list);
    }

    static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 5, 5, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    // ---- job 60: chat ----

    @Test
    public void job60_singleChat() throws Exception {
        JsonObject b = other("13800600002");
        JsonObject login = registerAndLogin("13800600001", "pw13800600001");
        JsonObject me = user("13800600001");
        befriend(me, b);
        imSend(b, me, "text", "text", "离线消息");
        MainActivity main = launch(login);
        MyDoctorActivity page = friendPage(main, "13800600002");
        NewChatFragment chat = chat(page);
        View root = chat.getView();
        // a message that came while the app was not running is in the chat when it opens
        assertEquals(List.of("离线消息"), rows(chat));

        // text with an emoji from the panel: the other user gets it, the list shows it
        EditText input = root.findViewById(R.id.edit_chat_content);
        input.setText("你好");
        input.setSelection(2);
        tap(chat, R.id.img_chat_expression);
        Fragment emoji = chat.getChildFragmentManager().findFragmentByTag("emoji");
        assertTrue(emoji.isVisible());
        GridView grid = (GridView) ((ViewPager) emoji.getView().findViewById(R.id.view_pager_emoji)).getChildAt(0);
        grid.performItemClick(null, 0, 0);
        assertEquals("你好\uD83D\uDE00", input.getText().toString());
        tap(chat, R.id.tv_chat_send);
        until("text sent", () -> sent(me).size() == 1);
        assertEquals("你好\uD83D\uDE00", content(sent(me).get(0)).get("text").getAsString());
        assertEquals(im(b), sent(me).get(0).get("targetId").getAsString());
        assertEquals("", input.getText().toString());

        // messages of the other user arrive while the chat is open; a picture is fetched to be shown
        imSend(b, me, "text", "text", "在吗");
        String url = backend.saveFile("b.jpg", "picture of b".getBytes());
        imSend(b, me, "image", "mediaUrl", url, "format", "jpg");
        until("received", () -> rows(chat).size() == 4);
        assertEquals(List.of("离线消息", "你好\uD83D\uDE00", "在吗", "[图片]"), rows(chat));
        ImageContent picture = (ImageContent) chat.chatAdapter.getMessage(3).getContent();
        until("picture fetched", () -> picture.getLocalPath() != null);
        assertEquals("picture of b", new String(Files.readAllBytes(new File(picture.getLocalPath()).toPath())));

        // a picture from the gallery, then one from the camera
        grant("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        int[] buttons = {R.id.iv_add_chat, R.id.img_chat_camera};
        for (int i = 0; i < 2; i++) {
            Thread.sleep(850); // the user's pause: the picture library ignores a second start within 0.8 s
            tap(chat, buttons[i]);
            byte[] bytes = ("picture " + i).getBytes();
            shadowOf(page).receiveResult(picker(), Activity.RESULT_OK, picked(bytes));
            int n = 2 + i;
            until("picture sent", () -> sent(me).size() == n);
            JsonObject m = sent(me).get(n - 1);
            assertEquals("image", m.get("contentType").getAsString());
            assertEquals(new String(bytes), new String(fetch(content(m).get("mediaUrl").getAsString())));
        }

        // hold to record a voice of two seconds
        tap(chat, R.id.iv_chat_voice);
        Fragment voice = chat.getChildFragmentManager().findFragmentByTag("voice");
        until("voice panel", voice::isVisible);
        View record = voice.getView().findViewById(R.id.iv_chat_voice_record);
        touch(record, MotionEvent.ACTION_DOWN);
        idle(600);
        idle(2100);
        assertEquals("0:02", ((TextView) voice.getView().findViewById(R.id.tv_chat_voice_state)).getText().toString());
        touch(record, MotionEvent.ACTION_UP);
        until("voice sent", () -> sent(me).size() == 4);
        JsonObject m = sent(me).get(3);
        assertEquals(2, content(m).get("duration").getAsInt());
        assertTrue(new String(fetch(content(m).get("mediaUrl").getAsString())).startsWith("#!AMR\n"));
        assertEquals(List.of("离线消息", "你好\uD83D\uDE00", "在吗", "[图片]", "[图片]", "[图片]", "2\""), rows(chat));
        for (String type : new String[]{"text", "image", "image", "voice"}) assertTrue(got(b, "message", type));
    }
}
