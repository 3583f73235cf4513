/*
 * Holds one record of health readings in mutable fields, each with a public getter and setter. The
 * readings cover activity counts, blood pressure, heart and breath rates, blood oxygen,
 * temperature, sleep, body weight, glucose, uric acid, blood lipids and device identity. Most
 * readings come as a group of value, flag and reference range, and the flag is kept as a string
 * code. No method computes anything or checks one field against another: each setter stores its
 * argument as given and each getter hands it back. String getters turn a null field into an empty
 * string, while int and float fields fall back to Java's default of zero when never set, so
 * callers cannot tell an unset number from a measured zero.
 */
package com.rallavan.xubiwatch.model;

/**
 * No constructor is declared, so an instance comes only from the implicit no-argument constructor
 * followed by setter calls. There is no equals, hashCode or toString override, so two records with
 * the same readings compare unequal and print as the class name with a hash.
 */
public class HistoryDataModel {

    /**
     * Kept apart from step further down; the two counts have separate setters and flags, and
     * nothing in this class keeps them equal.
     */
    private int pedometer;          //步数
    /**
     * The code is a string, so callers must compare against "0", "1" or "2" rather than ints. This
     * scale puts normal at 0, whereas the blood pressure and heart rate flags put normal at 2 and
     * the glucose flag puts it at 1.
     */
    private String pedometerFlag;   //步数标识, 0-正常，1-偏低，2-偏高
    private String pedometerRange;  //步数参考范围

    /**
     * Stored as free text; no setter parses or checks the date format, so a malformed value reads
     * back unchanged.
     */
    private String createTime;  //年-月-日
    /**
     * The value is addressed by character position. When unset, getAbout returns "" of length 0,
     * so code that indexes into it, for example charAt(5), must first check that the length is 24
     * or it throws StringIndexOutOfBoundsException.
     */
    private String about;//24时 （个中0或1）（长度为24 0表示未记录，1表示已记录）
    private String difference;//当天测量时间
    private String differenceFlag;//测量时间的早晚标识

    /**
     * Both pressures are plain ints with default 0, so a record with no blood pressure set reads
     * back as 0/0 rather than as missing.
     */
    private int diastolic;  //舒张压
    private int systolic;   //收缩压
    /**
     * The flag scales differ across readings. A flag of "2" reads as normal here and for heart
     * rate, breath rate, temperature and sleep, but as high for pedometer, glucose and uric acid.
     */
    private String bloodPressureFlag;  //0:低血压，1:偏低，2:正常，3:偏高，4:高血压
    private String bloodPressureRange;  //血压范围

    private int heartRate;  //心率
    private String heartRateFlag;  //0:心率偏慢，1:偏迟缓，2:正常，3:偏快，4:心动过速
    private String heartRateRange;  //心率范围

    /**
     * Held as an int, so the setter accepts only whole numbers; a fractional average has to be
     * rounded or truncated by the caller before it is stored.
     */
    private int breathRate;  //平均呼吸率
    private String breathRateFlag;  //0:平均呼吸率偏慢，1:偏迟缓，2:正常，3:偏快，4:平均呼吸率过快
    private String breathRateRange;  //平均呼吸率范围
    /**
     * The flag and range for blood oxygen sit here, while the reading itself is the bloodOxygen
     * int further down; all three are set by separate calls.
     */
    private String bloodOxygenFlag;  //血氧标识
    private String bloodOxygenRange;  //血氧范围

    /**
     * A float keeps about seven significant digits; for example, 36.6f is stored as the nearest
     * binary value, and Float.toString still prints it as 36.6.
     */
    private float temperature;  //体温
    private String temperatureFlag;  //0:体温偏低，1:体温稍低，2:体温正常，3:体温偏高，4:体温过高
    private String temperatureRange;  //体温参考范围

    private float pi;       //灌注指数
    private String piFlag;  //标识
    private String piRange;  //范围

    /**
     * Like the other ints it defaults to 0 when unset, which a caller cannot tell apart from a
     * real reading of 0.
     */
    private int bloodOxygen;  //血氧
    private String deepSleepTime;  //深睡
    private String lightSleepTime;  //浅睡
    private String sleepEndTime;  //睡眠结束时间
    private String sleepStartTime;  //开始时间
    /**
     * Unlike the flag fields this code is an int, so it is compared with 0 to 4 directly rather
     * than with strings.
     */
    private int sleepType;  //0-所有非睡眠 1-清醒 2-浅睡眠 3-深睡眠 4-无活动(可能不在身边)
    private String wakeTime;  //醒来时间
    private String sleepFlag;  //0:睡眠偏少，1:睡眠不足，2:睡眠正常，3:睡眠偏多
    /**
     * A never-set count reads back as 0.
     */
    private int sedentaryTimes;  //久坐次数
    /**
     * Sleep durations and times here are all strings with no parsing, so any arithmetic, such as
     * adding deepSleepTime and lightSleepTime, needs the caller to parse them first.
     */
    private String sleepTime;  //睡眠时间

