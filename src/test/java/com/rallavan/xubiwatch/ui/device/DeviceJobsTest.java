/*
 * Drives the app's device tab end to end under Robolectric. Each test powers on BLE device objects
 * or seeds the backend, registers a user and starts from StartActivity already logged in. It then
 * taps through screens and dialogs and checks the Room database, the server's records and the
 * device objects. The helpers follow one pattern: find a view, lay it out if it sits in a list,
 * tap it through click, then wait for the next dialog, toast or activity. start must come first in
 * every test, because it sets userId, and both the seeded bindings and serverDevices depend on it.
 */
package com.rallavan.xubiwatch.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rallavan.xubiwatch.JobTest;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.StartActivity;
import com.rallavan.xubiwatch.ble.BleRssiDevice;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.model.LoginModel;
import com.rallavan.xubiwatch.ui.device.adapter.DeviceAdapter;
import com.rallavan.xubiwatch.ui.device.adapter.SetUpDynamicMeasurementAdapter;
import com.rallavan.xubiwatch.ui.device.model.SetUpDynamicMeasurementModel;
import com.rallavan.xubiwatch.ui.device.model.WatcherSOSModel;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rallavan.xubiwatch.widget.datedialog.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import standin.devices.ArmBand;
import standin.devices.BloodPressureMeter;
import standin.devices.BloodPressureWatch;
import standin.devices.BodyFatScale;
import standin.devices.Oximeter;

/** The device tab's jobs (12-20), each run from the app's start against device stand-ins. */
public class DeviceJobsTest extends JobTest {

    /**
     * Set by start from the login response's id. serverDevices reads it, and the watch-binding
     * assertion compares against it.
     */
    private String userId;

