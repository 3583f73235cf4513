/*
 * Robolectric journey tests for a doctor's medical team: creating it, the management screen's
 * member and join-request tabs, medical groups, invitations, and answering or asking to join.
 * Tests seed team, teamMember, teamApply, medicalGroup and patientGroup rows through DoctorSteps,
 * reach TeamManager by teams() then manager(), and read a tab's list through tabList(). teamApply
 * rows carry kind "apply" or "invite" and a status that the tests read: 0 while waiting, 2 after a
 * refusal. Several checks read a row object fetched before the app changed it, and so see the
 * app's change in that same object.
 */
package com.rallavan.xubiwatch.code.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pridevex.base.common.AcLifeCallbacksImp;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.group.NewMedicalGroupActivity;
import com.rallavan.xubiwatch.code.doctor.group.SelectDoctorActivity;
import com.rallavan.xubiwatch.code.doctor.group.SelectPatientGroupActivity;
import com.rallavan.xubiwatch.code.doctor.model.InviteADoctorToJoinDoctorModel;
import com.rallavan.xubiwatch.code.doctor.team.CreateTeamActivity;
import com.rallavan.xubiwatch.code.doctor.team.CreateTeamEntranceActivity;
import com.rallavan.xubiwatch.code.doctor.team.InviteADoctorToJoinActivity;
import com.rallavan.xubiwatch.code.doctor.team.JoinTeamActivity;
import com.rallavan.xubiwatch.code.doctor.team.TeamDoctorFragment;
import com.rallavan.xubiwatch.code.doctor.team.TeamJoinFragment;
import com.rallavan.xubiwatch.code.doctor.team.TeamManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** A doctor's medical team, its members, medical groups, invitations and join requests. */
public class TeamJobsTest extends DoctorSteps {

    /** From the app's start: Mine → 创建团队. */
    private static CreateTeamEntranceActivity teams(String mobile) throws Exception {
        MainActivity main = start(mobile);
        tab(main, 4);
        // The entry is visible for a doctor; doctor() has already approved the user.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_create_team).getVisibility());
        tap(main, R.id.ll_create_team);
        return follow(CreateTeamEntranceActivity.class);
    }

    /** From the app's start to the management of the doctor's team. */
    private static TeamManager manager(String mobile) throws Exception {
        CreateTeamEntranceActivity entrance = teams(mobile);
        // Row 0 of the entrance list is the team the doctor leads.
        rowView(list(entrance.findViewById(android.R.id.content), R.id.recycle, 1), 0).performClick();
        return follow(TeamManager.class);
    }

    /**
     * Returns the first attached fragment of the type, and fails the test with AssertionError
     * instead of returning null.
     */
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Shows the tab and waits for its fragment's list to hold n rows. */
    private static RecyclerView tabList(TeamManager m, int tab, Class<? extends Fragment> type, int n) {
        ((ViewPager) m.findViewById(R.id.view_pager)).setCurrentItem(tab);
        // The idle lets the pager create the tab's fragment before fragment() searches for it.
        idle(200);
        return list(fragment(m, type).getView(), R.id.recycle, n);
    }

    /**
     * The adapter's live data list; until() polls it while the app adds or drops rows.
     */
    private static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    private static void type(FragmentActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // The idle gives work started by the text change, such as a search request, time to run.
        idle(100);
    }

    /**
     * Builds the same JsonArray form as doctorIds, so a whole array compares with assertEquals.
     */
    private static JsonArray ids(JsonObject... rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(id(r));
        return a;
    }

