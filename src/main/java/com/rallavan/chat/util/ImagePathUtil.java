package com.rallavan.chat.util;

import android.text.TextUtils;

import com.rallavan.xubiwatch.Constants;

import java.io.File;

/**
 * Turns a stored image path (avatar, picture) into something Glide can load.
 */
public class ImagePathUtil {

    /**
     * Full URLs (any "scheme://") and files present on the device are returned unchanged, as is
     * an empty path. Anything else is a path on the app server and gets its host in front, e.g.
     * "upload/a.jpg" gives Constants.HOST + "/upload/a.jpg".
     */
    public static String getUrl(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://") || new File(path).exists()) {
            return path;
        }
        return Constants.HOST + (path.startsWith("/") ? "" : "/") + path;
    }
}
