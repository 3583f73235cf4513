/*
 * Shows the user's profile from locally stored values and lets the user edit it. Avatar and
 * nickname open their own screens, while gender and birthday are posted to the server from here.
 * initData reads every value from UserDataSPUtil and repaints the views; onResume calls it, so
 * edits made on other screens appear on return. Both saves follow one pattern: a non-cancelable
 * wait dialog during the request, the local store updated only after the server reports success,
 * then a full repaint through initData.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundLinearLayout;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rallavan.xubiwatch.widget.datedialog.SelectDateDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.iv_user_avatar)
    ImageView mIvUserAvatar;
    @BindView(R.id.ll_user_avatar)
    RoundLinearLayout mLlUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.ll_user_name)
    RoundLinearLayout mLlUserName;
    @BindView(R.id.iv_male)
    ImageView mIvMale;
    @BindView(R.id.tv_male)
    TextView mTvMale;
    @BindView(R.id.ll_male)
    RoundLinearLayout mLlMale;
    @BindView(R.id.iv_female)
    ImageView mIvFemale;
    @BindView(R.id.tv_female)
    TextView mTvFemale;
    @BindView(R.id.ll_female)
    RoundLinearLayout mLlFemale;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.ll_birthday)
    RoundLinearLayout mLlBirthday;
    /**
     * Birthday string from the last initData call; showSelectDayDialog uses it to preselect the
     * picker, so it is current only after onResume has run.
     */
    private String birthday;

    @Override
    protected int setLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("个人信息");
    }

    /**
     * Each call sets every styled property of both gender chips, so repeated calls leave nothing
     * over from an earlier selection.
     */
    private void initData() {
        // 头像
        GlideApp.with(mActivity).load(UserDataSPUtil.getInstance().getString("SP_FACE")).circleCrop().placeholder(R.mipmap.ic_default_avatar).into(mIvUserAvatar);
        // 昵称
        mTvUserName.setText(UserDataSPUtil.getInstance().getString("SP_NICK_NAME"));
        // 性别
        String gender = UserDataSPUtil.getInstance().getString("SP_GENDER");
        // A stored "0" highlights the male chip and "1" the female chip; any other value draws
        // both as unselected.
        if (gender.equals("0")) {
            mLlMale.getDelegate().setBackgroundColor(0xff36a6f3);
            mLlMale.getDelegate().setStrokeColor(0xff36a6f3);
            mIvMale.setImageResource(R.mipmap.ic_male_select);
            mTvMale.setText("男");
            mTvMale.setTextColor(0xffffffff);
            mLlFemale.getDelegate().setBackgroundColor(0xffffffff);
            mLlFemale.getDelegate().setStrokeColor(0xffdcdcdc);
            mIvFemale.setImageResource(R.mipmap.ic_female_unselect);
            mTvFemale.setText("女");
            mTvFemale.setTextColor(0xffdcdcdc);
        } else if (gender.equals("1")) {
            mLlMale.getDelegate().setBackgroundColor(0xffffffff);
            mLlMale.getDelegate().setStrokeColor(0xffdcdcdc);
            mIvMale.setImageResource(R.mipmap.ic_male_unselect);
            mTvMale.setText("男");
            mTvMale.setTextColor(0xffdcdcdc);
            mLlFemale.getDelegate().setBackgroundColor(0xff36a6f3);
            mLlFemale.getDelegate().setStrokeColor(0xff36a6f3);
            mIvFemale.setImageResource(R.mipmap.ic_female_select);
            mTvFemale.setText("女");
            mTvFemale.setTextColor(0xffffffff);
        } else {
            mLlMale.getDelegate().setBackgroundColor(0xffffffff);
            mLlMale.getDelegate().setStrokeColor(0xffdcdcdc);
            mIvMale.setImageResource(R.mipmap.ic_male_unselect);
            mTvMale.setText("男");
            mTvMale.setTextColor(0xffdcdcdc);
            mLlFemale.getDelegate().setBackgroundColor(0xffffffff);
            mLlFemale.getDelegate().setStrokeColor(0xffdcdcdc);
            mIvFemale.setImageResource(R.mipmap.ic_female_unselect);
            mTvFemale.setText("女");
            mTvFemale.setTextColor(0xffdcdcdc);
        }
        // 生日
        birthday = UserDataSPUtil.getInstance().getString("SP_BIRTHDAY");
        mTvBirthday.setText(birthday);
    }

    @OnClick({R.id.ll_user_avatar, R.id.ll_user_name, R.id.ll_male, R.id.ll_female, R.id.ll_birthday})
    public void onViewClicked(View view) {
        // Drops a fast repeated tap on the same view id, on top of the binding's debouncing
        // listener.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.ll_user_avatar: // 头像
                ModifyAvatarActivity.startActivity(mActivity);
                break;
            case R.id.ll_user_name: // 昵称
                ModifyNickNameActivity.startActivity(mActivity);
                break;
            case R.id.ll_male: // 男
                // Tapping the gender that is already selected returns without sending a request.
                if (UserDataSPUtil.getInstance().getString("SP_GENDER").equals("0")) return;
                saveGender("0");
                break;
            case R.id.ll_female: // 女
                if (UserDataSPUtil.getInstance().getString("SP_GENDER").equals("1")) return;
                saveGender("1");
                break;
            case R.id.ll_birthday: // 生日
                showSelectDayDialog();
                break;
        }
    }

    private void saveGender(String gender) {
        // Posts only the gender field. The wait dialog opens on subscribe and cannot be dismissed
        // by the user, and doFinally closes it on success, error or disposal. RxLife.toMain ties
        // the request to this activity's lifecycle and delivers results on the main thread, so the
        // callbacks may touch views.
        RxHttp.postForm("/app/help/updateBasicInfo")
                .add("gender", gender)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "保存中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // The local value changes only after a successful response, so a failed save
                    // leaves the previous selection on screen.
                    UserDataSPUtil.getInstance().put("SP_GENDER", gender);
                    initData();
                }, (OnError) error -> {
                    // Errors are reported through OnError's show(); no local value is changed.
                    error.show();
                });
    }

    private void saveBirthday(String newBirthday) {
        // Same request shape as saveGender, but sends the birthday in the yyyy-MM-dd form that the
        // picker callback parses.
        RxHttp.postForm("/app/help/updateBasicInfo")
                .add("birthday", newBirthday)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "保存中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    UserDataSPUtil.getInstance().put("SP_BIRTHDAY", newBirthday);
                    initData();
                }, (OnError) error -> {
                    error.show();
                });
    }

    // 时间
    private void showSelectDayDialog() {
        // The callback runs with the date the user confirmed; only today or earlier dates reach
        // saveBirthday.
        SelectDateDialog selectDateDialog = new SelectDateDialog(mActivity, Gravity.BOTTOM, true, date -> {
            // 不能选今天之后的日期
            long today = TimeUtil.getStringtoLong(TimeUtil.getFormatedTime("yyyy-MM-dd", System.currentTimeMillis()), "yyyy-MM-dd");
            // today is the start of the current day, built by formatting now as yyyy-MM-dd and
            // parsing it back. Picking today parses to the same value and passes, while tomorrow
            // parses to a larger value and is rejected with a toast.
            if (TimeUtil.getStringtoLong(date, "yyyy-MM-dd") > today) {
                new Toastor().showToast("选择时间不能大于今天");
                return;
            }
            saveBirthday(date);
        });
        // An empty stored birthday, or one that does not parse to a positive time, leaves the
        // dialog at its own default date.
        if (!TextUtils.isEmpty(birthday)) {
            long time = TimeUtil.getStringtoLong(birthday, "yyyy-MM-dd");
            if (time > 0) selectDateDialog.setDate(time);
        }
        // Back presses do not close the picker.
        selectDateDialog.setCancelable(false);
        selectDateDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the avatar and nickname screens
        // close, so their stored changes show up.
        initData();
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }
}
