/*
 * Runs the app's remote-measurement screens end to end under Robolectric against a test backend,
 * from three angles: asking a friend to measure, scheduling ambulatory blood pressure for a
 * patient, and being the measured user. Tests on the asking side open the friend's remote tab
 * through remoteTab. They then trade IM command messages, whose JSON carries a contentType and a
 * detail: send injects the other user's commands and command claims the app's outgoing ones.
 * Readings reach the backend through upload over plain HTTP, and socket collects WebSocket pushes.
 * Measured-side tests start the app through measured, whose seed binds devices before any activity
 * starts.
 */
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

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.rallavan.xubiwatch.StartActivity;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.model.LoginModel;
import com.rallavan.xubiwatch.ui.device.DeviceInfoActivity;
import com.rallavan.xubiwatch.ui.device.adapter.DeviceAdapter;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rallavan.xubiwatch.widget.datedialog.TimePicker;
import com.rallavan.xubiwatch.ui.chat.activity.FriendActivity;
import com.rallavan.xubiwatch.ui.chat.activity.FriendLabelActivity;
import com.rallavan.xubiwatch.ui.chat.activity.MyDoctorActivity;
import com.rallavan.xubiwatch.ui.chat.fragment.RemoteMeasurementFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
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
import java.util.function.Consumer;

import cn.jpush.im.android.api.JMessageClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import standin.devices.ArmBand;
import standin.devices.BloodPressureMeter;

/** Remote measurement: one user asks, the other is measured; the second user acts through the backend. */
public class RemoteJobsTest extends JobTest {

    /**
     * Parsed commands that have been drained from the backend's events but not yet claimed. Each
     * test gets its own list, so a command read while waiting for a different contentType is kept
     * for a later call.
     */
    private final List<Map<String, String>> commands = new ArrayList<>();

    /** Waits for a remote-measurement command of that contentType sent to the user, and takes it. */
    @SuppressWarnings("unchecked")
    private Map<String, String> command(JsonObject to, String contentType) {
        // A one-element array lets the lambda hand back its result, since a local captured by a
        // lambda must be effectively final.
        Map<String, String>[] found = new Map[1];
        until("the command " + contentType, () -> {
            for (JsonObject e : backend.im.takeEvents(im(to))) {
                // An event without a msg field becomes an empty string, which fails the "{" check
                // below, so it is skipped instead of throwing.
                String msg = e.has("msg") ? e.get("msg").getAsString() : "";
                // Only command events whose message looks like a JSON object are parsed and
                // buffered; other events are dropped here.
                if (e.get("type").getAsString().equals("command") && msg.startsWith("{")) commands.add(new Gson().fromJson(msg, Map.class));
            }
            // The whole buffer is scanned on each round. If several commands match, found keeps
            // the last one in list order.
            for (Map<String, String> m : commands) if (contentType.equals(m.get("contentType"))) found[0] = m;
            return found[0] != null;
        });
        // Only the returned entry is removed. A later call for the same contentType therefore
        // waits for a new command instead of getting this one again.
        commands.remove(found[0]);
        return found[0];
    }

    /** A remote-measurement command from one user to another, as common/RemoteMeasurement sends it. */
    private static void send(JsonObject from, JsonObject to, String contentType, String detail) {
        // Map.of rejects null values, so detail must not be null; the tests pass an empty string
        // when there is nothing to say.
        backend.im.command(im(from), im(to), new Gson().toJson(Map.of("TYPE", "REMOTE_TYPE", "contentType", contentType,
                "body", "接收端发送数据", "detail", detail, "imid", im(from))));
    }

