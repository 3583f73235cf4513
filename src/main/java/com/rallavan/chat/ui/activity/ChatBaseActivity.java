/*
 * Base activity for the chat screens. It sets slide transitions when a screen opens and when it
 * finishes. It also keeps a broadcast receiver for the "other login" action. The receiver is
 * registered in onResume and removed in onPause, so only a screen in the foreground reacts. On
 * that broadcast it posts a RouteToLoginEvent and closes itself.
 */
package com.rallavan.chat.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.rallavan.chat.R;
import com.rallavan.chat.event.RouteToLoginEvent;

import org.greenrobot.eventbus.EventBus;

public class ChatBaseActivity extends AppCompatActivity {

    private OtherLoginBroadcastReceiver otherLoginBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //左右滑动效果
        overridePendingTransition(R.anim.qq_activity_new, R.anim.qq_activity_out);
        // The receiver is created once per activity and re-registered on every resume.
        otherLoginBroadcastReceiver = new OtherLoginBroadcastReceiver();
    }

    @Override
    public void finish() {
        super.finish();
        //左右滑动效果
        overridePendingTransition(R.anim.qq_activity_back, R.anim.qq_activity_finish);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (otherLoginBroadcastReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.rallavan.chat.broadcast.otherlogin");
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
            ContextCompat.registerReceiver(this, otherLoginBroadcastReceiver, intentFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (otherLoginBroadcastReceiver != null) {
            //当前体为暂停状态的时候
            try {
                // Unregistering a receiver that isn't registered throws, so the exception is
                // caught and printed.
                unregisterReceiver(otherLoginBroadcastReceiver);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private class OtherLoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again here, and nothing happens for any other intent.
            if (intent != null && "com.rallavan.chat.broadcast.otherlogin".equals(intent.getAction())) {
                EventBus.getDefault().post(new RouteToLoginEvent());
                finish();
            }
        }
    }
}
