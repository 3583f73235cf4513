// Stand-in for JMRTC (not served by the Maven registry): call signalling (invite/accept/refuse/hang up) through the IM service; there is no media engine, so audio/video is not carried.
package cn.jiguang.jmrtc.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.ImService;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * Keeps one call session at a time and drives it through IM-service signalling. initEngine stores
 * the listener, routes "call" events onto the main thread into onSignal, and sets ready only when
 * both the microphone and camera permissions are granted. call, accept, refuse and hangup first
 * pass refuseRequest: the engine must be ready, and there must be no session (call) or a session
 * (the others). An invitation that arrives during a call is refused automatically. The session is
 * cleared as soon as the local user leaves, or when the last other participant refuses or hangs
 * up. Listener methods then fire from the main thread.
 */
public class JMRtcClient {

    public enum VideoProfile {
        Profile_240P
    }

    public enum DisconnectReason {
        hangup, refuse
    }

    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    private static JMRtcClient instance;

    private JMRtcListener listener;
    /** Kept for a media engine; the stand-in has none. */
    private VideoProfile videoProfile = VideoProfile.Profile_240P;
    /** Initialised with the permissions a call needs. */
    private boolean ready;
    private JMRtcSession session;

    private JMRtcClient() {
    }

    public static synchronized JMRtcClient getInstance() {
        if (instance == null) {
            instance = new JMRtcClient();
        }
        return instance;
    }

    public void setVideoProfile(VideoProfile profile) {
        videoProfile = profile;
    }

    /**
     * Takes the listener for all call events and starts receiving invitations. Without the
     * microphone and camera permissions the engine stays unusable and the listener is told which
     * are missing; call reinitEngine once they are granted. Call on the main thread.
     */
    public void initEngine(JMRtcListener listener) {
        this.listener = listener;
        ImService.callHandler = event -> ImService.onMain(() -> onSignal(event));
        Context context = ImService.context;
        if (context == null) {
            ready = false;
            listener.onEngineInitComplete(ImService.ERR_ARGUMENT, "JMessageClient.init has not run");
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        ready = missing.isEmpty();
        if (ready) {
            listener.onEngineInitComplete(0, "Success");
        } else {
            listener.onPermissionNotGranted(missing.toArray(new String[0]));
        }
    }

    public void reinitEngine() {
        if (listener != null) {
            initEngine(listener);
        }
    }

    public void enableSpeakerphone(boolean enable) {
        Context context = ImService.context;
        if (context != null) {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(enable);
        }
    }

    private boolean refuseRequest(BasicCallback callback, boolean needSession) {
        String problem = !ready ? "engine not initialised" : needSession && session == null ? "no call"
                : !needSession && session != null ? "already in a call" : null;
        if (problem != null) {
            ImService.onMain(() -> callback.gotResult(ImService.ERR_ARGUMENT, problem));
        }
        return problem != null;
    }

    public void call(final List<UserInfo> users, final JMSignalingMessage.MediaType mediaType, final BasicCallback callback) {
        if (refuseRequest(callback, false)) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (UserInfo user : users) {
            names.add(user.getUserName());
        }
        ImService.callInvite(names, mediaType.getCode(), (code, desc, data) -> {
            if (code != 0) {
                callback.gotResult(code, desc);
                return;
            }
            String callId = data.getAsJsonObject().get("callId").getAsString();
            session = new JMRtcSession(callId, mediaType, JMessageClient.getMyInfo(), new ArrayList<>(users));
            callback.gotResult(0, desc);
            if (listener != null) {
                listener.onCallOutgoing(session);
            }
        });
    }

    public void accept(final BasicCallback callback) {
        if (refuseRequest(callback, true)) {
            return;
        }
        final JMRtcSession s = session;
        ImService.callAction("accept", s.callId, (code, desc, data) -> {
            callback.gotResult(code, desc);
            if (code == 0 && session == s) {
                memberJoined(s, s.inviter);
            }
        });
    }

    public void refuse(BasicCallback callback) {
        leave("refuse", DisconnectReason.refuse, callback);
    }

    public void hangup(BasicCallback callback) {
        leave("hangup", DisconnectReason.hangup, callback);
    }

    /** The call ends on this device whatever the IM service answers. */
    private void leave(String action, final DisconnectReason reason, final BasicCallback callback) {
        if (refuseRequest(callback, true)) {
            return;
        }
        String callId = session.callId;
        session = null;
        ImService.callAction(action, callId, (code, desc, data) -> {
            callback.gotResult(code, desc);
            if (listener != null) {
                listener.onCallDisconnected(reason);
            }
        });
    }

    private void memberJoined(JMRtcSession s, UserInfo member) {
        if (listener == null) {
            return;
        }
        if (!s.connected) {
            s.connected = true;
            listener.onCallConnected(s, new SurfaceView(ImService.context));
        }
        listener.onCallMemberJoin(member, new SurfaceView(ImService.context));
    }

    /** A "call" event of the IM service (see ImService), on the main thread. */
    private void onSignal(JsonObject event) {
        String action = event.get("action").getAsString();
        String callId = event.get("callId").getAsString();
        UserInfo from = UserInfo.fromJson(event.get("from"));
        if (action.equals("invite")) {
            if (session != null) {
                ImService.callAction("refuse", callId, null);
                return;
            }
            List<UserInfo> others = new ArrayList<>();
            others.add(from);
            UserInfo me = JMessageClient.getMyInfo();
            for (JsonElement member : event.getAsJsonArray("members")) {
                UserInfo user = UserInfo.fromJson(member);
                if (user != me && user != from) others.add(user);
            }
            session = new JMRtcSession(callId, JMSignalingMessage.MediaType.of(event.get("mediaType").getAsInt()), from, others);
            if (listener != null) {
                listener.onCallInviteReceived(session);
            }
            return;
        }
        JMRtcSession s = session;
        if (s == null || !s.callId.equals(callId)) {
            return;
        }
        if (action.equals("accept")) {
            memberJoined(s, from);
            return;
        }
        DisconnectReason reason = action.equals("refuse") ? DisconnectReason.refuse : DisconnectReason.hangup;
        s.others.remove(from);
        if (s.others.isEmpty()) {
            session = null;
        }
        if (listener != null) {
            listener.onCallMemberOffline(from, reason);
            if (s.others.isEmpty()) {
                listener.onCallDisconnected(reason);
            }
        }
    }
}
