/*
 * Shows the user's current avatar and lets them replace it with a gallery picture or a new camera
 * shot. Both routes ask for runtime permissions, then open the picker for one image with a 500 by
 * 500 square crop and compression into today's cache directory. onActivityResult takes the first
 * result, checks that its file exists and uploads it. After a successful upload the local file
 * path is stored under SP_FACE, and initData loads it again so the view shows the new picture.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.StatusBarUtil;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.Constants;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.utils.GlideEngine;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.UCropOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ModifyAvatarActivity extends BaseActivity {
    @BindView(R.id.iv_user_avatar)
    ImageView mIvUserAvatar;
    /**
     * Holds only the latest picker result; onActivityResult writes it and reads it right away.
     */
    private List<LocalMedia> mLocalMediaList;
    private String avatar;

    @Override
    protected int setLayout() {
        return R.layout.activity_modify_avatar;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        StatusBarUtil.NormalMode(this);
        initData();
    }

    private void initData() {
        // Loads the value stored under SP_FACE, which saveAvatar sets to a local file path, cut to
        // a circle, with the default avatar as the placeholder.
        GlideApp.with(mActivity)
                .load(UserDataSPUtil.getInstance().getString("SP_FACE"))
                .circleCrop()
                .placeholder(R.mipmap.ic_default_avatar)
                .into(mIvUserAvatar);
    }


    @OnClick({R.id.tv_cancel, R.id.tv_gallery, R.id.tv_take_photo})
    public void onViewClicked(View view) {
        // Ignores the click when BtnClickUtil reports a fast repeat on the same view id.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.tv_cancel) {
            finish();
        } else if (viewId == R.id.tv_gallery) {
            // The gallery route needs only storage read permission; the picker's camera entry is
            // off here, so only existing pictures can be chosen.
            AndPermission.with(mActivity)
                    .runtime()
                    .permission("android.permission.READ_EXTERNAL_STORAGE")
                    .onGranted(data -> {
                        // All three crop screen colors use the theme color.
                        UCropOptions uCropOptions = new UCropOptions();
                        uCropOptions.setToolbarColor(ContextCompat.getColor(mActivity, R.color.color_theme));// 标题栏背景颜色
                        uCropOptions.setCropFrameColor(ContextCompat.getColor(mActivity, R.color.color_theme));  // 裁剪框颜色
                        uCropOptions.setToolbarWidgetColor(ContextCompat.getColor(mActivity, R.color.color_theme));// 标题栏字体颜色
                        // Allows at most one picture, cropped to a fixed 1:1 square of 500 by 500
                        // without a grid, then compressed into today's cache folder; the result
                        // comes back in onActivityResult under CHOOSE_REQUEST.
                        PictureSelector.create(ModifyAvatarActivity.this)
                                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .theme(R.style.picture_selector_style)//主题样式
                                .imageEngine(GlideEngine.createGlideEngine())//图片加载引擎
                                .maxSelectNum(1)
                                .minSelectNum(0)
                                .imageSpanCount(3)
                                .minimumCompressSize(1)
                                .isCompress(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .isEnableCrop(true)// 是否裁剪
                                .showCropGrid(false)  // 是否显示裁剪框网格
                                .withAspectRatio(1, 1)   // 裁剪宽高比 比如：1:1 3:4 3:2 16:9
                                .cropImageWideHigh(500, 500)//裁剪图片尺寸 宽高
                                .basicUCropConfig(uCropOptions)
                                .compressSavePath(PhoneUtil.getSdCardRootPath() + getFilePath())
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    })
                    .onDenied(data -> new Toastor().showToast("您已拒绝使用相册权限"))
                    .start();
        } else if (viewId == R.id.tv_take_photo) {
            // The camera route also needs camera permission and opens the camera directly; the
            // shot is written to today's cache folder, then cropped and compressed with the same
            // settings as the gallery route.
            AndPermission.with(mActivity)
                    .runtime()
                    .permission(
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.CAMERA")
                    .onGranted(data -> {
                        UCropOptions uCropOptions = new UCropOptions();
                        uCropOptions.setToolbarColor(ContextCompat.getColor(mActivity, R.color.color_theme));// 标题栏背景颜色
                        uCropOptions.setCropFrameColor(ContextCompat.getColor(mActivity, R.color.color_theme));  // 裁剪框颜色
                        uCropOptions.setToolbarWidgetColor(ContextCompat.getColor(mActivity, R.color.color_theme));// 标题栏字体颜色
                        PictureSelector.create(ModifyAvatarActivity.this)
                                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .theme(R.style.picture_selector_style)//主题样式
                                .imageEngine(GlideEngine.createGlideEngine())//图片加载引擎
                                .maxSelectNum(1)
                                .minSelectNum(0)
                                .imageSpanCount(3)
                                .minimumCompressSize(1)
                                .setOutputCameraPath(PhoneUtil.getSdCardRootPath() + getFilePath())
                                .isCompress(true)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .isEnableCrop(true)// 是否裁剪
                                .showCropGrid(false)  // 是否显示裁剪框网格
                                .withAspectRatio(1, 1)   // 裁剪宽高比 比如：1:1 3:4 3:2 16:9
                                .cropImageWideHigh(500, 500)//裁剪图片尺寸 宽高
                                .basicUCropConfig(uCropOptions)
                                .compressSavePath(PhoneUtil.getSdCardRootPath() + getFilePath())
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    })
                    .onDenied(data -> new Toastor().showToast("您已拒绝使用相机权限"))
                    .start();
        }
    }

    /**
     * Returns IMAGE_CACHE_PATH plus the current day as yyyyMMdd, relative to the SD card root,
     * after creating that directory under the root; callers prepend the root to get an absolute
     * path.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful picker results, so a cancelled pick leaves the avatar unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                mLocalMediaList = PictureSelector.obtainMultipleResult(data);
                // A missing or empty result means no picture came back, so the user is asked to
                // retry and nothing is uploaded.
                if (mLocalMediaList == null || mLocalMediaList.size() == 0) {
                    new Toastor().showToast("头像处理失败，请重试");
                    return;
                }
                String path;
                // Uses the compressed copy when there is one, otherwise the picked file; with
                // maxSelectNum 1 only the first item matters.
                if (mLocalMediaList.get(0).isCompressed()) {
                    path = mLocalMediaList.get(0).getCompressPath();
                } else {
                    path = mLocalMediaList.get(0).getPath();
                }
                File file = new File(path);
                // Checks the file before uploading, since the returned path may point to nothing;
                // the user is then asked to retry.
                if (!file.exists()) {
                    new Toastor().showToast("头像获取失败，请重试");
                    return;
                }
                saveAvatar(file);
            }
        }
    }

    private void saveAvatar(File file) {

        // Uploads the file alone as the form field "file"; the wait dialog blocks input until
        // doFinally closes it after success or error.
        RxHttp.postForm("/app/help/updateBasicInfo")

                .addFile("file", file)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "保存中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(s -> {

                    // Stores the local path, not a server address, then reloads the avatar view
                    // from it.
                    UserDataSPUtil.getInstance().put("SP_FACE", file.getPath());
                    initData();
                }, (OnError) errorInfo -> errorInfo.show());
    }

    /**
     * Starts the screen with no extras, since it reads its starting avatar from stored user data.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ModifyAvatarActivity.class);
        context.startActivity(intent);
    }

}
