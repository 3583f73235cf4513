/*
 * Exercises the doctor's workbench from the team choice on app start through to consultations,
 * patient alarms, group notices, treatment proposals, shift logs, memos and chat history. Most
 * tests start by seeding a Clinic through clinic(): a team led by one doctor with one medical
 * group, one custody patient and one patient group. chat() opens the patient's IM chat on the
 * backend and returns its id. consult() walks from the workbench grid through three one-row lists
 * to the consultation screen. The assertions check intent extras, the current IM group held by the
 * JMessageManager singleton, and rows read back from the backend. Tests that rotate fetch the new
 * activity from AcLifeCallbacksImp, because recreate replaces the instance.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pridevex.base.common.AcLifeCallbacksImp;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.chat.BigImageActivity;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.code.doctor.GroupNotificationActivity;
import com.rallavan.xubiwatch.code.doctor.PatientChatActivity;
import com.rallavan.xubiwatch.code.doctor.workbench.fragment.TreatmentProposalListFragment;
import com.rallavan.xubiwatch.code.doctor.workbench.fragment.WorkLogFragment;
import com.rallavan.xubiwatch.code.doctor.workbench.model.ChatHistoryModel;
import com.rallavan.xubiwatch.code.doctor.workbench.presenter.TeamIdManager;
import com.rallavan.xubiwatch.ui.alarm.AlarmListActivity;
import com.rallavan.xubiwatch.widget.datedialog.TimePicker;

import org.junit.Test;
import cn.jpush.im.android.api.JMessageClient;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The doctor's workbench, patients, consultations, shift logs and memos. */
public class WorkbenchJobsTest extends WorkbenchSteps {

    /** A doctor leading a team with the medical group 一组 (him), a patient in custody in its patient group 高血压组. */
    private static class Clinic {
        /**
         * Holds the seeded JSON rows: patients is the patient group 高血压组, and group is the medical
         * group 一组 that it is tied to.
         */
        JsonObject doctor, team, group, patient, patients;
    }

    /**
     * mobiles is a prefix, and the doctor gets prefix+"1" and the patient prefix+"2"; for example
     * "1390078000" yields 13900780001 for the doctor, and the test then signs in with that number.
     * Each test uses its own prefix so that the accounts never collide.
     */
    private static Clinic clinic(String mobiles, String doctorName, String patientName) throws Exception {
        Clinic c = new Clinic();
        c.doctor = doctor(mobiles + "1", doctorName);
        c.team = team(doctorName + "团队", c.doctor);
        c.group = medicalGroup(c.team, "一组", c.doctor);
        c.patient = custody(mobiles + "2", patientName, c.doctor, c.team);
        // Unlike the groups seeded with null in the patient-management tests, this patient group
        // is linked to c.group, which is what the My Patients tree and the GroupId extras rely on.
        c.patients = patientGroup(c.doctor, c.team, "高血压组", c.group, c.patient);
        return c;
    }

    /** The patient's chat with the team's doctors. */
    private static long chat(Clinic c) {
        // The returned id is the IM group id of the chat; the tests compare it with
        // JMessageManager's current group id after opening a consultation.
        return backend.workbench.patientChat(id(c.doctor), id(c.patient), id(c.patients), id(c.team));
    }

    /** Workbench → 我的患者 → the medical group → the patient group → the patient: the consultation. */
    private static DoctorChatActivity consult(String mobile) throws Exception {
        // Each level is expected to have exactly one row, because clinic seeds one medical group,
        // one patient group and one patient.
        grid(workbench(mobile), "我的患者");
        MyPatientListActivity my = follow(MyPatientListActivity.class);
        rowView(list(root(my), R.id.recycle, 1), 0).performClick();
        MyPatientGroupListActivity groups = follow(MyPatientGroupListActivity.class);
        rowView(list(root(groups), R.id.recycle, 1), 0).performClick();
        MyPatientPatientListActivity patients = follow(MyPatientPatientListActivity.class);
        rowView(list(root(patients), R.id.recycle, 1), 0).performClick();
        return follow(DoctorChatActivity.class);
    }

