// Stand-in for the PPScale SDK (com.peng.ppscale, not served by the Maven registry): the weight unit the app asks for.
package com.peng.ppscale.business.device;

public enum PPUnitType {
    Unit_KG
}
