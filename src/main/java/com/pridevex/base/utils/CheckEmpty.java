package com.pridevex.base.utils;

/**
 * Empty checks.
 */
public class CheckEmpty {

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