    @Test
    public void theWorkbenchOfATeamListsPatientMessages() throws Exception {
        Clinic c = clinic("1390078000", "何文斌", "吕小明");
        // A second team that also includes c.doctor makes the workbench entry ask which team to
        // use, and pick answers it.
        team("施仁团队", doctor("13900780009", "施仁"), c.doctor);
        long chat = chat(c);
        imText(c.patient, chat, "医生您好，今天血压有点高");

        MainActivity main = start("13900780001");
        tap(main, R.id.home_doctor_work_cl);
        pick("何文斌团队");
        DoctorSWorkbenchActivity wb = follow(DoctorSWorkbenchActivity.class);
        // The chosen team's id is kept in the TeamIdManager singleton for the workbench screens.
        assertEquals(id(c.team), TeamIdManager.getInstance().getTeamId());
        RecyclerView messages = list(root(wb), R.id.leave_message_recycle, 1);
        assertEquals("医生您好，今天血压有点高", text(rowView(messages, 0), R.id.message_tv));
        rowView(messages, 0).performClick();
        DoctorChatActivity consult = follow(DoctorChatActivity.class);
        Intent i = consult.getIntent();
        assertEquals("吕小明", i.getStringExtra(DoctorChatActivity.NAME_KEY));
        assertEquals(id(c.patient), i.getStringExtra(DoctorChatActivity.USER_ID_KEY));
        assertEquals(c.patient.get("imId").getAsString(), i.getStringExtra(DoctorChatActivity.IM_ID_KEY));
        // GroupId carries the medical group's id, not the patient group's.
        assertEquals(id(c.group), i.getStringExtra("GroupId"));
        // Opening the consultation switches the current IM group to the patient's chat.
        assertEquals(chat, JMessageManager.getInstance().getmGroupId());
        grid(wb, "小大夫报告");
        // The 小大夫报告 grid item only shows this toast and opens no screen.
        toast("功能开发中");
    }

    @Test
    public void myPatientsOpenAConsultation() throws Exception {
        Clinic c = clinic("1390079000", "贺立群", "孔小红");
        grid(workbench("13900790001"), "我的患者");
        MyPatientListActivity my = follow(MyPatientListActivity.class);
        RecyclerView groups = list(root(my), R.id.recycle, 1);
        // The first level of My Patients lists medical groups, which is why it shows 一组.
        assertEquals("一组", text(rowView(groups, 0), R.id.name_tv));
        rowView(groups, 0).performClick();
        MyPatientGroupListActivity patientGroups = follow(MyPatientGroupListActivity.class);
        RecyclerView rows = list(root(patientGroups), R.id.recycle, 1);
        assertEquals("总人数：1", text(rowView(rows, 0), R.id.all_number_tv));
        // the group's icon opens the group chat, chat only
        rowView(rows, 0).findViewById(R.id.icon).performClick();
        follow(PatientChatActivity.class);
        assertEquals(c.patients.get("gid").getAsLong(), JMessageManager.getInstance().getmGroupId());

        rowView(rows, 0).performClick();
        MyPatientPatientListActivity patients = follow(MyPatientPatientListActivity.class);
        RecyclerView list = list(root(patients), R.id.recycle, 1);
        assertEquals("孔小红", text(rowView(list, 0), R.id.name_tv));
        rowView(list, 0).performClick();
        DoctorChatActivity consult = follow(DoctorChatActivity.class);
        // After the consultation opens, an imgroup row for the patient is expected, with the
        // patient and the doctor as members; its groupID becomes the current IM group.
        JsonObject im = rows("imgroup", "patientId", id(c.patient)).get(0);
        assertEquals(ims(c.patient, c.doctor), im.get("members"));
        assertEquals(im.get("groupID").getAsLong(), JMessageManager.getInstance().getmGroupId());
        assertEquals("一组/高血压组", consult.getIntent().getStringExtra(DoctorChatActivity.SUB_NAME_KEY));
    }