    /**
     * A second step counter with its own flag and start and end times, but with no range field,
     * unlike pedometer.
     */
    private int step;  //步数
    private String endTime;  //结束时间
    private String startTime;  //开始时间
    private String stepFlag;  //步数标识

    /**
     * bmi and weight are stored independently; nothing recalculates bmi when setWeight is called.
     */
    private float bmi;  //体重指数
    private String bmiFlag;  //体重指数标识，0:体重不足，1:体重偏轻，2:体重正常，3:体重超重，4:体重肥胖
    private String bmiRange;  //体重范围

    private float weight;  //体重
    private String weightFlag;  //体重标识
    private String weightRange;  //体重范围

    /**
     * glucoseState is free text beside the coded glucoseFlag, and the class does not relate the
     * two.
     */
    private float glucose;  //血糖
    private String glucoseFlag;  //血糖标识：0、偏低, 1、正常, 2、偏高
    private String glucoseRange;  //参考范围
    private String glucoseState;  //血糖状态

    private float uaResult;  //尿酸值
    private String uaFlag;  //尿酸值标识：0、偏低, 1、正常, 2、偏高
    private String uaRange;  //参考范围

    /**
     * Lipid groups keep their numeric readings apart from flag and range. The numbers are the
     * value-prefixed floats below (valueCalcLdl, valueChol, valueHdlChol, valueTrig, valueTcHdl),
     * while ldlcHdlc and nonHdlc hold their own numbers directly in unprefixed fields.
     */
    private String calcLdlFlag; //低密度脂蛋白胆固醇（LDL-C） 标识（偏高 偏低 正常）
    private String calcLdlRange; //参考范围

    /**
     * Only one unit string exists in this class, so the individual lipid values carry no unit of
     * their own.
     */
    private String cardioCbekUnit;//单位

    private String cholFlag; //总胆固醇（TC）标识（偏高 偏低 正常）
    private String cholRange; //参考范围

    private String hdlCholFlag; //高密度脂蛋白胆固醇（HDL-C）标识（偏高 正常）
    private String hdlCholRange; //参考范围

    private float ldlcHdlc; //动脉粥样硬化指数
    private String ldlcHdlcFlag; //标识（偏高 偏低 正常）
    private String ldlcHdlcRange; //参考范围

    private float nonHdlc; //非高密度脂蛋白胆固醇（NON-HDL-C）
    private String nonHdlcFlag; //标识（偏高 偏低 正常）
    private String nonHdlcRange; //参考范围

    /**
     * The number that goes with tcHdlFlag and tcHdlRange; it is 0 when unset.
     */
    private float valueTcHdl;
    private String tcHdlFlag; //总胆固醇/高密度脂蛋白胆固醇  标识（偏高 偏低 正常）
    private String tcHdlRange; //参考范围

    private float valueTrig;
    private String trigFlag; //甘油三酯（TG） 标识（偏高 偏低 正常）
    private String trigRange; //参考范围
    /**
     * These three floats pair with calcLdlFlag, cholFlag and hdlCholFlag above, despite the
     * different naming.
     */
    private float valueCalcLdl;
    private float valueChol;
    private float valueHdlChol;

    private int bodyMotion;  //体动指数
    private String bodyMotionFlag;  //体动指数标识

    /**
     * deviceNo and imei are two separate identifiers; neither setter checks format or length.
     */
    private String deviceNo; //设备序列号
    /**
     * A text form beside the int heartRate; the two are set separately, and nothing keeps them
     * consistent.
     */
    private String heartRateStr; //心率HRV
    private String breathRateStr; //呼吸率HRV

    private String imei;  //设备imei
    /**
     * The codes are strings, so callers compare with "1", "2" or "3"; an unset value reads back as
     * "".
     */
    private String serviceType; //业务类型  1：老人  2：儿童 3：智能手表
    /**
     * Returns "" instead of null, so callers can call String methods on the result without a null
     * check. The same pattern holds for every String getter in this class.
     */
    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    /**
     * Accepts null and stores it as is; only the getter maps it to "".
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns 0 when never set, with no way to tell that from a real zero; every int and float
     * getter here behaves this way.
     */
    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getPi() {
        return pi;
    }

    public void setPi(float pi) {
        this.pi = pi;
    }

