/*
 * Adds or shows one of four picture-based health records, chosen by a type string and a detail
 * flag passed in the intent. In add mode the user picks up to maxSize images through
 * PictureSelector, fills in a unit, time and remark, and submits. The form is checked and then
 * posted as multipart data, and a refresh event is sent. In detail mode the input views are
 * hidden, and the record's fields and comma-separated image URLs are shown read-only. The type and
 * detail flag survive recreation through the saved-state bundle, and leaving add mode deletes the
 * image cache directory.
 */
package com.rallavan.xubiwatch.ui.record.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.FileUtil;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundFrameLayout;
import com.pridevex.base.widget.roundview.RoundLinearLayout;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.Constants;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.event.RefreshHealthRecordEvent;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.HealthRecordDetailModel;
import com.rallavan.xubiwatch.ui.record.adapter.AddPicAdapter;
import com.rallavan.xubiwatch.utils.GlideEngine;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rallavan.xubiwatch.widget.NoScrollGridView;
import com.rallavan.xubiwatch.widget.datedialog.SelectDateDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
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

/**
 * @Description 添加各类型相片
 */
public class AddRecordPicActivity extends BaseActivity {
    /***
     * 体检报告
     */
    public static final String RECORD_TJBG = "RECORD_TJBG";
    /***
     * 病例记录
     */
    public static final String RECORD_BLJL = "RECORD_BLJL";
    /***
     * 影像资料
     */
    public static final String RECORD_YXZL = "RECORD_YXZL";
    /***
     * 其他
     */
    public static final String RECORD_OTHER = "RECORD_OTHER";
    @BindView(R.id.gvPic)
    NoScrollGridView mGvPic;
    @BindView(R.id.tv_text)
    TextView mTvText;
    @BindView(R.id.tv_pic)
    TextView mTvPic;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_check_time)
    TextView mTvCheckTime;
    @BindView(R.id.tv_commit)
    RoundTextView mTvCommit;
    @BindView(R.id.ll_check_unit)
    RoundFrameLayout mLlCheckUnit;
    @BindView(R.id.et_check_unit)
    EditText mEtCheckUnit;
    @BindView(R.id.ll_check_time)
    RoundLinearLayout mLlCheckTime;
    @BindView(R.id.ll_content)
    RoundFrameLayout mLlContent;
    @BindView(R.id.tv_detail_check_unit)
    TextView mTvDetailCheckUnit;
    @BindView(R.id.tv_detail_check_time)
    TextView mTvDetailCheckTime;
    @BindView(R.id.tv_detail_content)
    TextView mTvDetailContent;
    /**
     * Caps both the adapter's slots and the picker's maximum selection.
     */
    private int maxSize = 9;
    /**
     * checkTime is set only by the date dialog callback, while checkUnit is read from its field on
     * each commit.
     */
    private String checkTime, checkUnit;

    private AddPicAdapter mAddPicAdapter;
    private String recordType;
    private boolean isDetail;
    private HealthRecordDetailModel model;
    /**
     * Set to a value from 1 to 4 according to recordType, and sent to the server as the recordType
     * form field.
     */
    private int parentType;


    @Override
    protected void onCreated(final Bundle savedInstanceState) {
        // The keys read here are the ones written in onSaveInstanceState, and the model is only
        // read back when the detail flag is true, matching when it was saved.
        if (savedInstanceState != null) {
            recordType = savedInstanceState.getString("EXTRA_TYPE");
            isDetail = savedInstanceState.getBoolean("EXTRA_BOOLEAN");
            if (isDetail) {
                model = savedInstanceState.getParcelable("EXTRA_MODEL");
            }
        } else {
            Intent intent = getIntent();
            // Without a type the screen cannot choose its titles or server type, so it shows a
            // toast and closes before any view setup.
            if (intent == null || !intent.hasExtra("EXTRA_TYPE")) {
                new Toastor().showToast("页面信息错误");
                finish();
                return;
            }
            // getExtras() is non-null here because hasExtra succeeded above.
            recordType = intent.getExtras().getString("EXTRA_TYPE");
            isDetail = intent.getExtras().getBoolean("EXTRA_BOOLEAN");
            if (isDetail) {
                model = intent.getExtras().getParcelable("EXTRA_MODEL");
            }
        }
        initView();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_add_record_pic;
    }


    private void initView() {
        // The title bar's back arrow goes through onBackPressed, so it gets the same
        // discard-confirmation logic as the system back key.
        mTitleBar.setLeftClickListener(view -> onBackPressed());
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // getDimension returns pixels, hence COMPLEX_UNIT_PX. An empty field uses the
                // smaller dp_13 size and any typed text switches it to dp_15.
                if (s == null || s.length() == 0) {
                    mEtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_13));
                } else {
                    mEtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_15));
                }
            }
        });
        // This must come after onCreated has set isDetail, because the adapter is built with that
        // flag.
        mAddPicAdapter = new AddPicAdapter(this, maxSize, isDetail);
        mAddPicAdapter.setOnImageClickListener(new AddPicAdapter.ImageClickListener() {
            @Override
            public void onAddImage(int position) {
                addImage();
            }

            @Override
            public void onPreviewImage(int position) {
                // Positions past the last data index are ignored. For example, with 3 images,
                // position 3 returns without opening a preview.
                if (mAddPicAdapter == null || (mAddPicAdapter.getData().size() - 1) < position) {
                    return;
                }
                previewImage(mAddPicAdapter.getData(), position);
            }
        });
        mGvPic.setAdapter(mAddPicAdapter);
        // Maps each type constant to its numeric server type and to title and label texts, with
        // separate wording for viewing and adding.
        switch (recordType) {
            case RECORD_TJBG:
                parentType = 1;
                initTitleBar(isDetail ? "查看体检报告" : "添加体检报告");
                mTvPic.setText(isDetail ? "体检图片" : "添加图片");
                mTvText.setText(isDetail ? "体检文字" : "添加文字");
                break;
            case RECORD_BLJL:
                parentType = 2;
                initTitleBar(isDetail ? "查看病历记录" : "添加病历记录");
                mTvPic.setText(isDetail ? "病历图片" : "添加图片");
                mTvText.setText(isDetail ? "病历文字" : "添加文字");
                break;
            case RECORD_YXZL:
                parentType = 3;
                initTitleBar(isDetail ? "查看影像资料" : "添加影像资料");
                mTvPic.setText(isDetail ? "影像图片" : "添加图片");
                mTvText.setText(isDetail ? "影像文字" : "添加文字");
                break;
            case RECORD_OTHER:
                parentType = 4;
                initTitleBar(isDetail ? "查看其他" : "添加其他");
                mTvPic.setText(isDetail ? "其他图片" : "添加图片");
                mTvText.setText(isDetail ? "其他文字" : "添加文字");
                break;
        }
        // Add mode shows the editable time, unit and content fields and the submit button, while
        // detail mode shows the read-only text views instead.
        mLlCheckTime.setVisibility(isDetail ? View.GONE : View.VISIBLE);
        mLlCheckUnit.setVisibility(isDetail ? View.GONE : View.VISIBLE);
        mLlContent.setVisibility(isDetail ? View.GONE : View.VISIBLE);
        mTvCommit.setVisibility(isDetail ? View.GONE : View.VISIBLE);
        mTvDetailCheckTime.setVisibility(isDetail ? View.VISIBLE : View.GONE);
        mTvDetailCheckUnit.setVisibility(isDetail ? View.VISIBLE : View.GONE);
        mTvDetailContent.setVisibility(isDetail ? View.VISIBLE : View.GONE);
        if (isDetail && model != null) {
            mTvDetailCheckTime.setText(model.getInspectionTime());
            mTvDetailCheckUnit.setText(model.getUnit());
            mTvDetailContent.setText(model.getRemark());
            if (!TextUtils.isEmpty(model.getImageUrl())) {
                ArrayList<LocalMedia> localMediaList = new ArrayList<>();
                // Each comma-separated entry becomes one LocalMedia path. For example,
                // "a.jpg,b.jpg" gives two preview items.
                String[] strings = model.getImageUrl().split(",");
                for (int i = 0; i < strings.length; i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(strings[i]);
                    localMediaList.add(localMedia);
                }
                mAddPicAdapter.update(localMediaList);
            }
        }
    }

    /**
     * 添加相册
     */
    private void addImage() {
        // Both permissions must be granted, and a denial only shows a toast. The current pictures
        // are passed in as the preselection, and CHOOSE_REQUEST must match the request code checked in
        // onActivityResult.
        AndPermission.with(mActivity).runtime().permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA").onGranted(permissions ->
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_selector_style)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(maxSize)
                        .minSelectNum(0)
                        .imageSpanCount(3)
                        .minimumCompressSize(1)
                        .setOutputCameraPath(PhoneUtil.getSdCardRootPath()
                                + getFilePath())
                        .isCompress(true)
                        .isCamera(true)//相机
                        .isZoomAnim(true)
                        .isEnableCrop(false)
                        .compressSavePath(PhoneUtil.getSdCardRootPath()
                                + getFilePath())
                        .selectionData(mAddPicAdapter.getData())//已选图片
                        .forResult(PictureConfig.CHOOSE_REQUEST)

        ).onDenied(permissions -> new Toastor().showToast("您已拒绝使用相册权限")).start();

    }

    /**
     * 获取文件路径
     *
     * @return 图片缓存目录的相对路径
     */
    private String getFilePath() {
        // The cache directory is split by day, using the cache path followed by the yyyyMMdd date.
        // Missing folders are created under the SD card root, and the relative path is returned
        // for the caller to add to that root.
        String path = Constants.IMAGE_CACHE_PATH + TimeUtil.getFormatedTime("yyyyMMdd", System.currentTimeMillis());
        File rootDir = new File(
                PhoneUtil.getSdCardRootPath() + path);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        return path;
    }

    /**
     * 预览相册
     */
    private void previewImage(ArrayList<LocalMedia> localMedia, int position) {
        // Previews the tapped image, starting at that position in the full list.
        PictureSelector.create(this)
                .themeStyle(R.style.picture_selector_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, localMedia);
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the gallery request replaces the pictures. Cancelling
        // leaves the current list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                if (mAddPicAdapter == null) return;
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                // The picker was seeded with the current list, so its result is the full new
                // selection. The adapter's list is cleared and refilled in place rather than
                // appended to.
                mAddPicAdapter.getData().clear();
                mAddPicAdapter.getData().addAll(localMedia);
                mAddPicAdapter.update(mAddPicAdapter.getData());
            }
        }
    }

    @OnClick({R.id.tv_commit, R.id.tv_check_time})
    public void onViewClicked(View view) {
        // Repeated taps on the same view id within the utility's interval are dropped, which stops
        // a double submit or a second date dialog.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {

            case R.id.tv_check_time:
                showSelectDateDialog();
                break;
            case R.id.tv_commit:
                if (mAddPicAdapter == null || mAddPicAdapter.getData() == null || mEtContent == null) {
                    return;
                }
                // Checks run in a fixed order: at least one picture, then a non-blank unit, then a
                // chosen time. The remark may be empty.
                if (mAddPicAdapter.getData().size() == 0) {
                    new Toastor().showToast("请添加图片");
                    return;
                }
                checkUnit = mEtCheckUnit.getText().toString().trim();
                if (TextUtils.isEmpty(checkUnit)) {
                    new Toastor().showToast("请输入检查单位");
                    return;
                }
                if (TextUtils.isEmpty(checkTime)) {
                    new Toastor().showToast("请选择检查时间");
                    return;
                }
                PhoneUtil.hideKeyboard(mActivity);
                ArrayList<File> list = new ArrayList<>();
                for (int i = 0; i < mAddPicAdapter.getData().size(); i++) {
                    LocalMedia picBean = mAddPicAdapter.getData().get(i);
                    // A compressed image is sent by its compressed path, and any other image by
                    // its original path.
                    String imagePath = picBean.isCompressed() ? picBean.getCompressPath() : picBean.getPath();
                    list.add(new File(imagePath));
                }
                uploadData(list);
                break;
        }
    }

    /***
     * 上传文件
     * @param list 待上传的图片文件
     */
    private void uploadData(ArrayList<File> list) {
        // Builds a multipart post with the form fields and every file under "files", then handles
        // the result on the main thread. A wait dialog that cannot be cancelled covers the
        // request, and doFinally closes it on both success and error. RxLife ties the subscription
        // to this activity's lifecycle.
        RxHttp.postForm("/app/record/healthy")
                .add("recordType", parentType)
                .add("remark", mEtContent.getText().toString().trim())
                .add("userId", UserDataSPUtil.getInstance().getString("SP_ID"))
                .add("unit", checkUnit)
                .add("inspectionTime", checkTime + ":00")
                .addFile("files", list)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "上传中...").setCancelable(false))
                .doFinally(WaitDialog::dismiss)
                .to(RxLife.toMain(AddRecordPicActivity.this))
                .subscribe(str -> {
                    new Toastor().showToast("上传成功");
                    // The refresh event is posted before finish, so listeners hear of the new
                    // record as this screen closes.
                    EventBus.getDefault().post(new RefreshHealthRecordEvent());
                    finish();
                }, (OnError) error -> {
                    error.show();
                });
    }

    /***
     * 选择日期时间
     */
    private void showSelectDateDialog() {
        SelectDateDialog selectDateDialog = new SelectDateDialog(mActivity, Gravity.BOTTOM, false,
                checkTime -> {
                    // 选择时间不能大于当前时间
                    long nowTime = TimeUtil.getStringtoLong(TimeUtil.getFormatedTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()), "yyyy-MM-dd HH:mm");
                    long time = TimeUtil.getStringtoLong(checkTime, "yyyy-MM-dd HH:mm");
                    if (time > nowTime) {
                        new Toastor().showToast("选择时间不能大于当前时间");

                        return;
                    }

                    // The lambda parameter hides the field, so this.checkTime is needed to store
                    // the picked value.
                    this.checkTime = checkTime;
                    mTvCheckTime.setTextColor(0xff333333);
                    mTvCheckTime.setText(checkTime);

                });
        // When a time was picked before, the dialog opens at it, but only if parsing gave a
        // positive value.
        if (!TextUtils.isEmpty(checkTime)) {
            long time = TimeUtil.getStringtoLong(checkTime, "yyyy-MM-dd HH:mm");
            if (time > 0) {
                selectDateDialog.setDate(time);
            }
        }
        selectDateDialog.show();
    }

    /***
     * 提示框
     */
    private void TipDialog() {
        // Confirming calls finish, which in add mode also deletes the image cache directory.
        CustomDialog.build(mActivity, R.layout.dialog_msg_tip_cancel_sure, (dialog, v) -> {
            TextView tv_title = v.findViewById(R.id.tv_title);
            TextView tv_content = v.findViewById(R.id.tv_content);
            RoundTextView tv_cancel = v.findViewById(R.id.tv_cancel);
            RoundTextView tv_sure = v.findViewById(R.id.tv_sure);
            tv_title.setText("温馨提示");
            tv_content.setText("确定放弃此次记录吗？");
            tv_cancel.setOnClickListener(view -> dialog.doDismiss());
            tv_sure.setOnClickListener(view -> {
                dialog.doDismiss();
                finish();
            });
        })
                .show();

    }

    @Override
    public void onBackPressed() {
        // Add mode with at least one picture asks before leaving. Add mode with no pictures, and
        // detail mode, go straight back.
        if (!isDetail) {
            if (mAddPicAdapter.getData().size() > 0) {
                TipDialog();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // In add mode, every finish removes the whole image cache directory along with each day's
        // subfolder. This includes the finish after a successful upload, which only happens once
        // the server has responded.
        if (!isDetail) {
            File bill = new File(PhoneUtil.getSdCardRootPath()
                    + Constants.IMAGE_CACHE_PATH);
            if (bill.exists()) {
                FileUtil.del(bill);
            }
            PhoneUtil.hideKeyboard(mActivity);
        }
        super.finish();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the same keys that onCreated reads back, and saves the model only in detail mode.
        outState.putString("EXTRA_TYPE", recordType);
        outState.putBoolean("EXTRA_BOOLEAN", isDetail);
        if (isDetail) {
            outState.putParcelable("EXTRA_MODEL", model);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Opens in add mode with no model.
     */
    public static void startActivity(Context context, String recordType) {
        Intent intent = new Intent(context, AddRecordPicActivity.class);
        intent.putExtra("EXTRA_TYPE", recordType);
        intent.putExtra("EXTRA_BOOLEAN", false);
        context.startActivity(intent);
    }

    /**
     * Opens in detail mode for showing an existing record. The model supplies the fields and image
     * URLs that initView displays.
     */
    public static void startActivity(Context context, String recordType, HealthRecordDetailModel model) {
        Intent intent = new Intent(context, AddRecordPicActivity.class);
        intent.putExtra("EXTRA_TYPE", recordType);
        intent.putExtra("EXTRA_MODEL", model);
        intent.putExtra("EXTRA_BOOLEAN", true);
        context.startActivity(intent);
    }

}
