package com.rallavan.xubiwatch.code.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallavan.xubiwatch.BaseApp;
import com.rallavan.xubiwatch.Constants;

import java.util.HashSet;
import java.util.Set;

/**
 * IM ids of the chats pinned to the top of the conversation list, kept as a string set in
 * preferences.
 */
public class ChatDataSPUtil {
    private static final String SP_NAME = "chat_data";
    private static volatile ChatDataSPUtil instance;
    private final SharedPreferences sp;

    private ChatDataSPUtil() {
        sp = BaseApp.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static ChatDataSPUtil getInstance() {
        if (instance == null) {
            synchronized (ChatDataSPUtil.class) {
                if (instance == null) {
                    instance = new ChatDataSPUtil();
                }
            }
        }
        return instance;
    }

    public boolean containsImId(String imId) {
        return getTopIds().contains(imId);
    }

    public void setTopChatUser(String imId) {
        Set<String> ids = getTopIds();
        ids.add(imId);
        sp.edit().putStringSet(Constants.SP_CHAT_TOP_KEY, ids).apply();
    }

    public void reMoveImId(String imId) {
        Set<String> ids = getTopIds();
        if (ids.remove(imId)) {
            sp.edit().putStringSet(Constants.SP_CHAT_TOP_KEY, ids).apply();
        }
    }

    /**
     * A copy: the set returned by SharedPreferences must not be modified.
     */
    private Set<String> getTopIds() {
        return new HashSet<>(sp.getStringSet(Constants.SP_CHAT_TOP_KEY, new HashSet<>()));
    }
}