    @Test
    public void aNoticeToPatientGroups() throws Exception {
        Clinic c = clinic("1390080000", "严明德", "华小玲");
        // A second patient group in the same medical group gives the notice picker two rows; row 1
        // is expected to be 糖尿病组, as the gIds check below confirms.
        JsonObject diabetes = patientGroup(c.doctor, c.team, "糖尿病组", c.group,
                custody("13900800003", "金大福", c.doctor, c.team));
        grid(workbench("13900800001"), "我的患者");
        MyPatientListActivity my = follow(MyPatientListActivity.class);
        list(root(my), R.id.recycle, 1);
        tap(my, R.id.notifiction_btn);
        GroupNotificationActivity notice = follow(GroupNotificationActivity.class);
        RecyclerView chosen = notice.findViewById(R.id.recycle);
        // The chosen-groups list starts empty, and tapping the first clickable view in its empty
        // layout opens the picker.
        tapFirst(((BaseQuickAdapter<?, ?>) chosen.getAdapter()).getEmptyLayout());
        SelectGroupNotificationActivity select = follow(SelectGroupNotificationActivity.class);
        rowView(list(root(select), R.id.recycle, 2), 1).performClick();
        select.mTitleBar.getActionView(0).performClick();
        idle(100);
        assertEquals(1, data(chosen).size());
        tap(notice, R.id.submit);
        // Submitting with no content is refused, and the notice is then sent once text is typed.
        toast("请输入通知内容");
        type(root(notice), R.id.notification_edit, "明早八点空腹复查血糖");
        tap(notice, R.id.submit);
        toast("发送成功！");
        assertFinishing(notice);

        String gid = diabetes.get("gid").getAsString();
        assertEquals(gid, rows("notice", "content", "明早八点空腹复查血糖").get(0).getAsJsonArray("gIds").get(0).getAsString());
        // the patients of the group read it in the group's chat
        String text = null;
        // Scans every stored IM message; if several target the group's gid, the last one read is
        // the one that is checked.
        for (JsonObject m : rowsOf("immessage")) {
            JsonObject message = m.getAsJsonObject("message");
            if (gid.equals(message.get("targetId").getAsString())) {
                text = message.getAsJsonObject("content").get("text").getAsString();
            }
        }
        assertEquals("明早八点空腹复查血糖", text);
    }

    @Test
    public void patientMessagesOpenAndDelete() throws Exception {
        Clinic c = clinic("1390081000", "鲁文远", "韦小娟");
        long chat = chat(c);
        imText(c.patient, chat, "药已经吃完了");
        DoctorSWorkbenchActivity wb = workbench("13900810001");
        // Waits for the workbench's message list to load before opening 患者留言.
        list(root(wb), R.id.leave_message_recycle, 1);
        grid(wb, "患者留言");
        PatientOfflineListActivity offline = follow(PatientOfflineListActivity.class);
        RecyclerView rv = list(root(offline), R.id.recycle, 1);
        assertEquals("药已经吃完了", text(rowView(rv, 0), R.id.message_tv));
        rowView(rv, 0).performClick();
        DoctorChatActivity consult = follow(DoctorChatActivity.class);
        assertEquals(id(c.patient), consult.getIntent().getStringExtra(DoctorChatActivity.USER_ID_KEY));
        assertEquals(chat, JMessageManager.getInstance().getmGroupId());

        // Deleting the row is expected to empty the list and also remove the group conversation on
        // the IM client.
        rowView(rv, 0).findViewById(R.id.btn_delete).performClick();
        toast("删除成功");
        assertTrue(data(rv).isEmpty());
        assertNull(JMessageClient.getGroupConversation(chat));
    }

    /**
     * values are name and value pairs: even indexes are property names and odd indexes are
     * Numbers. For example ("systolic", 150, "diastolic", 85) sets two properties. An odd count
     * would read past the end of the array.
     */
    private static void reading(JsonObject patient, String time, Object... values) {
        JsonObject r = row("reading_armband", "userId", id(patient), "createTime", time);
        // The properties are set on the row object returned by row, so they become part of the
        // seeded reading.
        for (int i = 0; i < values.length; i += 2) r.addProperty((String) values[i], (Number) values[i + 1]);
    }

