/*
 * Builds or edits a medical group: a name, a five-column grid of doctor members and a horizontal
 * row of patient groups, all sent to the createOrUpdate endpoint on submit. A non-empty "groupId"
 * extra switches to edit mode, where the group details are fetched and its doctors and patient
 * groups are prefilled. The add and remove buttons open SelectDoctorActivity or
 * SelectPatientGroupActivity with a JSON list of candidates. The ticked result comes back as an
 * EventBus event, handled by OnSelectDoctor or OnSelectPatientGroup. doctorList and patientList
 * hold every candidate loaded, and each entry's select flag records whether it is currently in the
 * group, which is how the add picker leaves out existing members.
 */
package com.rallavan.xubiwatch.code.doctor.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.adapter.NewMedicalGroupDoctorAdapter;
import com.rallavan.xubiwatch.code.doctor.adapter.NewMedicalGroupPatientAdapter;
import com.rallavan.xubiwatch.code.doctor.even.TeamDoctorRefreshEvent;
import com.rallavan.xubiwatch.code.doctor.model.MedicalGroupModel;
import com.rallavan.xubiwatch.code.doctor.model.NewMedicalGroupDoctorModel;
import com.rallavan.xubiwatch.code.doctor.model.NewMedicalGroupPatientModel;
import com.rallavan.xubiwatch.http.OnError;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class NewMedicalGroupActivity extends BaseActivity {

    private EditText mGroupNameEdit;
    private RecyclerView mRecycle;
    private ImageView mAddImg;
    private ImageView mDelImg;
    private RecyclerView mPatientRecycle;
    private ImageView mPatientAddImg;
    private ImageView mPatientDelImg;
    private TextView mCancel;
    private TextView mSubmit;
    /**
     * The adapters hold the members actually shown and later submitted; doctorList and patientList
     * below are the wider candidate pools the pickers draw from.
     */
    private NewMedicalGroupDoctorAdapter mGroupAdapter = new NewMedicalGroupDoctorAdapter();
    private NewMedicalGroupPatientAdapter mPatientAdapter = new NewMedicalGroupPatientAdapter();
    /**
     * Candidate pools that grow by appending: entries prefilled in edit mode plus everything
     * fetched on the first add; select true means the entry is currently a member.
     */
    private ArrayList<NewMedicalGroupDoctorModel> doctorList = new ArrayList<>();
    private ArrayList<NewMedicalGroupPatientModel> patientList = new ArrayList<>();
    private String mId;
    private LinearLayout mCreateTitleLl;
    private LinearLayout mEditTitleLl;
    private ImageView mIconImg;
    private TextView mGroupNameTv;
    private TextView mNumberTv;
    /**
     * Empty or absent when creating a new group; otherwise the id of the group being edited, sent
     * as "id" with every request.
     */
    private String mGroupID;
    /**
     * Ids of the patient groups that were already members when editing began, sent as
     * patientGroupId when fetching patient group candidates.
     */
    private ArrayList<String> cPaList = new ArrayList<>();

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        registerEventBus();
        mId = getIntent().getStringExtra("id");
        mGroupID = getIntent().getStringExtra("groupId");
        String title = "";
        // The title depends only on whether a group id was passed: creating versus managing an
        // existing group.
        if (TextUtils.isEmpty(mGroupID)) {
            title = "新建医疗组";
        } else {
            title = "医疗组管理";
        }
        initTitleBar(title);
        initView();
        // In edit mode the create header is hidden and the header with the group's photo, name and
        // member count is shown instead; setView fills it once the details arrive.
        if (!TextUtils.isEmpty(mGroupID)) {
            mCreateTitleLl.setVisibility(View.GONE);
            mEditTitleLl.setVisibility(View.VISIBLE);
        }

        mRecycle.setLayoutManager(new GridLayoutManager(mActivity,5));
        mPatientRecycle.setLayoutManager(new LinearLayoutManager(mActivity,RecyclerView.HORIZONTAL,false));//横向
        mRecycle.setAdapter(mGroupAdapter);
        mPatientRecycle.setAdapter(mPatientAdapter);

        mCancel.setOnClickListener(view -> finish());
        mSubmit.setOnClickListener(view -> submit());
        mAddImg.setOnClickListener(v -> {
            addDoctor();
        });
        mDelImg.setOnClickListener(v -> {
            removeDoctor();
        });
        mPatientAddImg.setOnClickListener(v -> {
            addPatientGroup();
        });
        mPatientDelImg.setOnClickListener(v -> {
            removePatientGroup();
        });
        // Runs last because its callback writes to the views and adapters, which must already be
        // found and attached.
        initData();
    }

    private void initData() {
        // A new group has no details to load, so nothing is prefilled.
        if (TextUtils.isEmpty(mGroupID)) {
            return;
        }
        RxHttp.get("/doctor/client/group/details")
                .add("id", mGroupID)
                .asResponse(MedicalGroupModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // The wait dialog cannot be cancelled; doFinally dismisses it through
                    // TipDialog whether the request succeeds or fails.
                    WaitDialog.show(mActivity, "获取中...")
                            .setCancelable(false);
                })
                .doFinally(() -> {
                    TipDialog.dismiss();
                })
                .to(RxLife.toMain(this))
                .subscribe(medicalGroupModel -> {
                    setView(medicalGroupModel);
                    ArrayList<NewMedicalGroupDoctorModel> doctors = medicalGroupModel.getDoctors();
                    if (doctors != null) {
                        // Existing doctors are marked selected so that findSelect(1) leaves them
                        // out of the add picker once the full doctor pool has been fetched.
                        for (NewMedicalGroupDoctorModel d : doctors) {
                            d.setSelect(true);
                            this.doctorList.add(d);
                        }
                        mGroupAdapter.setList(this.doctorList);
                    }
                    ArrayList<NewMedicalGroupPatientModel> patientGroups = medicalGroupModel.getPatientGroups();
                    if (patientGroups != null) {
                        // Each existing patient group is marked selected and its id is kept in
                        // cPaList for the later candidate request.
                        for (NewMedicalGroupPatientModel p:patientGroups){
                            p.setSelect(true);
                            this.patientList.add(p);
                            this.cPaList.add(p.getId());
                        }
                        mPatientAdapter.setList(this.patientList);
                    }
                },(OnError) errorInfo -> {
                    errorInfo.show();
                });
    }

    private void setView(MedicalGroupModel model) {
        mGroupNameTv.setText(model.getName());
        // The count is shown with a unit suffix, so a count of 3 is displayed as "3人".
        mNumberTv.setText(model.getCount() + "人");
        GlideApp.with(mIconImg)
                .load(model.getPhoto())
                .circleCrop()
                .placeholder(R.mipmap.ic_default_avatar)
                .into(mIconImg);
    }

    private void removePatientGroup() {
        // Removal offers only the groups currently shown, so no fetch is needed first.
        startSelectPatientGroup(2);
    }

    /**
     * Candidates are fetched only on the first add: in edit mode patientList already holds the
     * prefilled groups, but isLoadPatient is still false, so the server list is requested before
     * the picker opens.
     */
    private void addPatientGroup() {
        if (!patientList.isEmpty() && isLoadPatient) {
            startSelectPatientGroup(1);
        } else {
            getPatientGroup();
        }
    }

    /**
     * type 1 means add and 2 means remove; the extra keys are the same strings as
     * SelectDoctorActivity's constants. Any exception from serializing or starting is printed and
     * swallowed, so the picker simply does not open.
     */
    private void startSelectPatientGroup(int type) {
        try {
            Intent intent = new Intent(mActivity, SelectPatientGroupActivity.class);
            intent.putExtra("select_doctor_type", type);
            Gson gson = new Gson();
            ArrayList<NewMedicalGroupPatientModel> models = findSelectPatient(type);
            intent.putExtra("select_doctor_list", gson.toJson(models));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set after the first successful patient group fetch; later adds then reuse patientList
     * without another request.
     */
    private boolean isLoadPatient = false;

    private void getPatientGroup() {
        // Requests page 1 with a very large page size so a single response carries the candidate
        // list; the group id and current patient group ids go in the JSON body.
        RxHttp.postJson("/doctor/client/group/patientGroups")
                .add("id", mGroupID)
                .add("pageNum", 1)
                .add("patientGroupId", cPaList)
                .add("pageSize", 10000000)
                .asResponseList(NewMedicalGroupPatientModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "获取中...")
                            .setCancelable(false);
                })
                .doFinally(() -> {
                    TipDialog.dismiss();
                })
                .to(com.rxjava.rxlife.RxLife.toMain(this))
                .subscribe(newMedicalGroupDoctorModelBaseDTO -> {
                    isLoadPatient = true;
                    // The fetched list is appended, so prefilled entries keep their select flag,
                    // and the picker is opened right away in add mode.
                    patientList.addAll(newMedicalGroupDoctorModelBaseDTO);
                    startSelectPatientGroup(1);
                }, (OnError) error -> {
                    error.show();
                });

    }

    /**
     * For add, only entries whose select flag is false are offered; for remove, the groups now
     * shown. Example: patientList holds P1 (selected), P2 and P3, so add offers P2 and P3 while
     * remove offers P1.
     */
    private ArrayList<NewMedicalGroupPatientModel> findSelectPatient(int type) {
        ArrayList<NewMedicalGroupPatientModel> listSelect = new ArrayList<>();
        if (type == 1) {
            // 添加患者的话，进行数据过滤
            for (NewMedicalGroupPatientModel model : patientList) {
                if (!model.isSelect()) {
                    listSelect.add(model);
                }
            }
        } else {
            listSelect.addAll(mPatientAdapter.getData());
        }
        return listSelect;
    }

    private void removeDoctor() {
        // Removal offers only the doctors currently in the grid.
        startSelectDoctor(2);
    }

    /**
     * 执行添加医生操作
     */
    private void addDoctor() {
        // Same rule as patients: the first add in a screen's life always fetches, even when edit
        // mode has prefilled doctorList.
        if (!doctorList.isEmpty() && isLoadDoctor) {
            startSelectDoctor(1);
        } else {
            getDoctors();
        }

    }

    /**
     * Same launch path as startSelectPatientGroup; an exception is printed and the picker does not
     * open.
     */
    private void startSelectDoctor(int type) {
        try {
            Intent intent = new Intent(mActivity, SelectDoctorActivity.class);
            intent.putExtra(SelectDoctorActivity.SELECT_PATIENT_TYPE, type);
            Gson gson = new Gson();
            ArrayList<NewMedicalGroupDoctorModel> models = findSelect(type);
            intent.putExtra(SelectDoctorActivity.SELECT_PATIENT_LIST, gson.toJson(models));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: doctorList holds A (selected), B and C, so add offers B and C; once B is added and
     * flagged, the next add offers only C, and removing A makes A offerable again.
     */
    private ArrayList<NewMedicalGroupDoctorModel> findSelect(int type) {
        ArrayList<NewMedicalGroupDoctorModel> listSelect = new ArrayList<>();
        if (type == 1) {
            // 添加医生的话，进行数据过滤
            for (NewMedicalGroupDoctorModel model : doctorList) {
                if (!model.isSelect()) {
                    listSelect.add(model);
                }
            }
        } else {
            listSelect.addAll(mGroupAdapter.getData());
        }
        return listSelect;
    }


    /**
     * Ids come from the adapters, so only entries shown on screen are submitted; the name is sent
     * exactly as typed, including when empty.
     */
    private void submit() {
        String groupName = mGroupNameEdit.getText().toString();
        ArrayList<String> patientIds = new ArrayList<>();
        for (NewMedicalGroupPatientModel model : mPatientAdapter.getData()) {
            patientIds.add(model.getId());
        }
        ArrayList<String> dotorIds = new ArrayList<>();
        for (NewMedicalGroupDoctorModel model :mGroupAdapter.getData()){
            // Doctors are identified by getDoctorId, the same key changeDoctorListStatus matches
            // on.
            dotorIds.add(model.getDoctorId());
        }
        RxHttp.postJson("/doctor/client/group/createOrUpdate")
                .add("id", mGroupID)
                .add("name", groupName)
                .add("patientGroupIds", patientIds)
                .add("doctorIds",dotorIds)
                .asResponse(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "获取中...")
                            .setCancelable(false);
                })
                .doFinally(() -> {
                    TipDialog.dismiss();
                })
                .to(RxLife.toMain(this))
                .subscribe(aBoolean -> {
                    EventBus.getDefault().post(new TeamDoctorRefreshEvent(1));
                    finish();
                },(OnError) errorInfo -> {
                    errorInfo.show();
                });
    }

    /**
     * Set after the first successful doctor fetch; later adds then reuse doctorList.
     */
    private boolean isLoadDoctor = false;

    private void getDoctors() {
        // Same paging as the patient group request, but without the list of current member ids.
        RxHttp.postJson("/doctor/client/group/doctors")
                .add("id", mGroupID)
                .add("pageNum", 1)
                .add("pageSize", 10000000)
                .asResponseList(NewMedicalGroupDoctorModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "获取中...")
                            .setCancelable(false);
                })
                .doFinally(() -> {
                    TipDialog.dismiss();
                })
                .to(com.rxjava.rxlife.RxLife.toMain(this))
                .subscribe(newMedicalGroupDoctorModelBaseDTO -> {
                    isLoadDoctor = true;
                    // The fetched doctors are appended to the pool, and the add picker opens at
                    // once.
                    doctorList.addAll(newMedicalGroupDoctorModelBaseDTO);
                    startSelectDoctor(1);
                }, (OnError) error -> {
                    error.show();
                });
    }

    private void initView() {
        mGroupNameEdit = (EditText) findViewById(R.id.group_name_edit);
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        mAddImg = (ImageView) findViewById(R.id.add_img);
        mDelImg = (ImageView) findViewById(R.id.del_img);
        mPatientRecycle = (RecyclerView) findViewById(R.id.patient_recycle);
        mPatientAddImg = (ImageView) findViewById(R.id.patient_add_img);
        mPatientDelImg = (ImageView) findViewById(R.id.patient_del_img);
        mCancel = (TextView) findViewById(R.id.cancel);
        mSubmit = (TextView) findViewById(R.id.submit);
        mCreateTitleLl = (LinearLayout) findViewById(R.id.create_title_ll);
        mEditTitleLl = (LinearLayout) findViewById(R.id.edit_title_ll);
        mIconImg = (ImageView) findViewById(R.id.icon_img);
        mGroupNameTv = (TextView) findViewById(R.id.group_name_tv);
        mNumberTv = (TextView) findViewById(R.id.number_tv);
    }

    /**
     * Receives the picker's result on the main thread. Only models with select true are applied:
     * each is added to or removed from the grid, and the pool entry with the same doctorId is
     * flagged to match, which keeps findSelect(1) in step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnSelectDoctor(SelectDoctorEven even) {
        // An empty or missing list leaves the group unchanged.
        if (even == null || even.list == null) {
            return;
        }
        if (even.type == 1) {
            // 添加
            for (NewMedicalGroupDoctorModel model : even.list) {
                if (model.isSelect()) {
                    mGroupAdapter.addData(model);
                    changeDoctorListStatus(model, even.type);
                }
            }
        } else {
            // 删除
            for (NewMedicalGroupDoctorModel model : even.list) {
                if (model.isSelect()) {
                    mGroupAdapter.remove(model);
                    changeDoctorListStatus(model, even.type);
                }
            }
        }
    }

    /**
     * Mirror of OnSelectDoctor for patient groups, keyed by getId and keeping findSelectPatient in
     * step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnSelectPatientGroup(SelectPatientGroupEven even) {
        if (even == null || even.list == null) {
            return;
        }
        if (even.type == 1) {
            // 添加
            for (NewMedicalGroupPatientModel model : even.list) {
                if (model.isSelect()) {
                    mPatientAdapter.addData(model);
                    changePatientGroupListStatus(model, even.type);
                }
            }
        } else {
            // 删除
            for (NewMedicalGroupPatientModel model : even.list) {
                if (model.isSelect()) {
                    mPatientAdapter.remove(model);
                    changePatientGroupListStatus(model, even.type);
                }
            }
        }
    }

    /**
     * 处理选择框状态
     */
    private void changeDoctorListStatus(NewMedicalGroupDoctorModel model, int type) {
        // Matching is by doctorId because the event carries new instances parsed from JSON by the
        // picker, not the pool's objects; only the first match is updated, and type 1 sets the
        // flag while any other type clears it.
        for (NewMedicalGroupDoctorModel mon : doctorList) {
            if (TextUtils.equals(mon.getDoctorId(), model.getDoctorId())) {
                mon.setSelect(type == 1);
                break;
            }
        }
    }

    /**
     * 处理选择框状态
     */
    private void changePatientGroupListStatus(NewMedicalGroupPatientModel model, int type) {
        // Matches by getId and updates only the first matching entry; type 1 marks it as a member,
        // any other type clears the mark.
        for (NewMedicalGroupPatientModel mon : patientList) {
            if (TextUtils.equals(mon.getId(), model.getId())) {
                mon.setSelect(type == 1);
                break;
            }
        }
    }


    @Override
    protected int setLayout() {
        // The layout must contain every view id looked up in initView.
        return R.layout.act_new_medical_group_layout;
    }
}
