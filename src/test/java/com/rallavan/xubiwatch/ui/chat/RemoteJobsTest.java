package com.rallavan.xubiwatch.ui.chat;

import static com.rallavan.xubiwatch.ui.chat.FriendJobsTest.befriend;
import static com.rallavan.xubiwatch.ui.chat.FriendJobsTest.id;
import static com.rallavan.xubiwatch.ui.chat.FriendJobsTest.im;
import static com.rallavan.xubiwatch.ui.chat.FriendJobsTest.imLogin;
import static com.rallavan.xubiwatch.ui.chat.FriendJobsTest.other;
import static com.rallavan.xubiwatch.ui.chat.FriendJobsTest.start;
import static com.rallavan.xubiwatch.ui.chat.FriendJobsTest.tab;
import static com.rallavan.xubiwatch.ui.chat.FriendJobsTest.toasted;
import static com.rallavan.xubiwatch.ui.chat.FriendJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallavan.xubiwatch.JobTest;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.ui.chat.activity.FriendActivity;
import com.rallavan.xubiwatch.ui.chat.activity.FriendLabelActivity;
import com.rallavan.xubiwatch.ui.chat.activity.MyDoctorActivity;
import com.rallavan.xubiwatch.ui.chat.fragment.RemoteMeasurementFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** Remote measurement (jobs 62-64): one user asks, the other is measured; the second user acts through the backend. */
public class RemoteJobsTest extends JobTest {

    private final List<Map<String, String>> commands = new ArrayList<>();

    /** Waits for a remote-measurement command of that contentType sent to the user, and takes it. */
    @SuppressWarnings("unchecked")
    private Map<String, String> command(JsonObject to, String contentType) {
        Map<String, String>[] found = new Map[1];
        until("the command " + contentType, () -> {
            for (JsonObject e : backend.im.takeEvents(im(to))) {
                String msg = e.has("msg") ? e.get("msg").getAsString() : "";
                if (e.get("type").getAsString().equals("command") && msg.startsWith("{")) commands.add(new Gson().fromJson(msg, Map.class));
            }
            for (Map<String, String> m : commands) if (contentType.equals(m.get("contentType"))) found[0] = m;
            return found[0] != null;
        });
        commands.remove(found[0]);
        return found[0];
    }

    /** A remote-measurement command from one user to another, as common/RemoteMeasurement sends it. */
    private static void send(JsonObject from, JsonObject to, String contentType, String detail) {
        backend.im.command(im(from), im(to), new Gson().toJson(Map.of("TYPE", "REMOTE_TYPE", "contentType", contentType,
                "body", "接收端发送数据", "detail", detail, "imid", im(from))));
    }

