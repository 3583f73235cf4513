/*
 * Lets the user write a feedback text, attach up to nine pictures from the gallery or camera, and
 * post both as one form to the feedback endpoint. onCreated sets up a live character counter and
 * the picture grid adapter; the grid's add and preview callbacks open the picker or the external
 * preview, and onActivityResult writes the picker's result back into the adapter. The commit click
 * reads the text and the adapter's list, uploads them behind a blocking wait dialog, and finishes
 * on success. A back press with pictures attached asks for confirmation, and every finish deletes
 * the image cache directory the picker writes into.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.FileUtil;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.Constants;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.ui.mine.adapter.FeedbackAddPicAdapter;
import com.rallavan.xubiwatch.ui.record.adapter.AddPicAdapter;
import com.rallavan.xubiwatch.utils.GlideEngine;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.widget.NoScrollGridView;
import com.kongzue.dialog.v3.CustomDialog;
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

import rxhttp.wrapper.param.RxHttp;

/**
 * 意见反馈
 **/
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_text_num)
    TextView mTvTextNum;
    @BindView(R.id.grid_view)
    NoScrollGridView mGridView;
    @BindView(R.id.tv_commit)
    RoundTextView mTvCommit;
    /**
     * Holds the selected LocalMedia list that the grid shows and the commit step uploads; it is
     * created in onCreated, and onBackPressed and the click handler read it without a null check.
     */
    private FeedbackAddPicAdapter mAddPicAdapter;

    /**
     * Used only as the limit shown in the counter; nothing in this class cuts longer text.
     */
    private int maxText = 300;
    /**
     * Passed both to the adapter and to the picker's maxSelectNum, so the grid and the picker use
     * the same cap.
     */
    private int maxPicCount = 9;

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("意见反馈");
        mTitleBar.setLeftClickListener(v -> onBackPressed());

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Counts the untrimmed length, so spaces count too: 12 typed characters show
                // "12/300" followed by the unit suffix.
                mTvTextNum.setText(string.length() + "/" + maxText + "字");
            }
        });


        mAddPicAdapter = new FeedbackAddPicAdapter(this, maxPicCount);
        mAddPicAdapter.setOnImageClickListener(new AddPicAdapter.ImageClickListener() {

            @Override
            public void onAddImage(int position) {
                addImage();
            }

            @Override
            public void onPreviewImage(int position) {
                // Ignores positions past the last picture: with three pictures, position 3 gives 2
                // < 3 and returns without opening the preview.
                if (mAddPicAdapter == null || mAddPicAdapter.getData().size() - 1 < position) {
                    return;
                }
                previewImage(mAddPicAdapter.getData(), position);
            }
        });
        mGridView.setAdapter(mAddPicAdapter);
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked(View view) {
        // Returns early when BtnClickUtil reports a fast repeat click on this view id.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        // The trimmed text is both checked and sent, so input made only of spaces counts as empty
        // and is rejected with a toast.
        String text = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            new Toastor().showToast("请输入反馈意见");
            return;
        }
        PhoneUtil.hideKeyboard(mActivity);
        List<File> filesList = new ArrayList<>();
        for (int i = 0; i < mAddPicAdapter.getData().size(); i++) {
            LocalMedia localMedia = mAddPicAdapter.getData().get(i);
            String compressPath;
            // Prefers the compressed copy the picker made and falls back to the original path when
            // no compression took place.
            if (localMedia.isCompressed()) {
                compressPath = localMedia.getCompressPath();
            } else {
                compressPath = localMedia.getPath();
            }
            File file = new File(compressPath);
            filesList.add(file);
        }

        // Sends the text and the file list as one form; the wait dialog opens on subscribe, cannot
        // be cancelled, and doFinally closes it after success or error; RxLife ties the
        // subscription to this activity.
        RxHttp.postForm("/app/help/feedback")
                .add("textDesc", text)
                .addFile("file", filesList)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "提交中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    new Toastor().showToast("感谢您的宝贵意见");
                    finish();
                }, (OnError) errorInfo -> errorInfo.show());
    }

    /**
     * Requests storage and camera permissions at runtime, then opens the gallery picker with the
     * adapter's list preloaded as the selection, so the result is the full new selection rather
     * than only the additions.
     */
    private void addImage() {
        AndPermission.with(mActivity)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA")
                .onGranted(data -> {
                    PictureSelector.create(FeedbackActivity.this)
                            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .theme(R.style.picture_selector_style)//主题样式
                            .imageEngine(GlideEngine.createGlideEngine())//图片加载引擎
                            .maxSelectNum(maxPicCount)
                            .minSelectNum(0)
                            .imageSpanCount(3)
                            .minimumCompressSize(1)
                            .setOutputCameraPath(PhoneUtil.getSdCardRootPath() + getFilePath())
                            .isCompress(true)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .isEnableCrop(false)
                            .compressSavePath(PhoneUtil.getSdCardRootPath() + getFilePath())
                            .selectionData(mAddPicAdapter.getData())
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                })
                .onDenied(data -> new Toastor().showToast("您已拒绝使用相册权限"))
                .start();
    }

    /**
     * Returns IMAGE_CACHE_PATH plus the current day as yyyyMMdd, relative to the SD card root,
     * after creating that directory under the root; callers must prepend the root again.
     */
    private String getFilePath() {
        String format = "yyyyMMdd";
        String path = Constants.IMAGE_CACHE_PATH + TimeUtil.getFormatedTime(format, System.currentTimeMillis());
        File file = new File(PhoneUtil.getSdCardRootPath() + path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 预览大图
     */
    private void previewImage(ArrayList<LocalMedia> selectList, int position) {
        // Opens the picker library's full-screen preview at the tapped index over the whole
        // selected list.
        PictureSelector.create(this)
                .themeStyle(R.style.picture_selector_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, selectList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are ignored, so the current pictures stay in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                if (mAddPicAdapter == null) {
                    return;
                }
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                // Clears before adding because the returned list already contains the earlier
                // selection; adding alone would duplicate pictures.
                mAddPicAdapter.getData().clear();
                mAddPicAdapter.getData().addAll(localMediaList);
                mAddPicAdapter.update(mAddPicAdapter.getData());
            }
        }
    }

    /**
     * Shows a cancel/confirm dialog: cancel only closes it, while confirm closes it and finishes
     * the activity.
     */
    private void TipDialog() {
        CustomDialog.build(mActivity, R.layout.dialog_msg_tip_cancel_sure, (customDialog, v) -> {
            TextView tv_title = v.findViewById(R.id.tv_title);
            TextView tv_content = v.findViewById(R.id.tv_content);
            RoundTextView tv_cancel = v.findViewById(R.id.tv_cancel);
            RoundTextView tv_sure = v.findViewById(R.id.tv_sure);
            tv_title.setText("温馨提示");
            tv_content.setText("确定放弃此次意见反馈吗？");
            tv_cancel.setOnClickListener(v1 -> customDialog.doDismiss());
            tv_sure.setOnClickListener(v12 -> {
                customDialog.doDismiss();
                finish();
            });
        }).show();
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when pictures are attached; typed text alone does not stop a
        // plain back press.
        if (mAddPicAdapter.getData().size() > 0) {
            TipDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Deletes the whole image cache root, not just today's folder, so camera shots and
        // compressed copies are removed after a successful upload, a confirmed discard or a plain
        // back press.
        File file = new File(PhoneUtil.getSdCardRootPath() + Constants.IMAGE_CACHE_PATH);
        if (file.exists()) {
            FileUtil.del(file);
        }
        PhoneUtil.hideKeyboard(mActivity);
        super.finish();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

}
