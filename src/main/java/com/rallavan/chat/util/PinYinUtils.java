package com.rallavan.chat.util;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * Sort keys for contact names: the name spelled in upper-case Latin letters, Chinese characters
 * as their pinyin without tones, e.g. "张三" gives "ZHANGSAN" and "Li Lei" gives "LI LEI". A name
 * that does not start with a letter (a digit, a symbol, nothing at all) gives "#", which callers
 * sort after every letter.
 */
public class PinYinUtils {

    private static Transliterator hanToLatin;

    public static String getPinYin(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        StringBuilder pinyin = new StringBuilder();
        for (int i = 0; i < name.length(); ) {
            int codePoint = name.codePointAt(i);
            i += Character.charCount(codePoint);
            if (isChinese(codePoint)) {
                pinyin.append(toLatin(new String(Character.toChars(codePoint))));
            } else {
                pinyin.appendCodePoint(codePoint);
            }
        }
        String key = pinyin.toString().toUpperCase(Locale.ROOT);
        char first = key.charAt(0);
        if (first < 'A' || first > 'Z') {
            return "#";
        }
        return key;
    }

    private static boolean isChinese(int codePoint) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A;
    }

    /**
     * Pinyin of one Chinese character, or "#" where the system has no Han-Latin transliterator
     * (before Android 7.0).
     */
    private static synchronized String toLatin(String han) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "#";
        }
        if (hanToLatin == null) {
            hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return hanToLatin.transliterate(han).trim();
    }
}
