/*
 * Lets the user create or edit a reminder by entering its text, picking a date and time, choosing
 * a repeat rule and choosing delivery by APP or SMS. For editing, a sticky RemindModel event
 * arrives once the activity registers with EventBus, and initView copies its values into the same
 * fields the dialogs fill. mDateModel and mTimer hold the chosen time, repeatModel and mSelWeek
 * hold the repeat rule, and the two image tags hold the mode. submit checks these fields, posts
 * them to the add or update endpoint depending on whether mRemindModel is set, then posts a sticky
 * UploadDataEvent and finishes.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.common.ChatComm;
import com.rallavan.xubiwatch.event.UploadDataEvent;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.ItemModel;
import com.rallavan.xubiwatch.model.RemindModel;
import com.rallavan.xubiwatch.ui.dialog.BottomTopListDialog;
import com.rallavan.xubiwatch.ui.dialog.ConstructionTimerDialog;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.utils.XWViewUtil;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

public class AddReminderActivity extends BaseActivity {

    @BindView(R.id.rtv_refuse)
    RoundTextView mRtvRefuse;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.ll_code)
    LinearLayout mLlCode;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.iv_app)
    ImageView mIvApp;
    @BindView(R.id.ll_app)
    LinearLayout mLlApp;
    @BindView(R.id.iv_short_message)
    ImageView mIvShortMessage;
    @BindView(R.id.ll_short_message)
    LinearLayout mLlShortMessage;
    @BindView(R.id.rtv_btn)
    RoundTextView mRtvBtn;

    /**
     * Created on first use and reused, so the dialog keeps its state between openings.
     */
    private ConstructionTimerDialog mTimerDialog;
    private BottomTopListDialog<ItemModel> mTopListDialog;
    private BottomTopListDialog<ItemModel> mSelWeekDialog;
    /**
     * Day picked in the timer dialog, with a 1-based month; submit treats null as "no time chosen
     * yet".
     */
    private ConstructionTimerDialog.ItemDateModel mDateModel;
    /**
     * Weekdays picked for a custom repeat; their remarks hold day codes such as "1" or "7" and
     * their titles are shown in mTvCode.
     */
    private List<ItemModel> mSelWeek;
    /**
     * Full date and time sent to the server; set together with mDateModel by the timer dialog or
     * by initView.
     */
    private Calendar mTimer;
    /**
     * Day row the timer dialog preselects; it starts at 2 and is then replaced by the user's last
     * pick.
     */
    private int timerIndex = 2;
    /**
     * Chosen repeat option; remarks holds the interval code such as "INTERVAL_DAY", and title
     * holds the text shown to the user.
     */
    private ItemModel repeatModel;

    /**
     * Row preselected in the repeat dialog: 0 once, 1 daily, 2 Monday to Friday, 3 custom. -1
     * leaves every row unselected.
     */
    private int indexRepeat = -1;


    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("添加提醒");
        // APP is selected by default. This runs before register, so the mode from a sticky edit
        // event, which is delivered during register, replaces the default.
        setHintApp(true);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base class tears down, so no further events reach this destroyed
        // instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Non-null only in edit mode; its id is sent to the update endpoint and it picks the success
     * toast text.
     */
    private RemindModel mRemindModel;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RemindModel remindModel) {
        // Removing the sticky event keeps it from being delivered again to a later instance of
        // this screen, which would then open in edit mode by mistake.
        EventBus.getDefault().removeStickyEvent(remindModel);
        mRemindModel = remindModel;
        initView();
    }

    private void initView() {
        if (mRemindModel == null) return;
        mEtContent.setText(mRemindModel.getContent());
        if (!TextUtils.isEmpty(mRemindModel.getRemindTime())) {
            // The stored time string is converted to epoch millis, and the fields are read back
            // from a Calendar in the device time zone.
            long str2Long = TimeUtil.getStringtoLong(mRemindModel.getRemindTime());
            mTimer = Calendar.getInstance();
            mTimer.setTimeInMillis(str2Long);
            int year = mTimer.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so March comes back as 2 and is stored as 3. setFromTimer
            // subtracts the 1 again.
            int month = mTimer.get(Calendar.MONTH) + 1;
            int date = mTimer.get(Calendar.DATE);
            int week = mTimer.get(Calendar.DAY_OF_WEEK);
            int hour = mTimer.get(Calendar.HOUR_OF_DAY);
            int min = mTimer.get(Calendar.MINUTE);
            // Rebuilds the same kind of model the timer dialog returns, so submit's "time chosen"
            // check passes without reopening the dialog.
            mDateModel = new ConstructionTimerDialog.ItemDateModel(year, month, date, month + "月" + date + "日 " + TimeUtil.getWeekStr(week));
            setTimer(month, date, hour, min, week);
        }
        if (!TextUtils.isEmpty(mRemindModel.getRemindInterval())) {
            String code = ChatComm.getRemindInterval(mRemindModel.getRemindInterval());
            // The title is the display text ChatComm derives from the interval code, and the raw
            // code is kept in remarks for submit.
            repeatModel = new ItemModel(0, code);
            repeatModel.remarks = mRemindModel.getRemindInterval();
            if (TextUtils.equals(mRemindModel.getRemindInterval(), "INTERVAL_DEFINED")) {
                indexRepeat = 3;
                String remindRange = mRemindModel.getRemindRange();
                if (!TextUtils.isEmpty(remindRange)) {
                    // A stored range such as "1,3" becomes one item per code, each titled through
                    // ChatComm.getRemindDefined, in the stored order.
                    String[] split = remindRange.split(",");
                    mSelWeek = new ArrayList<>(remindRange.length());
                    for (String str : split) {
                        String codeDefined = ChatComm.getRemindDefined(str);
                        ItemModel itemModel = new ItemModel(0, codeDefined);
                        itemModel.remarks = str;
                        mSelWeek.add(itemModel);
                    }
                    setCodeText();
                }
            } else {
                // Sets the repeat dialog's preselected row. An interval code not listed here
                // leaves indexRepeat unchanged.
                switch (mRemindModel.getRemindInterval()) {
                    case "INTERVAL_ONCE":  //一次性
                        indexRepeat = 0;
                        break;
                    case "INTERVAL_DAY": //每天
                        indexRepeat = 1;
                        break;
                    case "INTERVAL_MON-FRI": //周一至周五
                        indexRepeat = 2;
                        break;
                }
                mTvCode.setText(repeatModel.title);
            }
        }
        if (!TextUtils.isEmpty(mRemindModel.getRemindMode())) {
            // Any stored mode other than "APP" selects SMS.
            if (TextUtils.equals(mRemindModel.getRemindMode(), "APP")) {
                setHintApp(true);
            } else {
                setHintApp(false);
            }
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_add_reminder;
    }

    @OnClick({R.id.ll_time, R.id.ll_code, R.id.ll_app, R.id.ll_short_message, R.id.rtv_btn, R.id.rtv_refuse})
    public void onViewClicked(View view) {
        // Each case handles one of the six views wired by the @OnClick annotation; any other id
        // does nothing.
        switch (view.getId()) {
            default:
                break;
            case R.id.ll_app:
                setHintApp(true);
                break;
            case R.id.ll_code:
                showModel();
                break;
            case R.id.ll_short_message:
                setHintApp(false);
                break;
            case R.id.ll_time:
                showTimerDialog();
                break;
            case R.id.rtv_btn:
                submit();
                break;
            case R.id.rtv_refuse:
                onBackPressed();
                break;
        }
    }

    /**
     * Keeps the two mode icons mutually exclusive: one shows the selected image with tag "1", the
     * other the unselected image with tag "0".
     */
    private void setHintApp(boolean show) {
        if (show) {
            mIvApp.setImageResource(R.mipmap.sel_single_icon);
            mIvApp.setTag("1");
            mIvShortMessage.setImageResource(R.mipmap.sel_un_single_icon);
            mIvShortMessage.setTag("0");
        } else {
            mIvApp.setImageResource(R.mipmap.sel_un_single_icon);
            mIvApp.setTag("0");
            mIvShortMessage.setImageResource(R.mipmap.sel_single_icon);
            mIvShortMessage.setTag("1");
        }
    }

    private void submit() {
        // Whitespace-only content counts as empty and is rejected.
        String trim = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            new Toastor().showToast("请输入提醒内容");
            return;
        }
        // Checks run in order: content, time, repeat rule, at least one weekday when the rule is
        // custom, then mode. Each failure shows a toast and stops before any request.
        if (mDateModel == null) {
            new Toastor().showToast("请选择提醒时间");
            return;
        }
        if (repeatModel == null || TextUtils.isEmpty(repeatModel.remarks)) {
            new Toastor().showToast("请选择提重复");
            return;
        } else if (TextUtils.equals(repeatModel.remarks, "INTERVAL_DEFINED")) {
            if (mSelWeek == null || mSelWeek.isEmpty()) {
                new Toastor().showToast("请选择提重复");
                return;
            }
        }
        boolean apps = XWViewUtil.getSelect(mIvApp);
        boolean scms = XWViewUtil.getSelect(mIvShortMessage);
        if (!apps && !scms) {
            new Toastor().showToast("请选择提提醒方式");
            return;
        }
        // mTimer is non-null here because it is set whenever mDateModel is, which the check above
        // requires.
        String millis = TimeUtil.getFormatedTime(mTimer.getTimeInMillis());
        StringBuilder remaks = new StringBuilder();

        // The range is built from the repeat rule. Custom joins the picked day codes in list order
        // (Monday and Wednesday give "1,3"), once sends "0", daily sends "1,2,3,4,5,6,7" and
        // Monday to Friday sends "1,2,3,4,5".
        if (TextUtils.equals(repeatModel.remarks, "INTERVAL_DEFINED")) {
            for (ItemModel model : mSelWeek) {
                if (remaks.length() > 0) {
                    remaks.append(",");
                }
                remaks.append(model.remarks);
            }
        } else {
            switch (repeatModel.remarks) {
                case "INTERVAL_ONCE":  //一次性
                    remaks.append("0");
                    break;
                case "INTERVAL_DAY": //每天
                    remaks.append("1,2,3,4,5,6,7");
                    break;
                case "INTERVAL_MON-FRI": //周一至周五
                    remaks.append("1,2,3,4,5");
                    break;
                default:
                    break;
            }
        }
        // SMS is sent unless the APP icon is marked selected.
        String remindMode = "SMS";
        if (XWViewUtil.getSelect(mIvApp)) remindMode = "APP";
        RxHttpJsonParam ss;
        // The add request carries no id; the update request adds the edited reminder's id. Both
        // then share the same remaining fields.
        if (mRemindModel == null) {  //添加
            ss = RxHttp.postJson("/app/remind/add")
                    .add("content", trim);
        } else {
            ss = RxHttp.postJson("/app/remind/update")
                    .add("id", mRemindModel.getId()).add("content", trim);
        }
        // The wait dialog is shown on subscribe and cannot be cancelled. It is dismissed in both
        // the success and the error callback, and RxLife ties the callbacks to this activity's
        // lifecycle on the main thread.
        ss.add("remindInterval", repeatModel.remarks)
                .add("remindMode", remindMode)
                .add("remindRange", remaks.toString())
                .add("remindTime", millis)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "提交中...")
                        .setCancelable(false))
                .to(RxLife.toMain(mActivity)) //感知生命周期，并在主线程回调
                .subscribe(s -> {
                    new Toastor().showToast(mRemindModel == null ? "添加成功" : "修改成功");
                    WaitDialog.dismiss();
                    // Posted sticky, so a screen that registers later still receives the signal to
                    // reload its data.
                    EventBus.getDefault().postSticky(new UploadDataEvent());
                    // Closing the screen ends the flow; a failed request keeps it open so the user
                    // can retry.
                    finish();
                }, (OnError) error -> {
                    error.show();
                    WaitDialog.dismiss();
                });
    }

    private void showTimerDialog() {
        if (mTimerDialog == null) {
            mTimerDialog = new ConstructionTimerDialog();
        }
        // Hour and minute positions equal the hour of day and the minute, so 14:30 preselects
        // positions 14 and 30.
        mTimerDialog.setDateIndex(timerIndex);
        if (mTimer != null) {
            mTimerDialog.setHourIndex(mTimer.get(Calendar.HOUR_OF_DAY));
            mTimerDialog.setMinIndex(mTimer.get(Calendar.MINUTE));
        }
        mTimerDialog.setTitle("设置提醒时间");
        // Picking a time updates the day index, mDateModel and mTimer together. mTimer is reused
        // if present, so its other fields carry over.
        mTimerDialog.setClickListener((itemModel, hourPosition, minPosition, dayPosition) -> {
            this.timerIndex = dayPosition;
            mDateModel = itemModel;
            mTimer = setFromTimer(mTimer, itemModel, hourPosition, minPosition);
        });
        mTimerDialog.show(getSupportFragmentManager());
    }

    /**
     * Writes the picked day and time into the Calendar, creating one if none exists, and refreshes
     * the time label.
     */
    private Calendar setFromTimer(Calendar timer, ConstructionTimerDialog.ItemDateModel itemModel, int hourPosition,
                                  int minPosition) {
        if (timer == null) {
            timer = Calendar.getInstance();
        }
        timer.set(Calendar.YEAR, itemModel.year);
        // Converts the dialog's 1-based month back to Calendar's 0-based month.
        timer.set(Calendar.MONTH, itemModel.month - 1);
        timer.set(Calendar.DATE, itemModel.day);
        timer.set(Calendar.HOUR_OF_DAY, hourPosition);
        timer.set(Calendar.MINUTE, minPosition);
        // Seconds are cleared so a reminder sent at 09:05 is exactly 09:05:00. Milliseconds are
        // left as they are.
        timer.set(Calendar.SECOND, 0);
        // The weekday is read after all fields are set, so it matches the new date.
        int week = timer.get(Calendar.DAY_OF_WEEK);
        setTimer(itemModel.month, itemModel.day, hourPosition, minPosition, week);
        return timer;
    }

    /**
     * Builds the label as month, zero-padded day, weekday, zero-padded hour and minute. For month
     * 3, day 8, 9:05 it gives "3月08日 <weekday> 09时 05分"; the month is not padded.
     */
    private void setTimer(int month, int date, int hourPosition, int minPosition, int week) {
        String day;
        if (date > 9) {
            day = date + "";
        } else {
            day = "0" + date;
        }
        String hour;
        if (hourPosition > 9) {
            hour = hourPosition + "";
        } else {
            hour = "0" + hourPosition;
        }
        String min;
        if (minPosition > 9) {
            min = minPosition + "";
        } else {
            min = "0" + minPosition;
        }
        String weekStr = TimeUtil.getWeekStr(week);
        String text = month + "月" + day + "日 " + weekStr + " " + hour + "时 " + min + "分";
        mTvTime.setText(text);
    }

    private void showModel() {
        if (mTopListDialog == null) {
            ItemModel item1 = new ItemModel(0, "一次性活动");
            item1.remarks = "INTERVAL_ONCE";
            ItemModel item2 = new ItemModel(0, "每天");
            item2.remarks = "INTERVAL_DAY";
            ItemModel item3 = new ItemModel(0, "周一至周五");
            item3.remarks = "INTERVAL_MON-FRI";
            ItemModel item4 = new ItemModel(0, "自定义");
            item4.remarks = "INTERVAL_DEFINED";
            List<ItemModel> list = new ArrayList<>();
            list.add(item1);
            list.add(item2);
            list.add(item3);
            list.add(item4);
            String title = "重复";
            // The option list is built once. Its order (once, daily, Monday to Friday, custom)
            // must stay in step with the indexRepeat values set in initView.
            mTopListDialog = new BottomTopListDialog<ItemModel>()
                    .setTitle(title)  // 标题
                    .setBtnText("取消")  // 按钮文字
                    .newDatas(list)    // 数据
                    .setMultipleChoice(false)   // 是否多选
                    .setOnCompareListener((t1, t2) -> TextUtils.equals(t1.remarks, t2.remarks))
                    .setOnItemClickListener(index -> { // 单项点击事件
                        indexRepeat = index;
                        repeatModel = list.get(index);
                        // Choosing custom leaves mTvCode unchanged until weekdays are picked. The
                        // week dialog opens 500 ms later, after this dialog has been dismissed. If
                        // the user cancels it, mSelWeek may be empty and submit will reject the
                        // form.
                        if (index == 3) {
                            HandlerUtil.runOnUiThreadDelay(this::showWeek, 500);
                        } else {
                            mTvCode.setText(list.get(index).title);
                        }
                        mTopListDialog.dismiss();
                    });
            mTopListDialog.setShowTag("mTopListDialog");
        }
        // The dialog is reshown with the current repeat row preselected.
        mTopListDialog.setLineShow(true)
                .setSelectIndex(indexRepeat)
                .show(getSupportFragmentManager());
    }

    private void showWeek() {
        if (mSelWeekDialog == null) {
            // Sunday comes first in the list but carries code "7"; Monday to Saturday carry "1" to
            // "6".
            ItemModel itemW7 = new ItemModel(0, "周日");
            itemW7.remarks = "7";
            ItemModel itemW1 = new ItemModel(0, "周一");
            itemW1.remarks = "1";
            ItemModel itemW2 = new ItemModel(0, "周二");
            itemW2.remarks = "2";
            ItemModel itemW3 = new ItemModel(0, "周三");
            itemW3.remarks = "3";
            ItemModel itemW4 = new ItemModel(0, "周四");
            itemW4.remarks = "4";
            ItemModel itemW5 = new ItemModel(0, "周五");
            itemW5.remarks = "5";
            ItemModel itemW6 = new ItemModel(0, "周六");
            itemW6.remarks = "6";
            List<ItemModel> list = new ArrayList<>();
            list.add(itemW7);
            list.add(itemW1);
            list.add(itemW2);
            list.add(itemW3);
            list.add(itemW4);
            list.add(itemW5);
            list.add(itemW6);
            String title = "自定义提醒";
            mSelWeekDialog = new BottomTopListDialog<ItemModel>()
                    .setTitle(title)  // 标题
                    .setBtnText("取消")  // 按钮文字
                    .newDatas(list)    // 数据
                    .setMultipleChoice(true)   // 是否多选
                    .setOnCompareListener((t1, t2) -> TextUtils.equals(t1.remarks, t2.remarks))
                    .setOnSelListener(selList -> {
                        // The returned list replaces any earlier pick, and its titles become the
                        // repeat label.
                        mSelWeek = selList;
                        setCodeText();
                    });
            mSelWeekDialog.setShowTag("mSelWeekDialog");
        }
        mSelWeekDialog.setLineShow(true)
                .setSelData(mSelWeek).show(getSupportFragmentManager());
    }

    /**
     * Shows the picked weekdays' titles joined by commas in list order. mSelWeek must be non-null
     * when this runs.
     */
    private void setCodeText() {
        StringBuilder code = new StringBuilder();
        for (ItemModel model : mSelWeek) {
            if (code.length() > 0) {
                code.append(",");
            }
            code.append(model.title);
        }
        mTvCode.setText(code);
    }
}
