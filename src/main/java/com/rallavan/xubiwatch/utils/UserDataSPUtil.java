package com.rallavan.xubiwatch.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rallavan.xubiwatch.BaseApp;
import com.rallavan.xubiwatch.Constants;
import com.rallavan.xubiwatch.model.LoginModel;

/**
 * Preferences of the logged-in user (token, ids, profile and per-session flags). Logging out
 * clears the whole file, so nothing here outlives the session. String reads default to "", so a
 * missing key and an empty value look the same.
 */
public class UserDataSPUtil {
    private static final String SP_NAME = "user_data";
    private static volatile UserDataSPUtil instance;
    private final SharedPreferences sp;

    private UserDataSPUtil() {
        sp = BaseApp.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static UserDataSPUtil getInstance() {
        if (instance == null) {
            synchronized (UserDataSPUtil.class) {
                if (instance == null) {
                    instance = new UserDataSPUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the login result. A model without a token (the cached-user refresh may send none)
     * keeps the stored token, so the session is not dropped by a profile refresh.
     */
    public void setUserData(LoginModel model) {
        if (model == null) return;
        SharedPreferences.Editor editor = sp.edit();
        if (!TextUtils.isEmpty(model.getToken())) {
            editor.putString(Constants.SP_TOKEN, model.getToken());
        }
        editor.putString(Constants.SP_ID, model.getId());
        editor.putString(Constants.SP_IMID, model.getImId());
        editor.putString(Constants.SP_IMPWD, model.getImPwd());
        editor.putString(Constants.SP_MOBILE, model.getMobile());
        editor.putString(Constants.SP_NICK_NAME, model.getNickName());
        editor.putString(Constants.SP_REAL_NAME, model.getRealName());
        editor.putString(Constants.SP_FACE, model.getFace());
        editor.putString(Constants.SP_TYPE, model.getType());
        editor.putString(Constants.SP_VIP, model.getMembership());
        editor.putString(Constants.SP_GENDER, model.getGender());
        editor.putString(Constants.SP_BIRTHDAY, model.getBirthday());
        editor.apply();
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
