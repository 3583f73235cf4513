/*
 * Robolectric journey tests for the patient side of doctors (my doctors, doctor search, custody,
 * treatment proposals) and for a user's registration as a doctor. Each test seeds backend rows
 * with the DoctorSteps helpers, starts the app as one user, and drives screens by taps and list
 * rows. It then checks both what the screens show and the rows the backend stored. Waits go
 * through until and idle, because lists, dialogs and toasts appear after asynchronous calls.
 * photo() and registerAsADoctor share pickerStarted so that picture selector launches are spaced
 * out in real time.
 */
package com.rallavan.xubiwatch.code.doctor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.code.city.SelectCityActivity;
import com.rallavan.xubiwatch.code.doctor.setting.DoctorRegisterEntranceActivity;
import com.rallavan.xubiwatch.code.doctor.setting.RegisterDoctorActivity;
import com.rallavan.xubiwatch.code.doctor.workbench.TreatmentProposalDetailAct;
import com.rallavan.xubiwatch.code.doctor.workbench.fragment.TreatmentProposalListFragment;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** A patient's doctors, custody and treatment proposals; registering as a doctor. */
public class DoctorJobsTest extends DoctorSteps {

    /** A patient that doctor's team has in custody and in a patient group under a medical group. */
    private static JsonObject patientOf(String mobile, JsonObject doctor, JsonObject team) throws Exception {
        // Registers and logs in the patient with the same password rule DoctorSteps uses, then
        // reads the full user row back, which carries the id and the imId that the chat test
        // compares.
        JsonObject p = user(registerAndLogin(mobile, "pw" + mobile).get("id").getAsString());
        // The medical group lists the doctor in doctorIds. The patient group set up next is tied
        // to it by groupId, and that tie is what lets the patient's row open a chat; the first
        // test's second team lacks it and refuses.
        JsonObject group = row("medicalGroup", "teamId", id(team), "name", "一组");
        JsonArray doctors = new JsonArray();
        doctors.add(id(doctor));
        group.add("doctorIds", doctors);
        // groupId is set on the row object that row() returned after inserting it.
        patientGroup(team, "高血压组", p).addProperty("groupId", id(group));
        custody(p, doctor, team);
        return p;
    }

    /** The doctor's approval of the patient's custody application (patient management). */
    private static void custody(JsonObject patient, JsonObject doctor, JsonObject team) {
        // Status "1" marks an approved custody. A patient's own submission from the custody screen
        // is stored with status 0, as findADoctorAndApplyForCustody checks.
        row("patientApply", "patientId", id(patient), "doctorId", id(doctor), "teamId", id(team), "status", "1");
    }

    /** From the app's start: chat tab → 我的医生. */
    private static MyDoctorAndNurse myDoctors(String mobile) throws Exception {
        MainActivity main = start(mobile);
        // Tab index 2 is the chat tab, where the my-doctors entry sits.
        tab(main, 2);
        tap(main, R.id.tv_my_doctor);
        return follow(MyDoctorAndNurse.class);
    }

