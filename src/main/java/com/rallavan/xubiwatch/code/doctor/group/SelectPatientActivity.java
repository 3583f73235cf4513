/*
 * Screen that lists patients passed in as a JSON string, lets the user tick or untick each row,
 * and, when the title-bar action is tapped, posts the ticked rows on the default EventBus as a
 * SelectPatientEven and closes. onCreated reads the mode from the intent, builds the title action
 * and the adapter, and only then calls initData, which parses the list into the models field. The
 * select flag lives on each PatientItemModel, so row taps change the same objects that the action
 * later scans.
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
import com.rallavan.xubiwatch.code.doctor.model.PatientItemModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectPatientActivity extends BaseActivity {

    /**
     * Intent extra keys: the list arrives as JSON text under the first key, and the int mode
     * arrives under the second.
     */
    public static final String SELECT_PATIENT_LIST = "select_patient_list";
    public static final String SELECT_PATIENT_TYPE = "select_patient_type";

    private RecyclerView mRecycle;
    private BaseQuickAdapter<PatientItemModel, BaseViewHolder> mAdapter;

    private ImageView addIcon;
    private ArrayList<PatientItemModel> models;
    /**
     * Mode from the intent, defaulting to 1 when absent; it picks the title, decides in initData
     * whether incoming ticks are cleared, and is sent back unchanged in the posted event.
     */
    private int type;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        Intent intent = getIntent();
        type = intent.getIntExtra(SELECT_PATIENT_TYPE, 1);
        // Mode 1 gets the title 新增患者 (add patients); any other value, not only 2, gets 删除患者
        // (delete patients).
        initTitleBar(type ==1?"新增患者":"删除患者");
        initView();
        if (mTitleBar != null) {
            // The returned ImageView is kept so that it can be padded and tinted below.
            addIcon = (ImageView) mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.ic_time_selected) {
                @Override
                public void performAction(View v) {
                    // The adapter is created later in onCreated and models is never null once
                    // initData has run, so the post is skipped only if the action fires before
                    // that; the screen closes either way.
                    if (models != null&& mAdapter != null) {
                        List<PatientItemModel> selectItems = mAdapter.getData();
                        ArrayList<PatientItemModel> list = new ArrayList<>();
                        for (PatientItemModel model : selectItems) {
                            if (model.isSelect()) list.add(model);
                        }

                        // Posted even when nothing is ticked, in which case list is empty, so
                        // subscribers have to handle an empty selection.
                        SelectPatientEven even = new SelectPatientEven();
                        even.list = list;
                        even.type = SelectPatientActivity.this.type;
                        EventBus.getDefault().post(even);
                    }
                    SelectPatientActivity.this.finish();
                }
            });

            int padding = getResources().getDimensionPixelOffset(R.dimen.dp_13);
            addIcon.setPadding(padding, padding, padding, padding);

            Drawable drawable = getResources().getDrawable(R.mipmap.ic_time_selected);
            // Wrapped so that DrawableCompat can apply the white tint list to the icon.
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(drawable, getResources().getColorStateList(R.color.white));
            addIcon.setImageDrawable(drawable);
        }

        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<PatientItemModel, BaseViewHolder>(R.layout.item_select_patient_layout) {
            @Override
            protected void convert(BaseViewHolder helper, PatientItemModel item) {
                // The checkbox image follows the model's select flag, so rebinding a row after a
                // tap shows its new state.
                helper.setImageResource(R.id.check_img,item.isSelect()?R.mipmap.ic_checkbox_select:R.mipmap.ic_checkbox_unselect);
                helper.setText(R.id.name_tv,item.getName());
                ImageView imageView = helper.getView(R.id.image);
                GlideApp.with(imageView)
                        .load(item.getImageUrl())
                        .circleCrop()
                        .placeholder(R.mipmap.ic_default_avatar)
                        .into(imageView);
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                try {
                    // Flips the flag on the model itself and redraws only that row; a bad position
                    // or a failed cast is caught and printed instead of crashing the screen.
                    PatientItemModel patientItemModel = (PatientItemModel) adapter.getData().get(position);
                    patientItemModel.setSelect(!patientItemModel.isSelect());
                    adapter.notifyItemChanged(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRecycle.setAdapter(mAdapter);
        // Must come after mAdapter is assigned, because initData hands the parsed list to it.
        initData(intent,type);
    }

    private void initData(Intent intent,int type) {
        String datas = intent.getStringExtra(SELECT_PATIENT_LIST);
        Gson gson = new Gson();
        Type type_data = new TypeToken<ArrayList<PatientItemModel>>(){}.getType();
        // A missing extra gives a null string, which Gson turns into null; the check below then
        // swaps in an empty list, so the screen shows no rows.
        models = gson.fromJson(datas,type_data);
        if (models == null) {
            models = new ArrayList<>();
        }
        // In mode 2 all incoming ticks are cleared, so the user starts with nothing selected; in
        // any other mode the flags parsed from the JSON are kept.
        if (type ==2) {
            for(PatientItemModel model:models) {
                model.setSelect(false);
            }
        }

        // The adapter shows this list, so row taps and the title action work on the same model
        // objects.
        mAdapter.setNewInstance(models);
    }


    private void initView() {
        mRecycle = findViewById(R.id.recycle);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_group_select_patient_layout;
    }
}
