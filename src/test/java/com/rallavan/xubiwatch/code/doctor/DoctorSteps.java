package com.rallavan.xubiwatch.code.doctor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallavan.xubiwatch.JobTest;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.StartActivity;
import com.rallavan.xubiwatch.model.LoginModel;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.backend.Backend;

/** Shared steps of the doctor jobs: doctors, teams and the screens they are reached through. */
public abstract class DoctorSteps extends JobTest {

    /** The administrator's step (no screen of the app): approves the user's registration; it becomes type "3". */
    protected static void approve(String userId) {
        backend.doctor.review(userId, true);
    }

    /** A user whose registration as a doctor was approved. */
    protected static JsonObject doctor(String mobile, String name) throws Exception {
        String id = registerAndLogin(mobile, "pw" + mobile).get("id").getAsString();
        JsonObject reg = Backend.GSON.fromJson("{title:'3',education:'2',gender:'0',expertise:'高血压',"
                + "university:'南京医科大学',cityName:'南京市',status:0}", JsonObject.class);
        reg.addProperty("userId", id);
        reg.addProperty("name", name);
        backend.db.insert("doctorApprove", reg);
        approve(id);
        return user(id);
    }

    protected static JsonObject user(String id) {
        return backend.db.table("user").get(id);
    }

    protected static String id(JsonObject row) {
        return row.get("id").getAsString();
    }

    /** A team led by the doctor, as /doctor/client/team/create makes it; more doctors join it. */
    protected static JsonObject team(String name, JsonObject leader, JsonObject... members) {
        JsonObject t = row("team", "name", name, "chargeId", id(leader));
        row("teamMember", "teamId", id(t), "doctorId", id(leader));
        for (JsonObject d : members) row("teamMember", "teamId", id(t), "doctorId", id(d));
        return t;
    }

    /** A patient group of the team as patient management makes it (/doctor/v1/patient/group/save). */
    protected static JsonObject patientGroup(JsonObject team, String name, JsonObject... patients) {
        JsonObject g = row("patientGroup", "teamId", id(team), "groupName", name);
        JsonArray ids = new JsonArray();
        for (JsonObject p : patients) ids.add(id(p));
        g.add("patientIds", ids);
        return g;
    }

    /** Inserts a row of string fields (key, value, ...). */
    protected static JsonObject row(String table, String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return backend.db.insert(table, o);
    }

    protected static List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject o : rowsOf(table)) {
            if (o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString())) out.add(o);
        }
        return out;
    }

    /** Logs a registered user in (as LoginActivity stores it) and runs the app from StartActivity. */
    protected static MainActivity start(String mobile) throws Exception {
        JsonObject login = backend.account.login(mobile, "pw" + mobile);
        UserDataSPUtil.getInstance().setUserData(new Gson().fromJson(login, LoginModel.class));
        Robolectric.buildActivity(StartActivity.class).setup();
        return follow(MainActivity.class);
    }

    /** Shows a tab of the main screen (0 home … 2 chat … 4 mine). */
    protected static void tab(MainActivity main, int index) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(index);
        idle(200);
    }

    /** Taps a view of the activity. */
    protected static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        idle(100);
    }

    /** Waits for the list to hold at least n rows of data, lays it out and returns it. */
    protected static RecyclerView list(View root, int recyclerId, int n) {
        RecyclerView rv = root.findViewById(recyclerId);
        until(n + " rows", () -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() >= n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    /** The view of a list row, for tapping it or reading its texts. */
    protected static View rowView(RecyclerView rv, int position) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for a bottom menu (or list dialog) holding the text and picks it. */
    protected static void pick(String text) {
        until("menu item " + text, () -> itemIndex(ShadowAlertDialog.getLatestAlertDialog(), text) >= 0);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(itemIndex(d, text));
        idle(100);
    }

    private static int itemIndex(AlertDialog d, String text) {
        if (d == null || !d.isShowing() || d.getListView() == null) return -1;
        for (int i = 0; i < d.getListView().getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(d.getListView().getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /** Waits for a message dialog with the message and presses OK. */
    protected static void confirm(String message) {
        until("dialog " + message, () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** The latest custom dialog, once it is showing. */
    protected static Dialog customDialog() {
        until("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof AlertDialog));
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a toast with the text (other toasts, e.g. of calls other screens make, may follow it). */
    protected static void toast(String expected) {
        until("toast " + expected + " (last: " + lastToast() + ")", () -> ShadowToast.showedToast(expected));
        ShadowToast.reset();
    }

    protected static void assertFinishing(Activity a) {
        until(a.getClass().getSimpleName() + " finishing", a::isFinishing);
        assertTrue(a.isFinishing());
    }
}