    /**
     * An unset value comes back as "", which has length 0, not 24, so callers check the length
     * before indexing.
     */
    public String getAbout() {
        return about == null ? "" : about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getDifference() {
        return difference == null ? "" : difference;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }

    public String getDifferenceFlag() {
        return differenceFlag == null ? "" : differenceFlag;
    }

    public void setDifferenceFlag(String differenceFlag) {
        this.differenceFlag = differenceFlag;
    }

    public String getBloodOxygenFlag() {
        return bloodOxygenFlag == null ? "" : bloodOxygenFlag;
    }

    public void setBloodOxygenFlag(String bloodOxygenFlag) {
        this.bloodOxygenFlag = bloodOxygenFlag;
    }

    public String getBloodOxygenRange() {
        return bloodOxygenRange == null ? "" : bloodOxygenRange;
    }

    public void setBloodOxygenRange(String bloodOxygenRange) {
        this.bloodOxygenRange = bloodOxygenRange;
    }

    public String getBloodPressureFlag() {
        return bloodPressureFlag == null ? "" : bloodPressureFlag;
    }

    public void setBloodPressureFlag(String bloodPressureFlag) {
        this.bloodPressureFlag = bloodPressureFlag;
    }

    public String getBloodPressureRange() {
        return bloodPressureRange == null ? "" : bloodPressureRange;
    }

    public void setBloodPressureRange(String bloodPressureRange) {
        this.bloodPressureRange = bloodPressureRange;
    }

    public String getHeartRateFlag() {
        return heartRateFlag == null ? "" : heartRateFlag;
    }

    public void setHeartRateFlag(String heartRateFlag) {
        this.heartRateFlag = heartRateFlag;
    }

    public String getHeartRateRange() {
        return heartRateRange == null ? "" : heartRateRange;
    }

    public void setHeartRateRange(String heartRateRange) {
        this.heartRateRange = heartRateRange;
    }

    public String getTemperatureFlag() {
        return temperatureFlag == null ? "" : temperatureFlag;
    }

    public void setTemperatureFlag(String temperatureFlag) {
        this.temperatureFlag = temperatureFlag;
    }

    public String getTemperatureRange() {
        return temperatureRange == null ? "" : temperatureRange;
    }

    public void setTemperatureRange(String temperatureRange) {
        this.temperatureRange = temperatureRange;
    }

    public String getPiFlag() {
        return piFlag == null ? "" : piFlag;
    }

    public void setPiFlag(String piFlag) {
        this.piFlag = piFlag;
    }

    public String getPiRange() {
        return piRange == null ? "" : piRange;
    }

    public void setPiRange(String piRange) {
        this.piRange = piRange;
    }

    public String getDeepSleepTime() {
        return deepSleepTime == null ? "" : deepSleepTime;
    }

    public void setDeepSleepTime(String deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public String getLightSleepTime() {
        return lightSleepTime == null ? "" : lightSleepTime;
    }

    public void setLightSleepTime(String lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public String getSleepEndTime() {
        return sleepEndTime == null ? "" : sleepEndTime;
    }

    public void setSleepEndTime(String sleepEndTime) {
        this.sleepEndTime = sleepEndTime;
    }

    public String getSleepStartTime() {
        return sleepStartTime == null ? "" : sleepStartTime;
    }

    public void setSleepStartTime(String sleepStartTime) {
        this.sleepStartTime = sleepStartTime;
    }

    /**
     * Returned as stored; no check keeps it within 0 to 4.
     */
    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public String getWakeTime() {
        return wakeTime == null ? "" : wakeTime;
    }

    public void setWakeTime(String wakeTime) {
        this.wakeTime = wakeTime;
    }

    public String getSleepFlag() {
        return sleepFlag == null ? "" : sleepFlag;
    }

    public void setSleepFlag(String sleepFlag) {
        this.sleepFlag = sleepFlag;
    }

    public int getSedentaryTimes() {
        return sedentaryTimes;
    }

    public void setSedentaryTimes(int sedentaryTimes) {
        this.sedentaryTimes = sedentaryTimes;
    }

    public String getSleepTime() {
        return sleepTime == null ? "" : sleepTime;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    /**
     * Independent of getPedometer; neither getter falls back to the other when one is unset.
     */
    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStepFlag() {
        return stepFlag == null ? "" : stepFlag;
    }

    public void setStepFlag(String stepFlag) {
        this.stepFlag = stepFlag;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public String getBmiFlag() {
        return bmiFlag == null ? "" : bmiFlag;
    }

    public void setBmiFlag(String bmiFlag) {
        this.bmiFlag = bmiFlag;
    }

    public String getBmiRange() {
        return bmiRange == null ? "" : bmiRange;
    }

    public void setBmiRange(String bmiRange) {
        this.bmiRange = bmiRange;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getWeightFlag() {
        return weightFlag == null ? "" : weightFlag;
    }

    public void setWeightFlag(String weightFlag) {
        this.weightFlag = weightFlag;
    }

    public String getWeightRange() {
        return weightRange == null ? "" : weightRange;
    }

    public void setWeightRange(String weightRange) {
        this.weightRange = weightRange;
    }

    public float getGlucose() {
        return glucose;
    }

    public void setGlucose(float glucose) {
        this.glucose = glucose;
    }

    public String getGlucoseFlag() {
        return glucoseFlag == null ? "" : glucoseFlag;
    }

    public void setGlucoseFlag(String glucoseFlag) {
        this.glucoseFlag = glucoseFlag;
    }

    public String getGlucoseRange() {
        return glucoseRange == null ? "" : glucoseRange;
    }

    public void setGlucoseRange(String glucoseRange) {
        this.glucoseRange = glucoseRange;
    }

    public String getGlucoseState() {
        return glucoseState == null ? "" : glucoseState;
    }

    public void setGlucoseState(String glucoseState) {
        this.glucoseState = glucoseState;
    }

    public float getUaResult() {
        return uaResult;
    }

    public void setUaResult(float uaResult) {
        this.uaResult = uaResult;
    }

    public String getUaFlag() {
        return uaFlag == null ? "" : uaFlag;
    }

    public void setUaFlag(String uaFlag) {
        this.uaFlag = uaFlag;
    }

    public String getUaRange() {
        return uaRange == null ? "" : uaRange;
    }

    public void setUaRange(String uaRange) {
        this.uaRange = uaRange;
    }

    public String getCalcLdlFlag() {
        return calcLdlFlag == null ? "" : calcLdlFlag;
    }

    public void setCalcLdlFlag(String calcLdlFlag) {
        this.calcLdlFlag = calcLdlFlag;
    }

    public String getCalcLdlRange() {
        return calcLdlRange == null ? "" : calcLdlRange;
    }

    public void setCalcLdlRange(String calcLdlRange) {
        this.calcLdlRange = calcLdlRange;
    }

    public String getCardioCbekUnit() {
        return cardioCbekUnit == null ? "" : cardioCbekUnit;
    }

    public void setCardioCbekUnit(String cardioCbekUnit) {
        this.cardioCbekUnit = cardioCbekUnit;
    }

    public String getCholFlag() {
        return cholFlag == null ? "" : cholFlag;
    }

    public void setCholFlag(String cholFlag) {
        this.cholFlag = cholFlag;
    }

    public String getCholRange() {
        return cholRange == null ? "" : cholRange;
    }

    public void setCholRange(String cholRange) {
        this.cholRange = cholRange;
    }

    public String getHdlCholFlag() {
        return hdlCholFlag == null ? "" : hdlCholFlag;
    }

    public void setHdlCholFlag(String hdlCholFlag) {
        this.hdlCholFlag = hdlCholFlag;
    }

    public String getHdlCholRange() {
        return hdlCholRange == null ? "" : hdlCholRange;
    }

    public void setHdlCholRange(String hdlCholRange) {
        this.hdlCholRange = hdlCholRange;
    }

    public float getLdlcHdlc() {
        return ldlcHdlc;
    }

    public void setLdlcHdlc(float ldlcHdlc) {
        this.ldlcHdlc = ldlcHdlc;
    }

    public String getLdlcHdlcFlag() {
        return ldlcHdlcFlag == null ? "" : ldlcHdlcFlag;
    }

    public void setLdlcHdlcFlag(String ldlcHdlcFlag) {
        this.ldlcHdlcFlag = ldlcHdlcFlag;
    }

    public String getLdlcHdlcRange() {
        return ldlcHdlcRange == null ? "" : ldlcHdlcRange;
    }

    public void setLdlcHdlcRange(String ldlcHdlcRange) {
        this.ldlcHdlcRange = ldlcHdlcRange;
    }

    public float getNonHdlc() {
        return nonHdlc;
    }

    public void setNonHdlc(float nonHdlc) {
        this.nonHdlc = nonHdlc;
    }

    public String getNonHdlcFlag() {
        return nonHdlcFlag == null ? "" : nonHdlcFlag;
    }

    public void setNonHdlcFlag(String nonHdlcFlag) {
        this.nonHdlcFlag = nonHdlcFlag;
    }

    public String getNonHdlcRange() {
        return nonHdlcRange == null ? "" : nonHdlcRange;
    }

    public void setNonHdlcRange(String nonHdlcRange) {
        this.nonHdlcRange = nonHdlcRange;
    }

    public String getTcHdlFlag() {
        return tcHdlFlag == null ? "" : tcHdlFlag;
    }

    public void setTcHdlFlag(String tcHdlFlag) {
        this.tcHdlFlag = tcHdlFlag;
    }

    public String getTcHdlRange() {
        return tcHdlRange == null ? "" : tcHdlRange;
    }

    public void setTcHdlRange(String tcHdlRange) {
        this.tcHdlRange = tcHdlRange;
    }

    public String getTrigFlag() {
        return trigFlag == null ? "" : trigFlag;
    }

    public void setTrigFlag(String trigFlag) {
        this.trigFlag = trigFlag;
    }

    public String getTrigRange() {
        return trigRange == null ? "" : trigRange;
    }

    public void setTrigRange(String trigRange) {
        this.trigRange = trigRange;
    }

    /**
     * Pairs with calcLdlFlag and calcLdlRange, which drop the value prefix.
     */
    public float getValueCalcLdl() {
        return valueCalcLdl;
    }

    public void setValueCalcLdl(float valueCalcLdl) {
        this.valueCalcLdl = valueCalcLdl;
    }

    public float getValueChol() {
        return valueChol;
    }

    public void setValueChol(float valueChol) {
        this.valueChol = valueChol;
    }

    public float getValueHdlChol() {
        return valueHdlChol;
    }

    public void setValueHdlChol(float valueHdlChol) {
        this.valueHdlChol = valueHdlChol;
    }

    /**
     * Pairs with getTcHdlFlag and getTcHdlRange; setting the ratio does not compute it from
     * valueChol and valueHdlChol.
     */
    public float getValueTcHdl() {
        return valueTcHdl;
    }

    public void setValueTcHdl(float valueTcHdl) {
        this.valueTcHdl = valueTcHdl;
    }

    public float getValueTrig() {
        return valueTrig;
    }

    public void setValueTrig(float valueTrig) {
        this.valueTrig = valueTrig;
    }

    public int getBodyMotion() {
        return bodyMotion;
    }

    public void setBodyMotion(int bodyMotion) {
        this.bodyMotion = bodyMotion;
    }

    public String getBodyMotionFlag() {
        return bodyMotionFlag == null ? "" : bodyMotionFlag;
    }

    public void setBodyMotionFlag(String bodyMotionFlag) {
        this.bodyMotionFlag = bodyMotionFlag;
    }

    /**
     * A whole-number average; getBreathRateStr carries the separate text form.
     */
    public int getBreathRate() {
        return breathRate;
    }

    public void setBreathRate(int breathRate) {
        this.breathRate = breathRate;
    }

    public String getBreathRateFlag() {
        return breathRateFlag == null ? "" : breathRateFlag;
    }

    public void setBreathRateFlag(String breathRateFlag) {
        this.breathRateFlag = breathRateFlag;
    }

    public String getBreathRateRange() {
        return breathRateRange == null ? "" : breathRateRange;
    }

    public void setBreathRateRange(String breathRateRange) {
        this.breathRateRange = breathRateRange;
    }

    public String getDeviceNo() {
        return deviceNo == null ? "" : deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getHeartRateStr() {
        return heartRateStr == null ? "" : heartRateStr;
    }

    public void setHeartRateStr(String heartRateStr) {
        this.heartRateStr = heartRateStr;
    }

    public String getBreathRateStr() {
        return breathRateStr == null ? "" : breathRateStr;
    }

    public void setBreathRateStr(String breathRateStr) {
        this.breathRateStr = breathRateStr;
    }

    public int getPedometer() {
        return pedometer;
    }

    public void setPedometer(int pedometer) {
        this.pedometer = pedometer;
    }

    /**
     * A null flag comes back as "", which matches none of the codes "0", "1" or "2", so callers
     * need a separate branch for the unset case.
     */
    public String getPedometerFlag() {
        return pedometerFlag == null ? "" : pedometerFlag;
    }

    public void setPedometerFlag(String pedometerFlag) {
        this.pedometerFlag = pedometerFlag;
    }

    public String getPedometerRange() {
        return pedometerRange == null ? "" : pedometerRange;
    }

    public void setPedometerRange(String pedometerRange) {
        this.pedometerRange = pedometerRange;
    }

    public String getImei() {
        return imei == null ? "" : imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * As with the flags, the empty string returned for an unset value is distinct from every
     * service code.
     */
    public String getServiceType() {
        return serviceType == null ? "" : serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
