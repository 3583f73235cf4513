/*
 * An instance carries no data, so its type alone is the whole message.
 */
package com.rallavan.xubiwatch.event;

public class ArmBandCloseTestEvent {
    public ArmBandCloseTestEvent() {
    }
}
