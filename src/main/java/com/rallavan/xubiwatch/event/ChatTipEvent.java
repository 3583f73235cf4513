package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 是否显示聊天红点
 * </pre>
 */
public class ChatTipEvent {
}
