/*
 * Static helpers that open the app's launch screen from a notification, open the incoming-call
 * screen, and start an activity with string extras.
 */
package com.rallavan.xubiwatch.code.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rallavan.xubiwatch.BaseApp;

public class IntentUtil {

    //打开app，用于通知栏点击后打开app（app已被关闭的情况）
    public static void openLaunchPage(Context context) {
        //如果app是打开状态，则不需要再开一次
        if (BaseApp.getInstance().isForeground()) {
            return;
        }
        // A package with no launcher activity yields null, in which case nothing opens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK is needed because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    //打开来电界面
    public static void openCallingActivity(String nickName, String phoneNum) {

        Context context = BaseApp.getInstance().getApplicationContext();

        Intent intent = new Intent(context, CallingActivity.class);
        // false marks an incoming call, so CallingActivity shows the accept button and refuses on
        // end.
        intent.putExtra(ChatConstants.KEY_IS_CALL, false);
        intent.putExtra(ChatConstants.KEY_NICK_NAME, nickName);
        intent.putExtra(ChatConstants.KEY_USER_PHONE_NUM, phoneNum);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 简单intent跳转
    public static void startActivity(Activity from, Class to, String[] keys, String[] values) {
        Intent intent = new Intent(from, to);
        // Extras are added only when both arrays exist and have equal length. With two keys and
        // one value, the activity starts with no extras.
        if (keys != null && values != null && keys.length == values.length) {
            for (int i = 0; i < keys.length; i++) {
                intent.putExtra(keys[i], values[i]);
            }
        }
        from.startActivity(intent);
    }

}