    /**
     * The activity's content view, the root that list() and text() search from.
     */
    private static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    @Test
    public void myDoctorsOpenTheDoctorTeamChat() throws Exception {
        JsonObject doctor = doctor("13900650001", "王明德");
        JsonObject team = team("心内科王明德团队", doctor);
        // The patient is in custody of two teams but in a patient group of only this one, so the
        // list shows two rows and only row 0 can open a chat.
        JsonObject patient = patientOf("13900650003", doctor, team);
        JsonObject other = doctor("13900650002", "李长青");
        custody(patient, other, team("内分泌李长青团队", other));

        MyDoctorAndNurse my = myDoctors("13900650003");
        // list() waits until the adapter holds at least 2 items and lays the list out, so rowView
        // finds a holder for both positions.
        RecyclerView rv = list(root(my), R.id.recycle, 2);
        assertEquals("王明德", text(rowView(rv, 0), R.id.name_tv));
        assertEquals("心内科王明德团队", text(rowView(rv, 0), R.id.team_name));
        // the second team has not put the patient in a group yet: no chat to open
        rowView(rv, 1).performClick();
        toast("医生还没有为您创建团队，请稍后再试！");

        rowView(rv, 0).performClick();
        PatientChatActivity chat = follow(PatientChatActivity.class);
        // Opening the chat creates one imgroup row for the patient. Its members are the patient's
        // and the doctor's IM ids in that order, and the chat manager is switched to that group's
        // id.
        JsonObject im = rows("imgroup", "patientId", id(patient)).get(0);
        JsonArray members = new JsonArray();
        members.add(patient.get("imId"));
        members.add(doctor.get("imId"));
        assertEquals(members, im.get("members"));
        assertEquals(im.get("groupID").getAsLong(), JMessageManager.getInstance().getmGroupId());
        assertEquals("王明德", chat.getIntent().getStringExtra("name"));
        ViewPager pager = chat.findViewById(R.id.view_pager);
        // The chat pager has two pages; page 1 is the treatment-proposal list that
        // viewTreatmentProposals opens.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("治疗建议", pager.getAdapter().getPageTitle(1));
    }

    @Test
    public void findADoctorAndApplyForCustody() throws Exception {
        JsonObject doctor = doctor("13900660001", "赵子衡");
        JsonObject team = team("赵子衡团队", doctor);
        // This doctor is approved but leads and belongs to no team.
        doctor("13900660002", "赵子默");
        // A plain registered user with no custody rows yet.
        String patient = id(user(registerAndLogin("13900660003", "pw13900660003").get("id").getAsString()));

        MyDoctorAndNurse my = myDoctors("13900660003");
        // Action view 0 of the title bar opens the doctor search.
        my.mTitleBar.getActionView(0).performClick();
        FindDoctorActivity find = follow(FindDoctorActivity.class);
        ((EditText) find.findViewById(R.id.et_search)).setText("赵子");
        RecyclerView rv = list(root(find), R.id.recycle, 2);
        assertEquals("赵子默", text(rowView(rv, 1), R.id.name_tv));
        // 赵子默 is in no team yet: custody cannot be asked of him
        rowView(rv, 1).performClick();
        // The custody screen still opens for the teamless doctor, then toasts that the doctor and
        // team ids must not be empty and closes itself.
        CustodyActivity refused = follow(CustodyActivity.class);
        toast("医生id/团队id不能为空");
        assertFinishing(refused);

        rowView(rv, 0).performClick();
        CustodyActivity custody = follow(CustodyActivity.class);
        // The custody form is a 9-row list whose submit button lives in the last row, index 8. The
        // 8000-pixel layout in list() gives that row a view holder.
        RecyclerView items = list(root(custody), R.id.recycle, 9);
        assertEquals("赵子衡", text(root(custody), R.id.name_tv));
        rowView(items, 8).findViewById(R.id.submit).performClick();
        toast("提交成功");
        assertFinishing(custody);
        JsonObject apply = rows("patientApply", "patientId", patient).get(0);
        assertEquals(id(doctor), apply.get("doctorId").getAsString());
        assertEquals(id(team), apply.get("teamId").getAsString());
        // A new application is stored with status 0, waiting for the doctor, unlike the approved
        // "1" that custody() seeds.
        assertEquals(0, apply.get("status").getAsInt());
    }

