package com.rallavan.chat.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallavan.chat.ChatConstant;
import com.rallavan.chat.ChatSDK;

/**
 * Preferences of the chat module (login account, XMPP server settings and flags), stored in the
 * ChatConstant.SP_FILE_NAME file. String reads default to "" and boolean reads to false.
 */
public class ChatSPUtil {
    private static volatile ChatSPUtil instance;
    private final SharedPreferences sp;

    /**
     * Needs ChatSDK.initSDK to have run, because the file is opened with the SDK's context.
     */
    private ChatSPUtil() {
        sp = ChatSDK.getContext().getSharedPreferences(ChatConstant.SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static ChatSPUtil getInstance() {
        if (instance == null) {
            synchronized (ChatSPUtil.class) {
                if (instance == null) {
                    instance = new ChatSPUtil();
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
