/*
 * Lets the user tick groups from a JSON list passed in the launching intent, then sends the list
 * back through EventBus. initData parses the "data" string extra into
 * SelectPatientGroupNotificationModel items. Tapping a row flips that item's select flag and
 * redraws the row. The title-bar action posts a SelectGroupEvent carrying the whole adapter list,
 * selected and unselected items alike, and then finishes. Any receiver therefore has to check
 * isSelect to find the chosen groups.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.widget.TitleBar;
import com.rallavan.chat.util.JSONUtil;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.even.SelectGroupEvent;
import com.rallavan.xubiwatch.code.doctor.workbench.model.SelectPatientGroupNotificationModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectGroupNotificationActivity extends BaseActivity {

    private RecyclerView mRecycle;
    private ImageView addIcon;
    private BaseQuickAdapter<SelectPatientGroupNotificationModel,BaseViewHolder> mAdapter;

    @Override
    protected int setLayout() {
        return R.layout.act_group_select_patient_layout;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        String title = "选择要发送的群";
        initTitleBar(title);
        initView();

        // When mTitleBar is null, no confirm action is added, so this screen never posts the
        // event.
        if (mTitleBar != null) {
            addIcon = (ImageView) mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.ic_time_selected) {
                @Override
                public void performAction(View view) {
                    // getData returns the adapter's backing list, so the event carries the same
                    // model objects whose select flags the taps toggled.
                    List<SelectPatientGroupNotificationModel> list = mAdapter.getData();

                    SelectGroupEvent selectGroupEvent = new SelectGroupEvent();
                    selectGroupEvent.setModels(list);
                    EventBus.getDefault().post(selectGroupEvent);
                    finish();
                }
            });
            // The dp_13 padding on every side shrinks the icon within its touch area.
            int padding = getResources().getDimensionPixelOffset(R.dimen.dp_13);
            addIcon.setPadding(padding, padding, padding, padding);
            Drawable unwrappedDrawable = getResources().getDrawable(R.mipmap.ic_time_selected);
            // 使用androidx提供的向下兼容api
            Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
            DrawableCompat.setTintList(wrappedDrawable, getResources().getColorStateList(R.color.white));
            addIcon.setImageDrawable(wrappedDrawable);
        }

        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        // The checkbox image follows isSelect, which is why the click handler must call
        // notifyItemChanged after a toggle. Each avatar is loaded with corners rounded by dp_5 in
        // pixels and shows icon_doctor_team while loading.
        mAdapter = new BaseQuickAdapter<SelectPatientGroupNotificationModel, BaseViewHolder>(R.layout.item_select_patient_layout) {
            @Override
            protected void convert(BaseViewHolder helper, SelectPatientGroupNotificationModel item) {
                helper.setImageResource(R.id.check_img, item.isSelect() ? R.mipmap.ic_checkbox_select : R.mipmap.ic_checkbox_unselect);
                helper.setText(R.id.name_tv, item.getName());
                ImageView image = helper.getView(R.id.image);
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) image.getResources().getDimension(R.dimen.dp_5)));
                GlideApp.with(image)
                        .load(item.getImageUrl())
                        .placeholder(R.mipmap.icon_doctor_team)
                        .apply(requestOptions)
                        .into(image);
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Any exception, such as a stale position, is caught and printed, and the row's
                // selection stays unchanged.
                try {
                    SelectPatientGroupNotificationModel patientFilterModel = mAdapter.getData().get(position);
                    patientFilterModel.setSelect(!patientFilterModel.isSelect());
                    adapter.notifyItemChanged(position);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mRecycle.setAdapter(mAdapter);

        // Runs last, because setList needs the adapter created above.
        initData();
    }

    private void initData() {
        String data = getIntent().getStringExtra("data");
        List<SelectPatientGroupNotificationModel> selectPatientInfoModels = JSONUtil.jsonToList(data, SelectPatientGroupNotificationModel.class);
        mAdapter.setList(selectPatientInfoModels);
    }

    private void initView() {
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
    }

}
