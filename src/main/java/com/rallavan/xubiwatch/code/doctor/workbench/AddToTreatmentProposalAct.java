/*
 * Lets a doctor write a title and a detail, attach images, and save them as a memo for a patient
 * group. A footer tile in the image strip opens a two-item menu. Once the matching runtime
 * permission is granted, a picker returns one image through onActivityResult, which uploads it to
 * /file/upload and appends the returned URL to singImageAdapter. submit then joins those URLs and
 * posts them with the text, the intent extras groupId, patientId and adviseType, and the team id
 * from TeamIdManager. The adapter is the only store of attached images, so removing an item drops
 * it from the next submit.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.Toastor;
import com.rallavan.chat.model.UploadFileModel;
import com.rallavan.xubiwatch.Constants;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.adapter.SingImageAdapter;
import com.rallavan.xubiwatch.code.doctor.workbench.presenter.TeamIdManager;
import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.utils.GlideEngine;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.UCropOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

//治疗建议添加至治疗方案（上传治疗建议）
public class AddToTreatmentProposalAct extends BaseActivity {

    private EditText mEditIntroduction;
    private EditText mEditDetail;
    private RecyclerView mRecycle;

    /**
     * Holds the uploaded image URLs as strings. submit reads them back through getImagePath, so
     * every add or remove here changes what is sent.
     */
    private SingImageAdapter singImageAdapter = new SingImageAdapter(true);
    /**
     * Holds the last picker result; the pickers allow only one image, so only the first entry is
     * read.
     */
    private List<LocalMedia> mLocalMediaList;

    private String groupId;//组ID
    private String patientId;//患者id
    /**
     * Sent unchanged as the memo type field on every submit.
     */
    private String type = "3";
    /**
     * Copied from the adviseType intent extra and posted as it is; it is null when the extra is
     * absent.
     */
    private String adviseType;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Puts a fixed label in front of the title extra; if the extra is missing, string
        // concatenation shows the text null.
        initTitleBar("添加" + getIntent().getStringExtra("title"));
        // Must run before the adapter setup below, which uses mRecycle, and mRecycle is only
        // assigned in initView.
        initView();
        Intent intent = getIntent();
        adviseType = intent.getStringExtra("adviseType");
        groupId = intent.getStringExtra("groupId");
        patientId = intent.getStringExtra("patientId");

        findViewById(R.id.cancel).setOnClickListener(v -> finish());
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Images scroll in one horizontal row, with the picker tile as a footer after them.
        mRecycle.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        mRecycle.setAdapter(singImageAdapter);
        View footView = View.inflate(mActivity, R.layout.item_sing_image_foot_layout, null);
        // The footer tile is a 95 dp square converted to pixels, so its size follows screen
        // density.
        int wh = SmartUtil.dp2px(95.0F);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wh, wh);
        footView.setLayoutParams(lp);
        footView.setOnClickListener(v -> selectImage());
        singImageAdapter.addFooterView(footView, -1, LinearLayout.HORIZONTAL);
        singImageAdapter.addChildClickViewIds(R.id.del_img);
        // Tapping an item's del_img view removes that URL from the adapter, so it is left out of
        // the next submit; the uploaded file itself is not touched here.
        singImageAdapter.setOnItemChildClickListener((adapter, view, position) -> adapter.removeAt(position));
    }

    private void submit() {
        // The text fields are read at tap time and sent as typed, including when they are empty.
        String imgPath = getImagePath();
        String title = mEditIntroduction.getText().toString();
        String content = mEditDetail.getText().toString();
        // The wait dialog appears when the request subscribes and cannot be cancelled; doFinally
        // dismisses it after success or error. RxLife.toMain delivers results on the main thread
        // and ends the subscription with this activity's lifecycle. On success a toast shows and
        // the screen closes; on failure ErrorInfo.show is called.
        RxHttp.postJson("/doctor/v1/memo/save")
                .add("title", title)
                .add("content", content)
                .add("groupId", groupId)
                .add("teamId", TeamIdManager.getInstance().getTeamId())
                .add("patientId", patientId)
                .add("type", type)
                .add("url", imgPath)
                .add("adviseType", adviseType)
                .asResponse(Boolean.class)
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "提交中...").setCancelable(false))
                .doFinally(TipDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe(aBoolean -> {
                    new Toastor().showToast("提交成功");
                    finish();
                }, (OnError) ErrorInfo::show);
    }

    private String getImagePath() {
        // Joins the URLs and adds a comma after each one: URLs a and b give a,b, and an empty list
        // gives an empty string.
        StringBuffer sb = new StringBuffer();
        if (singImageAdapter != null) {
            List<String> data = singImageAdapter.getData();
            for (String s : data) {
                sb.append(s);
                sb.append(",");
            }
        }
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. CHOOSE_REQUEST matches forResult(CHOOSE_REQUEST) in both the camera
        // and gallery pickers.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: {
                    // Both pickers are limited to one image, so only the first entry is used. The
                    // compressed path is preferred because both pickers turn compression on.
                    mLocalMediaList = PictureSelector.obtainMultipleResult(data);
                    if (mLocalMediaList == null || mLocalMediaList.size() == 0) {
                        new Toastor().showToast("图片处理失败，请重试");
                        return;
                    }
                    String path;
                    if (mLocalMediaList.get(0).isCompressed()) {
                        path = mLocalMediaList.get(0).getCompressPath();
                    } else {
                        path = mLocalMediaList.get(0).getPath();
                    }
                    // Stops before uploading if the path from the picker does not point to an
                    // existing file.
                    File file = new File(path);
                    if (!file.exists()) {
                        new Toastor().showToast("图片获取失败，请重试");
                        return;
                    }
                    // Each successful pick starts its own upload, and its URL is added only if
                    // that upload succeeds.
                    uploadImg(file);
                }
                break;
            }
        }
    }

    private void uploadImg(File file) {
        // Sends the file as a multipart form field named file. The URL from UploadFileModel is
        // appended to the adapter; a failure only shows a toast and attaches nothing.
        RxHttp.postForm("/file/upload")
                .addFile("file", file)
                .asResponse(UploadFileModel.class)
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "上传中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(uploadFileModel -> {
                    String url = uploadFileModel.getUrl();
                    if (singImageAdapter != null) {
                        singImageAdapter.addData(url);
                    }
                }, throwable -> new Toastor().showToast("上传图片失败!!!"));
    }

    //选择图片
    private void selectImage() {
        // These labels are also the switch keys below, so they must match the case labels exactly.
        List<CharSequence> menuTextList = new ArrayList<>();
        menuTextList.add("相机");
        menuTextList.add("相册");
        BottomMenu.build(mActivity)
                .setTheme(DialogSettings.THEME.LIGHT)
                .setMenuTextList(menuTextList)
                .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // The choice is made on label text, not index: the first label calls
                        // gallery(), which opens the camera, and the second calls photo(), which
                        // opens the gallery.
                        switch (text) {
                            case "相机":
                                gallery();
                                break;
                            case "相册":
                                photo();
                                break;
                        }
                    }
                }).show();
    }

    //打开相机
    private void gallery() {
        // Both storage-read and camera permission are needed before the camera opens; if either is
        // denied, only a toast is shown.
        AndPermission.with(mActivity)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .onGranted(permissions -> {
                    UCropOptions options = new UCropOptions();
                    options.setToolbarColor(ContextCompat.getColor(mActivity, R.color.color_theme));
                    options.setCropFrameColor(ContextCompat.getColor(mActivity, R.color.color_theme));
                    options.setToolbarWidgetColor(ContextCompat.getColor(mActivity, R.color.color_theme));
                    // Photos and their compressed copies are written under the SD card root, in
                    // the dated folder from getFilePath. The result returns to onActivityResult as
                    // CHOOSE_REQUEST.
                    PictureSelector.create(this)
                            .openCamera(PictureMimeType.ofImage())
                            .theme(R.style.picture_selector_style)
                            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                            .maxSelectNum(1)// 最大图片选择数量
                            .minSelectNum(0)// 最小选择数量
                            .imageSpanCount(3)// 每行显示个数
                            .minimumCompressSize(1)
                            .setOutputCameraPath(PhoneUtil.getSdCardRootPath() + getFilePath())//自定义拍照保存路径
                            .isCompress(true)
                            .isCamera(true)    // 是否显示拍照按钮
                            .isZoomAnim(true)
                            .isEnableCrop(false)///是否开启裁剪
                            .showCropGrid(false)       // 是否显示裁剪矩形网格
                            .withAspectRatio(1, 1)
                            .cropImageWideHigh(500, 500)
                            .basicUCropConfig(options)
                            .compressSavePath(PhoneUtil.getSdCardRootPath() + getFilePath())
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                })
                .onDenied(permissions -> new Toastor().showToast("您已拒绝使用相机权限"))
                .start();
    }

    //保存缓存文件路径
    private String getFilePath() {
        // Returns a path relative to the SD card root, made from IMAGE_CACHE_PATH plus the current
        // day as yyyyMMdd, and first creates that folder under the root; callers add the root
        // again. Calls made on two different days give two different folders.
        String path = Constants.IMAGE_CACHE_PATH + TimeUtil.getFormatedTime("yyyyMMdd", System.currentTimeMillis());
        File file = new File(PhoneUtil.getSdCardRootPath() + path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    //打开相册
    private void photo() {
        // Asks only for storage-read permission. The gallery hides the camera button and, like the
        // camera flow, returns one image to onActivityResult as CHOOSE_REQUEST.
        AndPermission.with(mActivity)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(permissions -> {
                    UCropOptions options = new UCropOptions();
                    options.setToolbarColor(ContextCompat.getColor(mActivity, R.color.color_theme));
                    options.setCropFrameColor(ContextCompat.getColor(mActivity, R.color.color_theme));
                    options.setToolbarWidgetColor(ContextCompat.getColor(mActivity, R.color.color_theme));
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_selector_style)
                            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                            .maxSelectNum(1)// 最大图片选择数量
                            .minSelectNum(0)// 最小选择数量
                            .imageSpanCount(3)// 每行显示个数
                            .minimumCompressSize(1)
                            .isCompress(true)
                            .isCamera(false)    // 是否显示拍照按钮
                            .isZoomAnim(true)
                            .isEnableCrop(false)///是否开启裁剪
                            .showCropGrid(false)       // 是否显示裁剪矩形网格
                            .withAspectRatio(1, 1)
                            .cropImageWideHigh(500, 500)
                            .basicUCropConfig(options)
                            .compressSavePath(PhoneUtil.getSdCardRootPath() + getFilePath())
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }).onDenied(permissions -> new Toastor().showToast("您已拒绝使用相册权限"))
                .start();
    }

    /**
     * Binds the two text fields and the image strip; these ids must exist in the layout returned
     * by setLayout.
     */
    private void initView() {
        mEditIntroduction = (EditText) findViewById(R.id.edit_introduction);
        mEditDetail = (EditText) findViewById(R.id.edit_detail);
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_treatment_proposal_addto_layout;
    }
}
