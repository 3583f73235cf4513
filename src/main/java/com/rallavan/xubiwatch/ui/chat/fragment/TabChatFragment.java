package com.rallavan.xubiwatch.ui.chat.fragment;

import android.os.Bundle;
import android.view.View;

import com.pridevex.base.utils.BtnClickUtil;
import com.rallavan.chat.ui.activity.AddContactActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.code.doctor.MyDoctorAndNurse;
import com.rallavan.xubiwatch.ui.chat.activity.FriendActivity;
import com.rallavan.xubiwatch.ui.chat.activity.NewFriendActivity;

/**
 * Chat tab of the main screen: entries to the friend list, incoming friend requests, the IM
 * conversation list, the user's doctors and the XMPP chat module's contacts.
 */
public class TabChatFragment extends BaseFragment {

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_tab_chat);
        initTitleBar("消息");
        findViewById(R.id.tv_my_friend).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_new_friend).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_conversation).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_my_doctor).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_add_contact).setOnClickListener(this::onViewClicked);
    }

    private void onViewClicked(View view) {
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_my_friend:
                startActivity(FriendActivity.class);
                break;
            case R.id.tv_new_friend:
                // Friend requests received by this user.
                startActivity(NewFriendActivity.class);
                break;
            case R.id.tv_conversation:
                // The JMessage conversation list has the same simple name as the request list.
                startActivity(com.rallavan.xubiwatch.code.friend.NewFriendActivity.class);
                break;
            case R.id.tv_my_doctor:
                startActivity(MyDoctorAndNurse.class);
                break;
            case R.id.tv_add_contact:
                // The XMPP chat module's way in: its contact search and friend requests.
                startActivity(AddContactActivity.class);
                break;
        }
    }
}
