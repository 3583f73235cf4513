package com.rallavan.xubiwatch.code.doctor.workbench;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.DoctorSteps;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Steps of the patient-management and workbench jobs: patients in custody, groups, the workbench. */
public abstract class WorkbenchSteps extends DoctorSteps {

    /** A registered user with a real name. */
    protected static JsonObject patient(String mobile, String name) throws Exception {
        JsonObject p = user(registerAndLogin(mobile, "pw" + mobile).get("id").getAsString());
        p.addProperty("realName", name);
        return p;
    }

    /** The patient's custody application to the doctor of the team. */
    protected static JsonObject apply(JsonObject patient, JsonObject doctor, JsonObject team) {
        return row("patientApply", "patientId", id(patient), "doctorId", id(doctor), "teamId", id(team),
                "status", "0", "createTime", "2024-05-06 09:00:00");
    }

    /** A patient whose application the doctor approved. */
    protected static JsonObject custody(String mobile, String name, JsonObject doctor, JsonObject team) throws Exception {
        JsonObject p = patient(mobile, name);
        backend.workbench.examine(id(doctor), id(apply(p, doctor, team)), 1);
        return p;
    }

    /** A medical group of the team. */
    protected static JsonObject medicalGroup(JsonObject team, String name, JsonObject... doctors) {
        JsonArray ids = new JsonArray();
        for (JsonObject d : doctors) ids.add(id(d));
        JsonObject g = row("medicalGroup", "teamId", id(team), "name", name);
        g.add("doctorIds", ids);
        return g;
    }

    protected static JsonObject patientGroup(JsonObject leader, JsonObject team, String name, JsonObject group,
                                             JsonObject... patients) {
        List<String> ids = new ArrayList<>();
        for (JsonObject p : patients) ids.add(id(p));
        return backend.workbench.savePatientGroup(leader, id(team), name, group == null ? null : id(group), ids);
    }

    /** The IM user names of the people. */
    protected static JsonArray ims(JsonObject... people) {
        JsonArray a = new JsonArray();
        for (JsonObject p : people) a.add(p.get("imId"));
        return a;
    }

    protected static JsonObject imGroup(long gid) {
        return backend.db.table("imgroup").get(String.valueOf(gid));
    }

    protected static void imText(JsonObject from, long gid, String text) {
        imSend(from, gid, "text", "text", text);
    }

    /** Sends a message into the IM group as the sender's app does; content: its fields (key, value, ...). */
    protected static void imSend(JsonObject from, long gid, String contentType, String... content) {
        JsonObject m = new JsonObject();
        m.addProperty("targetType", "group");
        m.addProperty("targetId", String.valueOf(gid));
        m.addProperty("contentType", contentType);
        JsonObject fields = new JsonObject();
        for (int i = 0; i < content.length; i += 2) fields.addProperty(content[i], content[i + 1]);
        m.add("content", fields);
        backend.im.send(from.get("imId").getAsString(), m);
    }

    protected static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps the first view of a group's adapter footer or empty layout. */
    protected static void tapFirst(ViewGroup wrapper) {
        wrapper.getChildAt(0).performClick();
        idle(100);
    }

    /** From the app's start: home → 医护工作台 (the doctor's only team). */
    protected static DoctorSWorkbenchActivity workbench(String mobile) throws Exception {
        MainActivity main = start(mobile);
        tap(main, R.id.home_doctor_work_cl);
        return follow(DoctorSWorkbenchActivity.class);
    }

    /** Taps a button of the workbench's grid (我的患者, 患者报警, 患者留言, 交班日志, 备忘录, 小大夫报告). */
    protected static void grid(DoctorSWorkbenchActivity wb, String name) {
        RecyclerView rv = list(root(wb), R.id.btn_recycle, 6);
        List<String> names = Arrays.asList("我的患者", "患者报警", "患者留言", "交班日志", "备忘录", "小大夫报告");
        rowView(rv, names.indexOf(name)).performClick();
        idle(100);
    }

    /** Picks a photo (real file) in the picture selector the screen opened, as the library hands it back. */
    protected static File photo(Activity a, byte mark) throws Exception {
        File f = File.createTempFile("photo", ".png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', mark});
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        until("picture selector", () -> (started[0] = shadowOf(a).getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent().getClassName().equals(PictureSelectorActivity.class.getName()));
        LocalMedia media = new LocalMedia();
        media.setPath(f.getAbsolutePath());
        shadowOf(a).receiveResult(started[0].intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        return f;
    }

    /** The bytes the URL serves. */
    protected static void assertServes(String url, byte mark) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertEquals(mark, in.readAllBytes()[4]);
        }
    }
}
