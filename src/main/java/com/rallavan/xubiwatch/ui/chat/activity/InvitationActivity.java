/*
 * Opens with the friend-settings layout and, on a pool thread, reads the logged-in user's chat
 * contact history from the local database. It logs that history as JSON and does nothing else with
 * it.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import android.os.Bundle;
import android.util.Log;

import com.pridevex.base.utils.ThreadPoolManager;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.entity.DBChatContactHistoryEntity;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.google.gson.Gson;

import java.util.List;

public class InvitationActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_friend_setting;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        ThreadPoolManager.getInstance().execute(() -> {
            // The user key comes from chat preferences under LOGIN_JIDNAME and falls back to an
            // empty string when unset.
            String userName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
            List<DBChatContactHistoryEntity> entity = ChatDataBase.getInstance().dbChatContactHistoryDao().queryAll(userName);
            // The result is only serialized with Gson and logged; no view is updated.
            Log.d("123456", new Gson().toJson(entity));
        });
    }
}