    @Test
    public void createAMedicalTeam() throws Exception {
        JsonObject doctor = doctor("13900690001", "周启明");
        CreateTeamEntranceActivity entrance = teams("13900690001");
        tap(entrance, R.id.create_team_btn);
        CreateTeamActivity create = follow(CreateTeamActivity.class);
        EditText name = create.findViewById(R.id.team_name_edit);
        // Focusing the name first makes the move to the introduction at the next step a real loss
        // of focus.
        name.requestFocus();
        type(create, R.id.team_name_edit, "周启明心血管团队");
        create.findViewById(R.id.team_introduce_edit).requestFocus(); // leaving the name checks it
        type(create, R.id.team_introduce_edit, "高血压随访");
        tap(create, R.id.determine);
        assertFinishing(create);

        JsonObject team = rows("team", "name", "周启明心血管团队").get(0);
        assertEquals(id(doctor), team.get("chargeId").getAsString());
        // Exactly one teamMember row: the creator joins the new team as its leader.
        assertEquals(1, rows("teamMember", "teamId", id(team)).size());
        // The entrance list reloads once the create screen has finished.
        RecyclerView rv = list(entrance.findViewById(android.R.id.content), R.id.recycle, 1);
        assertEquals("周启明心血管团队", text(rowView(rv, 0), R.id.team_tv));
        // a doctor leads one team
        tap(entrance, R.id.create_team_btn);
        toast("您已创建过团队");
    }

    @Test
    public void aTakenTeamNameIsRefused() throws Exception {
        // Another doctor's team already holds the name this test types.
        team("吴承德团队", doctor("13900690002", "吴承德"));
        doctor("13900690003", "郑思源");
        CreateTeamEntranceActivity entrance = teams("13900690003");
        tap(entrance, R.id.create_team_btn);
        CreateTeamActivity create = follow(CreateTeamActivity.class);
        // No focus change here, so the taken name is refused only when determine is tapped.
        type(create, R.id.team_name_edit, "吴承德团队");
        tap(create, R.id.determine);
        toast("团队名称已存在");
        // The screen stays open and no second team row with that name is stored.
        assertFalse(create.isFinishing());
        assertEquals(1, rows("team", "name", "吴承德团队").size());
    }

    @Test
    public void manageATeam() throws Exception {
        JsonObject leader = doctor("13900700001", "冯立新");
        JsonObject member = doctor("13900700002", "陈静怡");
        JsonObject applicant = doctor("13900700003", "褚文博");
        JsonObject team = team("冯立新团队", leader, member);
        // A group of both doctors puts three rows on the members tab: the group first, with count
        // "2", then the doctors, with the member at index 2.
        row("medicalGroup", "teamId", id(team), "name", "早班组").add("doctorIds", ids(leader, member));
        // A pending join request, kind apply with status 0, from a doctor outside the team.
        row("teamApply", "teamId", id(team), "chargeId", id(leader), "doctorId", id(applicant), "kind", "apply",
                "status", "0", "createTime", "2024-05-01 08:00:00");

        TeamManager m = manager("13900700001");
        // The header fills in asynchronously, so the test polls until the team name shows.
        until("header", () -> "冯立新团队".equals(text(m.findViewById(android.R.id.content), R.id.team_name_tv)));
        assertEquals("冯立新", text(m.findViewById(android.R.id.content), R.id.principal_name_tv));
        RecyclerView members = tabList(m, 0, TeamDoctorFragment.class, 3);
        assertEquals("早班组", text(rowView(members, 0), R.id.name_tv));
        assertEquals("2", text(rowView(members, 0), R.id.number_tv));
        assertEquals("陈静怡", text(rowView(members, 2), R.id.name_tv));
        RecyclerView requests = tabList(m, 1, TeamJoinFragment.class, 1);
        assertEquals("褚文博", text(rowView(requests, 0), R.id.name_tv));
        assertEquals("申请加入冯立新团队", text(rowView(requests, 0), R.id.note_tv));
    }

