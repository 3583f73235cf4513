/*
 * Wraps a package number held as a string; getPackageNum maps null to an empty string so callers
 * can compare it directly.
 */
package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 获取文件列表
 * </pre>
 */
public class ArmBandReadFileIdEvent {
    private String packageNum;

    public ArmBandReadFileIdEvent(String packageNum) {
        this.packageNum = packageNum;
    }

    public String getPackageNum() {
        return packageNum == null ? "" : packageNum;
    }

    public void setPackageNum(String packageNum) {
        this.packageNum = packageNum;
    }
}
