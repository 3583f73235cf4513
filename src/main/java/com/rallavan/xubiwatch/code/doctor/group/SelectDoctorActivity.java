/*
 * Shows a checkable list of doctors passed in as JSON and posts the ticked ones back as a
 * SelectDoctorEven. The type extra chooses add (1, the default) or remove (2), and remove mode
 * clears every incoming tick so the user starts with nothing checked. Tapping a row toggles its
 * select flag, and the tick action in the title bar collects the ticked rows, posts them on
 * EventBus and closes the screen.
 */
package com.rallavan.xubiwatch.code.doctor.group;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.widget.TitleBar;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.model.NewMedicalGroupDoctorModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectDoctorActivity extends BaseActivity {

    /**
     * NewMedicalGroupActivity also writes these two key strings as literals when it starts the
     * patient group picker.
     */
    public static final String SELECT_PATIENT_TYPE = "select_doctor_type";
    public static final String SELECT_PATIENT_LIST = "select_doctor_list";
    private RecyclerView mRecycle;
    /**
     * Null until initData runs; the title action checks it, so a tap before then closes the screen
     * without posting.
     */
    private ArrayList<NewMedicalGroupDoctorModel> models;
    private BaseQuickAdapter<NewMedicalGroupDoctorModel, BaseViewHolder> mAdapter;
    private int type;
    private ImageView addIcon;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing type extra defaults to add mode.
        type = intent.getIntExtra(SELECT_PATIENT_TYPE, 1);
        String titleInfo = "";
        if (type == 1) {
            titleInfo = "新增成员";
        } else {
            titleInfo = "删除成员";
        }

        initTitleBar(titleInfo);
        initView();
        // The confirm action is added only when the base class has created a title bar; without it
        // there is no way to post a result.
        if (mTitleBar != null) {
            addIcon = (ImageView) mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.ic_time_selected) {
                @Override
                public void performAction(View view) {
                    if (models != null && mAdapter != null) {
                        // 获取当前所有的会员列表，进行选择性过滤
                        List<NewMedicalGroupDoctorModel> list = mAdapter.getData();
                        List<NewMedicalGroupDoctorModel> temp = new ArrayList<>();
                        for (NewMedicalGroupDoctorModel model : list) {
                            if (model.isSelect()) {
                                temp.add(model);
                            }
                        }
                        SelectDoctorEven even = new SelectDoctorEven();
                        even.list = temp;
                        even.type = type;
                        // The receiver applies only models with select true, and type is passed
                        // through unchanged so it knows whether to add or remove them.
                        EventBus.getDefault().post(even);
                    }
                    finish();
                }
            });
            // The action icon gets equal padding on every side and a white tint so that it fits
            // the title bar.
            int left = getResources().getDimensionPixelOffset(R.dimen.dp_13);
            addIcon.setPadding(left, left, left, left);
            Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(R.mipmap.ic_time_selected));
            DrawableCompat.setTintList(drawable, getResources().getColorStateList(R.color.white));
            addIcon.setImageDrawable(drawable);
        }

        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<NewMedicalGroupDoctorModel, BaseViewHolder>(R.layout.item_select_patient_layout) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, NewMedicalGroupDoctorModel newPatientsModel) {
                // The checkbox image reflects the model's select flag, which the row click
                // toggles.
                baseViewHolder.setImageResource(R.id.check_img, newPatientsModel.isSelect() ? R.mipmap.ic_checkbox_select : R.mipmap.ic_checkbox_unselect);
                baseViewHolder.setText(R.id.name_tv, newPatientsModel.getDoctorName());
                ImageView view = baseViewHolder.getView(R.id.image);
                GlideApp.with(view)
                        .load(newPatientsModel.getDoctorPhoto())
                        .circleCrop()
                        .placeholder(R.mipmap.ic_default_avatar)
                        .into(view);
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A bad position is caught and printed, so the tap is simply ignored.
                try {
                    NewMedicalGroupDoctorModel model = (NewMedicalGroupDoctorModel) adapter.getData().get(position);
                    model.setSelect(!model.isSelect());
                    adapter.notifyItemChanged(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRecycle.setAdapter(mAdapter);
        // Must run after mAdapter is created, since initData hands the parsed list to it.
        initData(intent,type);
    }

    private void initData(Intent intent, int type) {
        String patients = intent.getStringExtra(SELECT_PATIENT_LIST);
        Gson gson = new Gson();
        Type t = new TypeToken<ArrayList<NewMedicalGroupDoctorModel>>() {
        }.getType();
        models = gson.fromJson(patients, t);
        // Gson returns null for a missing extra, so the screen falls back to an empty list.
        if (models == null) {
            models = new ArrayList<>();
        }
        // Add mode needs no reset, because the sender offers only entries whose flag is already
        // false.
        if (type == 2){
            // 当该页面为删除页面时，则默认状态为非选中
            for (NewMedicalGroupDoctorModel model : models){
                model.setSelect(false);
            }
        }
        mAdapter.setNewInstance(models);
    }

    private void initView() {
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
    }


    @Override
    protected int setLayout() {
        return R.layout.act_group_select_patient_layout;
    }
}