    // After the phone is rotated, the team management screen still lists its members and join requests.
    @Test
    public void theTeamScreenAfterARotation() throws Exception {
        JsonObject leader = doctor("13900700011", "孔德明");
        JsonObject applicant = doctor("13900700012", "曹嘉禾");
        JsonObject team = team("孔德明团队", leader);
        row("teamApply", "teamId", id(team), "chargeId", id(leader), "doctorId", id(applicant), "kind", "apply",
                "status", "0", "createTime", "2024-05-01 08:00:00");

        TeamManager m = manager("13900700011");
        tabList(m, 0, TeamDoctorFragment.class, 1);
        tabList(m, 1, TeamJoinFragment.class, 1);
        // recreate() destroys and rebuilds the activity as a rotation does.
        m.recreate();
        idle(200);
        // The lifecycle tracker's current activity is the new instance, which must not be m.
        TeamManager rotated = (TeamManager) AcLifeCallbacksImp.getInstance().getCurrentActivity();
        assertTrue(rotated != m);
        // tabList runs on the new instance, so each list comes from a fragment rebuilt after the
        // rotation.
        assertEquals("孔德明", text(rowView(tabList(rotated, 0, TeamDoctorFragment.class, 1), 0), R.id.name_tv));
        assertEquals("曹嘉禾", text(rowView(tabList(rotated, 1, TeamJoinFragment.class, 1), 0), R.id.name_tv));
    }

    @Test
    public void createAndEditAMedicalGroup() throws Exception {
        JsonObject leader = doctor("13900710001", "蒋国栋");
        JsonObject member = doctor("13900710002", "沈雨桐");
        // A patient group with no patients, not yet linked to any medical group.
        JsonObject patients = patientGroup(team("蒋国栋团队", leader, member), "糖尿病组");

        TeamManager m = manager("13900710001");
        // Two doctor rows and no group row yet.
        RecyclerView members = tabList(m, 0, TeamDoctorFragment.class, 2);
        fragment(m, TeamDoctorFragment.class).getView().findViewById(R.id.btn_ll).performClick();
        NewMedicalGroupActivity group = follow(NewMedicalGroupActivity.class);
        type(group, R.id.group_name_edit, "夜班组");
        tap(group, R.id.add_img);
        SelectDoctorActivity doctors = follow(SelectDoctorActivity.class);
        // Row 1 is the member. The leader at row 0 is left out, which is why doctorIds later holds
        // the member alone.
        rowView(list(doctors.findViewById(android.R.id.content), R.id.recycle, 2), 1).performClick();
        // Title bar action 0 confirms the selection and returns to the group screen.
        doctors.mTitleBar.getActionView(0).performClick();
        tap(group, R.id.patient_add_img);
        SelectPatientGroupActivity groups = follow(SelectPatientGroupActivity.class);
        rowView(list(groups.findViewById(android.R.id.content), R.id.recycle, 1), 0).performClick();
        groups.mTitleBar.getActionView(0).performClick();
        // The idle lets the returned selection reach the group screen before submit.
        idle(100);
        tap(group, R.id.submit);
        assertFinishing(group);
        JsonObject made = rows("medicalGroup", "name", "夜班组").get(0);
        assertEquals(ids(member), made.get("doctorIds"));
        // Saving links the chosen patient group to the new medical group through groupId.
        assertEquals(id(made), patients.get("groupId").getAsString());

        // the members tab shows the new group; opening it edits it: the doctor is taken out
        until("group row", () -> data(members).size() == 3);
        // list() lays the list out again so the new row 0 has a view holder.
        rowView(list(members, R.id.recycle, 3), 0).performClick();
        NewMedicalGroupActivity edit = follow(NewMedicalGroupActivity.class);
        // The edit screen loads the group asynchronously; the count reads one person once its
        // single doctor has arrived.
        until("group", () -> "1人".equals(text(edit.findViewById(android.R.id.content), R.id.number_tv)));
        tap(edit, R.id.del_img);
        SelectDoctorActivity remove = follow(SelectDoctorActivity.class);
        // The removal picker lists the group's doctors, so its single row is the member.
        rowView(list(remove.findViewById(android.R.id.content), R.id.recycle, 1), 0).performClick();
        remove.mTitleBar.getActionView(0).performClick();
        idle(100);
        tap(edit, R.id.submit);
        assertFinishing(edit);
        // made was fetched before the edit, so this empty array shows that the edit changed that
        // same row. The name and the patient-group link stay as they were.
        assertEquals(new JsonArray(), made.get("doctorIds"));
        assertEquals("夜班组", made.get("name").getAsString());
        assertEquals(id(made), patients.get("groupId").getAsString());
    }

