/*
 * Read-only record of one incoming friend invitation: the sender's IM id, nick name and face, all
 * strings with getters only.
 */
package com.rallavan.xubiwatch.model.chat;

/**
 * One friend invitation received by the user.
 */
public class AddFriendInvitationModel {
    private String imId;
    private String nickName;
    private String face;

    public String getImId() {
        return imId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFace() {
        return face;
    }
}
