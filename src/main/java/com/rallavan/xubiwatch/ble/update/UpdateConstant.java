/*
 * Six distinct integer message codes, 1 to 6, for animation start and stop, path text, progress
 * bar and history display.
 */
package com.rallavan.xubiwatch.ble.update;

public class UpdateConstant {
    /**
     * 消息事件
     */
    public static final int MSG_ANIM_START_EVENT = 1;
    public static final int MSG_ANIM_STOP_EVENT  = 2;
    public static final int MSG_TEXT_VIEW_PATH   = 3;
    public static final int MSG_BAR_UPDATE       = 4;
    public static final int MSG_HISTOR_ID        = 5;
    public static final int MSG_HISTOR_VALUE_DISP = 6;
}