    @Test
    public void patientAlarmsByDay() throws Exception {
        Clinic c = clinic("1390082000", "苗振东", "凤小燕");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Yesterday is computed by the screen's own helper, so the string matches what the date
        // label shows.
        String yesterday = PatientAlertListAct.getPreviousDay(today);
        reading(c.patient, today + " 08:00:00", "systolic", 150, "diastolic", 85);
        reading(c.patient, today + " 09:00:00", "systolic", 165, "heartRate", 120);
        reading(c.patient, today + " 10:00:00", "systolic", 120, "temperature", 36.5);
        // The test expects today's three readings to count one general and one important warning,
        // and yesterday's single reading to count no important warning.
        reading(c.patient, yesterday + " 08:00:00", "bloodOxygen", 90);

        grid(workbench("13900820001"), "患者报警");
        PatientAlertListAct alerts = follow(PatientAlertListAct.class);
        RecyclerView rv = list(root(alerts), R.id.recycler_view, 1);
        assertEquals("凤小燕", text(rowView(rv, 0), R.id.name_tv));
        assertEquals("1", text(rowView(rv, 0), R.id.general_warning_num));
        assertEquals("1", text(rowView(rv, 0), R.id.important_warning_num_tv));
        tap(alerts, R.id.iv_right);
        // The screen starts on today, so moving forward is refused.
        toast("只能查看当天以前的数据");
        tap(alerts, R.id.iv_left);
        until("yesterday's alarms", () -> text(root(alerts), R.id.tv_time).equals(yesterday) && data(rv).size() == 1
                && "0".equals(text(rowView(list(rv, R.id.recycler_view, 1), 0), R.id.important_warning_num_tv)));
        rowView(rv, 0).performClick();
        Intent alarms = follow(AlarmListActivity.class).getIntent();
        assertEquals(id(c.patient), alarms.getStringExtra("userId"));
        // referenceTimer is expected to be the start of yesterday in epoch milliseconds, parsed
        // with the same pattern in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse(yesterday).getTime(), alarms.getLongExtra("referenceTimer", 0));
        // the next day fails to load; the retry at the list's end shows that day's first page
        backend.home.failNext("/doctor/v1/patient/patientAlarmList", "服务器繁忙");
        tap(alerts, R.id.iv_right);
        toast("服务器繁忙");
        // The list's last child is the retry view at its end; clicking it reloads today's first
        // page.
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        until("today's alarms", () -> data(rv).size() == 1 && "1".equals(text(rowView(rv, 0), R.id.important_warning_num_tv)));
    }

    @Test
    public void theConsultationScreenAndItsTabs() throws Exception {
        Clinic c = clinic("1390083000", "邹明辉", "喻小兰");
        chat(c);
        // Logging the patient into IM is what lets the title show 在线.
        backend.im.login(c.patient.get("imId").getAsString(), c.patient.get("imPwd").getAsString());
        DoctorChatActivity consult = consult("13900830001");
        until("online state", () -> consult.mTitleBar.getTitleTextView().getText().toString().startsWith("喻小兰(在线)"));
        ViewPager pager = consult.findViewById(R.id.view_pager);
        String[] titles = {"聊天", "治疗建议", "报告", "健康记录", "历史数据", "远程测量"};
        assertEquals(titles.length, pager.getAdapter().getCount());
        // Visits the pages from last to first, so every tab's fragment is created; the proposals
        // fragment on page 1 is then expected to list four kinds.
        for (int i = titles.length - 1; i >= 0; i--) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
            pager.setCurrentItem(i);
            idle(300);
        }
        list(fragment(consult, TreatmentProposalListFragment.class).getView(), R.id.recycle, 4);
        // after a rotation the chat's panels come back, and the proposals still add for this patient
        consult.recreate();
        idle(300);
        // recreate replaces the activity, so the new instance is read from the lifecycle callbacks
        // instead of using consult.
        DoctorChatActivity rotated = (DoctorChatActivity) AcLifeCallbacksImp.getInstance().getCurrentActivity();
        ((ViewPager) rotated.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle(300);
        RecyclerView kinds = list(fragment(rotated, TreatmentProposalListFragment.class).getView(), R.id.recycle, 4);
        rowView(kinds, 0).findViewById(R.id.end_icon_img).performClick();
        assertEquals(id(c.patient), follow(AddToTreatmentProposalAct.class).getIntent().getStringExtra("patientId"));

        // Started with no patient or IM id extras, the screen shows a toast and finishes at once.
        DoctorChatActivity none = Robolectric.buildActivity(DoctorChatActivity.class).setup().get();
        toast("患者ID /imId不能为空");
        assertTrue(none.isFinishing());
    }

