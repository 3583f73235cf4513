/*
 * Shows a doctor's memorandum list for one group and lets the doctor add a memorandum with photos.
 * onCreated builds the list and loads page 1 with getData; load-more calls getData again, and the
 * pageNum field decides whether results replace or extend the list. The add dialog is the only
 * path for images: its footer tile opens the picker, onActivityResult sends the chosen file to
 * uploadImg, and uploaded URLs collect in singImageAdapter. On confirm, getImagePath joins those
 * URLs, upDataMemorandum saves the memorandum, and a successful save resets paging and reloads the
 * list.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.TitleBar;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.chat.model.UploadFileModel;
import com.rallavan.xubiwatch.Constants;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.BigImageActivity;
import com.rallavan.xubiwatch.code.doctor.adapter.MemorandumAdapter;
import com.rallavan.xubiwatch.code.doctor.adapter.SingImageAdapter;
import com.rallavan.xubiwatch.code.doctor.model.MemorandumModel;
import com.rallavan.xubiwatch.code.doctor.workbench.adapter.ImageAdapter;
import com.rallavan.xubiwatch.code.doctor.workbench.presenter.TeamIdManager;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.utils.GlideEngine;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.widget.datedialog.SelectPhotoDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.UCropOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class MemorandumActivity extends BaseActivity {

    private RecyclerView mRecycle;
    private ImageView addIcon;
    /**
     * Holds every page loaded so far. Its load-more module drives further getData calls.
     */
    private BaseQuickAdapter<MemorandumModel, BaseViewHolder> mAdapter;
    private String mGroupId;
    /**
     * Page number the next getData call will request. It starts at 1, rises by one after each
     * successful load, and is reset to 1 after a successful save so the list reloads from the top.
     */
    private int pageNum = 1;
    /**
     * Rebuilt each time the add dialog binds. It is null until that dialog has first been opened,
     * which is why uploadImg and getImagePath both check it.
     */
    private SingImageAdapter singImageAdapter;
    private List<LocalMedia> mLocalMediaList;
    /**
     * Kept as a field so the save callback in upDataMemorandum can close this dialog on success.
     */
    private CustomDialog addMemorandumDialog;

    @Override
    protected int setLayout() {
        return R.layout.act_memorandum_layout;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("自己的备忘录");
        // Sent as groupId with both the list request and the save request. It is null when the
        // starting Intent has no such extra.
        mGroupId = getIntent().getStringExtra("GroupId");
        // The add button, and so the only way to open the add dialog, exists only when the base
        // class supplied a title bar.
        if (mTitleBar != null) {
            addIcon = (ImageView) mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.add_friend_icon) {
                @Override
                public void performAction(View view) {
                    showAddMemorandumDialog();
                }
            });
            int padding = getResources().getDimensionPixelOffset(R.dimen.dp_13);
            addIcon.setPadding(padding, padding, padding, padding);
        }
        initView();
        // initView must run before this line, because it is what assigns mRecycle.
        mRecycle.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new MemorandumAdapter();

        mRecycle.setAdapter(mAdapter);
        // Keeps load-more switched off while the loaded items do not fill the screen.
        mAdapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();
        // Each load-more request calls getData, which reads the current pageNum.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::getData);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                showdialog(mAdapter.getData().get(position));
            }
        });
        // First load. pageNum is 1 here, so the result replaces the adapter's data.
        getData();
    }

    /**
     * Read-only detail dialog for one memorandum. Both the close icon and the confirm button
     * simply dismiss it.
     */
    private void showdialog(MemorandumModel memorandumModel) {
        CustomDialog.build(mActivity, R.layout.dialog_log_layout, new CustomDialog.OnBindView() {

            private TextView mTitleTv;
            private ImageView mCloseImg;
            private TextView mOneTv;
            private TextView mTwoTv;
            private TextView mThreeTv;
            private TextView mFourTv;
            private RecyclerView mRecycle;
            private RoundTextView mConfirmBtnTv;

            @Override
            public void onBind(CustomDialog dialog, View v) {
                mTitleTv = (TextView) v.findViewById(R.id.title_tv);
                mCloseImg = (ImageView) v.findViewById(R.id.close_img);
                mOneTv = (TextView) v.findViewById(R.id.one_tv);
                mTwoTv = (TextView) v.findViewById(R.id.two_tv);
                mThreeTv = (TextView) v.findViewById(R.id.three_tv);
                mFourTv = (TextView) v.findViewById(R.id.four_tv);
                mRecycle = (RecyclerView) v.findViewById(R.id.recycle);
                mConfirmBtnTv = (RoundTextView) v.findViewById(R.id.confirm_btn_tv);
                mCloseImg.setOnClickListener(v1 -> dialog.doDismiss());
                mConfirmBtnTv.setOnClickListener(v1 -> dialog.doDismiss());


                mTitleTv.setText("备忘录");
                mOneTv.setText("标题   " + memorandumModel.getTitle());
                mTwoTv.setText("时间   " + memorandumModel.getCreateTime());
                mThreeTv.setText("内容   " + memorandumModel.getContent());
                // With no URLs, the method returns before the image strip gets a layout manager or
                // adapter, so the strip shows nothing.
                if (memorandumModel.getUrls() == null || memorandumModel.getUrls().isEmpty()) {
                    return;
                }

                mRecycle.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                ImageAdapter imageAdapter = new ImageAdapter();
                mRecycle.setAdapter(imageAdapter);
                imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // ImageAdapter items are treated as image URL strings and handed to
                        // BigImageActivity for full-size viewing.
                        String imageUrl = (String) adapter.getData().get(position);
                        Intent intent = new Intent(mActivity, BigImageActivity.class);
                        intent.putExtra("IMAGE_IMAGE_URL_KEY", imageUrl);
                        startActivity(intent);
                    }
                });
                imageAdapter.setList(memorandumModel.getUrls());
            }
        }).show();
    }

    /**
     * Builds the add-memorandum dialog with title and content fields and a horizontal strip of
     * uploaded images. Nothing is sent until confirm is pressed.
     */
    private void showAddMemorandumDialog() {
        addMemorandumDialog =
                CustomDialog.build(mActivity, R.layout.dialog_memorandum_edit_input_layout, (dialog, v) -> {
                    TextView titleTv = (TextView) v.findViewById(R.id.title_tv);
                    EditText titleEdit = (EditText) v.findViewById(R.id.title_edit);
                    EditText contentEdit = (EditText) v.findViewById(R.id.content_edit);
                    TextView confirmBtnTv = (TextView) v.findViewById(R.id.confirm_btn_tv);
                    ImageView closeImg = (ImageView) v.findViewById(R.id.close_img);
                    RecyclerView recycle = (RecyclerView) v.findViewById(R.id.recycle);
                    recycle.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                    // A new adapter replaces the field on every bind. Later uploads and
                    // getImagePath therefore use the images of the dialog currently open.
                    singImageAdapter = new SingImageAdapter(true);
                    recycle.setAdapter(singImageAdapter);
                    // A 95dp square footer tile after the images acts as the add-image button and
                    // opens the camera-or-album chooser.
                    View inflate = View.inflate(mActivity, R.layout.item_sing_image_foot_layout, null);
                    int width = SmartUtil.dp2px(95);
                    inflate.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
                    inflate.setOnClickListener(v1 -> {
                        selectImage();
                    });
                    singImageAdapter.addFooterView(inflate, -1, 0);

                    // A tap on an image's delete icon removes that URL from the adapter, so it is
                    // left out of the URL string that is saved.
                    singImageAdapter.addChildClickViewIds(R.id.del_img);
                    singImageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                        adapter.removeAt(position);
                    });
                    closeImg.setOnClickListener(v1 -> {
                        dialog.doDismiss();
                    });
                    confirmBtnTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The image URLs are read when confirm is tapped, so uploads still in
                            // progress at that moment are not included.
                            String url = getImagePath();
                            String title = titleEdit.getText().toString();
                            String content = contentEdit.getText().toString();
                            upDataMemorandum(url, title, content);
                        }
                    });
                });
        addMemorandumDialog.show();
    }

    /**
     * Posts the memorandum with type 1, the same type the list request filters on, plus the
     * current team id and mGroupId. A wait dialog that cannot be cancelled is shown for the
     * duration of the request.
     */
    final void upDataMemorandum(String url, String title, String content) {
        RxHttp.postJson("/doctor/v1/memo/save")
                .add("content", content)
                .add("title", title)
                .add("teamId", TeamIdManager.getInstance().getTeamId())
                .add("type", 1)
                .add("groupId", mGroupId)
                .add("url", url)
                .asResponse(Boolean.class)
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "上传中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(aBoolean -> {
                    // Success closes the add dialog and reloads from page 1. A false result only
                    // shows a toast and leaves the dialog open with its input intact.
                    if (aBoolean) {
                        addMemorandumDialog.doDismiss();
                        new Toastor().showToast("上传成功");
                        pageNum = 1;
                        getData();
                    } else {
                        new Toastor().showToast("上传失败");
                    }
                }, (OnError) error -> {
                    error.show();
                });
    }

    /**
     * Joins the uploaded image URLs, putting a comma after each one. For example, URLs a and b
     * give "a,b,". The result is an empty string when there are no images or the dialog was never
     * opened.
     */
    final String getImagePath() {
        StringBuffer result = new StringBuffer();
        if (singImageAdapter != null) {
            for (String data : singImageAdapter.getData()) {
                result.append(data);
                result.append(",");
            }
        }
        return result.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            // CHOOSE_REQUEST is the request code both pickers pass to forResult.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                mLocalMediaList = PictureSelector.obtainMultipleResult(data);
                // Both pickers allow at most one image, so only the first entry is used.
                if (mLocalMediaList != null && mLocalMediaList.size() != 0) {
                    //选择压缩图
                    String filePath = "";
                    // When the picker produced a compressed copy, that copy's path is uploaded
                    // instead of the original file.
                    if (mLocalMediaList.get(0).isCompressed()) {
                        filePath = mLocalMediaList.get(0).getCompressPath();
                    } else {
                        filePath = mLocalMediaList.get(0).getPath();
                    }
                    File file = new File(filePath);
                    // A path that no longer points to a file stops the upload with a retry toast.
                    if (!file.exists()) {
                        new Toastor().showToast("图片获取失败，请重试");
                        return;
                    }
                    uploadImg(file);

                } else {
                    new Toastor().showToast("图片处理失败，请重试");
                }
            }
        }
    }

    /**
     * Uploads one image file. The URL the server returns is added to singImageAdapter, where it
     * shows in the dialog strip and is later included by getImagePath.
     */
    private void uploadImg(File file) {
        RxHttp.postForm("/file/upload")
                .addFile("file", file)
                .asResponse(UploadFileModel.class)
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "上传中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(uploadFileResult -> {
                    String imageUrl = uploadFileResult.getUrl();
                    if (singImageAdapter != null) {
                        singImageAdapter.addData(imageUrl);
                    }
                }, throwable -> new Toastor().showToast("上传图片失败!!!"));
    }

    /**
     * 选择图片
     */
    private void selectImage() {
        // The "相机" choice calls gallery(), which opens the camera, and "相册" calls photo(), which
        // opens the album. Any other value does nothing.
        SelectPhotoDialog photoDialog =
                new SelectPhotoDialog(mActivity, type -> {
                    switch (type) {
                        case "相机":
                            gallery();
                            break;
                        case "相册":
                            photo();
                            break;
                    }
                });
        photoDialog.show();
    }

    /**
     * Asks for storage and camera permissions, then opens camera capture for one image. Both the
     * photo and its compressed copy are saved under today's folder from getFilePath, and the
     * result arrives in onActivityResult.
     */
    private void gallery() {
        AndPermission.with(mActivity)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // 使用配置参数
                        UCropOptions uCropOptions = new UCropOptions();
                        uCropOptions.setToolbarColor(ContextCompat.getColor(mActivity, R.color.color_theme));
                        uCropOptions.setCropFrameColor(ContextCompat.getColor(mActivity, R.color.color_theme));
                        uCropOptions.setToolbarWidgetColor(ContextCompat.getColor(mActivity, R.color.color_theme));

                        PictureSelector
                                .create(MemorandumActivity.this)
                                .openCamera(PictureMimeType.ofImage())// 拍照
                                .theme(R.style.picture_selector_style)// 图片选择样式主题
                                .imageEngine(GlideEngine.createGlideEngine())
                                .maxSelectNum(1)// 最大图片选择数量int
                                .minSelectNum(0)// 最小选择数量int
                                .imageSpanCount(3)// 每行显示个数int
                                .minimumCompressSize(1)
                                .setOutputCameraPath(PhoneUtil.getSdCardRootPath() + getFilePath()) // 自定义拍照保存路径
                                .isCompress(true)// 是否压缩boolean
                                .isCamera(true)// 是否显示拍照按钮true or false
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .isEnableCrop(false)// 是否裁剪true or false
                                .showCropGrid(false) // 是否显示裁剪矩形网格
                                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2
                                .cropImageWideHigh(500, 500)// int 裁剪宽、高
                                .basicUCropConfig(uCropOptions)// 配置 UCrop 配置参数
                                .compressSavePath(PhoneUtil.getSdCardRootPath() + getFilePath())//压缩图片保存地址
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        new Toastor().showToast("您已拒绝使用相机权限");
                    }
                })
                .start();
    }

    /**
     * Returns a path relative to the storage root for a folder named after today's date in
     * yyyyMMdd form, creating that folder under the root first. Callers add the root in front
     * again when building the full path.
     */
    private String getFilePath() {
        String path = Constants.IMAGE_CACHE_PATH + TimeUtil.getFormatedTime("yyyyMMdd", System.currentTimeMillis());
        File file = new File(PhoneUtil.getSdCardRootPath() + path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Asks only for the storage permission, then opens the album picker for one image with no
     * camera button. Compressed copies go to today's folder.
     */
    private void photo() {
        AndPermission.with(mActivity)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // 使用配置参数
                        UCropOptions uCropOptions = new UCropOptions();
                        uCropOptions.setToolbarColor(ContextCompat.getColor(mActivity, R.color.color_theme));
                        uCropOptions.setCropFrameColor(ContextCompat.getColor(mActivity, R.color.color_theme));
                        uCropOptions.setToolbarWidgetColor(ContextCompat.getColor(mActivity, R.color.color_theme));

                        PictureSelector
                                .create(MemorandumActivity.this)
                                .openGallery(PictureMimeType.ofImage())// 相册选图
                                .theme(R.style.picture_selector_style)// 图片选择样式主题
                                .imageEngine(GlideEngine.createGlideEngine())
                                .maxSelectNum(1)// 最大图片选择数量int
                                .minSelectNum(0)// 最小选择数量int
                                .imageSpanCount(3)// 每行显示个数int
                                .minimumCompressSize(1)
                                .isCompress(true)// 是否压缩boolean
                                .isCamera(false)// 是否显示拍照按钮true or false
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .isEnableCrop(false)// 是否裁剪true or false
                                .showCropGrid(false) // 是否显示裁剪矩形网格
                                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2
                                .cropImageWideHigh(500, 500)// int 裁剪宽、高
                                .basicUCropConfig(uCropOptions)// 配置 UCrop 配置参数
                                .compressSavePath(PhoneUtil.getSdCardRootPath() + getFilePath())//压缩图片保存地址
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        new Toastor().showToast("您已拒绝使用相册权限");
                    }
                })
                .start();
    }


    /**
     * Requests pages of 10 memorandums of type 1 for this group and team. pageNum is only advanced
     * on success, so after a failure a load-more retry asks for the same page again.
     */
    private void getData() {
        RxHttp.postJson("/doctor/v1/memo/list")
                .add("pageNum", pageNum)
                .add("groupId", mGroupId)
                .add("teamId", TeamIdManager.getInstance().getTeamId())
                .add("pageSize", 10)
                .add("type", 1)
                .asResponseList(MemorandumModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(TipDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe(memorandumModelList -> {
                    // After the increment, a value of 2 means the page just loaded was page 1, so
                    // it replaces the list instead of being appended.
                    pageNum++;
                    if (pageNum == 2) {
                        mAdapter.setNewInstance(memorandumModelList);
                    } else {
                        mAdapter.addData(memorandumModelList);
                    }
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                    // A short page marks the end of the data. For example, 7 items is fewer than
                    // 10, so no further load-more requests are made.
                    if (memorandumModelList.size() < 10) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }, (OnError) errorInfo -> {
                    errorInfo.show();
                    // pageNum stays the same here, so the load-more retry asks for the failed page
                    // again.
                    mAdapter.getLoadMoreModule().loadMoreFail();
                });
    }


    private void initView() {
        mRecycle = findViewById(R.id.recycle);
    }
}
