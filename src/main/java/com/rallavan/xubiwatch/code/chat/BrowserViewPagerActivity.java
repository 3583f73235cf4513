/*
 * Declares an empty public class with no fields or methods.
 */
package com.rallavan.xubiwatch.code.chat;

public class BrowserViewPagerActivity {
}
