/*
 * Drives a doctor registration form. It collects typed text and picks from dictionary menus and
 * date dialogs, uploads one certificate or ID photo per slot, and posts all values as JSON.
 * Dictionary menus for title, degree and sex all go through selectNet and keep the chosen DataMap,
 * so submit can send its dict value. A photo flows from selectImage to the camera or gallery
 * picker, then onActivityResult, uploadImg and setImage; mImageType is the shared state that tells
 * setImage which slot the returned URL belongs to. The city arrives only through the event-bus
 * handler onMessageEvent.
 */
package com.rallavan.xubiwatch.code.doctor.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.Toastor;
import com.rallavan.chat.model.UploadFileModel;
import com.rallavan.xubiwatch.Constants;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.city.CityModel;
import com.rallavan.xubiwatch.code.city.SelectCityActivity;
import com.rallavan.xubiwatch.code.dialog.DialogUtils;
import com.rallavan.xubiwatch.code.doctor.model.DataMap;
import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.utils.GlideEngine;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.widget.datedialog.SelectDateDialog;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.UCropOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class RegisterDoctorActivity extends BaseActivity {

    // 返回
    private TextView mCancel;

    // 提交申请
    private TextView mSubmit;

    // 人脸识别
    private TextView mFaceDetect;

    // 选择性别
    private TextView mSelectSexTv;

    // 性别
    private DataMap userSex;

    // 选择工作时长
    private TextView mSelectTimeTv;

    // 学历数据
    private DataMap doctorEdu;

    // 选择学历
    private TextView mSelectDegreeTv;

    // 选择城市
    private TextView mSelectCityTv;

    // 身份证正面
    private LinearLayout mIdCardPositive;
    private ImageView mImageIdCardPositive;
    /**
     * URL returned by the upload for slot 1. It stays null until an upload for that slot succeeds,
     * and submit sends it as frontIdCard.
     */
    private String frontIdCard;

    // 身份证反面
    private LinearLayout mIdCard;
    /**
     * URL for slot 2, sent as reverseIdCard. It is null until uploaded.
     */
    private String reverseIdCard;
    private ImageView mImageIdCard;

    // 资格证书 LinearLayout
    private LinearLayout mQualificationCertificate;
    // 资格证图片
    private ImageView mImageQualificationCertificate;
    // 资格证
    private String expertCert;



    // 执业证书 LinearLayout
    private LinearLayout mLicense;
    private ImageView mImageLicense;
    /**
     * URL for slot 4, sent as practiceCert.
     */
    private String practiceCert;


    // 职位证书 LinearLayout
    private LinearLayout mTitleCertificate;
    private ImageView mImageTitleCertificate;
    /**
     * URL for slot 5, sent as titleCert.
     */
    private String titleCert;

    // 其他证书 LinearLayout
    private LinearLayout mOtherCred;
    private ImageView mImageOtherCred;
    /**
     * URL for slot 6, sent as otherCert.
     */
    private String otherCert;

    // 姓名
    private EditText mNameEdit;

    // 出生年月日
    private TextView mAgeEdit;

    // 毕业学校
    private EditText mUniversityEdit;

    // 身份证
    private EditText mIdCardEdit;

    // 执业领域
    private EditText mExpertiseEdit;

    // 简介
    private EditText mResumeEdit;

    // 机构职位
    private TextView mTitleTv;
    /**
     * Entry picked in selectTitle; submit sends its dict value, or "" while it is null.
     */
    private DataMap doctorTitle;

    // 所在机构
    private EditText mEmployerEdit;


    /**
     * Photo slot from 1 to 6, set by selectImage and read by setImage only after the upload
     * finishes. A slot chosen in between therefore receives that URL.
     */
    private int mImageType;

    private final String Tag = RegisterDoctorActivity.class.getSimpleName();

    /**
     * Result list of the last picker run; only its first item is used.
     */
    private List<LocalMedia> mLocalMediaList;

    //当前所在城市
    private CityModel cityModel;


    @Override
    protected int setLayout() {
        return R.layout.activity_register_doctor_layout;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Registration happens before the views are set up, so a posted CityModel can reach
        // onMessageEvent from the start.
        registerEventBus();
        initTitleBar("个人资料");

        initView();
        initListener();
    }

    private void initView() {
        mCancel = findViewById(R.id.cancel);
        mSubmit = findViewById(R.id.submit);
        mFaceDetect = findViewById(R.id.face_detect);
        mSelectSexTv = findViewById(R.id.select_sex_tv);
        mSelectTimeTv = findViewById(R.id.select_time_tv);
        mSelectDegreeTv = findViewById(R.id.select_degree_tv);
        mSelectCityTv = findViewById(R.id.select_city_tv);
        mIdCardPositive = findViewById(R.id.id_card_positive);
        mIdCard = findViewById(R.id.id_card);
        mQualificationCertificate = findViewById(R.id.qualification_certificate);
        mLicense = findViewById(R.id.license);
        mTitleCertificate = findViewById(R.id.title_certificate);
        mOtherCred = findViewById(R.id.other_cred);
        mImageIdCardPositive = findViewById(R.id.image_id_card_positive);
        mImageIdCard = findViewById(R.id.image_id_card);
        mImageQualificationCertificate = findViewById(R.id.image_qualification_certificate);
        mImageLicense = findViewById(R.id.image_license);
        mImageTitleCertificate = findViewById(R.id.image_title_certificate);
        mImageOtherCred = findViewById(R.id.image_other_cred);

        mNameEdit = findViewById(R.id.name_edit);
        mAgeEdit = findViewById(R.id.age_edit);
        mUniversityEdit = findViewById(R.id.university_edit);
        mIdCardEdit = findViewById(R.id.id_card_edit);
        mExpertiseEdit = findViewById(R.id.expertise_edit);
        mResumeEdit = findViewById(R.id.resume_edit);
        mTitleTv = findViewById(R.id.title_tv);
        mEmployerEdit = findViewById(R.id.employer_edit);
    }

    private void initListener() {
        mCancel.setOnClickListener(view -> finish());
        mSubmit.setOnClickListener(view -> submit());
        mFaceDetect.setOnClickListener(view -> faceDetect());
        mSelectSexTv.setOnClickListener(view -> selectSex());
        mSelectDegreeTv.setOnClickListener(view -> selectDegree());
        mSelectCityTv.setOnClickListener(view -> selectCity());
        // Slot numbers 1 to 6 here must match the cases in setImage, which map each number to a
        // URL field and an ImageView.
        mIdCardPositive.setOnClickListener(view -> selectImage(1));
        mIdCard.setOnClickListener(view -> selectImage(2));
        mQualificationCertificate.setOnClickListener(view -> selectImage(3));
        mLicense.setOnClickListener(view -> selectImage(4));
        mTitleCertificate.setOnClickListener(view -> selectImage(5));
        mOtherCred.setOnClickListener(view -> selectImage(6));
        // 机构职位
        mTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTitle();
            }
        });
        // 工作时长
        mSelectTimeTv.setOnClickListener(view -> selectTime(1));
        // 出生年月日
        mAgeEdit.setOnClickListener(view -> selectTime(2));
    }


    private void selectTitle() {
        // Loads the "doctor_title" dictionary. The menu labels are built in the same order as
        // dataMaps, so the clicked index selects the matching entry.
        selectNet("doctor_title", new SelectNetList() {
            @Override
            public void success(List<DataMap> dataMaps) {
                ArrayList<CharSequence> list = new ArrayList<>();
                for (DataMap value : dataMaps) {
                    list.add(value.getDictLabel());
                }

                BottomMenu.build(mActivity)
                        .setTheme(DialogSettings.THEME.LIGHT).setMenuTextList(list)
                        .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
                                mTitleTv.setText(text);
                                doctorTitle = dataMaps.get(index);
                            }
                        }).show();

            }
        });
    }

    /**
     * Stores the slot before showing the menu, because the chosen URL is routed by mImageType only
     * much later, in setImage.
     */
    private void selectImage(int type) {
        mImageType = type;
        List<CharSequence> stringList = new ArrayList<>();
        stringList.add("相机");
        stringList.add("相册");

        BottomMenu.build(mActivity)
                .setTheme(DialogSettings.THEME.LIGHT).setMenuTextList(stringList)
                .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // The branch is picked by the label text, not the index. Only the two
                        // labels added above can reach it.
                        switch (text) {
                            case "相机":
                                gallery();
                                break;
                            case "相册":
                                photo();
                                break;
                            default:
                                new Toastor().showToast("该菜单项未处理！！！");
                                break;
                        }
                    }
                }).show();
    }

    // 相机
    private void gallery() {
        // Asks for storage and camera permission. Only when both are granted does it open the
        // camera for one image, with compression on and cropping off.
        AndPermission.with(mActivity)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .onGranted(permissions -> {

                    UCropOptions basicConfig = new UCropOptions();
                    basicConfig.setToolbarColor(ContextCompat.getColor(mActivity, R.color.color_theme));
                    basicConfig.setCropFrameColor(ContextCompat.getColor(mActivity, R.color.color_theme));
                    basicConfig.setToolbarWidgetColor(ContextCompat.getColor(mActivity, R.color.color_theme));

                    // Inside the lambda, this is the activity, so the picker's result comes back
                    // to its onActivityResult under CHOOSE_REQUEST.
                    PictureSelector.create(this)
                            .openCamera(PictureMimeType.ofImage())
                            .theme(R.style.picture_selector_style)
                            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                            .maxSelectNum(1)
                            .minSelectNum(0)
                            .imageSpanCount(3)// 每行显示个数  int
                            .minimumCompressSize(1)
                            .setOutputCameraPath(PhoneUtil.getSdCardRootPath() + getFilePath())
                            .isCompress(true)// 是否压缩
                            .isCamera(true)
                            .isZoomAnim(true)// 图片点击放大効果
                            .isEnableCrop(false)// 是否裁剪
                            .showCropGrid(false)// 是否显示裁剪矩形网格
                            .withAspectRatio(1, 1)// 裁剪比例
                            .cropImageWideHigh(500, 500)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                            .basicUCropConfig(basicConfig)
                            .compressSavePath(PhoneUtil.getSdCardRootPath() + getFilePath())
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult  int
                })
                .onDenied(permissions -> new Toastor().showToast("您已拒绝使用相机权限"))
                .start();
    }

    // 相册
    private void photo() {
        // Same picker setup as gallery(), but it needs only storage permission, opens the gallery
        // and turns off the in-picker camera.
        AndPermission.with(mActivity)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(permissions -> {
                    UCropOptions basicConfig = new UCropOptions();
                    basicConfig.setToolbarColor(ContextCompat.getColor(mActivity, R.color.color_theme));
                    basicConfig.setCropFrameColor(ContextCompat.getColor(mActivity, R.color.color_theme));
                    basicConfig.setToolbarWidgetColor(ContextCompat.getColor(mActivity, R.color.color_theme));
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_selector_style)
                            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                            .maxSelectNum(1)
                            .minSelectNum(0)
                            .imageSpanCount(3)// 每行显示个数  int
                            .minimumCompressSize(1)
                            .isCompress(true)// 是否压缩
                            .isCamera(false)
                            .isZoomAnim(true)// 图片点击放大効果
                            .isEnableCrop(false)// 是否裁剪
                            .showCropGrid(false)// 是否显示裁剪矩形网格
                            .withAspectRatio(1, 1)// 裁剪比例
                            .cropImageWideHigh(500, 500)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                            .basicUCropConfig(basicConfig)
                            .compressSavePath(PhoneUtil.getSdCardRootPath() + getFilePath())
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult  int
                })
                .onDenied(permissions -> new Toastor().showToast("您已拒绝使用相册权限"))
                .start();
    }

    /**
     * 自定义图片存放路径
     */
    private String getFilePath() {
        //获取当前时间
        String format_time = TimeUtil.getFormatedTime("yyyyMMdd", System.currentTimeMillis());
        // Returns a path relative to the SD card root, ending in a yyyyMMdd day stamp. Callers
        // prepend the root again, so the directory created here is the one the picker writes into.
        String path = Constants.IMAGE_CACHE_PATH + format_time;
        File file = new File(PhoneUtil.getSdCardRootPath() + path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and other request codes; only the picker's CHOOSE_REQUEST is
        // handled.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            mLocalMediaList = PictureSelector.obtainMultipleResult(data);
            if (mLocalMediaList == null || mLocalMediaList.size() == 0) {
                new Toastor().showToast("图片处理失败，请重试");
                return;
            }
            // Uses the compressed copy when the picker made one, else the original path. A missing
            // file stops here with a toast and nothing is uploaded.
            String photo_path = mLocalMediaList.get(0).isCompressed() ? mLocalMediaList.get(0).getCompressPath() : mLocalMediaList.get(0).getPath();
            File file = new File(photo_path);
            if (!file.exists()) {
                new Toastor().showToast("图片获取失败，请重试");
                return;
            }
            uploadImg(file);
        }
    }

    private void uploadImg(File file) {
        // Sends the image as multipart field "file". The wait dialog opens on subscribe and
        // doFinally closes it on success or error. RxLife.toMain delivers the result on the main
        // thread and ties the call to this activity's lifecycle.
        RxHttp.postForm("/file/upload")
                .addFile("file",file)
                .asResponse(UploadFileModel.class)
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity,"上传中...").setCancelable(false))
                .doFinally(WaitDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe(uploadFileModel -> setImage(uploadFileModel.getUrl()),error -> new Toastor().showToast("上传图片失败!!!"));
    }

    private void setImage(String url) {
        ImageView imageView = null;
        // Maps the slot to its URL field and preview. For example, slot 3 stores the URL in
        // expertCert and loads it into mImageQualificationCertificate.
        switch (mImageType) {
            case 1:
                frontIdCard = url;
                imageView = mImageIdCardPositive;
                break;
            case 2:
                reverseIdCard = url;
                imageView = mImageIdCard;
                break;
            case 3:
                expertCert = url;
                imageView = mImageQualificationCertificate;
                break;
            case 4:
                practiceCert = url;
                imageView = mImageLicense;
                break;
            case 5:
                titleCert = url;
                imageView = mImageTitleCertificate;
                break;
            case 6:
                otherCert = url;
                imageView = mImageOtherCred;
                break;
            default:
                Log.e(Tag,"图片未处理");
                break;

        }
        // With an unknown slot, imageView stays null, so only the log line runs and no field
        // changes.
        if (imageView != null){
            GlideApp.with(mActivity).load(url).into(imageView);
        }
    }

    private void selectCity() {
        // Only opens the city screen; the chosen city is applied later by onMessageEvent.
        startActivity(new Intent(mActivity, SelectCityActivity.class));
    }


    private void selectDegree() {
        // Same flow as selectTitle, with the "doctor_edu" dictionary; the pick is kept in
        // doctorEdu.
        selectNet("doctor_edu", new SelectNetList() {
            @Override
            public void success(List<DataMap> dataMaps) {
                ArrayList<CharSequence> list = new ArrayList<>();
                for (DataMap value : dataMaps) {
                    list.add(value.getDictLabel());
                }

                BottomMenu.build(mActivity)
                        .setTheme(DialogSettings.THEME.LIGHT).setMenuTextList(list)
                        .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
                                mSelectDegreeTv.setText(text);
                                doctorEdu = dataMaps.get(index);
                            }
                        }).show();

            }
        });


    }


    private void selectTime(int type) {
        DialogUtils.showSelectDateDialog(mActivity, new SelectDateDialog.DialogResult() {
            @Override
            public void setResult(String time) {
                // Type 1 fills the working-time field and type 2 the birth-date field; any other
                // value only logs.
                if (type == 1) {
                    mSelectTimeTv.setText(time);
                } else if (type == 2) {
                    mAgeEdit.setText(time);
                } else {
                    Log.e("=====","没有处理该type");
                }
            }
        });
    }

    /**
     * Callback that selectNet calls with the fetched dictionary entries.
     */
    public interface SelectNetList {
        void success(List<DataMap> dataMaps);
    }
    private void selectNet(String type, SelectNetList selectNetList) {
        // Requests "/system/dict/data/type/" plus the type, for example
        // "/system/dict/data/type/sys_user_sex". The wait dialog blocks input until the request
        // ends. Errors go to ErrorInfo::show, cast to OnError so that subscribe overload is
        // chosen.
        RxHttp.get("/system/dict/data/type/" + type)
                .asResponseList(DataMap.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity,"获取中...").setCancelable(false))
                .doFinally(WaitDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe(selectNetList::success, (OnError) ErrorInfo::show);
    }

    /**
     * Reads the current state of every field at click time. Unpicked dictionary fields become "",
     * while unuploaded image URLs stay null.
     */
    private void submit() {
        //出生日期
        String birth = mAgeEdit.getText().toString();
        //城市
        String city = "";
        //学历
        String education = (doctorEdu == null) ? "" : doctorEdu.getDictValue();
        //性别
        String gender = (userSex == null) ? "" : userSex.getDictValue();
        // 身份证号
        String idCard = mIdCardEdit.getText().toString();
        // 姓名
        String name = mNameEdit.getText().toString();
        // 简介
        String resume = mResumeEdit.getText().toString();
        // 擅长领域
        String expertise = mExpertiseEdit.getText().toString();
        //职位
        String title = (doctorTitle == null) ? "" : doctorTitle.getDictValue();
        // 毕业学校
        String university = mUniversityEdit.getText().toString();
        // 工作时长
        String working = mSelectTimeTv.getText().toString();
        // The city code is sent only once onMessageEvent has stored a CityModel; otherwise city
        // stays "".
        if (cityModel != null) city = cityModel.getCode();
        //工作单位
        String workUnit = mEmployerEdit.getText().toString();

        // Posts all 18 values as one JSON body. It passes the sex, degree and title dict values
        // and the uploaded image URLs, not their labels or files.
        RxHttp.postJson("/doctor/client/doctorApprove/register")
                .add("birth",birth)
                .add("city",city)
                .add("education",education)
                .add("expertCert",expertCert)
                .add("expertise",expertise)
                .add("frontIdCard",frontIdCard)
                .add("gender",gender)
                .add("idCard",idCard)
                .add("name",name)
                .add("otherCert",otherCert)
                .add("practiceCert",practiceCert)
                .add("resume",resume)
                .add("reverseIdCard",reverseIdCard)
                .add("title",title)
                .add("titleCert",titleCert)
                .add("university",university)
                .add("working",working)
                .add("workUnit",workUnit)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity,"上传中...").setCancelable(false))
                .doFinally(WaitDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // On success the screen closes; on failure it stays open, with the entered
                    // data kept, after ErrorInfo::show.
                    new Toastor().showToast("申请成功,正在审核中...");
                    finish();
                }, (OnError) ErrorInfo::show);
    }

    private void selectSex() {
        // Same flow as selectTitle, using "sys_user_sex"; the pick is kept in userSex.
        selectNet("sys_user_sex", new SelectNetList() {
            @Override
            public void success(List<DataMap> dataMaps) {
                ArrayList<CharSequence> list = new ArrayList<>();
                for (DataMap value : dataMaps) {
                    list.add(value.getDictLabel());
                }

                BottomMenu.build(mActivity)
                        .setTheme(DialogSettings.THEME.LIGHT).setMenuTextList(list)
                        .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
                                mSelectSexTv.setText(text);
                                userSex = dataMaps.get(index);
                            }
                        }).show();

            }
        });
    }

    /**
     * Runs on the main thread, so the label can be updated directly. It keeps the model so submit
     * can send its code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CityModel cityModel) {
        this.cityModel = cityModel;
        mSelectCityTv.setText(cityModel.getName());
    }

    /**
     * 人脸识别
     */
    private void faceDetect() {

    }
}
