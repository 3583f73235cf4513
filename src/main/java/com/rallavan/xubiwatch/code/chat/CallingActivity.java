/*
 * Call screen for outgoing and incoming audio or video calls made through the JMRtc client. The
 * intent gives the peer's names and whether this side placed the call. The activity registers its
 * JMRtcListener with JMessageManager and reacts to session events. On connect it stops the ring
 * and pulse, turns on the speaker and, for video, shows the local SurfaceView; joining members add
 * their remote view and name. Hang-up, refusal, the peer going offline or a disconnect clears the
 * listener and closes the screen. On the caller's side, destroying the screen sends a chat message
 * with the call length or an unanswered note.
 */
package com.rallavan.xubiwatch.code.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.jmrtc.api.JMRtcClient;
import cn.jiguang.jmrtc.api.JMRtcListener;
import cn.jiguang.jmrtc.api.JMRtcSession;
import cn.jiguang.jmrtc.api.JMSignalingMessage;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.rallavan.xubiwatch.BaseApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.utils.NotificationUtil;

import java.util.HashMap;
import java.util.List;

public class CallingActivity extends BaseActivity implements View.OnClickListener {
    private JMRtcSession session;
    private RelativeLayout rl_surface_container;
    private LinearLayout ll_remote_view;
    private LinearLayout ll_local_view;
    /**
     * Set when this side taps accept or the call connects; clickEnd uses it to choose hang-up over
     * refuse.
     */
    private boolean isAccepted = false;
    private PulseView pulseView;
    private TextView tv_nickName;
    private TextView tv_user_name;
    private ImageView end_call;
    private ImageView accept_call;
    private String nickName;
    private String userName;
    /**
     * Time of the first connection in epoch ms; zero means the call never connected, which
     * onDestroy reports as unanswered.
     */
    private long mStartTime = 0;
    /**
     * True when this side placed the call; an intent without the extra is treated as outgoing.
     */
    private boolean isCall = true;

    @Override
    protected int setLayout() {
        return R.layout.activity_calling;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initData();
        // Removes the call notification with id NotificationUtil.call_id now that the call screen
        // is showing.
        NotificationUtil.clearNotification(BaseApp.getInstance(), NotificationUtil.call_id);
    }

    private void initView() {
        nickName = getIntent().getStringExtra(ChatConstants.KEY_NICK_NAME);
        userName = getIntent().getStringExtra(ChatConstants.KEY_USER_PHONE_NUM);
        isCall = getIntent().getBooleanExtra(ChatConstants.KEY_IS_CALL, true);
        // 0 hides the prompt, 1 shows the voice-call prompt, and any other value shows the
        // video-call prompt.
        int mediaType = getIntent().getIntExtra("mediaType", 0);
        TextView textView = findViewById(R.id.type_tv);
        if (mediaType == 0) {
            textView.setVisibility(View.GONE);
        } else if (mediaType == 1) {
            textView.setText("语言通话请接听");
        } else {
            textView.setText("视频通话请接听");
        }
        pulseView = findViewById(R.id.pulse_view);
        tv_nickName = findViewById(R.id.tv_nick_name);
        tv_nickName.setText(nickName);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_name.setText(userName);
        tv_user_name.setVisibility(View.GONE);
        end_call = findViewById(R.id.end_call);
        accept_call = findViewById(R.id.accept_call);
        end_call.setOnClickListener(this);
        accept_call.setOnClickListener(this);
        // Only an incoming call needs an accept button; the caller sees only the end button.
        if (isCall) {
            accept_call.setVisibility(View.GONE);
        } else {
            accept_call.setVisibility(View.VISIBLE);
        }
        rl_surface_container = findViewById(R.id.rl_surface_container);
        ll_remote_view = findViewById(R.id.ll_remote_view);
        ll_local_view = findViewById(R.id.ll_local_view);
    }

    private void initData() {
        starAnimator();
        // Session events reach this screen only after the listener is registered here.
        JMessageManager.getInstance().setJmRtcListener(jmRtcListener);
    }

