/*
 * Drives the health-record screens end to end through Robolectric against the backend held by the
 * base test class, then checks both the UI and the stored rows. Each test logs a fresh user in
 * with start, which sets the userId field that records() and the seeding calls read, so start must
 * run before either. Tests reach screens by clicking views and then calling follow, while the
 * until and idle calls wait for asynchronous loads. The private helpers at the bottom wrap the
 * filter popup, the image picker, the time wheel dialog and the repeated-tap guard, so tests read
 * as user steps.
 */
package com.rallavan.xubiwatch.ui.record;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.rallavan.xubiwatch.JobTest;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.workbench.DoctorChatActivity;
import com.rallavan.xubiwatch.ui.record.activity.AddHealthRecordActivity;
import com.rallavan.xubiwatch.ui.record.activity.ChemicalTestRecordActivity;
import com.rallavan.xubiwatch.ui.record.activity.HealthCheckUpRecordActivity;
import com.rallavan.xubiwatch.ui.record.activity.AddRecordPicActivity;
import com.rallavan.xubiwatch.ui.record.activity.HealthRecordListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import standin.backend.Backend;

public class RecordJobsTest extends JobTest {

    /**
     * Seeds three records of types "1", "5" and "6", which the list shows as 体检报告, 检查记录 and 化验资料.
     * It then filters to each type, opens that record read-only, and finally clears the filter.
     */
    @Test
    public void listFilterAndOpenOwnRecords() throws Exception {
        MainActivity main = start("13900000942");
        // The two uploads give this record two pictures, so its detail grid later has a count of
        // 2; the other two records have none.
        backend.record.add(userId, "1", "市人民医院", "2026-03-01 09:00:00", Map.of("remark", "年度体检"),
                List.of(new Backend.Upload("p1.jpg", "p1".getBytes()), new Backend.Upload("p2.jpg", "p2".getBytes())));
        backend.record.add(userId, "5", "社区医院", "2026-02-01 10:30:00", checkUp(), List.of());
        backend.record.add(userId, "6", "化验所", "2026-01-01 08:00:00", lab(), List.of());
        HealthRecordListActivity list = openList(main);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        until("rows", () -> rv.getAdapter().getItemCount() == 3);
        // Each row is the type name plus the time without seconds, so the stored "2026-03-01
        // 09:00:00" appears as "2026-03-01 09:00".
        assertEquals(List.of("体检报告 2026-03-01 09:00", "检查记录 2026-02-01 10:30", "化验资料 2026-01-01 08:00"), rows(rv));

        filter(list, "检查记录");
        until("filtered", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals(List.of("检查记录 2026-02-01 10:30"), rows(rv));
        assertEquals("检查记录", ((TextView) list.findViewById(R.id.tv_screen)).getText().toString());
        // The detail screen opens from the list, so the list activity stays alive and the later
        // filter calls still act on it.
        tapRow(rv, 0);
        HealthCheckUpRecordActivity checkUp = follow(HealthCheckUpRecordActivity.class);
        EditText left = checkUp.findViewById(R.id.et_left_high_pressure);
        assertEquals("130", left.getText().toString());
        // A disabled field and a hidden confirm button are how the screen shows an existing record
        // as view-only.
        assertFalse(left.isEnabled());
        assertEquals("社区医院", text(checkUp, R.id.tv_detail_check_unit));
        assertEquals(View.GONE, checkUp.findViewById(R.id.tv_sure).getVisibility());

        filter(list, "体检报告");
        until("filtered", () -> rows(rv).equals(List.of("体检报告 2026-03-01 09:00")));
        tapRow(rv, 0);
        AddRecordPicActivity pic = follow(AddRecordPicActivity.class);
        assertEquals("年度体检", text(pic, R.id.tv_detail_content));
        assertEquals("2026-03-01 09:00:00", text(pic, R.id.tv_detail_check_time));
        assertEquals(2, ((GridView) pic.findViewById(R.id.gvPic)).getAdapter().getCount());
        assertEquals(View.GONE, pic.findViewById(R.id.tv_commit).getVisibility());

        filter(list, "体检报告"); // tapping the selected type again leaves none selected
        assertEquals("请选择记录类别", lastToast());
    }

    @Test
    public void openAnotherUsersRecordsReadOnly() throws Exception {
        // register does not touch userId, so this record belongs to a user other than the one
        // logged in next.
        String other = register("13900000944");
        backend.record.add(other, "6", "化验所", "2026-01-05 08:00:00", lab(), List.of());
        startLoggedIn("13900000945");
        // The friend page's tabs wait for the friend's permission flags (another issue's endpoint), so the
        // fragment is reached through the patient's page, started as the doctor's workbench starts it.
        Intent intent = new Intent(app(), DoctorChatActivity.class)
                .putExtra(DoctorChatActivity.NAME_KEY, "病人").putExtra(DoctorChatActivity.USER_ID_KEY, other)
                .putExtra(DoctorChatActivity.IM_ID_KEY, "u" + other);
        DoctorChatActivity host = Robolectric.buildActivity(DoctorChatActivity.class, intent).setup().get();
        TabLayout tabs = host.findViewById(R.id.tab_layout);
        // Tab index 3 is the one whose page holds the record list, as the rows found below show.
        tabs.getTabAt(3).select();
        idle(300);
        RecyclerView rv = host.findViewById(R.id.recycler_view);
        until("rows", () -> rv.getAdapter().getItemCount() == 1);
        // The add button is looked up from the list's grandparent view and must be hidden when
        // someone else's records are shown.
        assertEquals(View.GONE, ((View) rv.getParent().getParent()).findViewById(R.id.ll_add).getVisibility());
        tapRow(rv, 0);
        ChemicalTestRecordActivity lab = follow(ChemicalTestRecordActivity.class);
        EditText sugar = lab.findViewById(R.id.et_blood_sugar);
        assertEquals("5.6", sugar.getText().toString());
        assertFalse(sugar.isEnabled());
        assertEquals(View.GONE, lab.findViewById(R.id.tv_sure).getVisibility());
    }

    @Test
    public void addPictureRecord() throws Exception {
        // Tile 1 opens the picture screen. Two images are picked, then a unit, a remark and a time
        // one year back are filled in before the commit.
        HealthRecordListActivity list = openList(start("13900000943"));
        AddRecordPicActivity add = addScreen(list, 1, AddRecordPicActivity.class); // 体检报告
        pick(add, add.findViewById(R.id.fl_add), image("a.jpg", "picture-a"), image("b.jpg", "picture-b"));
        ((EditText) add.findViewById(R.id.et_check_unit)).setText("市人民医院");
        ((EditText) add.findViewById(R.id.et_content)).setText("复查");
        pickTime(add, -1);
        add.findViewById(R.id.tv_commit).performClick();
        until("upload", add::isFinishing);
        assertEquals("上传成功", lastToast());
        JsonObject row = records().get(0);
        assertEquals("1", row.get("recordType").getAsString());
        assertEquals("市人民医院", row.get("unit").getAsString());
        assertEquals("复查", row.get("remark").getAsString());
        // pickTime(-1) moves the year wheel back one row, so the stored time must begin with last
        // year, e.g. "2025-" when the current year is 2026.
        assertTrue(row.get("inspectionTime").getAsString().startsWith((Calendar.getInstance().get(Calendar.YEAR) - 1) + "-"));
        // imageUrl holds the uploaded URLs joined by commas, in pick order, so each URL must
        // return the bytes of the matching file.
        String[] urls = row.get("imageUrl").getAsString().split(",");
        assertEquals(2, urls.length);
        assertEquals("picture-a", fetch(urls[0]));
        assertEquals("picture-b", fetch(urls[1]));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // After the add screen finishes, the list must reload by itself and show the new row.
        until("list reload", () -> rows(rv).size() == 1 && rows(rv).get(0).startsWith("体检报告"));
    }

    @Test
    public void addCheckUpRecord() throws Exception {
        HealthRecordListActivity list = openList(start("13900000946"));
        HealthCheckUpRecordActivity add = addScreen(list, 0, HealthCheckUpRecordActivity.class); // 检查记录
        pick(add, add.findViewById(R.id.fl_pic_add), image("c.jpg", "picture-c"));
        assertEquals(View.VISIBLE, add.findViewById(R.id.iv_pic).getVisibility());
        // ids, values and the keys below are parallel arrays, so index i links a field to its
        // stored column; e.g. index 5 puts "36.6" into et_temperature and expects it under
        // "temperature".
        int[] ids = {R.id.et_left_high_pressure, R.id.et_left_low_pressure, R.id.et_right_high_pressure,
                R.id.et_right_low_pressure, R.id.et_heart_rate, R.id.et_temperature, R.id.et_blood_o2,
                R.id.et_height, R.id.et_weight, R.id.et_other, R.id.et_check_unit};
        String[] values = {"130", "85", "128", "82", "72", "36.6", "98", "172", "65", "无", "社区医院"};
        for (int i = 0; i < ids.length; i++) ((EditText) add.findViewById(ids[i])).setText(values[i]);
        pickTime(add, -1);
        add.findViewById(R.id.tv_sure).performClick();
        until("upload", add::isFinishing);
        assertEquals("上传成功", lastToast());
        JsonObject row = records().get(0);
        String[] keys = {"leftSystolic", "leftDiastolic", "rightSystolic", "rightDiastolic", "heartRate",
                "temperature", "bloodOxygen", "height", "weight", "other", "unit"};
        for (int i = 0; i < keys.length; i++) assertEquals(values[i], row.get(keys[i]).getAsString());
        assertEquals("picture-c", fetch(row.get("imageUrl").getAsString()));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        until("list reload", () -> rows(rv).size() == 1 && rows(rv).get(0).startsWith("检查记录"));
    }

    @Test
    public void addLabRecord() throws Exception {
        HealthRecordListActivity list = openList(start("13900000947"));
        ChemicalTestRecordActivity add = addScreen(list, 4, ChemicalTestRecordActivity.class); // 化验资料
        pick(add, add.findViewById(R.id.fl_pic_add), image("d.jpg", "picture-d"));
        int[] ids = {R.id.et_blood_sugar, R.id.et_blood_uric_acid, R.id.et_blood_fat, R.id.et_temperature,
                R.id.et_other, R.id.et_check_unit};
        String[] values = {"5.6", "320", "4.2", "36.5", "空腹", "化验所"};
        for (int i = 0; i < ids.length; i++) ((EditText) add.findViewById(ids[i])).setText(values[i]);
        pickTime(add, -1);
        add.findViewById(R.id.tv_sure).performClick();
        until("upload", add::isFinishing);
        assertEquals("上传成功", lastToast());
        JsonObject row = records().get(0);
        // Same index pairing as the fields above; e.g. "4.2" typed into et_blood_fat must be
        // stored as "bloodLipid".
        String[] keys = {"bloodSugar", "uricAcid", "bloodLipid", "temperature", "other", "unit"};
        for (int i = 0; i < keys.length; i++) assertEquals(values[i], row.get(keys[i]).getAsString());
        assertEquals("picture-d", fetch(row.get("imageUrl").getAsString()));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        until("list reload", () -> rows(rv).size() == 1 && rows(rv).get(0).startsWith("化验资料"));
    }

    /** The picture screen refuses a missing picture, an empty unit, a missing or future time; the check-up screen an empty value. */
    @Test
    public void fieldChecks() throws Exception {
        // The checks run in the order the screen tests them, so each commit fixes only the field
        // that the previous message named.
        HealthRecordListActivity list = openList(start("13900000948"));
        AddRecordPicActivity pic = addScreen(list, 2, AddRecordPicActivity.class); // 病历记录
        commit(pic, R.id.tv_commit, "请添加图片");
        pick(pic, pic.findViewById(R.id.fl_add), image("e.jpg", "picture-e"));
        commit(pic, R.id.tv_commit, "请输入检查单位");
        ((EditText) pic.findViewById(R.id.et_check_unit)).setText("医院");
        commit(pic, R.id.tv_commit, "请选择检查时间");
        // A future time is rejected as soon as the dialog is confirmed, and the time stays unset,
        // so the next commit still reports the time as missing.
        pickTime(pic, +1);
        assertEquals("选择时间不能大于当前时间", lastToast());
        commit(pic, R.id.tv_commit, "请选择检查时间");
        // The picture screen is closed so that the next addScreen opens from the list again.
        pic.finish();

        HealthCheckUpRecordActivity checkUp = addScreen(list, 0, HealthCheckUpRecordActivity.class); // 检查记录
        commit(checkUp, R.id.tv_sure, "请输入左臂高压");
        // No rejected commit may have stored a row for this user.
        assertTrue(records().isEmpty());
    }

    // ---- helpers ----

    private String userId;

    /**
     * Registers and logs in under a password derived from the mobile, then returns the new user's
     * id without changing the userId field.
     */
    private String register(String mobile) throws Exception {
        registerAndLogin(mobile, "pw" + mobile);
        return backend.db.userByMobile(mobile).get("id").getAsString();
    }

    /**
     * Check-up values for seeding; "130" is the left systolic value that the read-only check-up
     * screen must show, and "other" is left empty.
     */
    private static Map<String, String> checkUp() {
        Map<String, String> m = new java.util.HashMap<>();
        String[] keys = {"leftSystolic", "leftDiastolic", "rightSystolic", "rightDiastolic", "heartRate",
                "temperature", "bloodOxygen", "height", "weight", "other"};
        String[] values = {"130", "85", "128", "82", "72", "36.6", "98", "172", "65", ""};
        for (int i = 0; i < keys.length; i++) m.put(keys[i], values[i]);
        return m;
    }

    /**
     * Lab values for seeding; "5.6" is the blood sugar that the read-only lab screen must show.
     */
    private static Map<String, String> lab() {
        return Map.of("bloodSugar", "5.6", "uricAcid", "320", "bloodLipid", "4.2", "temperature", "36.5", "other", "");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Each row's type name and time, as shown. */
    private static List<String> rows(RecyclerView rv) {
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView bind a holder
        // for each position. This relies on every row fitting that height, since an unbound
        // position has no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            out.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_time)).getText());
        }
        return out;
    }

    private static void tapRow(RecyclerView rv, int position) {
        // Called only for its layout side effect, so that the holder at position exists before the
        // click.
        rows(rv);
        pause();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the type filter, taps the type and confirms. */
    private static void filter(Activity activity, String type) {
        pause();
        activity.findViewById(R.id.ll_screen).performClick();
        idle(100);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.grid_view);
        // Every grid cell whose text equals type is clicked. Clicking a type that is already
        // selected deselects it, which the first test relies on.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = grid.getChildAt(i).findViewById(R.id.tv_type);
            if (cell.getText().toString().equals(type)) cell.performClick();
        }
        idle(100);
        // The popup's confirm applies the selection, and the list reloads and updates tv_screen.
        popup.getContentView().findViewById(R.id.tv_sure).performClick();
        idle(100);
    }