    @Test
    public void viewTreatmentProposals() throws Exception {
        JsonObject doctor = doctor("13900670001", "钱文远");
        JsonObject patient = patientOf("13900670002", doctor, team("钱文远团队", doctor));
        // Type "3" with adviseType "2" is the memo that the diet entry (row 1 of the kinds list)
        // later shows; createBy is the name the detail row displays.
        JsonObject memo = row("memo", "type", "3", "patientId", id(patient), "adviseType", "2", "title", "少盐饮食",
                "content", "每日食盐不超过5克", "memoDate", "2024-05-01", "createBy", "钱文远");
        // The url field is a comma-separated list ending in a comma. The detail dialog's image
        // list must still count exactly one image.
        memo.addProperty("url", backend.saveFile("diet.png", new byte[]{1, 2, 3}) + ",");

        MyDoctorAndNurse my = myDoctors("13900670002");
        rowView(list(root(my), R.id.recycle, 1), 0).performClick();
        PatientChatActivity chat = follow(PatientChatActivity.class);
        ((ViewPager) chat.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Switching to page 1 creates the proposal fragment; the idle lets it attach before the
        // fragment manager is searched.
        idle(200);
        Fragment proposals = null;
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof TreatmentProposalListFragment) proposals = f;
        }
        // The kinds list holds four entries of proposal types.
        RecyclerView kinds = list(proposals.getView(), R.id.recycle, 4);
        assertEquals("饮食建议", text(rowView(kinds, 1), R.id.name_tv));
        // the patient reads proposals; only a doctor adds them
        assertEquals(View.GONE, rowView(kinds, 1).findViewById(R.id.end_icon_img).getVisibility());
        rowView(kinds, 1).performClick();

