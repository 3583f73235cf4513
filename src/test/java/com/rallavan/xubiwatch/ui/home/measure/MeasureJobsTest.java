/*
 * End-to-end tests of the app's measuring flows for each kind of device, driven through the UI as
 * a user would. Each test powers on simulated devices, and `start` registers a user, lets a seed
 * lambda bind devices or add records on the in-process backend, then launches the app logged in.
 * From there `realTime` opens the real-time page for the chosen device. Checks look at screen
 * text, toasts, dialogs, backend reading rows (filtered to the current user by `readings`), the
 * app's Room tables and Android shadows. `start` must run before `readings`, because it sets the
 * `userId` that `readings` filters on; `tappedAt` is static, so tap timing carries across tests.
 */
package com.rallavan.xubiwatch.ui.home.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridevex.base.utils.AppDataSPUtil;
import com.rallavan.xubiwatch.JobTest;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.StartActivity;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.ArmBandCallBackDataModel;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.model.LoginModel;
import com.rallavan.xubiwatch.model.RealTimeRecordModel;
import com.rallavan.xubiwatch.timer.TimerTaskService;
import com.rallavan.xubiwatch.ui.alarm.AlarmDetailsActivity;
import com.rallavan.xubiwatch.ui.device.DeviceInfoActivity;
import com.rallavan.xubiwatch.ui.device.adapter.DeviceAdapter;
import com.rallavan.xubiwatch.ui.home.HomeJobsTest;
import com.rallavan.xubiwatch.ui.home.TabHomeFragment;
import com.rallavan.xubiwatch.ui.home.activity.RealTimeDataActivity;
import com.rallavan.xubiwatch.ui.home.activity.RealTimeRecordListActivity;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import standin.devices.ArmBand;
import standin.devices.BloodPressureMeter;
import standin.devices.BloodPressureWatch;
import standin.devices.BodyFatScale;
import standin.devices.Oximeter;

/** Measuring jobs (21-33): real-time measuring per device type, uploads and health alarms, from the app's start. */
public class MeasureJobsTest extends JobTest {

    /**
     * Id of the user registered by the current test's `start`; `readings` compares every row
     * against it.
     */
    private String userId;

    /**
     * Runs before each test: it declares the BLE feature, enables the shadow Bluetooth adapter and
     * grants both location permissions, so the app's Bluetooth checks pass and it goes on to scan
     * and connect.
     */
    @Before
    public void bluetooth() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Registers the user, lets seed set up the server for them, then starts the app logged in. */
    private MainActivity start(String mobile, Consumer<String> seed) throws Exception {
        // The password is derived from the mobile number, so each test's user is distinct as long
        // as the mobile numbers differ.
        JsonObject login = registerAndLogin(mobile, "pw" + mobile);
        userId = login.get("id").getAsString();
        // The seed runs after registration but before the app starts, so bound devices and records
        // already exist when the app first loads them.
        seed.accept(userId);
        // Saving the login model in the user preferences is what makes the app start logged in
        // rather than on a login screen.
        UserDataSPUtil.getInstance().setUserData(new Gson().fromJson(login, LoginModel.class));
        Robolectric.buildActivity(StartActivity.class).setup();
        // Two idle seconds let the start screen finish and launch its next activity, which
        // `follow` then returns as the MainActivity.
        idle(2000);
        return follow(MainActivity.class);
    }