    @Test
    public void inviteADoctor() throws Exception {
        JsonObject leader = doctor("13900720001", "韩明远");
        JsonObject invited = doctor("13900720002", "韩雪松");
        JsonObject team = team("韩明远团队", leader);

        TeamManager m = manager("13900720001");
        ((ViewPager) m.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle(200);
        // On the join-request tab, btn_ll opens the invite screen.
        fragment(m, TeamJoinFragment.class).getView().findViewById(R.id.btn_ll).performClick();
        InviteADoctorToJoinActivity invite = follow(InviteADoctorToJoinActivity.class);
        RecyclerView rv = invite.findViewById(R.id.recycle);
        type(invite, R.id.et_search, "韩雪松");
        // Status 3 marks a doctor who can be invited, and such a row shows the invite label.
        until("韩雪松 to invite", () -> data(rv).size() == 1
                && ((InviteADoctorToJoinDoctorModel) data(rv).get(0)).getStatus() == 3);
        assertEquals("邀请", text(rowView(list(rv, R.id.recycle, 1), 0), R.id.status_tv));
        // a tap on a row the list has not laid out since its data changed has no position yet: tap again
        until("the invite dialog", () -> {
            // Each poll either sees the invite dialog showing or taps the row once more.
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d != null && d.isShowing()) return true;
            rowView(rv, 0).performClick();
            return false;
        });
        // confirm() waits for the message dialog asking whether to invite this doctor and presses
        // its positive button.
        confirm("是否邀请韩雪松");
        toast("邀请成功");
        // The invitation is stored as a teamApply row of kind invite for this team.
        JsonObject sent = rows("teamApply", "doctorId", id(invited)).get(0);
        assertEquals("invite", sent.get("kind").getAsString());
        assertEquals(id(team), sent.get("teamId").getAsString());

        // while the invitation waits for an answer, it cannot be sent again
        type(invite, R.id.et_search, "韩雪");
        // The changed search text reloads the list. The shorter prefix still matches only the
        // invited doctor, whose status is now 0, meaning pending.
        until("invited", () -> data(rv).size() == 1
                && ((InviteADoctorToJoinDoctorModel) data(rv).get(0)).getStatus() == 0);
        rowView(list(rv, R.id.recycle, 1), 0).performClick();
        // A pending invitation is answered with a toast that the other side is still handling it.
        toast("对方正在处理！请稍后再试");
        // Still one teamApply row for the invited doctor.
        assertEquals(1, rows("teamApply", "doctorId", id(invited)).size());
    }

