// Stand-in for the JMessage IM SDK (not served by the Maven registry): one member of a group, as listed by the IM service.
package cn.jpush.im.android.api.model;

public class GroupMemberInfo {

    private final UserInfo userInfo;

    /** Stand-in internal: built by JMessageClient.getGroupMembers. */
    public GroupMemberInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
