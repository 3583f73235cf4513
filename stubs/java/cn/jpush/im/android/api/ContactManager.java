// Stand-in for the JMessage IM SDK (not served by the Maven registry): friend requests over the IM service; the other user gets a ContactNotifyEvent.
package cn.jpush.im.android.api;

import cn.jpush.im.api.BasicCallback;

public class ContactManager {

    private ContactManager() {
    }

    /** appKey is ignored: all users belong to the one app. */
    public static void sendInvitationRequest(String username, String appKey, String reason, final BasicCallback callback) {
        ImService.contact("invite", username, reason, (code, desc, data) -> callback.gotResult(code, desc));
    }

    public static void acceptInvitation(String username, String appKey, final BasicCallback callback) {
        ImService.contact("accept", username, null, (code, desc, data) -> callback.gotResult(code, desc));
    }

    public static void declineInvitation(String username, String appKey, String reason, final BasicCallback callback) {
        ImService.contact("decline", username, reason, (code, desc, data) -> callback.gotResult(code, desc));
    }
}
