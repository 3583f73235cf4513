/*
 * Drives the doctor's patient-management screens from app start and checks both what the screens
 * show and the JSON rows the backend ends up holding. Each test first seeds doctors, teams,
 * custody patients, applications and patient groups through the inherited step helpers. It then
 * signs in as the seeded doctor's mobile and walks the screens through management() and
 * patientGroups(). The create and edit flows share choose(), which ticks picker rows and confirms.
 * ids() builds the expected patientIds array, so the order of the arguments has to match the
 * stored order.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.ApprovePatientActivity;
import com.rallavan.xubiwatch.code.doctor.PatientGroupActivity;
import com.rallavan.xubiwatch.code.doctor.PatientListFragment;
import com.rallavan.xubiwatch.code.doctor.PatientManagementActivity;
import com.rallavan.xubiwatch.code.doctor.PendingPatientListFragment;
import com.rallavan.xubiwatch.code.doctor.group.CreateGroupActivity;
import com.rallavan.xubiwatch.code.doctor.group.SelectPatientActivity;

import org.junit.Test;

/** A doctor's patients, custody applications and patient groups. */
public class PatientManagementJobsTest extends WorkbenchSteps {

    /** From the app's start: Mine → 患者管理 (the doctor's only team). */
    private static PatientManagementActivity management(String mobile) throws Exception {
        // The mobile passed here is the one given to doctor(...) when seeding, so the session
        // belongs to that seeded doctor.
        MainActivity main = start(mobile);
        tab(main, 4);
        tap(main, R.id.ll_patient_manager);
        // follow returns the activity that the preceding tap started, so the tap must happen
        // first.
        return follow(PatientManagementActivity.class);
    }

    /**
     * n is the number of rows the caller expects in the patient-group list, for example 1 when a
     * single patient group was seeded.
     */
    private static RecyclerView patientGroups(PatientManagementActivity pm, int n) {
        return list(fragment(pm, PatientListFragment.class).getView(), R.id.recycle, n);
    }

    /** Ticks rows of the patient picker and confirms. */
    private static void choose(int n, int... rows) {
        // This is the picker opened by the add or delete tap the caller made just before.
        SelectPatientActivity select = follow(SelectPatientActivity.class);
        RecyclerView rv = list(root(select), R.id.recycle, n);
        // Rows are clicked in the order given, and each click ticks one row; an empty rows array
        // confirms with nothing ticked.
        for (int i : rows) rowView(rv, i).performClick();
        select.mTitleBar.getActionView(0).performClick();
        // The pause lets the picker's result reach the calling screen before the caller's next
        // tap.
        idle(100);
    }

    /**
     * Order matters because the result is compared with assertEquals: ids(a, b) matches only a
     * stored array holding a's id and then b's.
     */
    private static JsonArray ids(JsonObject... rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(id(r));
        return a;
    }

