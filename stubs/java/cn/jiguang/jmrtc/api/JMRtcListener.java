// Stand-in for JMRTC (not served by the Maven registry): call events, all called on the main thread; every method does nothing unless overridden.
package cn.jiguang.jmrtc.api;

import android.view.SurfaceView;

import java.util.List;

import cn.jpush.im.android.api.model.UserInfo;

public class JMRtcListener {

    public void onEngineInitComplete(int errCode, String errDesc) {
    }

    public void onCallOutgoing(JMRtcSession session) {
    }

    public void onCallInviteReceived(JMRtcSession session) {
    }

    /** Not raised here: the stand-in has no way to add people to a running call. */
    public void onCallOtherUserInvited(UserInfo fromUserInfo, List<UserInfo> invitedUserInfos, JMRtcSession session) {
    }

    /** localSurfaceView is a placeholder: there is no camera or media engine behind it. */
    public void onCallConnected(JMRtcSession session, SurfaceView localSurfaceView) {
    }

    /** remoteSurfaceView is a placeholder: no remote video is received. */
    public void onCallMemberJoin(UserInfo joinedUserInfo, SurfaceView remoteSurfaceView) {
    }

    public void onCallMemberOffline(UserInfo leavedUserInfo, JMRtcClient.DisconnectReason reason) {
    }

    public void onCallDisconnected(JMRtcClient.DisconnectReason reason) {
    }

    public void onCallError(int errorCode, String desc) {
    }

    /** Not raised here: no media is exchanged. */
    public void onRemoteVideoMuted(UserInfo remoteUser, boolean isMuted) {
    }

    public void onPermissionNotGranted(String[] requiredPermissions) {
    }
}
