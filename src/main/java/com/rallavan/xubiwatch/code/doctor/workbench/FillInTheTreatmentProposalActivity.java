/*
 * Shows the treatment record list by placing a single TreatmentProposalListFragment into the
 * activity's fragment container under a fixed title.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.workbench.fragment.TreatmentProposalListFragment;

public class FillInTheTreatmentProposalActivity extends BaseActivity {

    private FrameLayout mFragmentLayout;
    private String mTeamId;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("诊疗记录");
        mTeamId = getIntent().getStringExtra("teamId");
        initView();
        // The tag lookup keeps a second copy from being added when the fragment manager has
        // already restored the fragment after recreation, for example after rotation.
        if (getSupportFragmentManager().findFragmentByTag("FillInTheTreatmentProposalFragment") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            TreatmentProposalListFragment listFragment = new TreatmentProposalListFragment();
            transaction.add(R.id.fragment_layout, listFragment, "FillInTheTreatmentProposalFragment");
            transaction.show(listFragment);
            transaction.commit();
        }
    }

    private void initView() {
        mFragmentLayout = findViewById(R.id.fragment_layout);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_fillin_the_treatment_proposal_layout;
    }
}
