/*
 * Static helpers for chat and reminder screens: agreement flags, Chinese display labels for
 * reminder-interval codes and weekday digits, and a one-time background purge of stored chat
 * messages. The purge reads the current user id from UserDataSPUtil and guards itself with a
 * per-user flag in AppDataSPUtil. It then deletes messages with peers that appear in chat history
 * but not in the contacts table.
 */
package com.rallavan.xubiwatch.common;

import android.text.TextUtils;

import com.pridevex.base.utils.AppDataSPUtil;
import com.pridevex.base.utils.ThreadPoolManager;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.dao.DBChatMsgDao;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatComm {

    public static final String REMIND_MODEL_APP = "APP";
    public static final String REMIND_MODEL_SMS = "SMS";

    public static final String REMIND_INTERVAL_ONCE = "INTERVAL_ONCE";
    public static final String REMIND_INTERVAL_DAY = "INTERVAL_DAY";
    public static final String REMIND_INTERVAL_MON = "INTERVAL_MON-FRI";
    public static final String REMIND_INTERVAL_DEFINED = "INTERVAL_DEFINED";

    /**
     * Only the exact string "1" counts as agreed; null, "0" or " 1" all return false.
     */
    public static boolean isAgree(String agree) {
        return TextUtils.equals(agree, "1");
    }

    /**
     * Any positive value counts as agreed, so 2 is true while 0 and negatives are false.
     */
    public static boolean isAgree(int agree) {
        return agree > 0;
    }

    /**
     * Any value other than the three named constants, including REMIND_INTERVAL_DEFINED and
     * unknown strings, falls to the custom label; a null argument throws NullPointerException from
     * the string switch.
     */
    public static String getRemindInterval(String intervalType) {
        switch (intervalType) {
            case ChatComm.REMIND_INTERVAL_ONCE:
                return "一次性活动";
            case ChatComm.REMIND_INTERVAL_DAY:
                return "每天";
            case ChatComm.REMIND_INTERVAL_MON:
                return "周一至周五";
            default:
                return "自定义";
        }
    }

    /**
     * Maps "1" through "7" to Monday through Sunday labels; any other input, such as "0" or "8",
     * yields an empty string.
     */
    public static String getRemindDefined(String str) {
        switch (str) {
            case "1":
                return "周一";
            case "2":
                return "周二";
            case "3":
                return "周三";
            case "4":
                return "周四";
            case "5":
                return "周五";
            case "6":
                return "周六";
            case "7":
                return "周日";
            default:
                return "";
        }
    }

    /**
     * The flag key appends the user id, so each account gets its own one-time run.
     */
    public static void deleteGarbage() {
        final String spID = UserDataSPUtil.getInstance().getString("SP_ID");
        if (AppDataSPUtil.getInstance().getBoolean("no_friend_clear" + spID)) {
            return;
        }
        // The flag is set before the background task runs, so the purge is attempted at most once
        // per account even if the task returns early or fails.
        AppDataSPUtil.getInstance().put("no_friend_clear" + spID, true);
        ThreadPoolManager.getInstance().execute(() -> {
            List<String> friendMiIds = ChatDataBase.getInstance().dbContactsDao().queryFriendMiId(spID);
            // With no friend ids the task stops, so an empty contact list never deletes all
            // history.
            if (friendMiIds == null || friendMiIds.isEmpty()) {
                return;
            }
            String user = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
            DBChatMsgDao dbChatMsgDao = ChatDataBase.getInstance().dbChatMsgDao();
            ArrayList<String> friendList = new ArrayList<>();
            // Peers come from two queries and are simply concatenated; a peer found by both is
            // deleted twice, which has no further effect.
            friendList.addAll(dbChatMsgDao.queryFriend(user));
            friendList.addAll(dbChatMsgDao.queryFriend2(user));
            if (friendList.isEmpty()) {
                return;
            }
            ArrayList<String> garbageList = new ArrayList<>();
            // A peer is garbage when it is in message history but not in the friend id list; for
            // example, history peers [a, b, c] with friends [a, c] delete only b's messages.
            for (String f : friendList) {
                if (!friendMiIds.contains(f)) {
                    garbageList.add(f);
                }
            }
            if (garbageList.isEmpty()) {
                return;
            }
            for (String f : garbageList) {
                dbChatMsgDao.deleteMsgOtherJidName(user, f);
            }
        });
    }
}
