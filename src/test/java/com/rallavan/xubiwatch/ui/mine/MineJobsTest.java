/*
 * Drives each job of the Mine tab from a logged-in start: profile edits, warning thresholds,
 * reminders, feedback, VIP cards and the permission help screens. Each test checks the backend's
 * rows and the app's preferences afterwards. show and picker drain the queue of started intents
 * until the wanted activity appears; show then builds that activity and keeps its controller in
 * screens. click calls destroyFinished first, so finished screens are taken down before the next
 * tap, and afterEach clears the list. click and pause keep taps clear of the app's 500 ms and the
 * picture library's 800 ms repeat guards, using the static lastClicked id. picked builds the
 * library's result from PictureSelectionConfig as the app set it up, so a test opens the picker
 * before calling picked.
 */
package com.rallavan.xubiwatch.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pridevex.base.utils.AppDataSPUtil;
import com.rallavan.xubiwatch.JobTest;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.ui.dialog.BottomTopListDialog;
import com.rallavan.xubiwatch.ui.dialog.ConstructionTimerDialog;
import com.rallavan.xubiwatch.ui.mine.activity.AddReminderActivity;
import com.rallavan.xubiwatch.ui.mine.activity.FeedbackActivity;
import com.rallavan.xubiwatch.ui.mine.activity.ImageLargeActivity;
import com.rallavan.xubiwatch.ui.mine.activity.ModifyAvatarActivity;
import com.rallavan.xubiwatch.ui.mine.activity.ModifyNickNameActivity;
import com.rallavan.xubiwatch.ui.mine.activity.MyReminderActivity;
import com.rallavan.xubiwatch.ui.mine.activity.PermissionSettingActivity;
import com.rallavan.xubiwatch.ui.mine.activity.UserInfoActivity;
import com.rallavan.xubiwatch.ui.mine.activity.WarningSetActivity;
import com.rallavan.xubiwatch.ui.mine.fragment.TabMineFragment;
import com.rallavan.xubiwatch.ui.vip.VipActiveActivity;
import com.rallavan.xubiwatch.ui.vip.VipInfoActivity;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rallavan.xubiwatch.widget.datedialog.TimePicker;
import com.rallavan.xubiwatch.widget.wheelview.WheelView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The Mine tab's jobs, each from the app's start against the backend stand-in. */
public class MineJobsTest extends JobTest {