    JMRtcListener jmRtcListener = new JMRtcListener() {
        @Override
        public void onEngineInitComplete(int statusCode, String errorMsg) {
            super.onEngineInitComplete(statusCode, errorMsg);
        }

        @Override
        public void onCallOutgoing(JMRtcSession jmRtcSession) {
            super.onCallOutgoing(jmRtcSession);
            // The session is kept so onCallMemberJoin can check the media type.
            session = jmRtcSession;
        }

        @Override
        public void onCallInviteReceived(JMRtcSession jmRtcSession) {
            super.onCallInviteReceived(jmRtcSession);
            session = jmRtcSession;
        }

        @Override
        public void onCallOtherUserInvited(UserInfo userInfo, List<UserInfo> members, JMRtcSession jmRtcSession) {
            super.onCallOtherUserInvited(userInfo, members, jmRtcSession);
            session = jmRtcSession;
        }

        @Override
        public void onCallConnected(JMRtcSession jmRtcSession, SurfaceView surfaceView) {
            super.onCallConnected(jmRtcSession, surfaceView);
            stopAnimator();
            isAccepted = true;
            end_call.setVisibility(View.VISIBLE);
            accept_call.setVisibility(View.GONE);
            JMRtcClient.getInstance().enableSpeakerphone(true);
            if (jmRtcSession.getMediaType() == JMSignalingMessage.MediaType.AUDIO) {
                rl_surface_container.setVisibility(View.GONE);
            } else {
                rl_surface_container.setVisibility(View.VISIBLE);
                // Draws the local preview above the remote video in the shared container.
                surfaceView.setZOrderOnTop(true);
                ll_local_view.addView(surfaceView);
            }
            session = jmRtcSession;
            // Only the first connection sets the start time, so a repeated connect event does not
            // reset the measured length.
            if (mStartTime == 0) {
                mStartTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onCallMemberJoin(UserInfo invitedList, SurfaceView remoteSurfaceView) {
            super.onCallMemberJoin(invitedList, remoteSurfaceView);
            // The nickname is shown only when it is non-empty and differs from the user name;
            // otherwise the nickname line is hidden.
            if (!TextUtils.isEmpty(invitedList.getNickname()) && !TextUtils.equals(invitedList.getUserName(), invitedList.getNickname())) {
                tv_nickName.setVisibility(View.VISIBLE);
                tv_nickName.setText(invitedList.getNickname());
            } else {
                tv_nickName.setVisibility(View.GONE);
            }
            tv_user_name.setText(invitedList.getUserName());
            // A remote view is added only when the stored session is a video call; with an audio
            // call or no session it is skipped.
            if (session != null && session.getMediaType() == JMSignalingMessage.MediaType.VIDEO) {
                ll_remote_view.addView(remoteSurfaceView);
            }
        }

        @Override
        public void onCallMemberOffline(UserInfo members, JMRtcClient.DisconnectReason reason) {
            super.onCallMemberOffline(members, reason);
            // Closes at once without waiting for the hang-up result, and clears the listener so no
            // more events reach the finishing activity.
            hangup();
            stopAnimator();
            JMessageManager.getInstance().setJmRtcListener(null);
            finish();
        }

        @Override
        public void onCallDisconnected(JMRtcClient.DisconnectReason reason) {
            super.onCallDisconnected(reason);
            JMessageManager.getInstance().setJmRtcListener(null);
            finish();
        }

        @Override
        public void onCallError(int errorCode, String errorMsg) {
            super.onCallError(errorCode, errorMsg);
            showToast("通话发生错误:" + errorMsg);
            // The session is dropped but the screen stays open; only offline or disconnect events
            // close it.
            session = null;
        }

        @Override
        public void onRemoteVideoMuted(UserInfo members, boolean isVideoMuted) {
            super.onRemoteVideoMuted(members, isVideoMuted);
            // Only the first child of the remote container is shown or hidden.
            View view = ll_remote_view.getChildAt(0);
            if (view != null) {
                view.setVisibility(isVideoMuted ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void onPermissionNotGranted(String[] permissions) {

        }
    };

    /**
     * The listener is cleared and the screen closed only once the client reports a result,
     * whatever its code.
     */
    private void hangup() {
        JMRtcClient.getInstance().hangup(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                JMessageManager.getInstance().setJmRtcListener(null);
                finish();
            }
        });
    }

    private void acceptCall() {
        // The result is ignored; the screen changes when onCallConnected arrives.
        JMRtcClient.getInstance().accept(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {

            }
        });
    }

    private void refuseCall() {
        JMRtcClient.getInstance().refuse(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                JMessageManager.getInstance().setJmRtcListener(null);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.end_call) {
            stopAnimator();
            clickEnd();
        } else if (v.getId() == R.id.accept_call) {
            stopAnimator();
            acceptCall();
            isAccepted = true;
        }
    }

    private void clickEnd() {
        // The caller or an accepted call hangs up; an incoming call not yet accepted is refused
        // instead.
        if (isCall || isAccepted) {
            hangup();
        } else {
            refuseCall();
        }
    }

    /**
     * With back disabled, the screen can only close through the end button or call events.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    private void starAnimator() {
        pulseView.startPulse();
    }

    private void stopAnimator() {
        // The ringtone or vibration stops together with the pulse animation.
        ChatTips.stopMusic();
        pulseView.finishPulse();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Splits the elapsed ms into units. For example, 3,725,000 ms gives 0 days, 1 hour, 2
        // minutes and 5 seconds. Days and hours are written only when above zero, and minutes and
        // seconds always, so 45,000 ms reads 0分钟45秒.
        if (isCall && mStartTime != 0) {
            long result = System.currentTimeMillis() - mStartTime;
            long day = result / (24 * 60 * 60 * 1000); //天
            long hour = (result / (60 * 60 * 1000) - day * 24);  // 小时
            long min = ((result / (60 * 1000)) - day * 24 * 60 - hour * 60); // 分钟
            long s = (result / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);    // 秒
            StringBuffer sb = new StringBuffer("通话时间:");
            if (day > 0) {
                sb.append(day);
                sb.append("天");
            }
            if (hour > 0) {
                sb.append(hour);
                sb.append("小时");
            }
            sb.append(min);
            sb.append("分钟");
            sb.append(s);
            sb.append("秒");
            HashMap<String, String> data = new HashMap<>();
            // The same VIDEO_PHONE type marks the record for both audio and video calls.
            data.put(ChatConstants.TYPE, ChatConstants.VIDEO_PHONE);
            data.put("data", sb.toString());
            Message msg = JMessageManager.getInstance().createCallPhoneMessage(data);
            if (msg != null) {
                JMessageClient.sendMessage(msg);
                // Posting the message lets observers of messageMutableLiveData show it without
                // waiting for the server.
                JMessageManager.getInstance().messageMutableLiveData.postValue(msg);
            }
        } else if (isCall) {
            HashMap<String, String> data = new HashMap<>();
            data.put(ChatConstants.TYPE, ChatConstants.VIDEO_PHONE);
            data.put("data", "通话未接听");
            Message msg = JMessageManager.getInstance().createCallPhoneMessage(data);
            if (msg != null) {
                JMessageClient.sendMessage(msg);
                JMessageManager.getInstance().messageMutableLiveData.postValue(msg);
            }
        }
        stopAnimator();
        // stopMusic returns early once isPlaying is false, so this second call does nothing after
        // stopAnimator.
        ChatTips.stopMusic();
    }

}