    /** A reading (name, value pairs) uploaded through the stand-in's upload (e.g. "saveArmband") as the user's app does. */
    private static void upload(JsonObject login, String name, Object... kv) throws Exception {
        // Builds one JSON object from alternating name and value arguments. An odd count throws
        // ArrayIndexOutOfBoundsException, and a name that is not a String throws
        // ClassCastException.
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) r.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        // The single reading is wrapped in a one-element JSON array, so the posted body is an
        // array holding one object.
        JsonArray body = new JsonArray();
        body.add(r);
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/app/physical/receive/" + name).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The login's token goes in a "token" header, so the upload is filed under that user.
        c.setRequestProperty("token", login.get("token").getAsString());
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the reply; anything other than 200 fails
        // the test here.
        assertEquals(200, c.getResponseCode());
        // The response body is closed unread, which releases the connection.
        c.getInputStream().close();
    }

    /**
     * Posts an armband reading with a fixed mac, heart rate 72 and temperature 36.5 under the
     * given realId. The first test asserts these values as "72" and "36.5" on the page.
     */
    private static void armband(JsonObject login, String realId, int systolic, int diastolic) throws Exception {
        upload(login, "saveArmband", "mac", "C0:00:00:00:62:01", "systolic", systolic, "diastolic", diastolic,
                "heartRate", 72, "temperature", 36.5, "bloodOxygen", 98, "flag", 1, "realId", realId);
    }

    /** The friend's page on its 远程测量 tab (the friend has allowed remote measuring); the tab's view. */
    private static View remoteTab(MainActivity main, JsonObject me, JsonObject friend) {
        // After befriending, remoteMeasureFlag "1" is set on the friend's side of the relation,
        // keyed friend then me. Per the method's doc, that is the permission the remote tab relies
        // on.
        befriend(me, friend, "1");
        backend.friend.edit(id(friend), id(me), Map.of("remoteMeasureFlag", "1")::get);
        FriendJobsTest.chatTab(main, R.id.tv_my_friend); // the friend, under its label (家人)
        // follow picks up the FriendActivity that chatTab's click opened.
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
        // The tab is clicked again on each round until the pager actually reports item 4, so a
        // click that lands before the pager is ready is retried.
        until("the remote tab", () -> {
            tab(page, 4);
            return pager.getCurrentItem() == 4;
        });
        View[] view = new View[1];
        // The fragment's view may not exist right after the tab switch. The search repeats until a
        // RemoteMeasurementFragment has a view, and returns its rlRootView, under which every test
        // looks up its views.
        until("the remote page", () -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof RemoteMeasurementFragment && f.getView() != null) view[0] = f.getView().findViewById(R.id.rlRootView);
            }
            return view[0] != null;
        });
        return view[0];
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if no view
     * with that id is under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // ---- ask a friend to measure ----

    @Test
    public void askAFriendToMeasureFollowTheReadingsAndStop() throws Exception {
        // The friend logs in to IM first, so the request can reach it; the offline case is covered
        // by the next test.
        JsonObject b = other("13800620002");
        imLogin(b);
        MainActivity main = start("13800620001");
        View page = remoteTab(main, user("13800620001"), b);
        page.findViewById(R.id.iv_switch).performClick();
        // With no device picked, the switch asks for the default device; the app sends
        // remote_measurement with the asker's own IM id.
        Map<String, String> asked = command(b, "remote_measurement");
        assertEquals("1", asked.get("detail")); // the armband
        assertEquals(im(user("13800620001")), asked.get("imid"));

        // The measured side reports its connection state, and the page shows the detail text as-is
        // in tv_device_status.
        send(b, user("13800620001"), "remote_ble_state", "设备已连接");
        until("the state shown", () -> text(page, R.id.tv_device_status).equals("设备已连接"));
        // The reading is uploaded under realId "620001" before that id is sent in remote_conn_ble,
        // so the data already exists when the app fetches under it. The app acknowledges with
        // remote_rec_real_id.
        armband(b, "620001", 125, 82);
        send(b, user("13800620001"), "remote_conn_ble", "620001");
        command(b, "remote_rec_real_id");
        // tv12 shows systolic/diastolic joined by a slash: 125 and 82 give "125/82". tv22 shows
        // the heart rate and tv32 the temperature.
        until("the reading shown", () -> text(page, R.id.tv12).equals("125/82"));
        assertEquals("72", text(page, R.id.tv22));
        assertEquals("36.5", text(page, R.id.tv32));

        // A second reading goes under the same realId; only a new poll can show it.
        armband(b, "620001", 131, 84);
        idle(10_000); // polled again ten seconds after a new reading
        until("the next reading shown", () -> text(page, R.id.tv12).equals("131/84"));

        // A second click on the switch ends the session, and the app tells the friend with
        // remote_close_mea.
        page.findViewById(R.id.iv_switch).performClick(); // stop
        command(b, "remote_close_mea");
    }

    @Test
    public void offlineFriendAndARefusalReply() throws Exception {
        // Because b has not logged in to IM, the first click must be refused.
        JsonObject b = other("13800621002"); // not on IM yet
        MainActivity main = start("13800621001");
        JsonObject me = user("13800621001");
        View page = remoteTab(main, me, b);
        ImageView button = page.findViewById(R.id.iv_switch);
        button.performClick();
        // The refusal leaves the button on its start icon; the icon is checked through the
        // drawable's source resource id.
        until("refused", () -> toasted("用户未在线"));
        assertEquals(R.mipmap.ic_start_test, shadowOf(button.getDrawable()).getCreatedFromResId());

        // Once b is on IM, the same click goes out, and the button turns to the end icon.
        imLogin(b);
        button.performClick();
        command(b, "remote_measurement");
        until("started", () -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.mipmap.ic_end_test);
        page.findViewById(R.id.tv_device_name).performClick(); // no other device while measuring
        assertTrue(toasted("正在远程测量"));
        // A remote_no_device reply ends the session: a toast, and the button back on its start
        // icon.
        send(b, me, "remote_no_device", "没有绑定设备");
        until("told", () -> toasted("对方没有绑定设备"));
        assertEquals(R.mipmap.ic_start_test, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bloodPressureOneArmAtATime() throws Exception {
        JsonObject b = other("13800622002");
        imLogin(b);
        MainActivity main = start("13800622001");
        JsonObject me = user("13800622001");
        View page = remoteTab(main, me, b);
        // The device name opens a popup list; pick chooses a row by its child index in that list.
        page.findViewById(R.id.tv_device_name).performClick();
        pick(1); // the blood pressure meter
        page.findViewById(R.id.ll_left_bp).performClick();
        // The left-arm button sends detail "11". The measured side echoes that same value back in
        // remote_conn_ble, instead of a realId.
        assertEquals("11", command(b, "remote_measurement").get("detail"));
        until("started", () -> text(page, R.id.tv_left_bp).equals("停止测量"));
        page.findViewById(R.id.ll_right_bp).performClick();
        assertTrue(toasted("正在测量左臂，不能测量右臂"));

        upload(b, "saveBPMeter", "mac", "C0:00:00:00:62:21", "systolic", 128, "diastolic", 84, "heartRate", 72, "about", "1");
        send(b, me, "remote_conn_ble", "11");
        until("the reading shown", () -> text(page, R.id.tv12).equals("128/84"));
        // Only one arm was measured, so the right-arm field stays at "0/0".
        assertEquals("0/0", text(page, R.id.tv22)); // nothing on the right arm
        assertEquals("左臂测量", text(page, R.id.tv_left_bp)); // a single measurement: over
    }

    @Test
    public void watchMonitoredEveryMinute() throws Exception {
        // The IMEI is bound to b, and a report is seeded for it before the app starts. Its 122/78
        // and 4200 are the values later expected in tv12 and tv52.
        String imei = "860000000006231";
        JsonObject b = other("13800623002");
        imLogin(b);
        backend.device.bindWatch(id(b), imei);
        backend.measure.watchReport(imei, 122, 78, 74, 36.6, 97, 4200);
        MainActivity main = start("13800623001");
        JsonObject me = user("13800623001");
        View page = remoteTab(main, me, b);
        page.findViewById(R.id.tv_device_name).performClick();
        pick(6); // the watch
        ImageView button = page.findViewById(R.id.iv_switch);
        button.performClick();
        assertEquals("7", command(b, "remote_measurement").get("detail"));
        // For the watch (detail "7"), the reply carries the IMEI, and the backend then switches
        // monitoring on for it.
        send(b, me, "remote_conn_ble", imei); // the measured side answers with the watch's IMEI
        until("monitoring", () -> backend.measure.monitoringOn(imei));
        // Robolectric controls SystemClock, so this uptime stamp measures simulated time moved on
        // by idle, not wall time.
        long asked = SystemClock.uptimeMillis();
        until("the watch's values", () -> {
            // Each round moves the clock on a second, and the loop ends as soon as tv12 shows the
            // seeded reading.
            idle(1000); // fetched a minute after monitoring began, once the reply has come
            return text(page, R.id.tv12).equals("122/78");
        });
        // Proves the values were not shown before a full minute had passed since the request.
        assertTrue(SystemClock.uptimeMillis() - asked >= 60_000);
        assertEquals("4200", text(page, R.id.tv52));
        button.performClick(); // stop: only the polling ends
        assertEquals(R.mipmap.ic_start_test, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    // ---- ambulatory blood pressure for a patient ----

    @Test
    public void scheduleAmbulatoryBloodPressureThatThePatientIsToldToMeasure() throws Exception {
        JsonObject b = other("13800630002");
        imLogin(b);
        // The socket is opened before anything is scheduled, so the first push, due at once, is
        // not missed.
        List<String> pushed = socket(id(b));
        MainActivity main = start("13800630001");
        View page = remoteTab(main, user("13800630001"), b);
        page.findViewById(R.id.tv_device_name).performClick();
        pick(1); // the blood pressure meter
        page.findViewById(R.id.ambulatoryBloodPressureMeasurement).performClick();
        Dialog d = dialog(R.id.measurement_period_edit); // nothing set yet: a blank dialog
        d.findViewById(R.id.submit).performClick(); // no period: refused, the dialog stays
        // The submit without a period still reaches the save endpoint. After half a second the
        // dialog is still up and no type-2 schedule exists.
        until("refused", () -> backend.requests.contains("POST /doctor/v1/device/notification/saveOrUpdate"));
        idle(500);
        assertTrue(d.isShowing());
        assertNull(backend.remote.schedule(id(b), 2));

        // The prefilled start time is the current minute, in the same yyyy-MM-dd HH:mm form that
        // is parsed below.
        String start = ((TextView) d.findViewById(R.id.select_time_tv)).getText().toString(); // this minute
        ((EditText) d.findViewById(R.id.measurement_period_edit)).setText("30");
        ((EditText) d.findViewById(R.id.duration_tv)).setText("24");
        ((RadioButton) d.findViewById(R.id.left_arm)).setChecked(true);
        d.findViewById(R.id.submit).performClick();
        until("saved", () -> toasted("设置成功"));
        assertFalse(d.isShowing());
        JsonObject s = backend.remote.schedule(id(b), 2);
        assertEquals(start, s.get("startTime").getAsString());
        // The checked left_arm radio is stored as direction 0; the next test shows that no choice
        // stores 1.
        assertEquals(0, s.get("direction").getAsInt());
        until("the first measurement pushed", () -> pushed.size() == 1); // due at once
        // The push carries msgType 10001 and the chosen direction, as JSON with no spaces.
        assertEquals("{\"msgType\":10001,\"data\":{\"direction\":0}}", pushed.get(0));
        // t0 has minute precision, matching the stored start time, so the offsets below fall
        // exactly on schedule slots.
        long t0 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(start).getTime();
        // With a 30-minute period, nothing is due at 29 minutes and b is due at 30. This shows
        // runDue returns the user ids that have a slot due.
        assertTrue(backend.remote.runDue(t0 + 29 * 60_000).isEmpty());
        assertEquals(List.of(id(b)), backend.remote.runDue(t0 + 30 * 60_000)); // half an hour later
        until("the second measurement pushed", () -> pushed.size() == 2);
        // A 24-hour duration at 30 minutes gives slots at t0 + k × 30 min for k = 0…47. k = 47 is
        // 23.5 h and still runs; k = 48 is exactly 24 h and returns nothing, so the end is
        // exclusive.
        assertEquals(List.of(id(b)), backend.remote.runDue(t0 + 47 * 30 * 60_000)); // the last, at 23:30 on
        assertTrue(backend.remote.runDue(t0 + 48 * 30 * 60_000).isEmpty()); // 24 hours on: over

        // Reopening with a schedule saved shows the edit form: the button reads 修改 and the period
        // is prefilled with 30.
        page.findViewById(R.id.ambulatoryBloodPressureMeasurement).performClick(); // change it
        Dialog edit = dialog(R.id.measurement_period_edit);
        assertEquals("修改", ((TextView) edit.findViewById(R.id.submit)).getText().toString());
        assertEquals("30", ((EditText) edit.findViewById(R.id.measurement_period_edit)).getText().toString());
        ((EditText) edit.findViewById(R.id.measurement_period_edit)).setText("60");
        edit.findViewById(R.id.submit).performClick();
        until("changed", () -> !edit.isShowing());
        JsonObject changed = backend.remote.schedule(id(b), 2);
        // The same id after the change shows the schedule was updated in place, not added again.
        assertEquals(s.get("id").getAsString(), changed.get("id").getAsString());
        assertEquals("60", changed.get("period").getAsString());
        assertEquals(0, changed.get("direction").getAsInt()); // the saved arm, as shown
    }

    @Test
    public void startTimeNotBeforeNow() throws Exception {
        JsonObject b = other("13800631002");
        imLogin(b);
        MainActivity main = start("13800631001");
        View page = remoteTab(main, user("13800631001"), b);
        page.findViewById(R.id.tv_device_name).performClick();
        pick(1);
        page.findViewById(R.id.ambulatoryBloodPressureMeasurement).performClick();
        Dialog d = dialog(R.id.measurement_period_edit);
        TextView time = d.findViewById(R.id.select_time_tv);
        String now = time.getText().toString();
        // One day is 24 × 3 600 000 = 86 400 000 ms.
        long day = 24 * 3_600_000L;
        // A start one day back is refused with a toast, and the label keeps its previous time.
        pickTime(time, System.currentTimeMillis() - day);
        assertTrue(toasted("选择时间不能小于今天"));
        assertEquals(now, time.getText().toString());
        long tomorrow = System.currentTimeMillis() + day;
        pickTime(time, tomorrow);
        // The label shows only minutes, so the expected text is formatted from the same instant in
        // the same pattern.
        String later = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(tomorrow);
        assertEquals(later, time.getText().toString());
        ((EditText) d.findViewById(R.id.measurement_period_edit)).setText("15");
        ((EditText) d.findViewById(R.id.duration_tv)).setText("1");
        d.findViewById(R.id.submit).performClick();
        until("saved", () -> toasted("设置成功"));
        assertEquals(later, backend.remote.schedule(id(b), 2).get("startTime").getAsString());
        assertEquals(1, backend.remote.schedule(id(b), 2).get("direction").getAsInt()); // no arm picked: the right one
        // The start is a day ahead, so nothing is due yet.
        assertTrue(backend.remote.runDue(System.currentTimeMillis()).isEmpty()); // not yet

        // Only the period is changed; the stored start time must come back unchanged, not reset to
        // now.
        page.findViewById(R.id.ambulatoryBloodPressureMeasurement).performClick(); // change only the period
        Dialog edit = dialog(R.id.measurement_period_edit);
        assertEquals(later, ((TextView) edit.findViewById(R.id.select_time_tv)).getText().toString());
        ((EditText) edit.findViewById(R.id.measurement_period_edit)).setText("30");
        edit.findViewById(R.id.submit).performClick();
        until("changed", () -> !edit.isShowing());
        assertEquals("30", backend.remote.schedule(id(b), 2).get("period").getAsString());
        assertEquals(later, backend.remote.schedule(id(b), 2).get("startTime").getAsString()); // the start time kept
    }

    /** Opens the time picker from the label, sets it to that time and confirms. */
    private static void pickTime(TextView label, long time) {
        // Clicking the label opens the picker dialog. The time is set straight on the TimePicker
        // and confirmed, and the short idle lets the label update.
        label.performClick();
        Dialog picker = dialog(R.id.mTimePicker);
        ((TimePicker) picker.findViewById(R.id.mTimePicker)).setDate(time);
        picker.findViewById(R.id.btnConfirm).performClick();
        idle(100);
    }

    // ---- being measured ----

    /** The app started as the measured user, whose server state seed sets up first; waits for the IM login. */
    private static MainActivity measured(String mobile, Consumer<String> seed) throws Exception {
        // BLE support, an enabled adapter and location permissions are all granted up front; the
        // refusal test then turns them off one at a time.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // seed runs with the new user's id before any activity starts, so bound devices already
        // exist when the app loads them.
        JsonObject login = registerAndLogin(mobile, "pw" + mobile);
        seed.accept(id(login));
        // The login is stored locally before StartActivity is built, and the test then follows
        // through to MainActivity.
        UserDataSPUtil.getInstance().setUserData(new Gson().fromJson(login, LoginModel.class));
        Robolectric.buildActivity(StartActivity.class).setup();
        idle(2000);
        MainActivity main = follow(MainActivity.class);
        // The wait holds until the backend counts the user online and the IM client has its own
        // user info.
        until("IM login", () -> backend.im.online(im(login)) && JMessageClient.getMyInfo() != null);
        return main;
    }

    @Test
    public void refusalsAndTheNetworkWatch() throws Exception {
        // c plays the asker; its refusals come back to it as commands.
        JsonObject c = other("13800640102");
        imLogin(c);
        measured("13800640101", id -> {
            backend.device.bind(id, 1, "C0:00:00:00:64:01", "ArmBand-6401", 1);
            backend.device.bindWatch(id, "860000000006401");
        });
        JsonObject me = user("13800640101");
        // Only an armband and a watch are bound, so a request with detail "6" gets
        // remote_no_device.
        send(c, me, "remote_measurement", "6"); // no oximeter bound
        assertEquals("没有绑定设备", command(c, "remote_no_device").get("detail"));
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        send(c, me, "remote_measurement", "1");
        assertEquals("设备没有蓝牙功能", command(c, "remote_no_ble").get("detail"));
        // Each precondition is restored before the next case, so each request meets exactly one
        // failure.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        send(c, me, "remote_measurement", "1");
        assertEquals("设备蓝牙未打开", command(c, "remote_no_open_ble").get("detail"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        send(c, me, "remote_measurement", "1"); // the armband is off
        assertEquals("绑定设备未连接", command(c, "remote_data_error").get("detail"));
        // The watch needs no Bluetooth link, so its IMEI comes back at once in remote_conn_ble.
        send(c, me, "remote_measurement", "7"); // the watch is on the network: its IMEI at once
        assertEquals("860000000006401", command(c, "remote_conn_ble").get("detail"));
    }

    @Test
    public void armbandMeasuredInTheBackgroundWhileOthersAreTurnedAway() throws Exception {
        ArmBand band = new ArmBand("C0:00:00:00:64:11", "ArmBand-6411");
        band.setReadings(125, 82, 75, 97, 365);
        band.powerOn();
        // d is a second asker, used to see the busy reply while c's session runs.
        JsonObject c = other("13800641102"), d = other("13800641103");
        imLogin(c);
        imLogin(d);
        measured("13800641101", id -> backend.device.bind(id, 1, band.mac, band.name, 1));
        JsonObject me = user("13800641101");
        // The band is connected and left to settle before the request, so the reply reports it as
        // already connected.
        until("the armband connected", band::isConnected);
        idle(5000);
        send(c, me, "remote_measurement", "1");
        assertEquals("设备已连接", command(c, "remote_ble_state").get("detail"));
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        // While collecting, the app shows a notification under id 0x2711 that names the device
        // being read.
        assertEquals("正在采集“臂环”远程数据", shadowOf(nm).getNotification(0x2711).extras.getString(Notification.EXTRA_TEXT));
        idle(3500); // the band's sensors opened, then everything read and uploaded
        // The realId sent to c equals the session id the app keeps in SP_REAL_DATA_UUID. The
        // backend holds the session's armband data under it, with the band's 125 systolic.
        String realId = command(c, "remote_conn_ble").get("detail");
        assertEquals(UserDataSPUtil.getInstance().getString("SP_REAL_DATA_UUID"), realId);
        JsonObject session = backend.history.realData(id(me), realId).getAsJsonArray("armbandData").get(0).getAsJsonObject();
        assertEquals(125, session.get("systolic").getAsInt());

        send(d, me, "remote_measurement", "1"); // someone else asks meanwhile
        assertEquals("正在远程测量", command(d, "remote_busy").get("detail"));
        // c acknowledges the id, then closes. The session's end clears the stored id to empty and
        // removes the notification.
        send(c, me, "remote_rec_real_id", "");
        send(c, me, "remote_close_mea", "");
        until("the session over", () -> UserDataSPUtil.getInstance().getString("SP_REAL_DATA_UUID").isEmpty());
        assertNull(shadowOf(nm).getNotification(0x2711));
    }

    @Test
    public void bloodPressureMeterReadingDataErrorAndDisconnection() throws Exception {
        BloodPressureMeter meter = new BloodPressureMeter("C0:00:00:00:64:21", "BPM-6421");
        meter.setReading(142, 91, 77, 0);
        meter.powerOn();
        JsonObject c = other("13800642102");
        imLogin(c);
        // The meter is bound as type 2, and devicePage opens the tile of that type.
        MainActivity main = measured("13800642101", id -> backend.device.bind(id, 2, meter.mac, meter.name, 1));
        JsonObject me = user("13800642101");
        DeviceInfoActivity info = devicePage(main, 2); // the user connects the meter
        info.findViewById(R.id.tv_control).performClick();
        until("connected", () -> ((TextView) info.findViewById(R.id.tv_device_status)).getText().toString().equals("已连接"));
        idle(1000);

        send(c, me, "remote_measurement", "12"); // the right arm
        assertEquals("设备已连接", command(c, "remote_ble_state").get("detail"));
        Map<String, String> done = command(c, "remote_conn_ble");
        // Either "2" or "12" is accepted as the finishing detail. The reading is stored as the
        // right arm's, with 142 systolic.
        assertTrue(List.of("2", "12").contains(done.get("detail")));
        assertEquals(142, backend.measure.bloodPressure(id(me), "2").get("rightSystolic").getAsInt());
        idle(1500); // the app closes the meter a second after each measurement, before the next is asked for

        // With the meter set to an error, the next request gets remote_data_error with a no-pulse
        // message instead of a reading.
        meter.setError(2);
        send(c, me, "remote_measurement", "11");
        command(c, "remote_ble_state");
        assertEquals("检测不到脉搏", command(c, "remote_data_error").get("detail"));
        idle(1500);

        meter.setReading(130, 85, 70, 0);
        send(c, me, "remote_measurement", "11");
        command(c, "remote_ble_state");
        // The meter drops out of range mid-measurement, and the app reports the end with
        // remote_close_rem.
        meter.dropAll(8); // the meter goes out of range
        assertEquals("测量结束", command(c, "remote_close_rem").get("detail"));
    }

    /** The device tab's page of the bound device of that type. */
    private static DeviceInfoActivity devicePage(MainActivity main, int type) {
        // The tab indicator is a sibling of the main pager; its fourth child is clicked, which per
        // the method's doc is the device tab.
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.view_pager).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getId() == R.id.indicator) ((ViewGroup) bar.getChildAt(i)).getChildAt(3).performClick();
        }
        idle(600);
        AdapterView<?> offline = main.findViewById(R.id.gv_offline);
        // The grid is laid out so its children exist. Every tile of a matching type is clicked,
        // and follow returns the DeviceInfoActivity that opened.
        FriendJobsTest.layout(offline);
        List<DeviceModel> tiles = ((DeviceAdapter) offline.getAdapter()).getData();
        for (int i = 0; i < tiles.size(); i++) {
            if (tiles.get(i).getType() == type) offline.performItemClick(offline.getChildAt(i), i, i);
        }
        return follow(DeviceInfoActivity.class);
    }

    private static void pick(int position) {
        // Works on the most recent popup window. position is a child index among rows laid out, so
        // the row must be on screen.
        RecyclerView list = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        FriendJobsTest.layout(list);
        list.getChildAt(position).performClick();
        idle(100);
    }

    private static Dialog dialog(int viewId) {
        Dialog[] found = new Dialog[1];
        until("a dialog with view " + viewId, () -> {
            // Only dialogs still showing count; if several contain the view, the last one in the
            // list wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(viewId) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    /** The messages pushed to the user's app, through a WebSocket opened for that user. */
    private static List<String> socket(String userId) {
        // onMessage runs on OkHttp's own thread while the test reads the list, so a copy-on-write
        // list keeps those reads and writes from clashing.
        List<String> pushed = new CopyOnWriteArrayList<>();
        // Replacing "http" with "ws" in the backend URL gives the WebSocket address, with the user
        // id as its last path segment.
        new OkHttpClient().newWebSocket(new Request.Builder().url(backend.url().replace("http", "ws") + "/websocket/ws/" + userId).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        pushed.add(text);
                    }
                });
        // Waits until the backend has registered the socket, so pushes sent after this call reach
        // the list.
        until("the socket", () -> backend.online(userId));
        return pushed;
    }
}
