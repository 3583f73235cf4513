/*
 * Wraps a package number kept as text; the getter turns a null value into an empty string, so
 * callers never see null.
 */
package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 读取文件数据
 * </pre>
 */
public class ArmBandReadFileDataEvent {
    private String packageNum;

    public ArmBandReadFileDataEvent(String packageNum) {
        this.packageNum = packageNum;
    }

    public String getPackageNum() {
        return packageNum == null ? "" : packageNum;
    }

    public void setPackageNum(String packageNum) {
        this.packageNum = packageNum;
    }
}