    @Test
    public void approveAndRefuseCustody() throws Exception {
        JsonObject doctor = doctor("13900750001", "林志远");
        JsonObject team = team("林志远团队", doctor);
        // One patient is already in custody in 高血压组, so the group list shows one row reading 1人.
        patientGroup(doctor, team, "高血压组", null, custody("13900750002", "赵一", doctor, team));
        JsonObject agreed = apply(patient("13900750003", "钱二"), doctor, team);
        // Two pending applications are seeded; the pending list is expected to show 钱二's first, at
        // row 0.
        JsonObject refused = apply(patient("13900750004", "孙三"), doctor, team);

        PatientManagementActivity pm = management("13900750001");
        RecyclerView groups = patientGroups(pm, 1);
        assertEquals("高血压组", text(rowView(groups, 0), R.id.name_tv));
        assertEquals("1人", text(rowView(groups, 0), R.id.number_tv));
        ((ViewPager) pm.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle(200);
        RecyclerView pending = list(fragment(pm, PendingPatientListFragment.class).getView(), R.id.recycle, 2);
        assertEquals("钱二", text(rowView(pending, 0), R.id.name_tv));
        rowView(pending, 0).performClick();
        ApprovePatientActivity approve = follow(ApprovePatientActivity.class);
        // The approval screen's info list has 12 rows: row 9 shows the team name, and row 11 holds
        // both the submit and the cancel buttons.
        RecyclerView info = list(root(approve), R.id.recycle, 12);
        assertEquals("林志远团队", text(rowView(info, 9), R.id.content_tv));
        rowView(info, 11).findViewById(R.id.submit).performClick();
        toast("操作成功");
        assertFinishing(approve);
        // The approved application is read back with status 1; the refused one below is expected
        // to hold 2.
        assertEquals(1, agreed.get("status").getAsInt());

        // Waits for the pending list to drop the approved row, so that row 0 is then the remaining
        // application.
        until("one application left", () -> data(pending).size() == 1);
        rowView(list(pending, R.id.recycle, 1), 0).performClick();
        ApprovePatientActivity refuse = follow(ApprovePatientActivity.class);
        rowView(list(root(refuse), R.id.recycle, 12), 11).findViewById(R.id.cancel).performClick();
        toast("操作成功");
        assertEquals(2, refused.get("status").getAsInt());
        until("no application left", () -> data(pending).isEmpty());
    }

    @Test
    public void aDoctorWithoutATeamIsRefused() throws Exception {
        doctor("13900750005", "周无队");
        MainActivity main = start("13900750005");
        tab(main, 4);
        tap(main, R.id.ll_patient_manager);
        toast("您还没有加入医疗团队");
        // The pause leaves time for any activity start, so that the null from nextStarted means
        // none was launched.
        idle(500);
        assertNull(nextStarted());
    }

    @Test
    public void createAPatientGroup() throws Exception {
        JsonObject doctor = doctor("13900760001", "吴建华");
        JsonObject team = team("吴建华团队", doctor);
        medicalGroup(team, "一组", doctor);
        // Two medical groups are seeded; the create screen defaults to the first one, and picking
        // 二组 is why groupId must equal night's id.
        JsonObject night = medicalGroup(team, "二组", doctor);
        JsonObject a = custody("13900760002", "郑甲", doctor, team);
        JsonObject b = custody("13900760003", "王乙", doctor, team);
        // 冯丙 already belongs to 旧组, so the picker offers only the two other custody patients.
        patientGroup(doctor, team, "旧组", null, custody("13900760004", "冯丙", doctor, team));

        PatientManagementActivity pm = management("13900760001");
        patientGroups(pm, 1);
        fragment(pm, PatientListFragment.class).getView().findViewById(R.id.btn_ll).performClick();
        CreateGroupActivity create = follow(CreateGroupActivity.class);
        // Waits until the medical groups have loaded, which shows up as the default 一组 in the
        // selector.
        until("medical groups", () -> "一组".equals(text(root(create), R.id.group_select_tv)));
        type(root(create), R.id.group_name_edit, "糖友组");
        tap(create, R.id.group_select_rl);
        pick("二组");
        tap(create, R.id.add_img);
        choose(2, 0, 1); // the patient of 旧组 is not offered
        tap(create, R.id.submit);
        toast("创建成功");
        assertFinishing(create);

        JsonObject made = rows("patientGroup", "groupName", "糖友组").get(0);
        assertEquals(id(night), made.get("groupId").getAsString());
        assertEquals(ids(a, b), made.get("patientIds"));
        JsonArray members = imGroup(made.get("gid").getAsLong()).getAsJsonArray("members");
        // The IM group's members are expected in the order of the two patients, then the doctor.
        assertEquals(ims(a, b, doctor), members);
        // Re-reads the list until the new group appears next to 旧组.
        until("new group listed", () -> data(patientGroups(pm, 1)).size() == 2);
    }

    @Test
    public void onlyTheTeamsLeaderMakesPatientGroups() throws Exception {
        JsonObject member = doctor("13900760006", "许文清");
        JsonObject team = team("何立新团队", doctor("13900760005", "何立新"), member);
        // The group is owned by the user whose id is the team's chargeId, while the signed-in
        // doctor is only a member.
        patientGroup(user(team.get("chargeId").getAsString()), team, "随访组", null);
        PatientManagementActivity pm = management("13900760006");
        patientGroups(pm, 1);
        fragment(pm, PatientListFragment.class).getView().findViewById(R.id.btn_ll).performClick();
        toast("您不是团队负责人，没有权限");
        // Opening an existing group is refused just like creating one, so the edit screen never
        // starts.
        rowView(patientGroups(pm, 1), 0).performClick();
        toast("您不是团队负责人，没有权限");
        idle(500);
        assertNull(nextStarted());
    }

    @Test
    public void editAPatientGroup() throws Exception {
        JsonObject doctor = doctor("13900770001", "陈国强");
        JsonObject team = team("陈国强团队", doctor);
        medicalGroup(team, "一组", doctor);
        JsonObject other = medicalGroup(team, "二组", doctor);
        JsonObject a = custody("13900770002", "褚甲", doctor, team);
        JsonObject b = custody("13900770003", "卫乙", doctor, team);
        JsonObject c = custody("13900770004", "蒋丙", doctor, team);
        JsonObject group = patientGroup(doctor, team, "心衰组", null, a, b);

        PatientManagementActivity pm = management("13900770001");
        rowView(patientGroups(pm, 1), 0).performClick();
        PatientGroupActivity edit = follow(PatientGroupActivity.class);
        // Waits until the edit screen shows both seeded members.
        until("the group", () -> "2人".equals(text(root(edit), R.id.number_tv)));
        tap(edit, R.id.del_img);
        // The delete picker lists both members, and ticking row 0 removes a.
        choose(2, 0);
        tap(edit, R.id.add_img);
        // The add picker offers only c, the single custody patient not in the group.
        choose(1, 0);
        tap(edit, R.id.group_select_rl);
        pick("二组");
        tap(edit, R.id.submit);
        toast("修改患者群成功!");
        assertFinishing(edit);

        // The assertions read the seeded group object again, which is expected to hold b and c and
        // the 二组 id after the submit.
        assertEquals(ids(b, c), group.get("patientIds"));
        assertEquals(id(other), group.get("groupId").getAsString());
        assertEquals(ims(b, c, doctor), imGroup(group.get("gid").getAsLong()).getAsJsonArray("members"));
    }
}