        TreatmentProposalDetailAct detail = follow(TreatmentProposalDetailAct.class);
        RecyclerView rv = list(root(detail), R.id.recycle, 1);
        assertEquals("少盐饮食", text(rowView(rv, 0), R.id.content_tv));
        assertEquals("钱文远", text(rowView(rv, 0), R.id.name_tv));
        rowView(rv, 0).performClick();
        // customDialog() waits for a showing dialog that is not an AlertDialog, which here is the
        // memo popup.
        Dialog shown = customDialog();
        // The content line is a label, three spaces and the memo's content.
        assertEquals("内容   每日食盐不超过5克", text(shown.getWindow().getDecorView(), R.id.four_tv));
        assertEquals(1, ((RecyclerView) shown.findViewById(R.id.recycle)).getAdapter().getItemCount());
    }

    /**
     * Real-clock time at which the last result was handed to the picture selector. It is 0 until
     * the first pick, so the first computed delay is negative and clamps to no sleep.
     */
    private static long pickerStarted;

    /** Picks a photo in the picture selector the screen opened, as the library hands it back. */
    private static void photo(Activity a, File file) {
        // A one-element array lets the polling lambda keep the intent it found.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Each poll takes the next intent the activity started for a result, until one targets
        // PictureSelectorActivity.
        until("picture selector", () -> (started[0] = shadowOf(a).getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent().getClassName().equals(PictureSelectorActivity.class.getName()));
        // Taken before the result is delivered, so the 810 ms gap in registerAsADoctor counts from
        // this selector start.
        pickerStarted = System.currentTimeMillis();
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        // Hands back RESULT_OK with a one-item media list in the form PictureSelector builds, as
        // if the user had chosen that file.
        shadowOf(a).receiveResult(started[0].intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The screen uploads the picked file behind a dialog; the step ends once the latest alert
        // dialog is no longer showing.
        until("upload", () -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void registerAsADoctor() throws Exception {
        // This user is registered and logged in but is not a doctor.
        MainActivity main = startLoggedIn("13900680001");
        String user = id(backend.db.userByMobile("13900680001"));
        // Storage and camera are granted up front, so tapping a picture slot goes straight to the
        // album choice.
        shadowOf(app()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        tab(main, 4);
        // Before approval, the Mine tab's create-team entry is invisible; it appears at the end of
        // the test.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_create_team).getVisibility());
        tap(main, R.id.ll_doctor_registration);
        DoctorRegisterEntranceActivity entrance = follow(DoctorRegisterEntranceActivity.class);
        tap(entrance, R.id.register_btn);
        RegisterDoctorActivity form = follow(RegisterDoctorActivity.class);
        ((EditText) form.findViewById(R.id.name_edit)).setText("孙思远");
        ((EditText) form.findViewById(R.id.id_card_edit)).setText("320102198001010011");
        ((EditText) form.findViewById(R.id.university_edit)).setText("南京医科大学");
        ((EditText) form.findViewById(R.id.employer_edit)).setText("鼓楼医院");
        ((EditText) form.findViewById(R.id.expertise_edit)).setText("心律失常");
        tap(form, R.id.select_sex_tv);
        pick("男");
        tap(form, R.id.select_degree_tv);
        pick("硕士");
        tap(form, R.id.title_tv);
        pick("主治医师");
        tap(form, R.id.select_city_tv);
        SelectCityActivity provinces = follow(SelectCityActivity.class);
        // Province row 2 of 4, then city row 0 of 3. The form then shows that city's name, and
        // both selector screens finish.
        rowView(list(root(provinces), R.id.recycle, 4), 2).performClick();
        SelectCityActivity cities = follow(SelectCityActivity.class);
        rowView(list(root(cities), R.id.recycle, 3), 0).performClick();
        assertEquals("南京市", text(root(form), R.id.select_city_tv));
        assertTrue(provinces.isFinishing() && cities.isFinishing());
        // The six picture slots, in the same order as the certs fields read back below.
        int[] slots = {R.id.id_card_positive, R.id.id_card, R.id.qualification_certificate, R.id.license,
                R.id.title_certificate, R.id.other_cred};
        for (int i = 0; i < slots.length; i++) {
            // the picture selector ignores a start within 0.8 s (real time) of the last one
            Thread.sleep(Math.max(0, pickerStarted + 810 - System.currentTimeMillis()));
            tap(form, slots[i]);
            pick("相册");
            File f = File.createTempFile("cert" + i, ".png");
            // Each file is a PNG signature prefix followed by the slot index as byte 4, so the
            // stored upload itself tells which slot it came from.
            Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            photo(form, f);
        }
        tap(form, R.id.submit);
        toast("申请成功,正在审核中...");
        assertFinishing(form);

        JsonObject reg = rows("doctorApprove", "userId", user).get(0);
        assertEquals("孙思远", reg.get("name").getAsString());
        // The three picks are stored as codes (gender "0", education "2", title "3"), and the city
        // is stored as its code.
        assertArrayEquals(new String[]{"0", "2", "3", "320100"}, new String[]{reg.get("gender").getAsString(),
                reg.get("education").getAsString(), reg.get("title").getAsString(), reg.get("city").getAsString()});
        String[] certs = {"frontIdCard", "reverseIdCard", "expertCert", "practiceCert", "titleCert", "otherCert"};
        for (int i = 0; i < certs.length; i++) {
            // Fetches each stored upload by its URL and checks that byte 4 equals i, showing that
            // slot i's picture went to certs[i].
            try (InputStream in = new URL(reg.get(certs[i]).getAsString()).openStream()) {
                assertEquals(i, in.readAllBytes()[4]);
            }
        }
        // the registration waits for an administrator; the entrance says so and closes
        tap(main, R.id.ll_doctor_registration);
        DoctorRegisterEntranceActivity again = follow(DoctorRegisterEntranceActivity.class);
        Dialog status = customDialog();
        assertEquals("您的医护注册申请正在审核中，请耐心等待", text(status.getWindow().getDecorView(), R.id.content_tv));
        status.findViewById(R.id.btn).performClick();
        assertFinishing(again);

        // Approval is made with no screen, and the app must change by itself. The test first waits
        // for the user's socket to be online, then waits for the create-team entry to appear and
        // for the stored type to read "3".
        until("socket", () -> backend.online(user));
        approve(user);
        until("doctor rows", () -> main.findViewById(R.id.ll_create_team).getVisibility() == View.VISIBLE);
        assertEquals("3", UserDataSPUtil.getInstance().getString("SP_TYPE"));
    }
}
