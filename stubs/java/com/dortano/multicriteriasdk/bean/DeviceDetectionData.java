// Stand-in for the dortano multicriteria SDK (vendor SDK, not served by the Maven registry): one meter result, a glucose/uric-acid reading or a lipid panel.
package com.dortano.multicriteriasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Exactly one of getSnDataEaka() and getSnDataCardioCbek() is non-null. Built by DataParser. */
public class DeviceDetectionData implements Parcelable {

    public enum Unit {
        MMOL_L("mmol/L"),
        MG_DL("mg/dL"),
        UMOL_L("μmol/L");

        private final String desc;

        Unit(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    /** Glucose and uric-acid meter reading. */
    public static class SnDataEaka {
        private final float glucose;
        private final Unit glucoseUnit;
        private final float uaResult;
        private final Unit uaResultUnit;
        private final boolean hi;
        private final boolean lo;
        private final String testTime;

        public SnDataEaka(float glucose, Unit glucoseUnit, float uaResult, Unit uaResultUnit, boolean hi, boolean lo, String testTime) {
            this.glucose = glucose;
            this.glucoseUnit = glucoseUnit;
            this.uaResult = uaResult;
            this.uaResultUnit = uaResultUnit;
            this.hi = hi;
            this.lo = lo;
            this.testTime = testTime;
        }

        public float getGlucose() {
            return glucose;
        }

        public Unit getGlucoseUnit() {
            return glucoseUnit;
        }

        public float getUaResult() {
            return uaResult;
        }

        public Unit getUaResultUnit() {
            return uaResultUnit;
        }

        /** Above the meter's range. */
        public boolean isHI() {
            return hi;
        }

        /** Below the meter's range. */
        public boolean isLo() {
            return lo;
        }

        public String getTestTime() {
            return testTime;
        }
    }

    /** Lipid panel; each value is text, "" when the strip did not measure it. */
    public static class SnDataCardioCbek {
        private final String valueChol;
        private final String valueTrig;
        private final String valueHdlChol;
        private final String valueCalcLdl;
        private final String valueTcHdl;
        private final String ldlcHdlc;
        private final String nonHdlc;
        private final String glucose;
        private final Unit cardioCbekUnit;
        private final String testTime;

        public SnDataCardioCbek(String valueChol, String valueTrig, String valueHdlChol, String valueCalcLdl, String valueTcHdl,
                                String ldlcHdlc, String nonHdlc, String glucose, Unit cardioCbekUnit, String testTime) {
            this.valueChol = valueChol;
            this.valueTrig = valueTrig;
            this.valueHdlChol = valueHdlChol;
            this.valueCalcLdl = valueCalcLdl;
            this.valueTcHdl = valueTcHdl;
            this.ldlcHdlc = ldlcHdlc;
            this.nonHdlc = nonHdlc;
            this.glucose = glucose;
            this.cardioCbekUnit = cardioCbekUnit;
            this.testTime = testTime;
        }

        public String getValueChol() {
            return valueChol;
        }

        public String getValueTrig() {
            return valueTrig;
        }

        public String getValueHdlChol() {
            return valueHdlChol;
        }

        public String getValueCalcLdl() {
            return valueCalcLdl;
        }

        public String getValueTcHdl() {
            return valueTcHdl;
        }

        public String getLdlcHdlc() {
            return ldlcHdlc;
        }

        public String getNonHdlc() {
            return nonHdlc;
        }

        public String getGlucose() {
            return glucose;
        }

        public Unit getCardioCbekUnit() {
            return cardioCbekUnit;
        }

        public String getTestTime() {
            return testTime;
        }
    }

    private final SnDataEaka snDataEaka;
    private final SnDataCardioCbek snDataCardioCbek;

    public DeviceDetectionData(SnDataEaka snDataEaka) {
        this.snDataEaka = snDataEaka;
        this.snDataCardioCbek = null;
    }

    public DeviceDetectionData(SnDataCardioCbek snDataCardioCbek) {
        this.snDataEaka = null;
        this.snDataCardioCbek = snDataCardioCbek;
    }

    public SnDataEaka getSnDataEaka() {
        return snDataEaka;
    }

    public SnDataCardioCbek getSnDataCardioCbek() {
        return snDataCardioCbek;
    }

    @Override
    public String toString() {
        if (snDataEaka != null) {
            return "DeviceDetectionData{glucose=" + snDataEaka.glucose + " " + snDataEaka.glucoseUnit.getDesc()
                    + ", uaResult=" + snDataEaka.uaResult + " " + snDataEaka.uaResultUnit.getDesc()
                    + ", HI=" + snDataEaka.hi + ", Lo=" + snDataEaka.lo + ", testTime=" + snDataEaka.testTime + "}";
        }
        return "DeviceDetectionData{chol=" + snDataCardioCbek.valueChol + ", trig=" + snDataCardioCbek.valueTrig
                + ", hdl=" + snDataCardioCbek.valueHdlChol + ", ldl=" + snDataCardioCbek.valueCalcLdl
                + ", glucose=" + snDataCardioCbek.glucose + " " + snDataCardioCbek.cardioCbekUnit.getDesc()
                + ", testTime=" + snDataCardioCbek.testTime + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (snDataEaka != null) {
            dest.writeInt(1);
            dest.writeFloat(snDataEaka.glucose);
            dest.writeString(snDataEaka.glucoseUnit.name());
            dest.writeFloat(snDataEaka.uaResult);
            dest.writeString(snDataEaka.uaResultUnit.name());
            dest.writeInt(snDataEaka.hi ? 1 : 0);
            dest.writeInt(snDataEaka.lo ? 1 : 0);
            dest.writeString(snDataEaka.testTime);
        } else {
            dest.writeInt(2);
            dest.writeString(snDataCardioCbek.valueChol);
            dest.writeString(snDataCardioCbek.valueTrig);
            dest.writeString(snDataCardioCbek.valueHdlChol);
            dest.writeString(snDataCardioCbek.valueCalcLdl);
            dest.writeString(snDataCardioCbek.valueTcHdl);
            dest.writeString(snDataCardioCbek.ldlcHdlc);
            dest.writeString(snDataCardioCbek.nonHdlc);
            dest.writeString(snDataCardioCbek.glucose);
            dest.writeString(snDataCardioCbek.cardioCbekUnit.name());
            dest.writeString(snDataCardioCbek.testTime);
        }
    }

    public static final Creator<DeviceDetectionData> CREATOR = new Creator<DeviceDetectionData>() {
        @Override
        public DeviceDetectionData createFromParcel(Parcel in) {
            if (in.readInt() == 1) {
                return new DeviceDetectionData(new SnDataEaka(in.readFloat(), Unit.valueOf(in.readString()), in.readFloat(),
                        Unit.valueOf(in.readString()), in.readInt() == 1, in.readInt() == 1, in.readString()));
            }
            return new DeviceDetectionData(new SnDataCardioCbek(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(), Unit.valueOf(in.readString()), in.readString()));
        }

        @Override
        public DeviceDetectionData[] newArray(int size) {
            return new DeviceDetectionData[size];
        }
    };
}
