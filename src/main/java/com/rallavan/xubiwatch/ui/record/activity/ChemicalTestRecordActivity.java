/*
 * Shows one lab-test record, either as an editable form for a new record or as a read-only view of
 * an existing ChemicalTestDetailModel. The mode flag and the model come from the launch intent,
 * which the two static startActivity methods build, or from saved state after recreation.
 * onCreated reads them and initView lays out the views for the chosen mode. Clicks go through
 * onViewClicked. A picked picture arrives in onActivityResult and is kept in picList, and the date
 * dialog callback fills checkTime. upload validates the form and reads picList and checkTime when
 * it posts the record.
 */
package com.rallavan.xubiwatch.ui.record.activity;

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
import com.rallavan.xubiwatch.model.ChemicalTestDetailModel;
import com.rallavan.xubiwatch.utils.GlideEngine;
import com.rallavan.xubiwatch.utils.GlideRoundTransform;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rallavan.xubiwatch.widget.datedialog.SelectDateDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class ChemicalTestRecordActivity extends BaseActivity {

    @BindView(R.id.et_blood_sugar)
    EditText mEtBloodSugar;
    @BindView(R.id.et_blood_uric_acid)
    EditText mEtBloodUricAcid;
    @BindView(R.id.et_blood_fat)
    EditText mEtBloodFat;
    @BindView(R.id.et_temperature)
    EditText mEtTemperature;
    @BindView(R.id.et_other)
    EditText mEtOther;
    @BindView(R.id.tv_detail_other)
    TextView mTvDetailOther;
    @BindView(R.id.ll_other)
    RoundFrameLayout mLlOther;
    @BindView(R.id.ll_pic)
    LinearLayout mLlPic;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.iv_pic_del)
    ImageView mIvPicDel;
    @BindView(R.id.ll_check_time)
    RoundLinearLayout mLlCheckTime;
    @BindView(R.id.fl_pic_add)
    RoundFrameLayout mFlPicAdd;
    @BindView(R.id.et_check_unit)
    EditText mEtCheckUnit;
    @BindView(R.id.tv_check_time)
    TextView mTvCheckTime;
    @BindView(R.id.tv_sure)
    RoundTextView mTvSure;
    @BindView(R.id.ll_check_unit)
    LinearLayout mLlCheckUnit;
    @BindView(R.id.tv_detail_check_time)
    TextView mTvDetailCheckTime;
    @BindView(R.id.tv_detail_check_unit)
    TextView mTvDetailCheckUnit;
    // 是否为浏览页面
    private boolean isDetail;
    // 图片文件
    private List<LocalMedia> picList;
    // 检查时间
    private String checkTime;
    // 浏览实体
    private ChemicalTestDetailModel model;

    @Override
    protected int setLayout() {
        return R.layout.activity_chemical_test_record;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Saved state takes priority over the intent, so the mode survives recreation;
        // onSaveInstanceState writes the same keys.
        if (savedInstanceState != null) {
            isDetail = savedInstanceState.getBoolean("EXTRA_BOOLEAN");
            if (isDetail) {
                model = savedInstanceState.getParcelable("EXTRA_MODEL");
            }
        } else {
            Intent intent = getIntent();
            // Without the mode extra the page cannot choose a layout, so it toasts, finishes and
            // returns before initView touches any view.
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

    /**
     * 初始化界面
     */
    private void initView() {
        initTitleBar(isDetail ? "查看化验资料" : "添加化验资料");
        // Detail mode: the four editors are filled, disabled and stripped of hints; the other,
        // unit and time rows are swapped for plain text views; and the submit button is hidden.
        if (isDetail) {
            mEtBloodSugar.setText(model.getBloodSugar());
            mEtBloodSugar.setEnabled(false);
            mEtBloodSugar.setHint("");

            mEtBloodUricAcid.setText(model.getUricAcid());
            mEtBloodUricAcid.setEnabled(false);
            mEtBloodUricAcid.setHint("");

            mEtBloodFat.setText(model.getBloodLipid());
            mEtBloodFat.setEnabled(false);
            mEtBloodFat.setHint("");

            mEtTemperature.setText(model.getTemperature());
            mEtTemperature.setEnabled(false);
            mEtTemperature.setHint("");

            mLlOther.setVisibility(View.GONE);
            mTvDetailOther.setVisibility(View.VISIBLE);
            mTvDetailOther.setText(model.getOther());

            // All four editors share one LayoutParams of dp_60 by dp_40, replacing their layout
            // sizes in read-only mode.
            int width = getResources().getDimensionPixelOffset(R.dimen.dp_60);
            int height = (int) getResources().getDimensionPixelOffset(R.dimen.dp_40);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            mEtBloodSugar.setLayoutParams(params);
            mEtBloodUricAcid.setLayoutParams(params);
            mEtBloodFat.setLayoutParams(params);
            mEtTemperature.setLayoutParams(params);

            // A record without an image URL hides the whole picture row; otherwise only the image
            // is shown, without the delete or add controls.
            if (TextUtils.isEmpty(model.getImageUrl())) {
                mLlPic.setVisibility(View.GONE);
            } else {
                mLlPic.setVisibility(View.VISIBLE);
                mIvPicDel.setVisibility(View.GONE);
                mFlPicAdd.setVisibility(View.GONE);
                mIvPic.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().centerCrop()
                        .transform(new GlideRoundTransform(mActivity, 5));
                GlideApp.with(mActivity)
                        .load(model.getImageUrl())
                        .apply(options)
                        .into(mIvPic);
            }

            mLlCheckUnit.setVisibility(View.GONE);
            mTvDetailCheckUnit.setVisibility(View.VISIBLE);
            mTvDetailCheckUnit.setText(model.getUnit());

            mLlCheckTime.setVisibility(View.GONE);
            mTvDetailCheckTime.setVisibility(View.VISIBLE);
            mTvDetailCheckTime.setText(model.getInspectionTime());

            mTvSure.setVisibility(View.GONE);
        } else {
            // Add mode starts with the add tile visible and the preview and delete icons hidden
            // until onActivityResult receives a picture.
            mEtBloodSugar.setEnabled(true);
            mEtBloodUricAcid.setEnabled(true);
            mEtBloodFat.setEnabled(true);
            mEtTemperature.setEnabled(true);

            mLlOther.setVisibility(View.VISIBLE);
            mTvDetailOther.setVisibility(View.GONE);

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

    @OnClick({R.id.fl_pic_add, R.id.iv_pic, R.id.iv_pic_del, R.id.tv_check_time, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Clicks that BtnClickUtil reports as a fast double click on the same id are dropped
        // before any action runs.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.fl_pic_add:
                addImage();
                break;
            case R.id.iv_pic:
                // In add mode only the first picked item is previewed. In detail mode the remote
                // URL is wrapped in a one-item LocalMedia list because the previewer takes
                // LocalMedia.
                if (!isDetail) {
                    if (picList != null && picList.size() > 0) {
                        previewImage(picList, 0);
                    }
                } else {
                    ArrayList<LocalMedia> list = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(model.getImageUrl());
                    list.add(media);
                    previewImage(list, 0);
                }
                break;
            case R.id.iv_pic_del:
                // Nothing to delete when no picture was picked.
                if (picList == null || picList.size() == 0) {
                    return;
                }
                // Only the compressed copy the picker wrote is deleted from disk; the original
                // picture file is left alone.
                String compressPath = picList.get(0).getCompressPath();
                if (!TextUtils.isEmpty(compressPath)) {
                    File file = new File(compressPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                picList.remove(0);
                // Removing the entry empties the one-item list, so upload sends no file, and the
                // add tile returns.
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
        }
    }

    /**
     * 上传
     */
    private void upload() {
        // Fields are checked in screen order and the first empty one stops with its own toast; the
        // "other" text and the picture are optional.
        String bloodSugar = mEtBloodSugar.getText().toString().trim();
        if (TextUtils.isEmpty(bloodSugar)) {
            new Toastor().showToast("请输入血糖");
            return;
        }
        String uricAcid = mEtBloodUricAcid.getText().toString().trim();
        if (TextUtils.isEmpty(uricAcid)) {
            new Toastor().showToast("请输入血尿酸");
            return;
        }
        String bloodLipid = mEtBloodFat.getText().toString().trim();
        if (TextUtils.isEmpty(bloodLipid)) {
            new Toastor().showToast("请输入血脂");
            return;
        }
        String temperature = mEtTemperature.getText().toString().trim();
        if (TextUtils.isEmpty(temperature)) {
            new Toastor().showToast("请输入体温");
            return;
        }
        String checkUnit = mEtCheckUnit.getText().toString().trim();
        if (TextUtils.isEmpty(checkUnit)) {
            new Toastor().showToast("请输入检查单位");
            return;
        }
        if (TextUtils.isEmpty(checkTime)) {
            new Toastor().showToast("请选择检查时间");
            return;
        }

        // The picked time has seconds appended, so "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd
        // HH:mm:00"; userId comes from the stored "SP_ID" preference.
        RxHttpFormParam param = RxHttp.postForm("/app/record/assay")
                .add("bloodLipid", bloodLipid)
                .add("bloodSugar", bloodSugar)
                .add("uricAcid", uricAcid)
                .add("temperature", temperature)
                .add("other", mEtOther.getText().toString().trim())
                .add("unit", checkUnit)
                .add("inspectionTime", checkTime + ":00")
                .add("userId", UserDataSPUtil.getInstance().getString("SP_ID"));

        if (picList != null && picList.size() > 0) {
            // The compressed file is sent when the picker produced one, otherwise the original
            // path.
            param.addFile("file", new File(picList.get(0).isCompressed() ? picList.get(0).getCompressPath() : picList.get(0).getPath()));
        }

        // The wait dialog cannot be cancelled and is dismissed in doFinally on both success and
        // error. RxLife ties the request to this activity's lifecycle. On success a
        // RefreshHealthRecordEvent is posted and the page closes.
        param.asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(__ -> WaitDialog.show(mActivity, "上传中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                    new Toastor().showToast("上传成功");
                    EventBus.getDefault().post(new RefreshHealthRecordEvent());
                    finish();
                }, (OnError) (ErrorInfo error) -> {
                    // Errors go to ErrorInfo.show, and the page stays open so the user can retry.
                    error.show();
                });
    }

    /**
     * 添加图片
     */
    private void addImage() {
        // The picker opens only if both storage read and camera permissions are granted; a denial
        // just shows a toast.
        AndPermission.with(mActivity)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .onGranted(permissions -> {
                    // It allows at most one image, offers the camera and no crop, and writes both
                    // camera shots and compressed copies to the dated cache folder; the result
                    // comes back to onActivityResult as CHOOSE_REQUEST.
                    PictureSelector.create(ChemicalTestRecordActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_selector_style)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .minSelectNum(0)
                            .imageSpanCount(3)
                            .minimumCompressSize(1)
                            .setOutputCameraPath(PhoneUtil.getSdCardRootPath() + getFilePath())
                            .isCompress(true)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .isEnableCrop(false)
                            .compressSavePath(PhoneUtil.getSdCardRootPath() + getFilePath())
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                })
                .onDenied(permissions -> {
                    new Toastor().showToast("您已拒绝使用相册权限");
                })
                .start();
    }

    /**
     * 获取文件所在路径
     */
    private String getFilePath() {
        // Returns a path relative to the SD card root, ending in a per-day folder named yyyyMMdd.
        // It creates the full directory first, because callers prepend the root again when handing
        // it to the picker.
        String filePath = Constants.IMAGE_CACHE_PATH + TimeUtil.getFormatedTime("yyyyMMdd", System.currentTimeMillis());
        File dir = new File(PhoneUtil.getSdCardRootPath() + filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return filePath;
    }

    /**
     * 预览图片
     */
    private void previewImage(List<LocalMedia> localMedia, int position) {
        PictureSelector.create(this)
                .themeStyle(R.style.picture_selector_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, localMedia);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so any earlier picList and preview stay in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // A new pick replaces picList wholesale rather than adding to it.
                    picList = PictureSelector.obtainMultipleResult(data);
                    RequestOptions options = new RequestOptions().centerCrop().transform(new GlideRoundTransform(mActivity, 5));
                    GlideApp.with(mActivity)
                            .load(picList.get(0).isCompressed() ? picList.get(0).getCompressPath() : picList.get(0).getPath())
                            .apply(options)
                            .into(mIvPic);
                    // With a picture shown, the add tile hides and the delete icon appears.
                    mFlPicAdd.setVisibility(View.GONE);
                    mIvPic.setVisibility(View.VISIBLE);
                    mIvPicDel.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 显示选择时间
     */
    private void showSelectDateDialog() {
        // "Now" is formatted to minute precision and then parsed back, so a time inside the
        // current minute passes and only later minutes are rejected, leaving checkTime unchanged.
        SelectDateDialog dialog = new SelectDateDialog(mActivity, Gravity.BOTTOM, false, time -> {
            long max = TimeUtil.getStringtoLong(TimeUtil.getFormatedTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()), "yyyy-MM-dd HH:mm");
            if (TimeUtil.getStringtoLong(time, "yyyy-MM-dd HH:mm") > max) {
                new Toastor().showToast("选择时间不能大于当前时间");
                return;
            }

            checkTime = time;
            // The text colour switches from the hint colour to dark grey once a real time is
            // shown.
            mTvCheckTime.setTextColor(0xFF333333);
            mTvCheckTime.setText(time);
        });

        // Reopening the dialog starts from the previous choice when it parses to a positive value;
        // otherwise the dialog keeps its own default.
        if (!TextUtils.isEmpty(checkTime)) {
            long date = TimeUtil.getStringtoLong(checkTime, "yyyy-MM-dd HH:mm");
            if (date > 0) {
                dialog.setDate(date);
            }
        }

        dialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the same keys that onCreated reads back, with the model only in detail mode.
        outState.putBoolean("EXTRA_BOOLEAN", isDetail);
        if (isDetail) {
            outState.putParcelable("EXTRA_MODEL", model);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 打开添加化验资料页面
     */
    public static void startActivity(Context ctx) {
        // Add mode: the flag is false and no model is passed.
        Intent intent = new Intent(ctx, ChemicalTestRecordActivity.class);
        intent.putExtra("EXTRA_BOOLEAN", false);
        ctx.startActivity(intent);
    }

    /**
     * 打开查看化验资料界面
     */
    public static void startActivity(Context ctx, ChemicalTestDetailModel model) {
        // Detail mode needs the model, because initView reads it without a null check.
        Intent intent = new Intent(ctx, ChemicalTestRecordActivity.class);
        intent.putExtra("EXTRA_BOOLEAN", true);
        intent.putExtra("EXTRA_MODEL", model);
        ctx.startActivity(intent);
    }
}
