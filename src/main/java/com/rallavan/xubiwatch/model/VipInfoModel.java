/*
 * Read-only membership card of a user: nick name, card number, issuing unit, expiry time and
 * membership, all kept as strings. Only getters are here; nothing in the class assigns them.
 */
package com.rallavan.xubiwatch.model;

/**
 * Membership card of the user.
 */
public class VipInfoModel {
    private String nickName;
    private String cardNo;
    private String issuingUnit;
    private String expireTime;
    private String membership;

    public String getNickName() {
        return nickName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getIssuingUnit() {
        return issuingUnit;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getMembership() {
        return membership;
    }
}