    private static void commit(Activity activity, int button, String message) {
        pause();
        activity.findViewById(button).performClick();
        idle(100);
        assertEquals(message, lastToast());
    }

    /** Lets the app's guard against fast repeated taps (on the wall clock) pass. */
    private static void pause() {
        try {
            // Sleeping moves real time forward, so the app's repeated-tap guard sees enough time
            // between clicks. An interrupt fails the test rather than letting it go on too early.
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(10);
    }

    /** The app started for a new user, on its home tab. */
    private MainActivity start(String mobile) throws Exception {
        // Stores the user's id so that later records() calls and seeding in the same test use this
        // user.
        MainActivity main = startLoggedIn(mobile);
        userId = backend.db.userByMobile(mobile).get("id").getAsString();
        return main;
    }

    private HealthRecordListActivity openList(MainActivity main) {
        main.findViewById(R.id.ll_health_record).performClick();
        HealthRecordListActivity list = follow(HealthRecordListActivity.class);
        idle(300);
        return list;
    }

    /**
     * tile is the position in the add screen's type grid, and type is the activity that tile must
     * open; a mismatch fails in follow.
     */
    private <T extends Activity> T addScreen(HealthRecordListActivity list, int tile, Class<T> type) {
        list.findViewById(R.id.ll_add).performClick();
        AddHealthRecordActivity add = follow(AddHealthRecordActivity.class);
        RecyclerView rv = add.findViewById(R.id.recycler_view);
        rv.findViewHolderForAdapterPosition(tile).itemView.performClick();
        return follow(type);
    }

    private List<JsonObject> records() {
        List<JsonObject> out = new ArrayList<>();
        // Keeps only this user's rows from the health_record table, so a row left by another test
        // is never counted.
        for (JsonObject r : rowsOf("health_record")) {
            if (r.get("userId").getAsString().equals(userId)) out.add(r);
        }
        return out;
    }

    private static File image(String name, String content) throws Exception {
        File f = new File(app().getCacheDir(), name);
        // The file's bytes are the given text, so fetch can later compare uploaded content against
        // it word for word.
        Files.write(f.toPath(), content.getBytes());
        return f;
    }

    private static String fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            // Reads the whole response and decodes it with the default charset, which is enough
            // because the picture contents are ASCII.
            return new String(in.readAllBytes());
        }
    }

    /** Taps the add view, lets the permission pass and answers the picker as PictureSelector does. */
    private static void pick(Activity activity, View addView, File... files) {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        addView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // A one-element array lets the lambda keep the matching intent for use after until
        // returns.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        until("picker", () -> {
            // Started intents are drained in order and any that do not target
            // PictureSelectorActivity are skipped, so other screens launched by the click do not
            // break the wait.
            while ((started[0] = shadow.getNextStartedActivityForResult()) != null) {
                if (started[0].intent.getComponent().getClassName().equals(PictureSelectorActivity.class.getName())) return true;
            }
            return false;
        });
        // The result below is delivered with the request code the activity used, and the test
        // requires that code to be 188.
        assertEquals(188, started[0].requestCode);
        ArrayList<LocalMedia> media = new ArrayList<>();
        // Path, real path and compress path all point at the same file, and the file is marked
        // compressed, so whichever of these paths the screen reads gives the written bytes.
        for (File f : files) {
            LocalMedia m = new LocalMedia();
            m.setPath(f.getAbsolutePath());
            m.setRealPath(f.getAbsolutePath());
            m.setMimeType("image/jpeg");
            m.setCompressed(true);
            m.setCompressPath(f.getAbsolutePath());
            media.add(m);
        }
        // PictureSelector.putIntentResult builds the result intent in the picker's own format, so
        // the screen parses it as a real pick.
        shadow.receiveResult(started[0].intent, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        idle(100);
    }

    /** Opens the time dialog and confirms it: one row back on the year wheel (past) or one row forward (future). */
    private static void pickTime(Activity activity, int direction) {
        activity.findViewById(R.id.tv_check_time).performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Past only needs one year back. Future tries month, then day, hour and minute, because a
        // wheel may not move forward.
        int[] wheels = direction < 0 ? new int[]{R.id.year} : new int[]{R.id.month, R.id.day, R.id.hour, R.id.minute};
        for (int id : wheels) {
            com.rallavan.xubiwatch.widget.datedialog.WheelView w = dialog.findViewById(id);
            int before = w.getCurrentItem();
            tap(w, direction);
            idle(50);
            // Stops after the first wheel whose item changed, so one tap at most changes the
            // chosen time.
            if (w.getCurrentItem() != before) break;
        }
        dialog.findViewById(R.id.btnConfirm).performClick();
        idle(50);
    }

    /** A tap one row above (-1) or below (+1) the middle of a wheel. */
    private static void tap(View wheel, int rows) {
        // The offset is one seventh of the wheel height per row; for a 700 px wheel, -1 gives y =
        // 350 - 100 = 250 and +1 gives 450.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make a tap rather than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }
}
