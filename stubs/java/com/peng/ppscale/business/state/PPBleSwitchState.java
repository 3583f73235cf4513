// Stand-in for the PPScale SDK (com.peng.ppscale, not served by the Maven registry): the system Bluetooth switch as reported by PPScale.
package com.peng.ppscale.business.state;

public enum PPBleSwitchState {
    PPBleSwitchStateOff,
    PPBleSwitchStateOn
}