    /** Home → 实时测量, on the page of the device picked from its device list (null: the armband page). */
    private static RealTimeDataActivity realTime(MainActivity main, Integer device) {
        // Scans the attached fragments for the home tab; if several match, the last one wins, and
        // if none does, `home` stays null and the click below throws.
        TabHomeFragment home = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabHomeFragment) home = (TabHomeFragment) f;
        }
        click(home.getView().findViewById(R.id.ll_real_data));
        RealTimeDataActivity a = follow(RealTimeDataActivity.class);
        // With null the page stays on the device it opens with; otherwise the device-name view
        // opens a popup, and the popup view whose id was passed is tapped to switch pages.
        if (device != null) {
            click(a.findViewById(R.id.tv_device_name));
            click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(device));
        }
        return a;
    }

    /**
     * Time of the last tap per view id. It is static and keyed by id, so views that share an id
     * share one timer, and the timings persist between tests in the same JVM.
     */
    private static final Map<Integer, Long> tappedAt = new java.util.HashMap<>();

    /** Taps as a user would: the app drops a second tap on the same id within 500 ms of the wall clock. */
    private static void click(View v) {
        // The 520 ms gap is 20 ms past the app's 500 ms window. Example: if a view was last tapped
        // at 1,000 ms and it is now 1,200 ms, wait = 1,000 + 520 − 1,200 = 320, so the tap sleeps
        // 320 ms; an id never tapped gives a large negative wait and no sleep.
        long wait = tappedAt.getOrDefault(v.getId(), 0L) + 520 - System.currentTimeMillis();
        try {
            if (wait > 0) Thread.sleep(wait);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Stored after any sleep, so the next tap on this id is measured from the moment this tap
        // actually happens.
        tappedAt.put(v.getId(), System.currentTimeMillis());
        // An item inside a list is tapped through performItemClick, so the list's item listener
        // fires with the item's position; the position is also passed as the row id.
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), list.getPositionForView(v));
        } else {
            v.performClick();
        }
        // 300 idle ms let the work posted by the click run before the caller checks the screen.
        idle(300);
    }

    /**
     * Finds the view in an Activity or under a View; any other owner causes a ClassCastException,
     * as does a view that is not a TextView.
     */
    private static String text(Object owner, int id) {
        View v = owner instanceof android.app.Activity ? ((android.app.Activity) owner).findViewById(id) : ((View) owner).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void toast(String text) {
        // Polls until a toast with exactly this text has been shown at any time since the shadow's
        // toasts were last reset; earlier toasts also count.
        until("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** The user's rows of a reading table that match. */
    private List<JsonObject> readings(String table, Predicate<JsonObject> which) {
        // Holds the table object's monitor while iterating, so a writer that synchronizes on the
        // same object cannot change the rows mid-scan.
        List<JsonObject> out = new ArrayList<>();
        synchronized (backend.db.table(table)) {
            for (JsonObject r : rowsOf(table)) {
                // Keeps only the current user's rows, then applies the caller's filter.
                if (userId.equals(r.get("userId").getAsString()) && which.test(r)) out.add(r);
            }
        }
        return out;
    }

    private static boolean has(JsonObject r, String field) {
        // A field holding JSON null counts as absent, the same as a missing key.
        return r.has(field) && !r.get(field).isJsonNull();
    }

    /** Waits for a dialog that has the view. */
    private static Dialog dialog(int viewId) {
        // A one-element array lets the lambda hand its result back out. The loop keeps the last
        // showing dialog that contains the view.
        Dialog[] found = new Dialog[1];
        until("a dialog with view " + viewId, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void armbandLiveAndTimedReadingsAreStoredUploadedAndShown() throws Exception {
        ArmBand band = new ArmBand("C0:00:00:00:21:01", "ArmBand-2101");
        band.setReadings(125, 82, 75, 97, 365);
        band.powerOn();
        MainActivity main = start("13900002101", id -> backend.device.bind(id, 1, band.mac, band.name, 1));
        until("the armband connected", band::isConnected);
        // A fixed five-second wait, because the start-up exchange has no single visible end to
        // poll for.
        idle(5000); // the first exchange: clock, wear check, battery, wear, timer, flash
        RealTimeDataActivity rt = realTime(main, null);
        assertEquals("已连接", text(rt, R.id.tv_device_status));
        assertEquals("已穿戴", text(rt, R.id.tv_carry_status));
        click(rt.findViewById(R.id.iv_switch));
        idle(3500); // heart rate and temperature switched on, then everything read
        // The band's readings (125, 82, 75, 97, 365) show as "125/82" pressure, "97" oxygen and
        // "36.5" temperature, so the last argument is in tenths of a degree.
        until("the live reading shown", () -> text(rt, R.id.tv_blood_pressure).equals("125/82"));
        assertEquals("36.5", text(rt, R.id.tv_temperature));
        assertEquals("97", text(rt, R.id.tv_blood_o2));
        // While a live session runs, its id is kept in the user preferences; live rows on the
        // server carry it as `realId`, which is how they are told apart from timed ones.
        String session = UserDataSPUtil.getInstance().getString("SP_REAL_DATA_UUID");
        JsonObject live = readings("reading_armband", r -> has(r, "realId") && session.equals(r.get("realId").getAsString())).get(0);
        assertEquals(75, live.get("heartRate").getAsInt());
        assertEquals("0", live.get("warningFlag").getAsString());
        ArmBandCallBackDataModel stored = AppDataBase.getInstance().armBandCallBackDataDao().getLastByUserIdAndMac(userId, band.mac);
        // The Room copy of the last armband reading records the server row's id as its
        // `warningId`, linking the two.
        assertEquals(live.get("id").getAsInt(), stored.getWarningId());
        // No local armband rows remain for this user and band after the live reading.
        assertTrue(AppDataBase.getInstance().armBandLocalDataDao().queryByUserIdAndMac(userId, band.mac).isEmpty());

        band.setReadings(131, 84, 70, 98, 368);
        band.timedReport(); // the band's own measuring timer fires
        // Timed reports are found by `flag` 0, unlike the live row above, which was matched by
        // session id.
        until("the timed reading uploaded", () -> !readings("reading_armband", r -> has(r, "flag") && r.get("flag").getAsInt() == 0).isEmpty());
        JsonObject timed = readings("reading_armband", r -> has(r, "flag") && r.get("flag").getAsInt() == 0).get(0);
        assertEquals(131, timed.get("systolic").getAsInt());
        // 368 in the band's readings becomes 36.8 here.
        assertEquals(36.8, timed.get("temperature").getAsDouble(), 0.001); // the body temperature, not the ambient one

        click(rt.findViewById(R.id.iv_switch)); // stop
        // Stopping clears the stored session id to an empty string.
        assertEquals("", UserDataSPUtil.getInstance().getString("SP_REAL_DATA_UUID"));
        click(rt.findViewById(R.id.tv_data_record)); // the live sessions
        RecyclerView sessions = follow(RealTimeRecordListActivity.class).findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> listed = (BaseQuickAdapter<?, ?>) sessions.getAdapter();
        // Exactly one live session is listed, and its id matches the one saved while measuring.
        until("the session listed", () -> listed.getData().size() == 1);
        assertEquals(session, ((RealTimeRecordModel) listed.getData().get(0)).getRealId());
    }

    @Test
    public void armbandStepsAndSleepHistoryFromItsFlash() throws Exception {
        ArmBand band = new ArmBand("C0:00:00:00:21:11", "ArmBand-2111");
        long night = 1_714_600_800L; // a night, 22:00 in China
        // A history file is queued on the band before power-on, so it is present at the first
        // exchange after connecting.
        band.addHistoryFile(night, 0, 1, 1, 2, 2, 2, 0, 1, 2, 2, 2, 1, 1, 1, 0, 3, 3);
        band.powerOn();
        MainActivity main = start("13900002111", id -> backend.device.bind(id, 1, band.mac, band.name, 1));
        until("the armband connected", band::isConnected);
        idle(5000);
        // The sleep row is recognised by having `deepSleepTime` at all; this waits until it
        // reaches the server.
        until("the history read and uploaded", () -> !readings("reading_armband", r -> has(r, "deepSleepTime")).isEmpty());
        JsonObject sleep = readings("reading_armband", r -> has(r, "deepSleepTime")).get(0);
        assertEquals("01:00", sleep.get("deepSleepTime").getAsString());
        assertEquals("01:00", sleep.get("lightSleepTime").getAsString());
        assertEquals("00:10", sleep.get("wakeTime").getAsString());
        assertEquals(2, sleep.get("sedentaryTimes").getAsInt());
        // The same sleep summary is also kept in the app's Room sleep table.
        until("the sleep kept in Room", () -> !AppDataBase.getInstance().sleepDao().queryAll().isEmpty());
        assertEquals("01:00", AppDataBase.getInstance().sleepDao().queryAll().get(0).getDeepSleepTime());
        assertEquals(0, band.historyFiles()); // read files are deleted on the band
        // The root view of the window holding the sleep text is searched, so the card's other
        // fields are found through the same root.
        View card = main.findViewById(R.id.tv_deep_sleep).getRootView();
        until("the card shows the sleep", () -> text(card, R.id.tv_deep_sleep).equals("01:00"));
        assertEquals("2", text(card, R.id.tv_sit_num));

        band.setSteps(6500); // the band reports its steps
        // Both conditions must hold together: a step row on the server and no local step rows left
        // for this band.
        until("the steps uploaded", () -> !readings("reading_armband", r -> has(r, "step")).isEmpty()
                && AppDataBase.getInstance().armBandLocalStepDao().queryByUserIdAndMac(userId, band.mac).isEmpty());
        idle(200);
        // 61 seconds is just past the one-minute refresh, so the card redraws with 6,500 steps.
        idle(61_000); // the card refreshes a minute after steps come in
        until("the card shows the steps", () -> text(card, R.id.tv_step_num).equals("6500"));
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void bloodPressureMeterLeftAndRightArmAndAnErrorCode() throws Exception {
        BloodPressureMeter meter = new BloodPressureMeter("C0:00:00:00:22:01", "BPM-2201");
        meter.setReading(128, 84, 72, 0);
        meter.powerOn();
        MainActivity main = start("13900002201", id -> backend.device.bind(id, 2, meter.mac, meter.name, 1));
        // Opens the real-time page on the blood-pressure device.
        RealTimeDataActivity rt = realTime(main, R.id.tv_blood_pressure);
        click(rt.findViewById(R.id.ll_left_bp)); // connects first, then starts
        until("the cuff started", () -> text(rt, R.id.tv_left_bp).equals("停止测量"));
        toast("即将开始，请稍等10秒");
        // Pressing the right arm while the left arm is measuring only shows a toast; the reading
        // still comes from the left arm.
        click(rt.findViewById(R.id.ll_right_bp));
        toast("正在测量左臂");
        until("the reading shown", () -> text(rt, R.id.tv_blood_pressure).equals("128/84"));
        assertEquals("72", text(rt, R.id.tv_heart_rate));
        assertEquals("左臂测量", text(rt, R.id.tv_left_bp));
        // Arm "1" is stored for the left-arm press and "2" for the right, as the next block shows.
        assertEquals("1", readings("reading_bp", r -> true).get(0).get("arm").getAsString());

        meter.setReading(135, 88, 70, 0);
        click(rt.findViewById(R.id.ll_right_bp));
        until("the right arm shown", () -> text(rt, R.id.tv_blood_pressure).equals("135/88"));
        assertEquals("2", readings("reading_bp", r -> r.get("systolic").getAsInt() == 135).get(0).get("arm").getAsString());

        // With error code 2 set, the press shows an error toast and the arm buttons return to
        // their idle labels.
        meter.setError(2);
        click(rt.findViewById(R.id.ll_left_bp));
        toast("检测不到脉搏");
        until("the arm buttons idle", () -> text(rt, R.id.tv_left_bp).equals("左臂测量"));
        // Still two readings: the failed measurement adds no server row and no local row.
        assertEquals(2, readings("reading_bp", r -> true).size());
        assertTrue(AppDataBase.getInstance().bloodPressureLocalDataDao().queryByUserIdAndMac(userId, meter.mac).isEmpty());
    }

    @Test
    public void measuringAsksForTheDeviceToBeBoundFirst() throws Exception {
        // The empty seed binds no device, so each device page refuses to measure with its own
        // toast.
        MainActivity main = start("13900002211", id -> { });
        RealTimeDataActivity rt = realTime(main, null);
        assertEquals("未连接", text(rt, R.id.tv_device_status));
        click(rt.findViewById(R.id.iv_switch));
        toast("请先绑定手臂环设备");
        click(rt.findViewById(R.id.tv_device_name));
        // Switches to the blood-pressure page through the same popup `realTime` uses; the next
        // switch goes to the watch page.
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_blood_pressure));
        click(rt.findViewById(R.id.ll_right_bp));
        toast("请先绑定血压计设备");
        click(rt.findViewById(R.id.tv_device_name));
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_watch));
        click(rt.findViewById(R.id.iv_switch));
        toast("请先绑定智能手表设备");
    }

    // 23, 24, 25 ----------------------------------------------------------------------------------

    @Test
    public void glucoseMetersEndAtTheVendorLicenceRefusal() throws Exception {
        // Three meters of types 3, 8 and 9 are bound, one for each of the three glucose pages.
        MainActivity main = start("13900002301", id -> {
            backend.device.bind(id, 3, "C0:00:00:00:23:01", "血糖仪", 1);
            backend.device.bind(id, 8, "C0:00:00:00:23:02", "血糖尿酸仪", 1);
            backend.device.bind(id, 9, "C0:00:00:00:23:03", "血脂血糖仪", 1);
        });
        RealTimeDataActivity rt = realTime(main, R.id.tv_blood_sugar);
        // The request count taken here limits the final check to requests made while measuring.
        int before = backend.requests.size();
        for (int meter : new int[]{R.id.tv_blood_sugar, R.id.tv_blood_sugar_ua, R.id.tv_blood_sugar_fat}) {
            if (meter != R.id.tv_blood_sugar) {
                click(rt.findViewById(R.id.tv_device_name));
                click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(meter));
            }
            // The log is cleared per meter, so an earlier meter's refusal cannot satisfy this
            // meter's wait.
            ShadowLog.clear();
            click(rt.findViewById(R.id.iv_switch));
            RecyclerView times = dialog(R.id.recycler_view).findViewById(R.id.recycler_view);
            // A RecyclerView inside a dialog has no view holders until it is measured and laid
            // out: an exact width of 1080 and an unspecified height let it lay out every row.
            times.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            times.layout(0, 0, 1080, times.getMeasuredHeight());
            // Position 0 is the first time-of-day choice in the dialog.
            click(times.findViewHolderForAdapterPosition(0).itemView); // 空腹
            toast("请稍等，正在连接中");
            until("the SDK's refusal", () -> ShadowLog.getLogsForTag("SnDeviceReceiver").stream()
                    .anyMatch(l -> l.msg.startsWith("未通过鉴权")));
            // The refusal leaves the status text unchanged after the tap.
            assertEquals("未连接", text(rt, R.id.tv_device_status)); // its connection states never reach the screen
        }
        assertTrue(AppDataBase.getInstance().bloodSugarLocalDataDao().queryAll().isEmpty());
        // No request sent since `before` has a path containing "Meter", so no glucose reading was
        // uploaded.
        assertTrue(backend.requests.subList(before, backend.requests.size()).stream().noneMatch(p -> p.contains("Meter")));
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void bodyFatScaleWeighing() throws Exception {
        BodyFatScale scale = new BodyFatScale("C0:00:00:00:26:01", "Scale-2601");
        // The scale reports 70.0 kg when measured.
        scale.stepOn(70.0);
        scale.powerOn();
        MainActivity main = start("13900002601", id -> {
            backend.device.bind(id, 4, scale.mac, scale.name, 1);
            JsonObject record = new JsonObject();
            record.addProperty("userId", id);
            // A health record of type "5" gives the user a height of 170, which the BMI uses.
            record.addProperty("recordType", "5");
            record.addProperty("inspectionTime", "2024-05-01 08:00:00");
            record.addProperty("height", 170);
            backend.db.insert("health_record", record);
        });
        RealTimeDataActivity rt = realTime(main, R.id.tv_body_fat);
        click(rt.findViewById(R.id.iv_switch));
        until("the weight shown", () -> text(rt, R.id.tv_weight).equals("70.0"));
        // BMI = 70 / (1.70 × 1.70) = 70 / 2.89 ≈ 24.22, shown as "24.2".
        assertEquals("24.2", text(rt, R.id.tv_body_fat)); // the BMI from the recorded height
        assertEquals(24.2, readings("reading_body_fat", r -> true).get(0).get("bmi").getAsDouble(), 0.001);
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void pulseOximeterLiveReadings() throws Exception {
        Oximeter oximeter = new Oximeter("C0:00:00:00:27:01", "OXI-2701");
        oximeter.powerOn();
        MainActivity main = start("13900002701", id -> backend.device.bind(id, 6, oximeter.mac, oximeter.name, 1));
        RealTimeDataActivity rt = realTime(main, R.id.tv_blood_oxygen);
        click(rt.findViewById(R.id.iv_switch));
        until("connected", () -> text(rt, R.id.tv_device_status).equals("已连接"));
        // One idle second lets notifications be enabled before the finger reading arrives.
        idle(1000); // notifications on
        // Pulse rate 72, oxygen 98 and perfusion 1500, which appears as "1.5" on screen.
        oximeter.insertFinger(72, 98, 1500);
        idle(1100);
        until("the reading shown", () -> text(rt, R.id.tv_spo2).equals("98"));
        assertEquals("72", text(rt, R.id.tv_PR));
        assertEquals("1.5", text(rt, R.id.tv_pi));
        assertEquals(98, readings("reading_oximeter", r -> true).get(0).get("bloodOxygen").getAsInt());
        click(rt.findViewById(R.id.iv_switch)); // stop: the oximeter is let go
        until("disconnected", () -> !oximeter.isConnected());
        oximeter.removeFinger();
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void sleepBlanketLiveValuesPolled() throws Exception {
        // The blanket is bound by serial number on the backend, not as a BLE device; its values
        // come from reports the backend holds.
        MainActivity main = start("13900002801", id -> backend.device.bindSleepBlanket(id, "SB2801"));
        // The report is placed on the backend before the page opens; the page reads it when
        // polling starts.
        backend.measure.blanketReport("SB2801", 62, 16, "4");
        RealTimeDataActivity rt = realTime(main, R.id.tv_sleep_blanket);
        click(rt.findViewById(R.id.iv_switch));
        until("the blanket's values", () -> text(rt, R.id.tv_breath).equals("16"));
        assertEquals("62", text(rt, R.id.tv_hr));
        assertEquals("在床", text(rt, R.id.tv_device_status));
        backend.measure.blanketReport("SB2801", 0, 0, "3"); // the sleeper gets up
        // A later report changes the shown status, so the page keeps polling after the first
        // values.
        until("the next poll", () -> text(rt, R.id.tv_device_status).equals("离床"));
        assertEquals(100, AppDataBase.getInstance().deviceDao().queryByType(5).getStatus()); // online
        click(rt.findViewById(R.id.iv_switch));
        // Stopping resets the breath value to "0".
        assertEquals("0", text(rt, R.id.tv_breath));
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void smartWatchLiveValues() throws Exception {
        String imei = "860000000002901";
        // The watch is bound by IMEI, and its values are reported to the backend, not over
        // Bluetooth.
        MainActivity main = start("13900002901", id -> backend.device.bindWatch(id, imei));
        backend.measure.watchReport(imei, 122, 78, 74, 36.6, 97, 4200);
        RealTimeDataActivity rt = realTime(main, R.id.tv_watch);
        // Monitoring is off on the server until the switch is pressed and turned on by it, as the
        // assertion after the click checks.
        assertFalse(backend.measure.monitoringOn(imei));
        click(rt.findViewById(R.id.iv_switch));
        until("the watch's values", () -> text(rt, R.id.tv_blood_pressure).equals("122/78"));
        assertTrue(backend.measure.monitoringOn(imei));
        assertEquals("36.6", text(rt, R.id.tv_temperature));
        assertEquals("4200", text(rt, R.id.tv_step));
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void bloodPressureWatchMeasuresAndSyncsItsHistory() throws Exception {
        BloodPressureWatch watch = new BloodPressureWatch("C0:00:00:00:30:01", "BPW-3001");
        watch.setReading(126, 81, 68);
        watch.powerOn();
        MainActivity main = start("13900003001", id -> backend.device.bind(id, 13, watch.mac, watch.name, 1));
        RealTimeDataActivity rt = realTime(main, R.id.tv_blood_pressure_watch);
        // The first press only connects; the second press on the same button starts the
        // measurement.
        click(rt.findViewById(R.id.ll_left_bp)); // not connected: this press connects only
        until("connected", () -> text(rt, R.id.tv_device_status).equals("已连接"));
        click(rt.findViewById(R.id.ll_left_bp));
        assertEquals("停止测量", text(rt, R.id.tv_left_bp));
        // Asking for a history sync during live measuring is refused with a toast.
        click(rt.findViewById(R.id.tv_data_synchronous));
        toast("当前设备正在实时测量，请停止后再切换");
        until("the reading shown", () -> text(rt, R.id.tv_blood_pressure).equals("126/81"));
        JsonObject left = readings("reading_bp", r -> true).get(0);
        // The stored reading records device type 13, matching the type bound in the seed.
        assertEquals("13", left.get("deviceType").getAsString());
        assertEquals("1", left.get("arm").getAsString());

        click(rt.findViewById(R.id.ll_right_bp));
        // The right-arm press starts the watch; a second press on the same button stops it, and
        // the label returns to idle.
        until("the watch measuring", watch::isMeasuring);
        click(rt.findViewById(R.id.ll_right_bp)); // pressed again: stop
        until("the watch stopped", () -> !watch.isMeasuring());
        assertEquals("右臂测量", text(rt, R.id.tv_right_bp));

        // Makes the next `saveJYDMeter` request fail with this message, which the app shows as a
        // toast and then in an alert.
        backend.measure.failNext("saveJYDMeter", "服务器繁忙");
        click(rt.findViewById(R.id.tv_data_synchronous));
        toast("服务器繁忙");
        until("the failure told", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("上传数据失败，请重试！", shadowOf(failed).getMessage().toString());
        // The failed sync added nothing; only the live reading is stored.
        assertEquals(1, readings("reading_bp", r -> true).size());
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // OK syncs again: the history is still on the watch
        until("the history uploaded", () -> readings("reading_bp", r -> true).size() == 2);
        idle(1000);
        click(rt.findViewById(R.id.tv_data_synchronous));
        toast("暂无历史数据"); // cleared on the watch once uploaded
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void healthAlarmFromArmbandDataRingsOrShowsTheAlarm() throws Exception {
        ArmBand band = new ArmBand("C0:00:00:00:31:01", "ArmBand-3101");
        band.setReadings(125, 82, 112, 97, 365); // the heart rate alone is over its threshold
        band.powerOn();
        // Tracks activities that are started and not yet stopped, so the test can later pause and
        // stop all of them to mimic the user leaving the app.
        Set<Activity> shown = new HashSet<>();
        app().registerActivityLifecycleCallbacks(new EmptyActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity a) {
                shown.add(a);
            }

            @Override
            public void onActivityStopped(Activity a) {
                shown.remove(a);
            }
        });
        MainActivity main = start("13900003101", id -> backend.device.bind(id, 1, band.mac, band.name, 1));
        // The mute and vibrate preferences are set before measuring, so the alarm vibrates instead
        // of ringing.
        AppDataSPUtil.getInstance().put("SP_MUTE", true);
        AppDataSPUtil.getInstance().put("SP_VIBRATE", true);
        until("the armband connected", band::isConnected);
        idle(5000);
        RealTimeDataActivity rt = realTime(main, null);
        click(rt.findViewById(R.id.iv_switch));
        idle(3500);
        until("the reading uploaded", () -> !readings("reading_armband", r -> has(r, "heartRate")).isEmpty());
        assertEquals("1", readings("reading_armband", r -> has(r, "heartRate")).get(0).get("warningFlag").getAsString());
        Vibrator vibrator = app().getSystemService(Vibrator.class);
        // A 300 ms vibration is the rung alarm under these settings.
        until("the alarm rung (muted: vibration only)", () -> shadowOf(vibrator).getMilliseconds() == 300);
        // The tab bar is taken as the second child of the content view's first child, and its
        // second tab is the report tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.tv_tip).getVisibility()); // the report tab's dot
        idle(100);
        assertTrue("the report tab's dot is drawn inside the bar", HomeJobsTest.drawnIn(tabs, tabs.getChildAt(1).findViewById(R.id.tv_tip)));

        band.setReadings(165, 101, 80, 97, 365); // two values out: the alarm dialog
        // Ten seconds for the screen to read again, then 3.5 more for the exchange to finish.
        idle(10_000); // the screen reads again ten seconds after a reading
        idle(3500);
        Dialog alarm = dialog(R.id.sl_detail);
        // The alarm dialog cannot be cancelled.
        assertFalse(shadowOf(alarm).isCancelable());
        JsonObject warning = readings("reading_armband", r -> has(r, "systolic") && r.get("systolic").getAsInt() == 165).get(0);
        assertEquals("2", warning.get("warningFlag").getAsString());
        alarm.findViewById(R.id.sl_detail).performClick();
        Intent details = null;
        // Drains every started intent and keeps the last one for AlarmDetailsActivity.
        for (Intent i; (i = nextStarted()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(AlarmDetailsActivity.class.getName())) details = i;
        }
        assertNotNull(details);
        // The details screen receives the server id of the warning reading.
        assertEquals(warning.get("id").getAsString(), details.getStringExtra("id"));

        // Iterates over a copy, because stopping an activity fires the callback that removes it
        // from `shown` during the loop.
        for (Activity a : new ArrayList<>(shown)) { // the user leaves the app: a timed reading then notifies
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(a);
        }
        band.setReadings(125, 82, 112, 97, 365);
        band.timedReport();
        NotificationManager notices = app().getSystemService(NotificationManager.class);
        until("the alarm notified", () -> !shadowOf(notices).getAllNotifications().isEmpty());
        JsonObject timed = readings("reading_armband", r -> has(r, "flag") && r.get("flag").getAsInt() == 0).get(0);
        // The notification is looked up by the timed reading's server id; its content intent opens
        // the details screen with that same id.
        Intent open = shadowOf(shadowOf(notices).getNotification(timed.get("id").getAsInt()).contentIntent).getSavedIntent();
        assertEquals(AlarmDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(timed.get("id").getAsString(), open.getStringExtra("id"));
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void bloodPressureMeasuringStartedByServerPush() throws Exception {
        BloodPressureMeter meter = new BloodPressureMeter("C0:00:00:00:32:01", "BPM-3201");
        meter.setReading(142, 91, 77, 0);
        meter.powerOn();
        MainActivity main = start("13900003201", id -> backend.device.bind(id, 2, meter.mac, meter.name, 1));
        // Waits for the app's socket to the backend, which the later push needs.
        until("socket open", () -> backend.online(userId));
        // the user connects the meter on its device page
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.view_pager).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The fourth child of the indicator bar opens the device tab.
            if (bar.getChildAt(i).getId() == R.id.indicator) click(((ViewGroup) bar.getChildAt(i)).getChildAt(3));
        }
        AdapterView<?> offline = main.findViewById(R.id.gv_offline);
        // The grid is measured and laid out so that its tiles exist as children.
        offline.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        offline.layout(0, 0, 1080, offline.getMeasuredHeight());
        List<DeviceModel> tiles = ((DeviceAdapter) offline.getAdapter()).getData();
        // Taps the tile of type 2, assuming child index equals data index, which holds while every
        // tile is laid out.
        for (int i = 0; i < tiles.size(); i++) if (tiles.get(i).getType() == 2) click(offline.getChildAt(i));
        DeviceInfoActivity info = follow(DeviceInfoActivity.class);
        click(info.findViewById(R.id.tv_control));
        until("connected", () -> text(info, R.id.tv_device_status).equals("已连接"));
        idle(1000);

        // Push code 10001 with direction 1 starts a measurement; the stored arm "2" shows
        // direction 1 means the right arm.
        backend.home.push(userId, 10001, Map.of("direction", 1)); // measure the right arm
        until("the pushed measurement stored", () -> !readings("reading_bp", r -> true).isEmpty());
        JsonObject reading = readings("reading_bp", r -> true).get(0);
        assertEquals("2", reading.get("arm").getAsString());
        assertEquals(142, reading.get("systolic").getAsInt());
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void timedArmbandMeasuringRunsOnTheAlarm() throws Exception {
        ArmBand band = new ArmBand("C0:00:00:00:33:01", "ArmBand-3301");
        band.setReadings(118, 76, 66, 98, 364);
        band.powerOn();
        start("13900003301", id -> backend.device.bind(id, 1, band.mac, band.name, 1));
        until("the armband connected", band::isConnected);
        idle(5000);
        // True once the TimerTaskService job has been found and run; running it arms exactly one
        // alarm.
        until("the timer service started", () -> runJob(TimerTaskService.class));
        AlarmManager alarms = app().getSystemService(AlarmManager.class);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // Time moves ten minutes to the default interval before the next scheduled alarm is fired
        // by hand.
        idle(10 * 60_000); // the default interval
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        idle(3500); // TimeTaskReceiver: the fragment opens the sensors and reads
        until("the timed reading uploaded", () -> !readings("reading_armband", r -> has(r, "heartRate")).isEmpty());
        JsonObject reading = readings("reading_armband", r -> has(r, "heartRate")).get(0);
        assertEquals(66, reading.get("heartRate").getAsInt());
        assertEquals(0, reading.get("flag").getAsInt()); // not a live session
        // Handling the alarm queues the service job again, which rearms a single alarm.
        until("the alarm armed again", () -> runJob(TimerTaskService.class));
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    /**
     * No-op lifecycle callbacks, so the anonymous subclass above overrides only start and stop.
     */
    private static class EmptyActivityLifecycleCallbacks implements android.app.Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, android.os.Bundle b) { }
        public void onActivityStarted(Activity a) { }
        public void onActivityResumed(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
        public void onActivityDestroyed(Activity a) { }
    }

    /** Runs the pending work of the JobIntentService as the system would; false when none is pending. */
    private static boolean runJob(Class<? extends JobIntentService> service) {
        // Returns at the first pending job whose service class matches.
        JobScheduler js = app().getSystemService(JobScheduler.class);
        for (JobInfo job : js.getAllPendingJobs()) {
            if (job.getService().getClassName().equals(service.getName())) {
                // Cancelled before running, so a later call does not find this job again and
                // returns false until new work is queued.
                js.cancel(job.getId());
                try {
                    // The service is built and created through Robolectric, then its protected
                    // onHandleWork is called reflectively with an empty Intent; any reflection
                    // failure fails the test.
                    Service s = Robolectric.buildService(service).create().get();
                    Method work = service.getDeclaredMethod("onHandleWork", Intent.class);
                    work.setAccessible(true);
                    work.invoke(s, new Intent());
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
                return true;
            }
        }
        return false;
    }
}