    @Test
    public void addATreatmentProposalWithAnImage() throws Exception {
        Clinic c = clinic("1390084000", "柏青山", "水小梅");
        chat(c);
        // Grants storage and camera permissions so the image picker can open without a prompt.
        shadowOf(app()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        DoctorChatActivity consult = consult("13900840001");
        ((ViewPager) consult.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle(200);
        RecyclerView kinds = list(fragment(consult, TreatmentProposalListFragment.class).getView(), R.id.recycle, 4);
        rowView(kinds, 0).findViewById(R.id.end_icon_img).performClick();
        AddToTreatmentProposalAct add = follow(AddToTreatmentProposalAct.class);
        type(root(add), R.id.edit_introduction, "氨氯地平 5mg 每日一次");
        type(root(add), R.id.edit_detail, "早饭后服用，每周测两次血压");
        RecyclerView images = add.findViewById(R.id.recycle);
        // The adapter's footer holds the add-image control, and its first clickable view opens the
        // chooser.
        tapFirst(((BaseQuickAdapter<?, ?>) images.getAdapter()).getFooterLayout());
        pick("相册");
        // The photo's bytes are all 7, and assertServes later checks that the first uploaded url
        // serves them.
        photo(add, (byte) 7);
        until("upload", () -> data(images).size() == 1);
        tap(add, R.id.submit);
        toast("提交成功");
        assertFinishing(add);

        JsonObject memo = rows("memo", "patientId", id(c.patient)).get(0);
        // Adding from proposal kind row 0 stores a memo of type 3 with adviseType 1, linked to the
        // medical group and signed with the doctor's name.
        assertEquals("3", memo.get("type").getAsString());
        assertEquals("1", memo.get("adviseType").getAsString());
        assertEquals("氨氯地平 5mg 每日一次", memo.get("title").getAsString());
        assertEquals(id(c.group), memo.get("groupId").getAsString());
        assertEquals("柏青山", memo.get("createBy").getAsString());
        // url can hold several comma-separated addresses, and only the first one is checked.
        assertServes(memo.get("url").getAsString().split(",")[0], (byte) 7);
    }

    @Test
    public void theShiftLogOfAMedicalGroup() throws Exception {
        Clinic c = clinic("1390085000", "窦文涛", "章小雨");
        JsonObject night = medicalGroup(c.team, "晚班组", c.doctor);
        grid(workbench("13900850001"), "交班日志");
        pick("晚班组");
        MedicalGroupInformationActivity info = follow(MedicalGroupInformationActivity.class);
        // Picking 晚班组 for the shift log makes that group's IM chat the current one.
        assertEquals(night.get("gid").getAsLong(), JMessageManager.getInstance().getmGroupId());
        ((ViewPager) info.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle(200);
        View log = fragment(info, WorkLogFragment.class).getView();
        log.findViewById(R.id.log_btn).performClick();
        View edit = customDialog().getWindow().getDecorView();
        // a time later than now is refused
        edit.findViewById(R.id.ll_check_time).performClick();
        Dialog picker = customDialog();
        ((TimePicker) picker.findViewById(R.id.mTimePicker)).setDate(System.currentTimeMillis() + 120_000);
        picker.findViewById(R.id.btnConfirm).performClick();
        toast("填写时间不能大于当前时间");
        // The shown time is read after the refusal, and memoDate is later expected to equal it.
        String time = text(edit, R.id.tv_check_time);
        type(edit, R.id.title_edit, "夜班交接");
        type(edit, R.id.content_edit, "3床血压偏高，已通知值班医生");
        edit.findViewById(R.id.confirm_btn_tv).performClick();

        RecyclerView logs = list(log, R.id.recycle, 1);
        assertEquals("夜班交接", text(rowView(logs, 0), R.id.title_tv));
        assertEquals("窦文涛", text(rowView(logs, 0), R.id.name_tv));
        rowView(logs, 0).performClick();
        // The detail dialog puts the 内容 label and padding spaces before the content.
        assertEquals("内容       3床血压偏高，已通知值班医生", text(customDialog().getWindow().getDecorView(), R.id.five_tv));
        JsonObject memo = rows("memo", "groupId", id(night)).get(0);
        // Shift logs are stored as memo type 2, where the memo test below expects type 1 and
        // treatment proposals type 3.
        assertEquals("2", memo.get("type").getAsString());
        assertEquals(time, memo.get("memoDate").getAsString());
        assertEquals("3床血压偏高，已通知值班医生", memo.get("content").getAsString());
        // after a rotation the log is still the group's
        info.recreate();
        idle(300);
        MedicalGroupInformationActivity rotated = (MedicalGroupInformationActivity) AcLifeCallbacksImp.getInstance().getCurrentActivity();
        ((ViewPager) rotated.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle(300);
        // After recreation, page 1 still lists the log of 晚班组 and not that of 一组.
        assertEquals("夜班交接", text(rowView(list(fragment(rotated, WorkLogFragment.class).getView(), R.id.recycle, 1), 0), R.id.title_tv));
    }

    @Test
    public void aMemoWithAnImage() throws Exception {
        Clinic c = clinic("1390086000", "云天明", "苏小妹");
        shadowOf(app()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        grid(workbench("13900860001"), "备忘录");
        MemorandumActivity memos = follow(MemorandumActivity.class);
        memos.mTitleBar.getActionView(0).performClick();
        View add = customDialog().getWindow().getDecorView();
        RecyclerView images = add.findViewById(R.id.recycle);
        tapFirst(((BaseQuickAdapter<?, ?>) images.getAdapter()).getFooterLayout());
        // Clicks the woman_tv option in the chooser dialog that the footer opened, before the
        // photo is supplied.
        customDialog().findViewById(R.id.woman_tv).performClick();
        photo(memos, (byte) 9);
        until("upload", () -> data(images).size() == 1);
        type(add, R.id.title_edit, "周五科室会");
        type(add, R.id.content_edit, "准备高血压随访数据");
        add.findViewById(R.id.confirm_btn_tv).performClick();
        toast("上传成功");

        RecyclerView rv = list(root(memos), R.id.recycle, 1);
        assertEquals("周五科室会", text(rowView(rv, 0), R.id.title_tv));
        rowView(rv, 0).performClick();
        // The detail dialog lists one image for the memo.
        assertEquals(1, ((RecyclerView) customDialog().findViewById(R.id.recycle)).getAdapter().getItemCount());
        JsonObject memo = rows("memo", "title", "周五科室会").get(0);
        assertEquals("1", memo.get("type").getAsString());
        // The memo is linked to the clinic's medical group, 一组.
        assertEquals(id(c.group), memo.get("groupId").getAsString());
        assertServes(memo.get("url").getAsString().split(",")[0], (byte) 9);
    }

    @Test
    public void theGroupChatHistory() throws Exception {
        Clinic c = clinic("1390087000", "潘志成", "葛小燕");
        long chat = chat(c);
        imText(c.patient, chat, "昨晚睡得不好");
        imText(c.doctor, chat, "今晚再测一次血压");
        // The saved file's address is sent as an image message, and tapping it must hand that same
        // address to BigImageActivity.
        String picture = backend.saveFile("bp.png", new byte[]{1, 2, 3});
        imSend(c.patient, chat, "image", "mediaUrl", picture, "format", "png");
        DoctorChatActivity consult = consult("13900870001");
        tap(consult, R.id.history_tv);
        DoctorChatHistory history = follow(DoctorChatHistory.class);
        RecyclerView days = list(root(history), R.id.time_recycle, 1);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Days are listed as the day's date followed by 00:00:00.
        assertEquals("时间：" + today + " 00:00:00", text(rowView(days, 0), R.id.time_tv));
        RecyclerView messages = list(root(history), R.id.history_recycle, 3);
        assertEquals("昨晚睡得不好", text(rowView(messages, 0), R.id.jmui_msg_content));
        assertEquals("葛小燕", text(rowView(messages, 0), R.id.jmui_display_name_tv));
        // The doctor's own message is the one at index 1 and is marked as sent.
        assertTrue(((ChatHistoryModel) data(messages).get(1)).isSend());
        assertEquals("今晚再测一次血压", text(rowView(messages, 1), R.id.jmui_msg_content));
        rowView(messages, 2).findViewById(R.id.jmui_picture_iv).performClick();
        assertEquals(picture, follow(BigImageActivity.class).getIntent().getStringExtra("IMAGE_IMAGE_URL_KEY"));
    }

    // A patient's message with a dollar sign code shows in the doctor's chat history with the dollar sign.
    @Test
    public void aDollarSignInTheChatHistory() throws Exception {
        // Reuses the same names as the previous test but a different mobile prefix, so its
        // accounts and chat are separate.
        Clinic c = clinic("1390087100", "潘志成", "葛小燕");
        imText(c.patient, chat(c), "价格[0x24]元");
        DoctorChatActivity consult = consult("13900871001");
        tap(consult, R.id.history_tv);
        DoctorChatHistory history = follow(DoctorChatHistory.class);
        RecyclerView messages = list(root(history), R.id.history_recycle, 1);
        assertEquals("价格$元", text(rowView(messages, 0), R.id.jmui_msg_content));
    }
}
