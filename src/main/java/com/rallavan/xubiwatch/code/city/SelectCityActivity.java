/*
 * Lets the user drill down through a hierarchy of areas fetched from the server and report the
 * final pick. Each level is a new instance of this activity. It loads its list from the code
 * passed in the intent and opens another instance for entries whose flag is set. For any other
 * entry it posts the chosen CityModel on EventBus. Each instance calls registerEventBus and
 * finishes when a CityModel event arrives, which lets a leaf pick close the whole stack of levels.
 */
package com.rallavan.xubiwatch.code.city;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rxhttp.wrapper.param.RxHttp;

public class SelectCityActivity extends BaseActivity {

    private RecyclerView mRecycle;
    private BaseQuickAdapter<CityModel, BaseViewHolder> mAdapter;
    @Override
    protected int setLayout() {
        return R.layout.activity_select_city_layout;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("选择城市");
        registerEventBus();
        initView();
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Null on the top level, and set to the parent entry's code when opened from another
        // level.
        String code = getIntent().getStringExtra("code");
        mAdapter = new BaseQuickAdapter<CityModel, BaseViewHolder>(R.layout.item_select_city_layout) {
            @Override
            protected void convert(BaseViewHolder holder, CityModel item) {
                holder.setText(R.id.name_tv, item.getName());
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CityModel model = (CityModel) adapter.getData().get(position);
                // Entries with sub-areas open the next level, otherwise the choice is broadcast
                if (model.getFlag()) {
                    // Pushes a deeper level, while this instance stays open underneath until the
                    // final pick finishes it.
                    Intent intent = new Intent(mActivity, SelectCityActivity.class);
                    intent.putExtra("code", model.getCode());
                    startActivity(intent);
                }else{
                    // Posting reaches every registered level's onMessageEvent, and finish() closes
                    // the level where the leaf was tapped.
                    EventBus.getDefault().post(model);
                    finish();
                }
            }
        });
        mRecycle.setAdapter(mAdapter);
        initData(code);
    }

    /**
     * Builds the list path from the code: no code asks for /app/area/list/0/1, and a code such as
     * 110000 gives /app/area/list/110000/2. The second segment is 2 for any non-empty code,
     * whatever the depth. The wait dialog cannot be cancelled and closes in doFinally on success
     * or error. The result replaces the adapter's data.
     */
    private void initData(String code) {
        String url = "/app/area/list/";
        if (!TextUtils.isEmpty(code)) {
            url = url + code + "/"+2;
        }else{
            url = url + 0 + "/"+1;
        }
        RxHttp.get(url)
                .asResponseList(CityModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "上传中...")
                            .setCancelable(false);
                })
                .doFinally(() -> {
                    WaitDialog.dismiss();
                })
                .to(RxLife.toMain(this))
                .subscribe(cityModels -> {
                    if (mAdapter != null) {
                        mAdapter.setNewInstance(cityModels);
                    }
                }, (OnError) error -> {
                    error.show();
                });
    }

    private void initView() {
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
    }

    /**
     * Finishes this level when any CityModel is posted, so the parent levels close along with the
     * one where the leaf was tapped.
     */
    @Subscribe
    public void onMessageEvent(CityModel city) {
        finish();
    }
}
