package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 已经订阅数据传输
 * </pre>
 */
public class SubscribedEvent {
    /**
     * Carries no data; only its arrival matters to subscribers.
     */
    public SubscribedEvent() {

    }
}