    @Before
    public void bluetooth() {
        // Every test starts with BLE declared, the default adapter on and both location
        // permissions granted. bindArmbandAfterSwitchingBluetoothOn turns the adapter off again
        // itself to reach the enable prompt.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Registers the user, lets seed set up the server for them, then starts the app logged in. */
    private MainActivity start(String mobile, Consumer<String> seed) throws Exception {
        // The password is derived from the mobile number, so each test's distinct number gives it
        // a separate account.
        JsonObject login = registerAndLogin(mobile, "pw" + mobile);
        userId = login.get("id").getAsString();
        // The seed runs once the id is known but before StartActivity is built, so any bindings or
        // device records it creates already exist on the server when the app starts.
        seed.accept(userId);
        // Storing the login model is what lets the app skip the login screen. It must happen
        // before StartActivity is set up.
        UserDataSPUtil.getInstance().setUserData(new Gson().fromJson(login, LoginModel.class));
        Robolectric.buildActivity(StartActivity.class).setup();
        idle(2000);
        // follow is expected to pick up the MainActivity that StartActivity launched after the
        // two-second idle.
        return follow(MainActivity.class);
    }

    /** Opens the main screen's tab. */
    private static void tab(MainActivity main, int index) {
        // The tab indicator is found as a sibling of the view pager, inside the pager's parent.
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.view_pager).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) { // the home tab's cards have an indicator of their own
            // Only the indicator's own child at the index is clicked. The tests use index 3 for
            // the device tab.
            if (bar.getChildAt(i).getId() == R.id.indicator) ((ViewGroup) bar.getChildAt(i)).getChildAt(index).performClick();
        }
        idle(600);
    }

    /**
     * Returns the type codes in the grid's adapter order. That order doubles as the child index
     * that tapTile uses to find a tile.
     */
    private static List<Integer> types(Activity a, int gridId) {
        List<Integer> out = new ArrayList<>();
        for (DeviceModel m : ((DeviceAdapter) ((AdapterView<?>) a.findViewById(gridId)).getAdapter()).getData()) {
            out.add(m.getType());
        }
        return out;
    }

    /**
     * Holds the last tap time per view id, in wall-clock milliseconds. It is static, so the
     * entries carry over between tests run in the same JVM, and different views that share an id
     * share one entry.
     */
    private static final java.util.Map<Integer, Long> tappedAt = new java.util.HashMap<>();

    /**
     * Taps the view as a user would: the app drops a second tap on a view with the same id within
     * 500 ms of the wall clock (BtnClickUtil), so such a tap waits that long.
     */
    private static void click(View v) {
        // Example: last tap at 1000 ms and now 1300 ms gives 1000 + 520 - 1300 = 220 ms of sleep,
        // a 20 ms margin over the 500 ms window. With no entry the result is negative and no sleep
        // happens.
        long wait = tappedAt.getOrDefault(v.getId(), 0L) + 520 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test rather than tapping too early.
                throw new AssertionError(e);
            }
        }
        // The time is recorded after any sleep, so it marks this tap and not the previous one.
        tappedAt.put(v.getId(), System.currentTimeMillis());
        // performClick on a row of an AdapterView does not reach the list's item-click listener.
        // Rows are therefore tapped through performItemClick, with the position also passed as the
        // id.
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, position);
        } else {
            v.performClick();
        }
        idle(600);
    }

    /** Lays the list out, so that its rows can be tapped. */
    private static <V extends View> V laidOut(V list) {
        // Exact width with unspecified height measures the view at its full height, so the layout
        // call creates every row and getChildAt can return any of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Taps the device tab's tile of the type in one of its sections. */
    private static void tapTile(Activity a, int gridId, int type) {
        // The type's index in the adapter data is taken as the child index. A type missing from
        // the section gives -1, getChildAt returns null, and click then throws.
        click(laidOut((ViewGroup) a.findViewById(gridId)).getChildAt(types(a, gridId).indexOf(type)));
    }

    /** Picks the minutes at the position in the interval dialog. */
    private static void pickMinutes(int position) {
        // The interval dialog is located by its list view alone. The tests use position 4 for 30
        // minutes.
        click(laidOut((ViewGroup) dialog(R.id.list_view, null).findViewById(R.id.list_view)).getChildAt(position));
    }

    private static void tap(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Waits for a dialog to show that has the view and, unless null, a text view with the text. */
    private static Dialog dialog(int viewId, String text) {
        // A one-element array lets the polling lambda hand the found dialog back.
        Dialog[] found = new Dialog[1];
        until("a dialog with " + (text != null ? text : "view " + viewId), () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // The list of shown dialogs can still hold dismissed ones, so the search runs newest
            // first, skips any not showing, and stops at the first match.
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                Dialog d = shown.get(i);
                if (d.isShowing() && d.findViewById(viewId) != null && (text == null || hasText(d.getWindow().getDecorView(), text))) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * A depth-first search of the view tree. A match needs the whole text of one TextView to equal
     * the given string, so a substring does not count.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void tapIn(Dialog d, int id) {
        click(d.findViewById(id));
    }

    private static String text(Object owner, int id) {
        // The owner must be an Activity or a Dialog. Any other type fails the cast.
        View v = owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((Dialog) owner).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** The row of a list whose item matches, laid out so it can be tapped. */
    private static <T> View row(RecyclerView list, Predicate<T> which) {
        // Laying the list out first is what makes findViewHolderForAdapterPosition return a holder
        // for the matching position.
        laidOut(list);
        // The item type comes from the caller's predicate. A predicate of the wrong model type
        // fails with a ClassCastException when it is tested.
        @SuppressWarnings("unchecked")
        List<T> items = ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (which.test(items.get(i))) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        // Fails the test when no item satisfies the predicate.
        throw new AssertionError("no such row");
    }

    /** Drags a wheel of the time dialog by the given number of rows and lets it settle. */
    private static void spin(Dialog d, int wheelId, int rows) {
        WheelView wheel = d.findViewById(wheelId);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // Assumes the wheel shows seven rows. For example, a measured height of 700 gives 100 per
        // row, so rows 2 moves the touch from 1000 to 900 and then to 800, and lifts it at 800.
        float rowHeight = wheel.getMeasuredHeight() / 7f;
        float y = 1000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
        // One MOVE per row lets the drag pass through every intermediate row instead of jumping
        // straight to the end.
        for (int r = 1; r <= rows; r++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y - r * rowHeight, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, y - rows * rowHeight, 0));
    }

    /** Picks a time (or with no right wheel, a value) in the wheel dialog the tapped field opens. */
    private static void pick(Dialog form, int fieldId, int leftRows, int rightRows) {
        // Tapping the field opens a wheel dialog, found by its left wheel. With rightRows 0 the
        // right wheel is left alone, which is how single-value fields such as the interval are
        // picked.
        tapIn(form, fieldId);
        Dialog wheels = dialog(R.id.left_wheel, null);
        spin(wheels, R.id.left_wheel, leftRows);
        if (rightRows > 0) spin(wheels, R.id.right_wheel, rightRows);
        tapIn(wheels, R.id.btnConfirm);
    }

    /** Lets a scan the app starts run for its time. */
    private static void scan(long millis) {
        // The wait starts only once the shadow scanner reports an active scan. The given time
        // therefore counts from the scan's start, not from the tap that asked for it.
        until("a scan", () -> !shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().isEmpty());
        idle(millis);
    }

    /** Waits for the app to show the toast. */
    private static void toast(String text) {
        // showedToast matches the exact text of any toast shown so far.
        until("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    /**
     * Reads the local Room record for the device type. A null result means no device of that type
     * is bound locally.
     */
    private static DeviceModel room(int type) {
        return AppDataBase.getInstance().deviceDao().queryByType(type);
    }

    private List<JsonObject> serverDevices() {
        // Needs start to have run, since it reads the server's devices for the current userId.
        return backend.device.devices(userId);
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void seeMyDevices() throws Exception {
        ArmBand band = new ArmBand("C0:00:00:00:12:01", "ArmBand-1201");
        band.powerOn();
        MainActivity main = start("13900001201", id -> {
            // Only the armband is bound by type and MAC. The blanket and watch are bound by their
            // own numbers.
            backend.device.bind(id, 1, band.mac, band.name, 1);
            backend.device.bindSleepBlanket(id, "SB1201");
            backend.device.bindWatch(id, "860000000001201");
        });
        // Waiting for the connection before opening the tab puts the armband in the online
        // section.
        until("the armband connected", band::isConnected);
        tab(main, 3);
        // the armband is connected, a watch always counts as online, the blanket has not reported in
        assertEquals(List.of(1, 7), types(main, R.id.gv_online));
        assertEquals(List.of(5), types(main, R.id.gv_offline));
        // The bindable section lists the remaining types in adapter order, without the three
        // already bound.
        assertEquals(List.of(2, 4, 6, 8, 9, 13), types(main, R.id.gv_can_bind));
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void bindArmbandAfterSwitchingBluetoothOn() throws Exception {
        // Overrides the adapter state set before each test, so tapping the tile brings up the
        // enable prompt instead of a scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MainActivity main = start("13900001301", id -> {
        });
        tab(main, 3);
        tapTile(main, R.id.gv_can_bind, 1);
        Dialog ask = dialog(R.id.tv_sure, "蓝牙未开启，是否启用？");
        tapIn(ask, R.id.tv_sure);
        // Confirming the prompt must have started the system's enable request for a result.
        Intent enable = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the user lets it switch on
        ArmBand band = new ArmBand("C0:00:00:00:13:01", "ArmBand-1301");
        band.powerOn();
        new BloodPressureMeter("C0:00:00:00:13:02", "BPM-1302").powerOn(); // no armband service
        // The OK result is delivered only after the adapter is on and both devices are powered, so
        // the scan it triggers can see them.
        shadowOf(main).receiveResult(enable, Activity.RESULT_OK, null);
        scan(10_500);
        Dialog found = dialog(R.id.tv_sure, "ArmBand-1301"); // one device found: bind it?
        tapIn(found, R.id.tv_sure);
        until("the armband bound and connected", () -> room(1) != null && band.isConnected());
        // The server's first device record must carry the armband's MAC, and not the meter's.
        assertEquals("C0:00:00:00:13:01", serverDevices().get(0).get("mac").getAsString());
        idle(600);
        assertEquals(List.of(1), types(main, R.id.gv_online));
    }

    @Test
    public void bindOneOfSeveralFound() throws Exception {
        // Two devices of different kinds are powered on before the app starts, so both are nearby
        // when the meter scan runs.
        new BloodPressureMeter("C0:00:00:00:13:11", "BPM-1311").powerOn();
        new Oximeter("C0:00:00:00:13:12", "OXI-1312").powerOn();
        MainActivity main = start("13900001311", id -> {
        });
        tab(main, 3);
        tapTile(main, R.id.gv_can_bind, 2); // blood-pressure meter: every device nearby is listed
        scan(10_500);
        Dialog list = dialog(R.id.recycler_view, null);
        // Confirming with no row chosen is refused with a toast, and the dialog stays open for the
        // next tap.
        tapIn(list, R.id.tv_sure);
        toast("请先选择绑定的设备");
        // The row is chosen by BLE name, so its position in the scan results does not matter.
        click(row(list.findViewById(R.id.recycler_view), (BleRssiDevice d) -> d.getBleName().equals("BPM-1311")));
        tapIn(list, R.id.tv_sure);
        until("the meter bound", () -> room(2) != null);
        assertEquals("C0:00:00:00:13:11", room(2).getMac());
        // The server records the bound device under type 2, the blood-pressure meter tile's type.
        assertEquals(2, serverDevices().get(0).get("type").getAsInt());
    }

    @Test
    public void bindScale() throws Exception {
        BodyFatScale scale = new BodyFatScale("C0:00:00:00:13:21", "Scale-1321");
        scale.powerOn();
        MainActivity main = start("13900001321", id -> {
        });
        tab(main, 3);
        tapTile(main, R.id.gv_can_bind, 4);
        scan(30_500); // the scale SDK searches for 30 s
        Dialog list = dialog(R.id.recycler_view, null);
        click(row(list.findViewById(R.id.recycler_view), (BleRssiDevice d) -> d.getBleName().equals("Scale-1321")));
        tapIn(list, R.id.tv_sure);
        // Binding is confirmed through the Room record for type 4.
        until("the scale bound", () -> room(4) != null);
        assertEquals("C0:00:00:00:13:21", serverDevices().get(0).get("mac").getAsString());
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void bindBlanketAndWatchByNumber() throws Exception {
        MainActivity main = start("13900001401", id -> {
        });
        tab(main, 3);
        // Type 5 opens AddInternetDeviceActivity instead of a scan. Type 7 does the same below.
        tapTile(main, R.id.gv_can_bind, 5);
        AddInternetDeviceActivity add = follow(AddInternetDeviceActivity.class);
        // Submitting with an empty number is refused with a toast.
        tap(add, R.id.tv_sure);
        toast("请输入设备号");
        ((TextView) add.findViewById(R.id.et_device_no)).setText("SB1401");
        tap(add, R.id.tv_sure);
        until("the blanket bound", add::isFinishing);
        toast("绑定设备成功");
        // The blanket's number is stored in the Room record's mac field.
        assertEquals("SB1401", room(5).getMac());

        // The bind screen has finished, so the tile is tapped again from the main activity.
        tapTile(main, R.id.gv_can_bind, 7);
        add = follow(AddInternetDeviceActivity.class);
        ((TextView) add.findViewById(R.id.et_device_no)).setText("860000000001401");
        tap(add, R.id.tv_sure);
        until("the watch bound", add::isFinishing);
        assertEquals("860000000001401", room(7).getMac());
        // Binding the watch writes this user's id into the server's watch record.
        assertEquals(userId, backend.device.watch("860000000001401").get("userId").getAsString());
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void connectDisconnectDelete() throws Exception {
        BloodPressureMeter meter = new BloodPressureMeter("C0:00:00:00:15:01", "BPM-1501");
        meter.powerOn();
        MainActivity main = start("13900001501", id -> backend.device.bind(id, 2, meter.mac, meter.name, 1));
        tab(main, 3);
        // The meter is bound but not yet connected, so its tile is in the offline section.
        tapTile(main, R.id.gv_offline, 2);
        DeviceInfoActivity info = follow(DeviceInfoActivity.class);
        assertEquals("未连接", text(info, R.id.tv_device_status));
        // The control button connects here and, once connected, offers to disconnect.
        tap(info, R.id.tv_control);
        until("connected", () -> text(info, R.id.tv_device_status).equals("已连接"));
        assertTrue(meter.isConnected());
        tap(info, R.id.ll_device_delete);
        toast("请先断开设备"); // refused while connected
        // Disconnecting asks for confirmation first, and deletion is only accepted after that.
        tap(info, R.id.tv_control);
        tapIn(dialog(R.id.tv_sure, "是否断开连接？"), R.id.tv_sure);
        until("disconnected", () -> !meter.isConnected() && text(info, R.id.tv_device_status).equals("未连接"));
        tap(info, R.id.ll_device_delete);
        tapIn(dialog(R.id.tv_sure, "是否删除设备？"), R.id.tv_sure);
        until("deleted", info::isFinishing);
        toast("删除成功");
        assertNull(room(2));
        // Deleting removes both the local record and the server's binding.
        assertTrue(serverDevices().isEmpty());
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void armbandMeasuringInterval() throws Exception {
        ArmBand band = new ArmBand("C0:00:00:00:16:01", "ArmBand-1601");
        band.powerOn();
        MainActivity main = start("13900001601", id -> backend.device.bind(id, 1, band.mac, band.name, 1));
        until("the armband connected", band::isConnected);
        idle(5000); // the first exchange: clock, battery, wear, timer
        tab(main, 3);
        tapTile(main, R.id.gv_online, 1);
        DeviceInfoActivity info = follow(DeviceInfoActivity.class);
        // The interval shown before any change is 10 minutes.
        assertEquals("10分钟", text(info, R.id.tv_duration_time));
        tap(info, R.id.ll_select_time);
        pickMinutes(4); // 30 minutes
        toast("设置成功");
        // Besides the label, the band itself must have received the 30-minute interval.
        assertEquals(30, band.intervalMinutes());
        assertEquals("30分钟", text(info, R.id.tv_duration_time));
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void armbandFirmwareUpgrade() throws Exception {
        ArmBand band = new ArmBand("C0:00:00:00:17:01", "ArmBand-1701");
        band.powerOn();
        MainActivity main = start("13900001701", id -> backend.device.bind(id, 1, band.mac, band.name, 1));
        until("the armband connected", band::isConnected);
        idle(5000);
        tab(main, 3);
        tapTile(main, R.id.gv_online, 1);
        DeviceInfoActivity info = follow(DeviceInfoActivity.class);
        // The band reports firmware 1.0.0 before the upgrade.
        assertEquals("1.0.0", text(info, R.id.tv_firmware_version));
        tap(info, R.id.tv_update);
        // The dialog's text must name version v2.0.0 exactly, or dialog keeps waiting.
        tapIn(dialog(R.id.tv_sure, "发现固件版本v2.0.0是否升级？"), R.id.tv_sure);
        ArmBandUpdateActivity update = follow(ArmBandUpdateActivity.class);
        // The start button is tapped only after the status shows the download finished.
        until("the updater connected", () -> text(update, R.id.tv_status).equals("固件下载成功"));
        tap(update, R.id.tv_start);
        until("the upgrade", update::isFinishing); // the band restarted, the updater saw the new version
        toast("升级成功");
        assertEquals("2.0.0", band.firmware());
        // Once the band reports 2.0.0, a second check only reports that it is up to date.
        tap(info, R.id.tv_update);
        toast("已是最新版本");
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void bloodPressureWatchSettings() throws Exception {
        BloodPressureWatch watch = new BloodPressureWatch("C0:00:00:00:18:01", "BPW-1801");
        // The argument order is serial, start hour and minute, end hour and minute, then interval.
        // The later check reads this first period back as 08:00-12:00/60 before the edit.
        watch.addPeriod(1, 8, 0, 12, 0, 60); // periods set on the watch itself
        watch.addPeriod(2, 14, 0, 18, 0, 30);
        watch.powerOn();
        MainActivity main = start("13900001801", id -> backend.device.bind(id, 13, watch.mac, watch.name, 1));
        tab(main, 3);
        tapTile(main, R.id.gv_offline, 13);
        DeviceInfoActivity info = follow(DeviceInfoActivity.class);
        tap(info, R.id.tv_control);
        RecyclerView periods = info.findViewById(R.id.recycle);
        // The two periods are read from the watch after connecting.
        until("the watch's periods", () -> periods.getAdapter().getItemCount() == 2);
        // Timed measuring starts off, so the later click turns it on.
        assertFalse(((Switch) info.findViewById(R.id.switch_v)).isChecked());

        tap(info, R.id.tv_setting_time);
        // A year above 2000 shows that the time-setting tap wrote a clock to the watch.
        until("the watch's clock set", () -> watch.clock().getYear() > 2000);
        tap(info, R.id.addBtn);
        toast("最多只能添加一个");

        // Tapping period 1 opens its form, which is found by its start time text.
        click(row(periods, (SetUpDynamicMeasurementModel p) -> p.getSerialNumber().equals("1")));
        Dialog form = dialog(R.id.submit, "08时00分");
        pick(form, R.id.end_tv, 15, 0); // 08:00-15:00 would cross 14:00-18:00
        tapIn(form, R.id.submit);
        toast("时间设置不符合规范，各时间段不能交叉");
        // The end time is changed to 11:30, which no longer overlaps the second period.
        pick(form, R.id.end_tv, 11, 1); // 11:30
        pick(form, R.id.interval_tv, 2, 0); // 90 minutes
        tapIn(form, R.id.submit);
        // Only the edited period changes, and the second one keeps 14:00-18:00/30.
        until("the period set", () -> watch.periods().equals(List.of("08:00-11:30/90", "14:00-18:00/30")));
        until("the periods read back", () -> periods.getAdapter().getItemCount() == 2
                && ((SetUpDynamicMeasurementAdapter) periods.getAdapter()).getData().get(0).getSpacingM().equals("90"));

        // The switch is not inside an AdapterView, so click toggles it with performClick.
        click(info.findViewById(R.id.switch_v));
        until("timed measuring on", watch::isTimedOn);
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void sleepBlanketInfoAndUnbind() throws Exception {
        MainActivity main = start("13900001901", id -> {
            backend.device.bindSleepBlanket(id, "SB1901");
            // Without this network state the blanket would not appear online for the online-tile
            // tap below.
            backend.device.sleepBlanket("SB1901").addProperty("networkState", "0"); // it reports in
        });
        tab(main, 3);
        tapTile(main, R.id.gv_online, 5);
        InternetDeviceInfoActivity info = follow(InternetDeviceInfoActivity.class);
        until("the blanket's info", () -> text(info, R.id.tv_status).equals("设备在线"));
        assertEquals("SB1901", text(info, R.id.tv_device_no));
        assertEquals("绑定用户：13900001901", text(info, R.id.tv_bind_user));
        // The bind time must follow the pattern yyyy-MM-dd HH:mm.
        assertTrue(text(info, R.id.tv_bind_time).matches("绑定时间：\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        tap(info, R.id.tv_un_bind);
        tapIn(dialog(R.id.tv_sure, "是否解除绑定？"), R.id.tv_sure);
        until("unbound", info::isFinishing);
        toast("解绑成功");
        assertNull(room(5));
        // Unbinding clears the server's userId to an empty string rather than removing the record.
        assertEquals("", backend.device.sleepBlanket("SB1901").get("userId").getAsString());
    }

    // ------------------------------------------------------------------------------------------

    @Test
    public void watchContactsIntervalAndUnbind() throws Exception {
        String imei = "860000000002001";
        MainActivity main = start("13900002001", id -> {
            backend.device.bindWatch(id, imei);
            JsonObject watch = backend.device.watch(imei);
            // Seeds two emergency contacts on the watch record before the app reads it.
            watch.add("sos", new Gson().toJsonTree(List.of(contact("妈妈", "13800000001"), contact("爸爸", "13800000002"))));
        });
        tab(main, 3);
        tapTile(main, R.id.gv_online, 7);
        InternetDeviceInfoActivity info = follow(InternetDeviceInfoActivity.class);
        RecyclerView contacts = info.findViewById(R.id.sosRecycle);
        until("the watch's info", () -> contacts.getAdapter().getItemCount() == 2);
        // Keeps the original item objects so that the later wait can check by identity.
        List<?> first = new ArrayList<>(((BaseQuickAdapter<?, ?>) contacts.getAdapter()).getData());
        // The watch's interval is shown as 60 minutes before any change.
        assertEquals("60分钟", text(info, R.id.tv_duration_time));

        tap(info, R.id.add_contact);
        Dialog add = dialog(R.id.confirm_btn_tv, null);
        ((TextView) add.findViewById(R.id.name_edit)).setText("哥哥");
        ((TextView) add.findViewById(R.id.mobile_edit)).setText("13800000003");
        tapIn(add, R.id.confirm_btn_tv);
        until("three contacts on the server", () -> backend.device.watch(imei).getAsJsonArray("sos").size() == 3);
        // the list is read again after the add; a contact pressed before that is no longer in it
        until("the list read again", () -> ((BaseQuickAdapter<?, ?>) contacts.getAdapter()).getData().stream()
                .noneMatch(c -> first.stream().anyMatch(o -> o == c)));
        tap(info, R.id.add_contact);
        // Three contacts is the limit, so a fourth add is refused with a toast.
        toast("最多只能添加三位紧急联系人！"); // a fourth is refused

        // A long press on a contact row opens a delete dialog that names that contact.
        row(contacts, (WatcherSOSModel c) -> c.getName().equals("爸爸")).performLongClick();
        tapIn(dialog(R.id.confirm_btn_tv, "爸爸"), R.id.confirm_btn_tv);
        until("two contacts on the server", () -> backend.device.watch(imei).getAsJsonArray("sos").size() == 2);
        // After the delete the server keeps the new contact first and the remaining seeded one
        // second.
        assertEquals("[{\"name\":\"哥哥\",\"mobileNo\":\"13800000003\"},{\"name\":\"妈妈\",\"mobileNo\":\"13800000001\"}]",
                backend.device.watch(imei).get("sos").toString());

        tap(info, R.id.ll_select_time);
        pickMinutes(4); // 30 minutes
        until("the interval set", () -> text(info, R.id.tv_duration_time).equals("30分钟"));
        // The new interval must also be stored in the server's watch record.
        assertEquals(30, backend.device.watch(imei).get("interval").getAsInt());

        tap(info, R.id.tv_un_bind);
        tapIn(dialog(R.id.tv_sure, "是否解除绑定？"), R.id.tv_sure);
        until("unbound", info::isFinishing);
        assertNull(room(7));
        // Unbinding clears both the local record and the server's userId.
        assertEquals("", backend.device.watch(imei).get("userId").getAsString());
    }

    /**
     * Builds one emergency-contact entry with the name and mobileNo keys that the server record's
     * JSON is checked against.
     */
    private static JsonObject contact(String name, String mobile) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("mobileNo", mobile);
        return c;
    }
}
