/*
 * Shows one health check-up record either read-only or as an empty form whose values are posted to
 * the server as a multipart form. One of the two static startActivity factories sets the mode
 * through the "EXTRA_BOOLEAN" extra, and onCreated reads it, preferring saved state, before
 * initView configures the views. In add mode, the picker result lands in picList through
 * onActivityResult, and the date dialog fills checkTime. The delete click and upload both read
 * picList, and upload refuses to run until checkTime is set. A successful upload posts
 * RefreshHealthRecordEvent and closes the screen.
 */
package com.rallavan.xubiwatch.ui.record.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundFrameLayout;
import com.pridevex.base.widget.roundview.RoundLinearLayout;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.Constants;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.event.RefreshHealthRecordEvent;
import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.HealthCheckUpDetailModel;
import com.rallavan.xubiwatch.utils.GlideEngine;
import com.rallavan.xubiwatch.utils.GlideRoundTransform;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rallavan.xubiwatch.widget.datedialog.SelectDateDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * initView reads and changes these ButterKnife-bound views directly from onCreated, so they must
 * already be bound by the time onCreated runs.
 */
public class HealthCheckUpRecordActivity extends BaseActivity {

    /**
     * The "high" and "low" pressure inputs are sent as the systolic and diastolic form fields, and
     * in detail mode they are filled from the matching getters on model.
     */
    @BindView(R.id.et_left_high_pressure)
    EditText mEtLeftHighPressure;
    @BindView(R.id.et_left_low_pressure)
    EditText mEtLeftLowPressure;
    @BindView(R.id.et_right_high_pressure)
    EditText mEtRightHighPressure;
    @BindView(R.id.et_right_low_pressure)
    EditText mEtRightLowPressure;
    @BindView(R.id.et_heart_rate)
    EditText mEtHeartRate;
    @BindView(R.id.et_temperature)
    EditText mEtTemperature;
    @BindView(R.id.et_blood_o2)
    EditText mEtBloodO2;
    @BindView(R.id.et_height)
    EditText mEtHeight;
    @BindView(R.id.et_weight)
    EditText mEtWeight;
    @BindView(R.id.et_other)
    EditText mEtOther;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.fl_pic_add)
    RoundFrameLayout mFlPicAdd;
    @BindView(R.id.iv_pic_del)
    ImageView mIvPicDel;
    @BindView(R.id.ll_pic)
    LinearLayout mLlPic;
    @BindView(R.id.et_check_unit)
    EditText mEtCheckUnit;
    @BindView(R.id.ll_check_unit)
    LinearLayout mLlCheckUnit;
    @BindView(R.id.ll_content)
    RoundFrameLayout mLlContent;
    @BindView(R.id.tv_check_time)
    TextView mTvCheckTime;
    @BindView(R.id.ll_check_time)
    RoundLinearLayout mLlCheckTime;
    @BindView(R.id.tv_sure)
    RoundTextView mTvSure;
    @BindView(R.id.tv_detail_check_unit)
    TextView mTvDetailCheckUnit;
    @BindView(R.id.tv_detail_check_time)
    TextView mTvDetailCheckTime;
    @BindView(R.id.tv_detail_content)
    TextView mTvDetailContent;

    /**
     * True shows an existing record read-only and false shows the add form; the value is kept
     * across recreation through onSaveInstanceState.
     */
    private boolean isDetail;

    /**
     * Stays null until the first pick, and maxSelectNum(1) limits it to one item, so every reader
     * uses only index 0.
     */
    private List<LocalMedia> picList;

    /**
     * Holds a "yyyy-MM-dd HH:mm" string and is set only by the date dialog after the
     * not-in-the-future check passes; upload refuses to send while it is empty.
     */
    private String checkTime;

    /**
     * Set only in detail mode, and it supplies every value shown there.
     */
    private HealthCheckUpDetailModel model;


    /**
     * Saved state is read first so a recreated activity keeps its mode; a launch without the mode
     * extra shows an error toast and finishes before initView touches any view.
     */
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isDetail = savedInstanceState.getBoolean("EXTRA_BOOLEAN");
            if (isDetail) {
                model = savedInstanceState.getParcelable("EXTRA_MODEL");
            }
        } else {
            Intent intent = getIntent();
            if (intent == null || !intent.hasExtra("EXTRA_BOOLEAN")) {
                new Toastor().showToast("页面信息错误");
                finish();
                return;
            }
            isDetail = intent.getExtras().getBoolean("EXTRA_BOOLEAN");
            if (isDetail) {
                model = intent.getExtras().getParcelable("EXTRA_MODEL");
            }

        }
        initView();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_health_check_up_record;
    }

    /**
     * Detail mode fills each field from model and locks it, while add mode re-enables the inputs
     * and shows the picker, unit, time and submit controls.
     */
    private void initView() {
        initTitleBar(isDetail ? "查看检查记录" : "添加检查记录");
        if (isDetail) {
            // Each field is filled, disabled and stripped of its hint, so an empty stored value
            // shows as blank instead of as a placeholder prompt.
            mEtLeftHighPressure.setText(model.getLeftSystolic());
            mEtLeftHighPressure.setEnabled(false);
            mEtLeftHighPressure.setHint("");
            mEtLeftLowPressure.setText(model.getLeftDiastolic());
            mEtLeftLowPressure.setEnabled(false);
            mEtLeftLowPressure.setHint("");

            mEtRightHighPressure.setText(model.getRightSystolic());
            mEtRightHighPressure.setEnabled(false);
            mEtRightHighPressure.setHint("");
            mEtRightLowPressure.setText(model.getRightDiastolic());
            mEtRightLowPressure.setEnabled(false);
            mEtRightLowPressure.setHint("");

            mEtHeartRate.setText(model.getHeartRate());
            mEtHeartRate.setEnabled(false);
            mEtHeartRate.setHint("");
            mEtTemperature.setText(model.getTemperature());
            mEtTemperature.setEnabled(false);
            mEtTemperature.setHint("");
            mEtBloodO2.setText(model.getBloodOxygen());
            mEtBloodO2.setEnabled(false);
            mEtBloodO2.setHint("");

            mEtHeight.setText(model.getHeight());
            mEtHeight.setEnabled(false);
            mEtHeight.setHint("");

            mEtWeight.setText(model.getWeight());
            mEtWeight.setEnabled(false);
            mEtWeight.setHint("");

            // The editable "other" box is swapped for a plain text view that holds the stored
            // note.
            mLlContent.setVisibility(View.GONE);
            mTvDetailContent.setVisibility(View.VISIBLE);
            mTvDetailContent.setText(model.getOther());

            // One LinearLayout.LayoutParams instance is shared by all nine fields, which replaces
            // their previous layout params with the fixed dp_60 by dp_40 size.
            int width=getResources().getDimensionPixelOffset(R.dimen.dp_60);
            int height=getResources().getDimensionPixelOffset(R.dimen.dp_40);

            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width,height);

            mEtLeftHighPressure.setLayoutParams(params);
            mEtLeftLowPressure.setLayoutParams(params);
            mEtRightHighPressure.setLayoutParams(params);
            mEtRightLowPressure.setLayoutParams(params);
            mEtHeartRate.setLayoutParams(params);
            mEtTemperature.setLayoutParams(params);
            mEtBloodO2.setLayoutParams(params);
            mEtHeight.setLayoutParams(params);
            mEtWeight.setLayoutParams(params);

            // Without an image URL the whole picture row is hidden; otherwise only the thumbnail
            // stays, and the add and delete controls are hidden so the record cannot be edited.
            if (TextUtils.isEmpty(model.getImageUrl())) {
                mLlPic.setVisibility(View.GONE);
            } else {
                mLlPic.setVisibility(View.VISIBLE);
                mIvPicDel.setVisibility(View.GONE);
                mFlPicAdd.setVisibility(View.GONE);
                mIvPic.setVisibility(View.VISIBLE);

                // Crops to fill the view first, then rounds the corners with radius 5 through
                // GlideRoundTransform.
                RequestOptions options = new RequestOptions().centerCrop().transform(new GlideRoundTransform(mActivity, 5));

                GlideApp.with(mActivity).load(model.getImageUrl()).apply(options).into(mIvPic);
            }

            mLlCheckUnit.setVisibility(View.GONE);
            mTvDetailCheckUnit.setVisibility(View.VISIBLE);
            mTvDetailCheckUnit.setText(model.getUnit());

            mLlCheckTime.setVisibility(View.GONE);
            mTvDetailCheckTime.setVisibility(View.VISIBLE);
            mTvDetailCheckTime.setText(model.getInspectionTime());

            // Hiding the submit button keeps upload from being reached in detail mode.
            mTvSure.setVisibility(View.GONE);
        } else {
            mEtLeftHighPressure.setEnabled(true);
            mEtLeftLowPressure.setEnabled(true);
            mEtRightHighPressure.setEnabled(true);
            mEtRightLowPressure.setEnabled(true);
            mEtHeartRate.setEnabled(true);
            mEtTemperature.setEnabled(true);
            mEtBloodO2.setEnabled(true);
            mEtHeight.setEnabled(true);
            mEtWeight.setEnabled(true);

            mLlContent.setVisibility(View.VISIBLE);
            mTvDetailContent.setVisibility(View.GONE);

            // The add tile starts visible, while the thumbnail and delete icon stay hidden until
            // onActivityResult receives a picture.
            mLlPic.setVisibility(View.VISIBLE);
            mIvPicDel.setVisibility(View.GONE);
            mFlPicAdd.setVisibility(View.VISIBLE);
            mIvPic.setVisibility(View.GONE);

            mLlCheckUnit.setVisibility(View.VISIBLE);
            mTvDetailCheckUnit.setVisibility(View.GONE);

            mLlCheckTime.setVisibility(View.VISIBLE);
            mTvDetailCheckTime.setVisibility(View.GONE);

            mTvSure.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clicks that BtnClickUtil reports as fast repeats for the same view id are dropped before any
     * branch runs, which keeps a double tap on submit from starting a second upload.
     */
    @OnClick({R.id.fl_pic_add, R.id.iv_pic, R.id.iv_pic_del, R.id.tv_check_time, R.id.tv_sure})
    public void onViewClicked(View view) {
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.fl_pic_add:
                addImage();
                break;
            case R.id.iv_pic:
                // picList is null in detail mode, so a one-item LocalMedia list is built from the
                // remote image URL for the previewer.
                if (isDetail) {
                    List<LocalMedia> list = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(model.getImageUrl());
                    list.add(media);
                    previewImage(list, 0);
                } else {
                    if (picList != null && picList.size() > 0) {
                        previewImage(picList, 0);
                    }
                }
                break;
            case R.id.iv_pic_del:
                // The delete icon is visible only after a pick, but this guard also covers an
                // empty or missing list.
                if (picList == null || picList.size() == 0) {
                    return;
                }
                // Only the compressed copy, which the picker writes into the dated cache folder,
                // is deleted from disk; the original picked file is left alone. The layout then
                // returns to the add tile.
                String compressPath = picList.get(0).getCompressPath();
                File file = compressPath == null ? null : new File(compressPath);
                if (file != null && file.exists()) {
                    file.delete();
                }
                picList.remove(0);
                mFlPicAdd.setVisibility(View.VISIBLE);
                mIvPic.setVisibility(View.GONE);
                mIvPicDel.setVisibility(View.GONE);
                break;
            case R.id.tv_check_time:
                showSelectDateDialog();
                break;
            case R.id.tv_sure:
                upload();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the required fields in a fixed order and stops at the first empty trimmed value with
     * a toast naming it; only "other" and the image are optional.
     */
    private void upload() {
        String leftHighPressure = mEtLeftHighPressure.getText().toString().trim();
        if (TextUtils.isEmpty(leftHighPressure)) {
            new Toastor().showToast("请输入左臂高压");
            return;
        }
        String leftLowPressure = mEtLeftLowPressure.getText().toString().trim();
        if (TextUtils.isEmpty(leftLowPressure)) {
            new Toastor().showToast("请输入左臂低压");
            return;
        }
        String rightHighPressure = mEtRightHighPressure.getText().toString().trim();
        if (TextUtils.isEmpty(rightHighPressure)) {
            new Toastor().showToast("请输入右臂高压");
            return;
        }
        String rightLowPressure = mEtRightLowPressure.getText().toString().trim();
        if (TextUtils.isEmpty(rightLowPressure)) {
            new Toastor().showToast("请输入右臂低压");
            return;
        }
        String heartRate = mEtHeartRate.getText().toString().trim();
        if (TextUtils.isEmpty(heartRate)) {
            new Toastor().showToast("请输入心率");
            return;
        }
        String temperature = mEtTemperature.getText().toString().trim();
        if (TextUtils.isEmpty(temperature)) {
            new Toastor().showToast("请输入体温");
            return;
        }
        String bloodOxygen = mEtBloodO2.getText().toString().trim();
        if (TextUtils.isEmpty(bloodOxygen)) {
            new Toastor().showToast("请输入血氧");
            return;
        }
        String height = mEtHeight.getText().toString().trim();
        if (TextUtils.isEmpty(height)) {
            new Toastor().showToast("请输入身高");
            return;
        }
        String weight = mEtWeight.getText().toString().trim();
        if (TextUtils.isEmpty(weight)) {
            new Toastor().showToast("请输入体重");
            return;
        }
        String unit = mEtCheckUnit.getText().toString().trim();
        if (TextUtils.isEmpty(unit)) {
            new Toastor().showToast("请输入检查单位");
            return;
        }
        if (TextUtils.isEmpty(checkTime)) {
            new Toastor().showToast("请选择检查时间");
            return;
        }
        // The form field names are the server's names for each value; checkTime gets ":00"
        // appended, so "yyyy-MM-dd HH:mm" is sent as "yyyy-MM-dd HH:mm:ss". userId comes from the
        // "SP_ID" shared-preference value.
        RxHttpFormParam rxHttpFormParam = RxHttp.postForm("/app/record/inspection")
                .add("leftSystolic", leftHighPressure)
                .add("leftDiastolic", leftLowPressure)
                .add("rightSystolic", rightHighPressure)
                .add("rightDiastolic", rightLowPressure)
                .add("heartRate", heartRate)
                .add("temperature", temperature)
                .add("bloodOxygen", bloodOxygen)
                .add("height", height)
                .add("weight", weight)
                .add("other", mEtOther.getText().toString().trim())
                .add("unit", unit)
                .add("inspectionTime", checkTime + ":00")
                .add("userId", UserDataSPUtil.getInstance().getString("SP_ID"));
        // Attaches the compressed file when the picker compressed the image and the original path
        // otherwise, always under the "file" part name.
        if (picList != null && picList.size() > 0) {
            rxHttpFormParam.addFile("file", new File(picList.get(0).isCompressed() ? picList.get(0).getCompressPath() : picList.get(0).getPath()));
        }
        // The wait dialog opens on subscribe and cannot be cancelled; doFinally closes it after
        // success, error or disposal, and RxLife ties the subscription to this activity's
        // lifecycle.
        rxHttpFormParam
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        WaitDialog.show(mActivity, "上传中...").setCancelable(false);
                    }
                })
                .doFinally(new io.reactivex.rxjava3.functions.Action() {
                    @Override
                    public void run() throws Throwable {
                        WaitDialog.dismiss();
                    }
                })
                .to(RxLife.toMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Throwable {
                        // Posting RefreshHealthRecordEvent lets subscribers reload their record
                        // lists before this screen finishes.
                        new Toastor().showToast("上传成功");
                        EventBus.getDefault().post(new RefreshHealthRecordEvent());
                        finish();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        // Failures are shown through ErrorInfo.show, and the form stays open so
                        // the user can retry.
                        info.show();
                    }
                });
    }

    /**
     * Asks at runtime for storage-read and camera permission, then opens an image-only gallery
     * that has a camera entry; a denial only shows a toast.
     */
    private void addImage() {
        AndPermission.with(mActivity)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The picker allows one image with compression and no cropping, and writes
                        // both camera shots and compressed copies into today's folder from
                        // getFilePath. Its result comes back in onActivityResult under
                        // CHOOSE_REQUEST.
                        PictureSelector.create(HealthCheckUpRecordActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_selector_style)//风格
                                .imageEngine(GlideEngine.createGlideEngine())
                                .maxSelectNum(1)// 最大图片选择数量 int
                                .minSelectNum(0)// 最小选择数量 int
                                .imageSpanCount(3)// 每行显示个数 int
                                .minimumCompressSize(1)
                                .setOutputCameraPath(PhoneUtil.getSdCardRootPath() + getFilePath())// 自定义相机输出目录
                                .isCompress(true)
                                .isCamera(true)
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .isEnableCrop(false)
                                .compressSavePath(PhoneUtil.getSdCardRootPath() + getFilePath())
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                new Toastor().showToast("您已拒绝使用相册权限");
            }
        }).start();
    }

    /**
     * Builds a path relative to the SD-card root from IMAGE_CACHE_PATH plus today's date as eight
     * "yyyyMMdd" digits, and creates the folder when missing so the picker can write into it;
     * callers add the root prefix again.
     */
    private String getFilePath() {
        String filePath = Constants.IMAGE_CACHE_PATH + TimeUtil.getFormatedTime("yyyyMMdd", System.currentTimeMillis());
        File file = new File(PhoneUtil.getSdCardRootPath() + filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return filePath;
    }

    /**
     * 预览图片
     */
    private void previewImage(List<LocalMedia> selectList, int position) {
        // Opens the library's full-screen previewer at position within selectList; both callers
        // pass position 0.
        PictureSelector.create(HealthCheckUpRecordActivity.this).themeStyle(R.style.picture_selector_style).imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, selectList);
    }


    /**
     * Only a successful CHOOSE_REQUEST is handled, so a cancelled pick leaves picList and the
     * current thumbnail as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // A new selection replaces any earlier picList; the older compressed file is
                    // not deleted here.
                    picList = PictureSelector.obtainMultipleResult(data);
                    RequestOptions options = new RequestOptions().centerCrop().transform(new GlideRoundTransform(mActivity, 5));
                    // Loads the same path upload will send, compressed if available, then swaps
                    // the add tile for the thumbnail and its delete icon.
                    GlideApp.with(mActivity).load(picList.get(0).isCompressed() ? picList.get(0).getCompressPath() : picList.get(0).getPath()).apply(options).into(mIvPic);
                    mFlPicAdd.setVisibility(View.GONE);
                    mIvPic.setVisibility(View.VISIBLE);
                    mIvPicDel.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Opens the bottom date-time picker and accepts a choice only if it is not later than the
     * current minute; a rejected choice leaves checkTime unchanged.
     */
    private void showSelectDateDialog() {
        SelectDateDialog dialog = new SelectDateDialog(mActivity, Gravity.BOTTOM, false, str -> {
            // The current time is formatted and parsed back, which cuts it to whole minutes: at
            // 10:30:45 now becomes 10:30:00, so picking 10:30 passes and 10:31 is rejected.
            long now = TimeUtil.getStringtoLong(TimeUtil.getFormatedTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()),
                    "yyyy-MM-dd HH:mm");
            long selectTime = TimeUtil.getStringtoLong(str, "yyyy-MM-dd HH:mm");
            if (selectTime > now) {
                new Toastor().showToast("选择时间不能大于当前时间");
                return;
            }
            checkTime = str;
            // The colour switches to dark grey 0xFF333333 once a real time replaces the prompt
            // text.
            mTvCheckTime.setTextColor(0xFF333333);
            mTvCheckTime.setText(str);
        });
        // Reopening the dialog starts from the earlier choice, but only when parsing checkTime
        // gives a positive time.
        if (!TextUtils.isEmpty(checkTime)) {
            long time = TimeUtil.getStringtoLong(checkTime, "yyyy-MM-dd HH:mm");
            if (time > 0) {
                dialog.setDate(time);
            }
        }
        dialog.show();
    }

    /**
     * Uses the same keys as the launch extras so onCreated can read either source the same way;
     * model is stored only in detail mode, matching where it is read back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("EXTRA_BOOLEAN", isDetail);
        if (isDetail) {
            outState.putParcelable("EXTRA_MODEL", model);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Opens the empty add form.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HealthCheckUpRecordActivity.class);
        intent.putExtra("EXTRA_BOOLEAN", false);
        context.startActivity(intent);
    }

    /**
     * Opens the read-only view of model, which travels as a parcelable extra.
     */
    public static void startActivity(Context context, HealthCheckUpDetailModel model) {
        Intent intent = new Intent(context, HealthCheckUpRecordActivity.class);
        intent.putExtra("EXTRA_BOOLEAN", true);
        intent.putExtra("EXTRA_MODEL", model);
        context.startActivity(intent);
    }
}
