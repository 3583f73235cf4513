// Stand-in for the PPScale SDK (com.peng.ppscale, not served by the Maven registry): the features and unit the app asks PPScale for.
package com.peng.ppscale.business.ble;

import com.peng.ppscale.business.device.PPUnitType;

/**
 * Features and unit requested by the app. The stand-in's scale frame carries only a weight in kg
 * (see ProtocalFilterImpl), so both are kept as the request and change nothing.
 */
public class BleOptions {

    public enum ScaleFeatures {
        FEATURES_NORMAL
    }

    private final ScaleFeatures featuresFlag;
    private final PPUnitType unitType;

    private BleOptions(Builder builder) {
        this.featuresFlag = builder.featuresFlag;
        this.unitType = builder.unitType;
    }

    public static class Builder {
        private ScaleFeatures featuresFlag = ScaleFeatures.FEATURES_NORMAL;
        private PPUnitType unitType = PPUnitType.Unit_KG;

        public Builder setFeaturesFlag(ScaleFeatures featuresFlag) {
            this.featuresFlag = featuresFlag;
            return this;
        }

        public Builder setUnitType(PPUnitType unitType) {
            this.unitType = unitType;
            return this;
        }

        public BleOptions build() {
            return new BleOptions(this);
        }
    }
}
