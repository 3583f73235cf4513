// Stand-in for JMRTC (not served by the Maven registry): one call — its id on the IM service, media type, inviter and the other participants still in it.
package cn.jiguang.jmrtc.api;

import java.util.List;

import cn.jpush.im.android.api.ImService;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.UserInfo;

public class JMRtcSession {

    final String callId;
    private final JMSignalingMessage.MediaType mediaType;
    final UserInfo inviter;
    /** Participants other than the local user that have not refused or hung up. */
    final List<UserInfo> others;
    boolean connected;

    JMRtcSession(String callId, JMSignalingMessage.MediaType mediaType, UserInfo inviter, List<UserInfo> others) {
        this.callId = callId;
        this.mediaType = mediaType;
        this.inviter = inviter;
        this.others = others;
    }

    public JMSignalingMessage.MediaType getMediaType() {
        return mediaType;
    }

    /** The callback runs on the main thread. */
    public void getInviterUserInfo(final RequestCallback<UserInfo> callback) {
        ImService.onMain(() -> callback.gotResult(0, "Success", inviter));
    }

    @Override
    public String toString() {
        return "JMRtcSession{" + callId + ", " + mediaType + ", inviter=" + inviter + "}";
    }
}
