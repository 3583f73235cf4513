// Stand-in for the PPScale SDK (com.peng.ppscale, not served by the Maven registry): search/connection states reported by PPScale.
package com.peng.ppscale.business.state;

public enum PPBleWorkState {
    PPBleWorkStateSearching,
    PPBleWorkStateConnecting,
    PPBleWorkStateConnected,
    PPBleWorkStateDisconnected,
    PPBleStateSearchCanceled,
    PPBleWorkSearchTimeOut
}