    @Test
    public void approveOrRefuseAJoinRequest() throws Exception {
        JsonObject leader = doctor("13900730001", "杨振华");
        JsonObject agreed = doctor("13900730002", "杨柳青");
        JsonObject refused = doctor("13900730003", "杨帆远");
        JsonObject team = team("杨振华团队", leader);
        // Two pending apply requests to the same team.
        for (JsonObject d : new JsonObject[]{agreed, refused}) {
            row("teamApply", "teamId", id(team), "chargeId", id(leader), "doctorId", id(d), "kind", "apply",
                    "status", "0", "createTime", "2024-05-02 09:00:00");
        }

        TeamManager m = manager("13900730001");
        RecyclerView requests = tabList(m, 1, TeamJoinFragment.class, 2);
        rowView(requests, 0).performClick();
        ApproveDoctorActivity approve = follow(ApproveDoctorActivity.class);
        // The approve screen is a 12-row list whose row 11 holds the submit and cancel buttons.
        // This local rows is a view; the rows(...) calls below still reach the inherited method,
        // because Java keeps method and variable names apart.
        RecyclerView rows = list(approve.findViewById(android.R.id.content), R.id.recycle, 12);
        assertEquals("杨柳青", text(approve.findViewById(android.R.id.content), R.id.name_tv));
        rowView(rows, 11).findViewById(R.id.submit).performClick();
        toast("处理成功");
        assertFinishing(approve);
        // Approval adds a teamMember row for the applicant.
        assertEquals(1, rows("teamMember", "doctorId", id(agreed)).size());

        // The requests list drops the handled request.
        until("one request left", () -> data(requests).size() == 1);
        rowView(list(requests, R.id.recycle, 1), 0).performClick();
        ApproveDoctorActivity refuse = follow(ApproveDoctorActivity.class);
        rowView(list(refuse.findViewById(android.R.id.content), R.id.recycle, 12), 11).findViewById(R.id.cancel).performClick();
        toast("处理成功");
        assertTrue(rows("teamMember", "doctorId", id(refused)).isEmpty());
        // Refusal adds no member and sets the request's status to 2.
        assertEquals(2, rows("teamApply", "doctorId", id(refused)).get(0).get("status").getAsInt());

        // a request without the doctor's id is refused by the screen
        ApproveDoctorActivity none = Robolectric.buildActivity(ApproveDoctorActivity.class).setup().get();
        // Built with no intent extras, the screen toasts that the doctor id must not be empty and
        // closes.
        toast("医生id不能为空");
        assertFinishing(none);
    }

    @Test
    public void joinATeamAndAnswerInvitations() throws Exception {
        JsonObject doctor = doctor("13900740001", "秦嘉言");
        // Two other doctors each lead a team and have invited this doctor (kind invite, status 0).
        for (String[] t : new String[][]{{"13900740002", "许文澜"}, {"13900740003", "何书远"}}) {
            JsonObject leader = doctor(t[0], t[1]);
            JsonObject team = team(t[1] + "团队", leader);
            row("teamApply", "teamId", id(team), "chargeId", id(leader), "doctorId", id(doctor), "kind", "invite",
                    "status", "0", "createTime", "2024-05-03 10:00:00");
        }
        // A third team with no tie to the doctor, found later by searching its leader's name.
        JsonObject applied = team("吕正清团队", doctor("13900740004", "吕正清"));

        MainActivity main = start("13900740001");
        tab(main, 4);
        tap(main, R.id.ll_join_team);
        JoinTeamActivity join = follow(JoinTeamActivity.class);
        // Invitations are listed in the order seeded, so row 0 is the first team.
        RecyclerView invites = list(join.findViewById(android.R.id.content), R.id.invite_recycle, 2);
        assertEquals("许文澜团队邀请你加入", text(rowView(invites, 0), R.id.title_tv));
        rowView(invites, 0).findViewById(R.id.agree_tv).performClick();
        toast("处理成功");
        // Agreeing makes the team appear in the joined list.
        RecyclerView joined = list(join.findViewById(android.R.id.content), R.id.join_recycle, 1);
        until("one invitation left", () -> data(invites).size() == 1);
        assertEquals("许文澜团队", text(rowView(joined, 0), R.id.team_tv));
        // The remaining invitation is refused.
        rowView(list(invites, R.id.invite_recycle, 1), 0).findViewById(R.id.refuse_tv).performClick();
        until("no invitation left", () -> data(invites).isEmpty());
        // Refusing adds no team, so the joined list still holds one.
        assertEquals(1, data(joined).size());

        type(join, R.id.et_search, "吕正清");
        // Searching the third leader's name fills the separate search list.
        RecyclerView found = list(join.findViewById(android.R.id.content), R.id.search_recycle, 1);
        rowView(found, 0).performClick();
        confirm("是否加入吕正清团队");
        toast("申请成功");
        // Asking to join closes the join screen.
        assertFinishing(join);
        JsonObject apply = rows("teamApply", "teamId", id(applied)).get(0);
        assertEquals(id(doctor), apply.get("doctorId").getAsString());
        // The new teamApply row is this doctor's own request, kind apply.
        assertEquals("apply", apply.get("kind").getAsString());
    }
}