    /** An armband reading of the user's live session realId, uploaded as the user's app does. */
    private static void upload(JsonObject login, String realId, int systolic, int diastolic) throws Exception {
        JsonObject r = new JsonObject();
        r.addProperty("mac", "C0:00:00:00:62:01");
        r.addProperty("systolic", systolic);
        r.addProperty("diastolic", diastolic);
        r.addProperty("heartRate", 72);
        r.addProperty("temperature", 36.5);
        r.addProperty("bloodOxygen", 98);
        r.addProperty("flag", 1);
        r.addProperty("realId", realId);
        JsonArray body = new JsonArray();
        body.add(r);
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/app/physical/receive/saveArmband").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("token", login.get("token").getAsString());
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** The friend's page on its 远程测量 tab (the friend has allowed remote measuring); the tab's view. */
    private static View remoteTab(MainActivity main, JsonObject me, JsonObject friend) {
        befriend(me, friend, "1");
        backend.friend.edit(id(friend), id(me), Map.of("remoteMeasureFlag", "1")::get);
        FriendJobsTest.chatTab(main, R.id.tv_my_friend); // the friend, under its label (家人)
        RecyclerView all = follow(FriendActivity.class).findViewById(R.id.recycler_view_friend);
        until("labels", () -> FriendJobsTest.names(all).contains("家人"));
        FriendJobsTest.row(all, "家人", R.id.rll_item).performClick();
        RecyclerView family = follow(FriendLabelActivity.class).findViewById(R.id.recycler_view_friend);
        String name = friend.get("mobile").getAsString();
        until("the friend", () -> FriendJobsTest.names(family).contains(name));
        FriendJobsTest.row(family, name, R.id.rll_item).performClick();
        MyDoctorActivity page = follow(MyDoctorActivity.class);
        idle(500); // the chat tab settles (it scrolls its list 100 ms after opening)
        ViewPager pager = page.findViewById(R.id.view_pager);
        until("the remote tab", () -> {
            tab(page, 4);
            return pager.getCurrentItem() == 4;
        });
        View[] view = new View[1];
        until("the remote page", () -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof RemoteMeasurementFragment && f.getView() != null) view[0] = f.getView().findViewById(R.id.rlRootView);
            }
            return view[0] != null;
        });
        return view[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // ---- job 62: ask a friend to measure ----

    @Test
    public void job62_askAFriendToMeasureFollowTheReadingsAndStop() throws Exception {
        JsonObject b = other("13800620002");
        imLogin(b);
        MainActivity main = start("13800620001");
        View page = remoteTab(main, user("13800620001"), b);
        page.findViewById(R.id.iv_switch).performClick();
        Map<String, String> asked = command(b, "remote_measurement");
        assertEquals("1", asked.get("detail")); // the armband
        assertEquals(im(user("13800620001")), asked.get("imid"));

        send(b, user("13800620001"), "remote_ble_state", "设备已连接");
        until("the state shown", () -> text(page, R.id.tv_device_status).equals("设备已连接"));
        upload(b, "620001", 125, 82);
        send(b, user("13800620001"), "remote_conn_ble", "620001");
        command(b, "remote_rec_real_id");
        until("the reading shown", () -> text(page, R.id.tv12).equals("125/82"));
        assertEquals("72", text(page, R.id.tv22));
        assertEquals("36.5", text(page, R.id.tv32));

        upload(b, "620001", 131, 84);
        idle(10_000); // polled again ten seconds after a new reading
        until("the next reading shown", () -> text(page, R.id.tv12).equals("131/84"));

        page.findViewById(R.id.iv_switch).performClick(); // stop
        command(b, "remote_close_mea");
    }

    // ---- job 63: ambulatory blood pressure for a patient ----

    @Test
    public void job63_scheduleAmbulatoryBloodPressureThatThePatientIsToldToMeasure() throws Exception {
        JsonObject b = other("13800630002");
        imLogin(b);
        List<String> pushed = socket(id(b));
        MainActivity main = start("13800630001");
        View page = remoteTab(main, user("13800630001"), b);
        page.findViewById(R.id.tv_device_name).performClick();
        pick(1); // the blood pressure meter
        page.findViewById(R.id.ambulatoryBloodPressureMeasurement).performClick();
        Dialog d = dialog(R.id.measurement_period_edit); // nothing set yet: a blank dialog
        d.findViewById(R.id.submit).performClick(); // no period: refused, the dialog stays
        until("refused", () -> backend.requests.contains("POST /doctor/v1/device/notification/saveOrUpdate"));
        idle(500);
        assertTrue(d.isShowing());
        assertNull(backend.remote.schedule(id(b), 2));

        String start = ((TextView) d.findViewById(R.id.select_time_tv)).getText().toString(); // this minute
        ((EditText) d.findViewById(R.id.measurement_period_edit)).setText("30");
        ((EditText) d.findViewById(R.id.duration_tv)).setText("24");
        ((RadioButton) d.findViewById(R.id.left_arm)).setChecked(true);
        d.findViewById(R.id.submit).performClick();
        until("saved", () -> toasted("设置成功"));
        assertFalse(d.isShowing());
        JsonObject s = backend.remote.schedule(id(b), 2);
        assertEquals(start, s.get("startTime").getAsString());
        assertEquals(0, s.get("direction").getAsInt());
        until("the first measurement pushed", () -> pushed.size() == 1); // due at once
        assertEquals("{\"msgType\":10001,\"data\":{\"direction\":0}}", pushed.get(0));
        long t0 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(start).getTime();
        assertTrue(backend.remote.runDue(t0 + 29 * 60_000).isEmpty());
        assertEquals(List.of(id(b)), backend.remote.runDue(t0 + 30 * 60_000)); // half an hour later
        until("the second measurement pushed", () -> pushed.size() == 2);
        assertEquals(List.of(id(b)), backend.remote.runDue(t0 + 47 * 30 * 60_000)); // the last, at 23:30 on
        assertTrue(backend.remote.runDue(t0 + 48 * 30 * 60_000).isEmpty()); // 24 hours on: over

        page.findViewById(R.id.ambulatoryBloodPressureMeasurement).performClick(); // change it
        Dialog edit = dialog(R.id.measurement_period_edit);
        assertEquals("修改", ((TextView) edit.findViewById(R.id.submit)).getText().toString());
        assertEquals("30", ((EditText) edit.findViewById(R.id.measurement_period_edit)).getText().toString());
        ((EditText) edit.findViewById(R.id.measurement_period_edit)).setText("60");
        edit.findViewById(R.id.submit).performClick();
        until("changed", () -> !edit.isShowing());
        JsonObject changed = backend.remote.schedule(id(b), 2);
        assertEquals(s.get("id").getAsString(), changed.get("id").getAsString());
        assertEquals("60", changed.get("period").getAsString());
        assertEquals(0, changed.get("direction").getAsInt()); // the saved arm, as shown
    }

    private static void pick(int position) {
        RecyclerView list = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        FriendJobsTest.layout(list);
        list.getChildAt(position).performClick();
        idle(100);
    }

    private static Dialog dialog(int viewId) {
        Dialog[] found = new Dialog[1];
        until("a dialog with view " + viewId, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(viewId) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    /** The messages pushed to the user's app, through a WebSocket opened for that user. */
    private static List<String> socket(String userId) {
        List<String> pushed = new CopyOnWriteArrayList<>();
        new OkHttpClient().newWebSocket(new Request.Builder().url(backend.url().replace("http", "ws") + "/websocket/ws/" + userId).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        pushed.add(text);
                    }
                });
        until("the socket", () -> backend.online(userId));
        return pushed;
    }
}
