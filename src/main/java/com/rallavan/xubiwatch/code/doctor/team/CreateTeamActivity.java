/*
 * Lets the user create a team from a name and an introduction. Pressing confirm posts both fields
 * as JSON to the team-create endpoint. On success it posts a CreateTeamEven on the default
 * EventBus and closes. The name is also sent to the occupy endpoint when the name field loses
 * focus or the keyboard's done action fires. Each request shows a wait dialog the user cannot
 * cancel and closes it in doFinally, and RxLife binds each subscription to this activity's
 * lifecycle.
 */
package com.rallavan.xubiwatch.code.doctor.team;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class CreateTeamActivity extends BaseActivity {
    private EditText mTeamNameEdit;
    private EditText mTeamIntroduceEdit;
    private TextView mCancel;
    private TextView mDetermine;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("创建团队");
        // The view fields stay null until initView runs, so it must come before any listener is
        // attached below.
        initView();
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        mTeamNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checking only when focus leaves avoids a request on every keystroke.
                if (!hasFocus){
                    checkName();
                }
            }
        });

        mTeamNameEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId== EditorInfo.IME_ACTION_DONE){
                checkName();
                // Returning true marks the done action as handled, so the keyboard's default
                // handling for it does not run.
                return true;
            }
            return false;
        });
    }

    /**
     * Both texts are sent exactly as typed, including empty strings, because there is no local
     * validation before the request.
     */
    private void submit() {
        String name = mTeamNameEdit.getText().toString();
        String introduce = mTeamIntroduceEdit.getText().toString();
        RxHttp.postJson("/doctor/client/team/create")
                .add("introduction",introduce)
                .add("name",name)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity,"创建中...")
                            .setCancelable(false);
                })
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal, so the dialog is closed on
                    // every path.
                    WaitDialog.dismiss();
                })
                .to(RxLife.toMain(this))
                .subscribe(this_team -> {

                    // The event is posted before finish() so the entrance screen's subscriber can
                    // reload its team list.
                    EventBus.getDefault().post(new CreateTeamEven());
                    finish();
                }, (OnError) error -> {
                    error.show();
                });
    }

    private void checkName() {
        String name=mTeamNameEdit.getText().toString();
        // Sends the current name as a query parameter; a failed request shows its message through
        // error.show().
        RxHttp.get("/doctor/client/team/occupy")
                .add("name",name)
                .asResponse(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity,"校验团队名称中...")
                            .setCancelable(false);
                })
                .doFinally(() -> {
                    WaitDialog.dismiss();
                })
                .to(RxLife.toMain(this))
                .subscribe(aBoolean -> {

                }, (OnError) error -> {
                    error.show();
                });
    }

    private void initView() {
        mTeamNameEdit = (EditText) findViewById(R.id.team_name_edit);
        mTeamIntroduceEdit = (EditText) findViewById(R.id.team_introduce_edit);
        mCancel = (TextView) findViewById(R.id.cancel);
        mDetermine = (TextView) findViewById(R.id.determine);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_doctor_create_team_layout;
    }
}