    @Test
    public void profileAvatarNicknameGenderBirthday() throws Exception {
        String mobile = "13900004601";
        UserInfoActivity info = open(mineTab(startLoggedIn(mobile)), R.id.tv_edit_data, UserInfoActivity.class);

        ModifyNickNameActivity nick = open(info, R.id.ll_user_name, ModifyNickNameActivity.class);
        // Surrounding spaces are typed on purpose, because the saved nickname is expected to be
        // trimmed.
        type(nick, R.id.et_nick_name, "  小明 ");
        click(nick, R.id.tv_save);
        // The nickname screen finishes only after the save succeeds, so its finishing is what the
        // wait watches for.
        until("nickname saved", nick::isFinishing);
        assertEquals("小明", user(mobile).get("nickName").getAsString());
        assertEquals("小明", UserDataSPUtil.getInstance().getString("SP_NICK_NAME"));

        click(info, R.id.ll_female);
        // Gender is kept as a string code, and female is saved as "1" both locally and on the
        // server.
        until("gender saved", () -> "1".equals(UserDataSPUtil.getInstance().getString("SP_GENDER")));
        assertEquals("1", user(mobile).get("gender").getAsString());

        click(info, R.id.ll_birthday);
        // The date dialog is the latest one shown after the birthday row is tapped.
        pickDate(ShadowDialog.getLatestDialog(), "1990-05-20");
        until("birthday saved", () -> "1990-05-20".equals(UserDataSPUtil.getInstance().getString("SP_BIRTHDAY")));
        assertEquals("1990-05-20", user(mobile).get("birthday").getAsString());

        // the avatar: gallery, then camera; the picker crops 1:1 and compresses, and hands back the compressed crop
        ModifyAvatarActivity avatar = open(info, R.id.ll_user_avatar, ModifyAvatarActivity.class);
        // Granted before the taps, so each button goes on to the picture library.
        grant("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // Index i pairs each button with the library screen it must open: the gallery button with
        // the selector, and the photo button with the camera screen.
        String[] screens = {"PictureSelectorActivity", "PictureSelectorCameraEmptyActivity"};
        int[] buttons = {R.id.tv_gallery, R.id.tv_take_photo};
        for (int i = 0; i < 2; i++) {
            // Different contents in each round let the server's copy be matched to that round's
            // crop.
            byte[] cropped = ("cropped " + i).getBytes();
            // The previous face path, kept so that the wait ends only once this round's upload
            // changes it.
            String before = UserDataSPUtil.getInstance().getString("SP_FACE");
            // The two buttons have different ids, so lastClicked gives no pause here; this pause
            // keeps the tap clear of the library's 0.8 s guard.
            pause();
            click(avatar, buttons[i]);
            Intent picker = picker();
            assertEquals("com.luck.picture.lib." + screens[i], picker.getComponent().getClassName());
            // The config is read after the intent has appeared, since the app sets it up before
            // starting the library: a 1:1 crop, 500 wide.
            PictureSelectionConfig config = PictureSelectionConfig.getInstance();
            assertTrue(config.enableCrop);
            assertEquals(1, config.aspect_ratio_x);
            assertEquals(1, config.aspect_ratio_y);
            assertEquals(500, config.cropWidth);
            // Delivers the library's result to the avatar screen as if the picker itself had
            // returned it.
            shadowOf(avatar).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked(cropped)));
            until("avatar uploaded", () -> !before.equals(UserDataSPUtil.getInstance().getString("SP_FACE")));
            // The stored face is the path of the compressed file, which picked() wrote inside
            // compressSavePath.
            assertTrue(UserDataSPUtil.getInstance().getString("SP_FACE").startsWith(config.compressSavePath));
            // The server holds exactly this round's cropped bytes, read back from the URL it
            // returned.
            assertArrayEquals(cropped, fetch(user(mobile).get("face").getAsString()));
        }
    }

    @Test
    public void profileRefusesEmptyOrUnchangedNicknameFutureBirthdayAndMissingPicture() throws Exception {
        String mobile = "13900004602";
        UserInfoActivity info = open(mineTab(startLoggedIn(mobile)), R.id.tv_edit_data, UserInfoActivity.class);
        ModifyNickNameActivity nick = open(info, R.id.ll_user_name, ModifyNickNameActivity.class);
        // Clearing and then typing only spaces checks that blank input is trimmed to empty and
        // refused.
        click(nick, R.id.iv_clear);
        type(nick, R.id.et_nick_name, "   ");
        click(nick, R.id.tv_save);
        toast("请输入昵称");
        // A freshly logged-in user's nickname equals the mobile number, so typing the number
        // counts as no change.
        type(nick, R.id.et_nick_name, mobile);
        click(nick, R.id.tv_save);
        toast("当前昵称无变化");
        assertFalse(nick.isFinishing());

        click(info, R.id.ll_birthday);
        // Tomorrow, one day's worth of milliseconds ahead of now, is the nearest future date, and
        // it is refused.
        pickDate(ShadowDialog.getLatestDialog(), new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86_400_000L)));
        toast("选择时间不能大于今天");

        ModifyAvatarActivity avatar = open(info, R.id.ll_user_avatar, ModifyAvatarActivity.class);
        grant("android.permission.READ_EXTERNAL_STORAGE");
        click(avatar, R.id.tv_gallery);
        Intent picker = picker();
        // An empty result list makes the app report that processing failed.
        shadowOf(avatar).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>()));
        idle(10);
        toast("头像处理失败，请重试");
        pause();
        click(avatar, R.id.tv_gallery);
        picker = picker();
        // The compressed file is deleted before the result is delivered, so the app gets a path
        // with no file behind it.
        List<LocalMedia> gone = picked(new byte[1]);
        new File(gone.get(0).getCompressPath()).delete();
        shadowOf(avatar).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(gone));
        idle(10);
        toast("头像获取失败，请重试");
        // None of the refused edits reached the server.
        JsonObject u = user(mobile);
        assertEquals(mobile, u.get("nickName").getAsString());
        assertEquals("", u.get("birthday").getAsString());
        assertEquals("", u.get("face").getAsString());
    }

    @Test
    public void warningThresholdsAndAlarmSwitches() throws Exception {
        String mobile = "13900004701";
        TabMineFragment mine = mineTab(startLoggedIn(mobile));
        WarningSetActivity set = open(mine, R.id.ll_warning, WarningSetActivity.class);
        // The form becomes visible only after the thresholds have loaded, so the values shown are
        // read after that.
        until("thresholds shown", () -> set.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        assertEquals("140", text(set, R.id.et_systolic_max));
        assertEquals("37.3", text(set, R.id.et_temperature_max));
        type(set, R.id.et_systolic_max, "150");
        type(set, R.id.et_temperature_min, "35.5");
        // Both switches start on here, and one tap each turns them off; the switches are kept in
        // AppDataSPUtil, not on the server.
        click(set, R.id.switch_vibrate);
        click(set, R.id.switch_mute);
        click(set, R.id.tv_sure);
        until("thresholds saved", set::isFinishing);
        toast("设置成功");
        JsonObject t = backend.mine.thresholds(user(mobile).get("id").getAsString());
        assertEquals(150, t.get("systolicMax").getAsDouble(), 0);
        assertEquals(35.5, t.get("temperatureMin").getAsDouble(), 0);
        // Fields left untouched are sent with their shown values, so the heart-rate minimum stays
        // 60.
        assertEquals(60, t.get("heartRateMin").getAsDouble(), 0);
        // A default of true makes the check fail if the key was never written.
        assertFalse(AppDataSPUtil.getInstance().getBoolean("SP_VIBRATE", true));
        assertFalse(AppDataSPUtil.getInstance().getBoolean("SP_MUTE", true));

        WarningSetActivity again = open(mine, R.id.ll_warning, WarningSetActivity.class);
        until("thresholds shown", () -> again.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        assertEquals("150", text(again, R.id.et_systolic_max));
        assertEquals("35.5", text(again, R.id.et_temperature_min));
        click(again, R.id.switch_vibrate); // shown off, so the tap turns it on
        assertTrue(AppDataSPUtil.getInstance().getBoolean("SP_VIBRATE", false));
    }

    @Test
    public void warningsRefuseAnEmptyFieldAndAMinNotBelowItsMax() throws Exception {
        String mobile = "13900004702";
        WarningSetActivity set = open(mineTab(startLoggedIn(mobile)), R.id.ll_warning, WarningSetActivity.class);
        until("thresholds shown", () -> set.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        // A single space counts as an empty field.
        type(set, R.id.et_diastolic_max, " ");
        click(set, R.id.tv_sure);
        toast("请输入舒张压上限");
        type(set, R.id.et_diastolic_max, "90");
        // "100" and "100.0" parse to the same number, so equal bounds are refused too, not only a
        // minimum above its maximum.
        type(set, R.id.et_heart_rate_min, "100");
        type(set, R.id.et_heart_rate_max, "100.0");
        click(set, R.id.tv_sure);
        toast("心率下限应小于上限");
        type(set, R.id.et_heart_rate_max, "abc"); // not a number: refused with a message, the screen stays
        click(set, R.id.tv_sure);
        toast("请输入有效数值");
        assertFalse(set.isFinishing());
        // Nothing was saved for this user in the threshold table.
        assertTrue(backend.db.table("threshold").get(user(mobile).get("id").getAsString()) == null);
    }

    @Test
    public void remindersAddSwitchEditDelete() throws Exception {
        String mobile = "13900004801";
        MyReminderActivity list = open(mineTab(startLoggedIn(mobile)), R.id.ll_setting, MyReminderActivity.class);
        // The list is polled by its adapter count, so the same view is checked as the screen
        // refreshes.
        RecyclerView rows = list.findViewById(R.id.recycler_view);

        AddReminderActivity add = open(list, R.id.rtv_btn, AddReminderActivity.class);
        type(add, R.id.et_content, "吃降压药");
        pickTime(add, 8, 30);
        pickRepeat(add, 3, 1, 3); // 自定义: 周一, 周三
        // The chosen days are shown joined by commas.
        assertEquals("周一,周三", text(add, R.id.tv_code));
        click(add, R.id.ll_short_message);
        click(add, R.id.rtv_btn);
        toast("添加成功");
        until("the reminder listed", () -> rowCount(rows) == 1);
        JsonObject r = reminders(mobile).get(0);
        assertEquals("吃降压药", r.get("content").getAsString());
        assertEquals("INTERVAL_DEFINED", r.get("remindInterval").getAsString());
        // Days are sent as numbers starting from 1 for Monday, separated by commas.
        assertEquals("1,3", r.get("remindRange").getAsString());
        assertEquals("SMS", r.get("remindMode").getAsString());
        // The time wheel offers a day two days ahead, so the expected date is today plus two days
        // of milliseconds, at the picked 08:30.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 2 * 86_400_000L));
        assertEquals(day + " 08:30:00", r.get("remindTime").getAsString());
        assertEquals("吃降压药", text(row(rows, 0), R.id.tv_healthy_report));

        // The row's switch image turns the reminder off, which the server stores as status "0".
        click(row(rows, 0).findViewById(R.id.iv_healthy_report));
        toast("关闭成功");
        assertEquals("0", reminders(mobile).get(0).get("status").getAsString());

        click(row(rows, 0).findViewById(R.id.ll_edit));
        // Editing opens the same add screen, filled in from the row.
        AddReminderActivity edit = show(AddReminderActivity.class);
        assertEquals("吃降压药", text(edit, R.id.et_content));
        assertEquals("周一,周三", text(edit, R.id.tv_code));
        type(edit, R.id.et_content, "吃降糖药");
        pickRepeat(edit, 1); // 每天
        click(edit, R.id.ll_app);
        click(edit, R.id.rtv_btn);
        toast("修改成功");
        until("the edit listed", () -> rowCount(rows) == 1 && "吃降糖药".equals(text(row(rows, 0), R.id.tv_healthy_report)));
        r = reminders(mobile).get(0);
        assertEquals("INTERVAL_DAY", r.get("remindInterval").getAsString());
        // Daily expands to all seven day numbers.
        assertEquals("1,2,3,4,5,6,7", r.get("remindRange").getAsString());
        assertEquals("APP", r.get("remindMode").getAsString());
        assertEquals(day + " 08:30:00", r.get("remindTime").getAsString());

        // a new reminder after the edit is added, not the edited one again
        AddReminderActivity second = open(list, R.id.rtv_btn, AddReminderActivity.class);
        // The add screen opens blank after an edit, so the edited reminder's data did not carry
        // over.
        assertEquals("", text(second, R.id.et_content));
        type(second, R.id.et_content, "量血压");
        pickTime(second, 20, 0);
        pickRepeat(second, 0); // 一次性
        click(second, R.id.rtv_btn);
        toast("添加成功");
        until("two reminders listed", () -> rowCount(rows) == 2);
        // A one-time reminder is stored with range "0".
        assertEquals("0", reminders(mobile).get(1).get("remindRange").getAsString());

        // Deleting the first row, the edited reminder, leaves only the newer one.
        click(row(rows, 0).findViewById(R.id.ll_del));
        toast("删除成功");
        until("one reminder listed", () -> rowCount(rows) == 1);
        assertEquals(1, reminders(mobile).size());
        assertEquals("量血压", reminders(mobile).get(0).get("content").getAsString());
        click(row(rows, 0).findViewById(R.id.iv_healthy_report)); // the row left after the delete switches off
        // (an earlier switch already toasted 关闭成功: wait for the row itself)
        until("the row switched off", () -> R.mipmap.switch_off == shadowOf(((ImageView) row(rows, 0)
                .findViewById(R.id.iv_healthy_report)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void reminderRefusesNoContentNoTimeOrNoRepeatDays() throws Exception {
        String mobile = "13900004802";
        MyReminderActivity list = open(mineTab(startLoggedIn(mobile)), R.id.ll_setting, MyReminderActivity.class);
        AddReminderActivity add = open(list, R.id.rtv_btn, AddReminderActivity.class);
        // The refusals come in the order the fields are checked: content, then time, then repeat
        // days.
        click(add, R.id.rtv_btn);
        toast("请输入提醒内容");
        type(add, R.id.et_content, "复查");
        click(add, R.id.rtv_btn);
        toast("请选择提醒时间");
        pickTime(add, 9, 0);
        click(add, R.id.ll_code); // 自定义, then the day list closed with none chosen
        BottomTopListDialog<?> repeat = dialog(add, BottomTopListDialog.class);
        click(row(repeat.getView().findViewById(R.id.rvListData), 3));
        click(repeat.getView().findViewById(R.id.tvBottom));
        // Waits for the day list to open and scroll, as in pickRepeat, before closing it with none
        // chosen.
        idle(1200);
        click(dialog(add, BottomTopListDialog.class).getView().findViewById(R.id.tvClose));
        click(add, R.id.rtv_btn);
        toast("请选择提重复");
        assertFalse(add.isFinishing());
        assertTrue(reminders(mobile).isEmpty());
    }

    @Test
    public void feedbackWithUpToNinePictures() throws Exception {
        String mobile = "13900004901";
        FeedbackActivity fb = open(mineTab(startLoggedIn(mobile)), R.id.ll_help, FeedbackActivity.class);
        type(fb, R.id.et_content, "血压计连接不上");
        // The counter shows the seven characters typed against the limit of 300.
        assertEquals("7/300字", text(fb, R.id.tv_text_num));
        grant("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        GridView grid = fb.findViewById(R.id.grid_view);
        // While the grid is empty, cell 0 is the tile that opens the picker.
        click(cell(grid, 0).findViewById(R.id.fl_add));
        Intent picker = picker();
        // The app lets the library pick up to nine pictures.
        assertEquals(9, PictureSelectionConfig.getInstance().maxSelectNum);
        byte[][] pictures = new byte[9][];
        for (int i = 0; i < 9; i++) pictures[i] = ("picture " + i).getBytes();
        shadowOf(fb).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked(pictures)));
        assertEquals(9, grid.getAdapter().getCount()); // nine pictures, no tile to add more
        assertEquals(View.GONE, cell(grid, 8).findViewById(R.id.fl_add).getVisibility());
        // Deleting the ninth picture brings the add tile back in its place.
        click(cell(grid, 8).findViewById(R.id.iv_delete));
        assertEquals(View.VISIBLE, cell(grid, 8).findViewById(R.id.fl_add).getVisibility());

        click(fb, R.id.tv_commit);
        until("feedback sent", fb::isFinishing);
        toast("感谢您的宝贵意见");
        JsonObject sent = null;
        // The feedback table is shared by every test, so the row is picked out by this user's id.
        for (JsonObject row : rowsOf("feedback")) {
            if (row.get("userId").getAsString().equals(user(mobile).get("id").getAsString())) sent = row;
        }
        assertEquals("血压计连接不上", sent.get("textDesc").getAsString());
        // Eight files reach the server because one picture was deleted before sending; the eighth
        // file holds picture 7.
        assertEquals(8, sent.getAsJsonArray("files").size());
        assertArrayEquals(pictures[7], fetch(sent.getAsJsonArray("files").get(7).getAsString()));
        // The compressed copies are removed once the feedback is sent.
        assertFalse("picture cache cleared", new File(PictureSelectionConfig.getInstance().compressSavePath).exists());
    }

    @Test
    public void feedbackRefusesEmptyTextAndAsksBeforeDroppingPictures() throws Exception {
        String mobile = "13900004902";
        FeedbackActivity fb = open(mineTab(startLoggedIn(mobile)), R.id.ll_help, FeedbackActivity.class);
        // Text made only of spaces counts as empty.
        type(fb, R.id.et_content, "   ");
        click(fb, R.id.tv_commit);
        toast("请输入反馈意见");
        grant("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        click(cell(fb.findViewById(R.id.grid_view), 0).findViewById(R.id.fl_add));
        // With one picture attached, going back asks for confirmation before leaving.
        shadowOf(fb).receiveResult(picker(), Activity.RESULT_OK, PictureSelector.putIntentResult(picked(new byte[]{7})));
        fb.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定放弃此次意见反馈吗？", text(ask.findViewById(R.id.tv_content), R.id.tv_content));
        // Cancel keeps the screen open, and only the sure button finishes it.
        click(ask.findViewById(R.id.tv_cancel));
        assertFalse(fb.isFinishing());
        fb.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue(fb.isFinishing());
        // No feedback row exists for this user after the abandoned form.
        for (JsonObject row : rowsOf("feedback")) {
            assertFalse(row.get("userId").getAsString().equals(user(mobile).get("id").getAsString()));
        }
    }

    @Test
    public void vipViewAndActivateCardBehindThePurchaseCheck() throws Exception {
        String mobile = "13900005001";
        TabMineFragment mine = mineTab(startLoggedIn(mobile));
        // The user starts at bronze, which the Mine tab shows with the open label.
        until("membership read", () -> "bronze".equals(UserDataSPUtil.getInstance().getString("SP_VIP")));
        assertEquals("开通", text(mine.getView(), R.id.tv_open_vip));
        VipActiveActivity active = open(mine, R.id.ll_vip, VipActiveActivity.class);
        type(active, R.id.et_vip_num, "VIP0001");
        type(active, R.id.et_active_code, "A1B2C3");
        click(active, R.id.tv_sure);
        toast("激活失败：会员服务未付费"); // the billing service was never paid: every card is refused
        assertFalse(active.isFinishing());
        assertEquals("bronze", user(mobile).get("membership").getAsString());

        JsonObject card = new JsonObject();
        card.addProperty("cardNo", "VIP0001");
        card.addProperty("activationCode", "A1B2C3");
        card.addProperty("membership", "gold");
        card.addProperty("issuingUnit", "社区医院");
        card.addProperty("validDays", 365);
        backend.db.insert("vipCard", card);
        backend.mine.paid = true; // only here, in test code
        // finally restores the unpaid state even if an assertion fails, so later tests see cards
        // refused again.
        try {
            click(active, R.id.tv_sure);
            toast("激活成功");
            VipInfoActivity info = show(VipInfoActivity.class);
            assertTrue(active.isFinishing());
            until("card shown", () -> "VIP0001".equals(text(info, R.id.tv_vip_num)));
            assertEquals("发卡单位：社区医院", text(info, R.id.tv_card_unit));
            // The card's 365 valid days, counted from today, give the end date that is shown.
            String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365 * 86_400_000L));
            assertEquals("有效期至：" + end, text(info, R.id.tv_time));
            assertEquals("gold", UserDataSPUtil.getInstance().getString("SP_VIP"));
        } finally {
            backend.mine.paid = false;
        }
        open(mine, R.id.ll_vip, VipInfoActivity.class); // a member's row shows the card
    }

    @Test
    public void vipActivationRefusesAnEmptyCardNumberOrCode() throws Exception {
        // Each refusal is for a field left empty or blank, so no activation call is made.
        VipActiveActivity active = open(mineTab(startLoggedIn("13900005002")), R.id.ll_vip, VipActiveActivity.class);
        type(active, R.id.et_active_code, "A1B2C3");
        click(active, R.id.tv_sure);
        toast("请输入VIP账号");
        type(active, R.id.et_vip_num, "VIP0002");
        type(active, R.id.et_active_code, " ");
        pause();
        click(active, R.id.tv_sure);
        toast("请输入激活码");
        assertFalse(active.isFinishing());
    }

    @Test
    public void permissionBatteryAndBackgroundHelp() throws Exception {
        MainActivity main = startLoggedIn("13900005101");
        // the first-run question about battery optimisation leads to the same help screen as Mine's row
        Dialog ask = ShadowDialog.getLatestDialog();
        click(ask.findViewById(R.id.tv_sure));
        PermissionSettingActivity help = show(PermissionSettingActivity.class);
        // The tip on the help screen includes the app's own name.
        assertTrue(text(help, R.id.tv_top_tip).contains(help.getString(R.string.app_name)));

        ImageLargeActivity large = open(help, R.id.iv_image_1, ImageLargeActivity.class);
        ImageView image = large.findViewById(R.id.iv_image_detail);
        // The enlarged screen shows the drawable of the tapped thumbnail, and tapping it closes
        // the screen.
        assertEquals(R.mipmap.bg_huawei_1, shadowOf(image.getDrawable()).getCreatedFromResId());
        click(image);
        assertTrue(large.isFinishing());

        click(help, R.id.window_btn);
        Intent overlay = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The overlay request names this package, so the settings page opens on the app.
        assertEquals("package:" + help.getPackageName(), overlay.getDataString());

        click(help, R.id.tv_battery_setting);
        Intent battery = nextStarted();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        // The power manager is set to report the app as exempt before the result comes back, so
        // the check made on return succeeds.
        shadowOf(help.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(help.getPackageName(), true);
        shadowOf(help).receiveResult(battery, Activity.RESULT_OK, null);
        toast("优化成功，谢谢您的配合");
        pause();
        // The second tap, after the pause, finds the app already exempt.
        click(help, R.id.tv_battery_setting);
        toast("您已完成优化");

        click(help, R.id.tv_background_setting); // a phone of no listed maker: the app's own settings page
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        // Mine's permission row opens the same help screen.
        open(mineTab(main), R.id.ll_permission, PermissionSettingActivity.class);
    }

    // ---- helpers

    @After
    public void afterEach() throws Exception {
        // Drops the controllers kept by show, so screens from one test are not taken down during
        // the next.
        screens.clear();
    }

    /** Waits for the app to show the toast (other screens' calls may toast after it). */
    static void toast(String text) {
        // Searches the whole toast history instead of only the last toast, since a later toast may
        // cover the one awaited.
        until("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /**
     * Id of the last view clicked, shared across tests; a repeat on the same id pauses before the
     * click.
     */
    private static int lastClicked;

    /** Opens the Mine tab of the main screen. */
    static TabMineFragment mineTab(MainActivity main) {
        // the tab strip under the main pager (the home page has an "indicator" of its own)
        View pager = main.findViewById(R.id.view_pager);
        // The tab strip is the pager's next sibling, and its fifth child is Mine.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) pager.getParent()).getChildAt(1);
        click(tabs.getChildAt(4));
        // The fragment is looked up among the manager's fragments after the tab click has run.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabMineFragment) return (TabMineFragment) f;
        }
        throw new AssertionError("no Mine tab");
    }

    /**
     * Controllers of the screens opened by show, kept so that destroyFinished can take finished
     * ones through the rest of their lifecycle.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** As follow, but keeps the screen's controller, so that once finished the screen can be destroyed as Android does. */
    static <T extends Activity> T show(Class<T> type) {
        Intent[] found = new Intent[1];
        // Intents are consumed while searching, so intents for other screens queued before the
        // wanted one are dropped.
        until("start of " + type.getSimpleName(), () -> {
            Intent i;
            while ((i = nextStarted()) != null) {
                // Intents without a component, such as settings actions, are skipped.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // The activity is built from the intent that was found, so it gets the extras the app
        // passed.
        ActivityController<T> controller = Robolectric.buildActivity(type, found[0]).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Destroys the screens that have finished (Android does so soon after finish()). */
    static void destroyFinished() {
        for (java.util.Iterator<ActivityController<?>> i = screens.iterator(); i.hasNext(); ) {
            ActivityController<?> c = i.next();
            // Pause, stop and destroy run in that order, as Android moves a finished screen
            // through its lifecycle.
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                // The entry is removed through the iterator so the list can change while it is
                // walked.
                i.remove();
            }
        }
    }

    /** Taps a view as the user does: a repeated tap on the same view comes after the app's 500 ms guard. */
    static void click(View view) {
        // Runs before the tap, so a screen finished by the previous action no longer receives
        // callbacks.
        destroyFinished();
        if (view.getId() == lastClicked) pause();
        lastClicked = view.getId();
        // performClick returns false when the view has no click listener, so a tap on a wrongly
        // wired id fails here.
        assertTrue("view " + view + " takes no tap", view.performClick());
        idle(10);
    }

    /** The time a user takes before tapping again: longer than the app's and the picture library's guards (0.5 s, 0.8 s). */
    static void pause() {
        try {
            // 850 ms clears both the 0.5 s and the 0.8 s guards.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static <T extends Activity> T open(Activity from, int id, Class<T> next) {
        click(from, id);
        return show(next);
    }

    static <T extends Activity> T open(Fragment from, int id, Class<T> next) {
        // A fragment's views are looked up through its root view.
        click(from.getView().findViewById(id));
        return show(next);
    }

    /** Waits for the app to start a screen of the picture library (the picker or its camera), skipping others. */
    static Intent picker() {
        Intent[] found = new Intent[1];
        until("the picture picker", () -> {
            Intent i;
            while ((i = nextStarted()) != null) {
                // Any activity in the library's package counts, whether the picker or its camera
                // screen.
                if (i.getComponent() != null && i.getComponent().getClassName().startsWith("com.luck.picture.lib.")) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id), id);
    }

    static String text(View root, int id) {
        // Accepts the view itself as the root, because a dialog's text view is passed in together
        // with its own id.
        View v = root.getId() == id ? root : root.findViewById(id);
        return ((android.widget.TextView) v).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static int rowCount(RecyclerView list) {
        // A list with no adapter yet counts as zero rows, so until can poll before the list is
        // filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The grid's cell at the position, laid out. */
    static View cell(GridView grid, int position) {
        // Lets the grid lay out newly added cells first.
        idle(50);
        // A GridView's children start at its first visible position, so the index is offset by it;
        // with no scroll, cell 8 is child 8.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /** The list's row at the position, laid out. */
    static View row(RecyclerView list, int position) {
        idle(10);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // No holder means the row is not laid out or not visible.
        if (holder == null) throw new AssertionError("no row " + position);
        return holder.itemView;
    }

    /** The dialog fragment of the type the activity shows. */
    static <T extends Fragment> T dialog(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        idle(10);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments that are still added count, so a dismissed dialog of the same type is
            // passed over.
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Sets the reminder time: the day the wheel offers (two days ahead), hour and minute. */
    static void pickTime(AddReminderActivity add, int hour, int minute) {
        click(add, R.id.ll_time);
        // The wheel items are set by index, using the hour and minute as the index.
        ConstructionTimerDialog timer = dialog(add, ConstructionTimerDialog.class);
        ((WheelView) timer.getView().findViewById(R.id.wvHour)).setCurrentItem(hour);
        ((WheelView) timer.getView().findViewById(R.id.wvMinutes)).setCurrentItem(minute);
        click(timer.getView().findViewById(R.id.rtv_btn));
    }

    /** Chooses the repeat option (0 once, 1 daily, 2 Mon–Fri, 3 custom) and, for custom, the days (1 = Monday). */
    static void pickRepeat(AddReminderActivity add, int option, int... days) {
        click(add, R.id.ll_code);
        idle(600); // the list scrolls to the chosen option half a second after it opens
        BottomTopListDialog<?> repeat = dialog(add, BottomTopListDialog.class);
        click(row(repeat.getView().findViewById(R.id.rvListData), option));
        click(repeat.getView().findViewById(R.id.tvBottom));
        if (option != 3) return;
        idle(1200); // the day list opens half a second later, and scrolls after another half
        BottomTopListDialog<?> week = dialog(add, BottomTopListDialog.class);
        RecyclerView list = week.getView().findViewById(R.id.rvListData);
        // day % 7 maps 1 to 6 onto rows 1 to 6, and 7, Sunday, onto row 0.
        for (int day : days) click(row(list, day % 7)); // the list starts with Sunday
        click(week.getView().findViewById(R.id.tvBottom));
    }

    /** The user's reminders on the server, oldest first. */
    static List<JsonObject> reminders(String mobile) {
        // The user's rows are filtered from the shared remind table, kept in table order.
        String id = user(mobile).get("id").getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rowsOf("remind")) {
            if (id.equals(r.get("userId").getAsString())) out.add(r);
        }
        return out;
    }

    static JsonObject user(String mobile) {
        return backend.db.userByMobile(mobile);
    }

    /** Sets the date picker's wheels to the day and confirms. */
    static void pickDate(Dialog dialog, String day) throws Exception {
        TimePicker picker = dialog.findViewById(R.id.mTimePicker);
        // setDate takes the epoch milliseconds of the parsed day, at local midnight.
        picker.setDate(new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime());
        idle(10);
        click(dialog.findViewById(R.id.btnConfirm));
    }

    /**
     * The picture library's result for pictures with the given contents, made as the app set the library up
     * (PictureSelectionConfig): each cropped when asked, and compressed into the app's compressSavePath.
     */
    static ArrayList<LocalMedia> picked(byte[]... contents) throws Exception {
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (byte[] content : contents) {
            // nanoTime keeps file names distinct between calls and between pictures.
            String name = "p" + System.nanoTime() + ".jpg";
            File original = new File(app().getCacheDir(), name);
            // The original holds fixed bytes; only the crop and the compressed copy carry the
            // given content.
            Files.write(original.toPath(), new byte[]{1, 2, 3});
            LocalMedia m = new LocalMedia();
            m.setPath(original.getPath());
            m.setMimeType("image/jpeg");
            // Cropping and compressing follow the flags the app set, so the result matches what
            // the app asked the library for.
            if (config.enableCrop) {
                File cut = new File(app().getCacheDir(), "cut_" + name);
                Files.write(cut.toPath(), content);
                m.setCut(true);
                m.setCutPath(cut.getPath());
            }
            if (config.isCompress) {
                // Written inside compressSavePath, the directory the feedback test expects the app
                // to clear after sending.
                File compressed = new File(config.compressSavePath, name);
                Files.write(compressed.toPath(), content);
                m.setCompressed(true);
                m.setCompressPath(compressed.getPath());
            }
            list.add(m);
        }
        return list;
    }

    static byte[] fetch(String url) {
        // Reads the whole response body, and any failure becomes an assertion error.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
