/*
 * Team management screen: it reads the team id from the launching intent and loads the team's name
 * and the person in charge into a header. It shows two tabs, the member list and the join
 * requests. Both tab fragments are created here with the same team id and handed to a ViewPager,
 * whose tab titles come from titles by position.
 */
package com.rallavan.xubiwatch.code.doctor.team;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.model.TeamManagerModel;
import com.google.android.material.tabs.TabLayout;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 团队管理
 */
public class TeamManager extends BaseActivity {

    /**
     * Intent extra key that callers set to the team id; onCreated reads it before anything that
     * uses teamId.
     */
    public static final String TEAM_ID_KEY = "TeamId";
    private TextView mTeamNameTv;
    private ImageView mPrincipalIconImg;
    private TextView mPrincipalNameTv;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String teamId;
    /**
     * Tab titles are matched to fragments by index, so their order must stay the same as the order
     * in which fragments are added.
     */
    private String[] titles = new String[]{"医护成员", "加入请求"};

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_doctor_lteam_manager_ayout;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("医疗团队管理");
        // Read before initData and the fragment constructors, both of which use teamId.
        teamId = getIntent().getStringExtra(TEAM_ID_KEY);
        initView();
        initData();
        fragments.add(new TeamDoctorFragment(teamId));
        fragments.add(new TeamJoinFragment(teamId));
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Passing false means the tabs are not rebuilt when the pager adapter's data changes; they
        // are filled once here.
        mTabLayout.setupWithViewPager(mViewPager, false);
    }


    private void initData() {
        RxHttp.get("/doctor/client/team/details")
                .add("id", teamId)
                .asResponse(TeamManagerModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(true))
                .doFinally(TipDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe(model -> {
                    setView(model);
                }, throwable -> {
                    // On failure the header keeps its layout defaults, and a toast tells the user
                    // that the team info did not load.
                    throwable.printStackTrace();
                    Toast.makeText(this, "团队信息加载失败", Toast.LENGTH_SHORT).show();
                });
    }

    private void setView(TeamManagerModel model) {
        mTeamNameTv.setText(model.getTeamName());
        // The principal's photo is cropped into a circle, with the default avatar shown while it
        // loads.
        GlideApp.with(mPrincipalIconImg)
                .load(model.getChargePhoto())
                .circleCrop()
                .placeholder(R.mipmap.ic_default_avatar)
                .into(mPrincipalIconImg);
        mPrincipalNameTv.setText(model.getChargeName());
    }

    private void initView() {

        mTeamNameTv = (TextView) findViewById(R.id.team_name_tv);
        mPrincipalIconImg = (ImageView) findViewById(R.id.principal_icon_img);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mPrincipalNameTv = (TextView) findViewById(R.id.principal_name_tv);
    }
}
