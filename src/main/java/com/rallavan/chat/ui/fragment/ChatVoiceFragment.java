/*
 * Runs a press-and-hold voice recorder: a long press on the record image arms recording and calls
 * the host's record hook, and the AudioManager's wellPrepared callback then starts the timer, the
 * animations and a polling thread through the Handler. While the finger moves, userIntent
 * hit-tests it against the record image and the delete area, and changeState updates the UI,
 * handing the file over at once if the finger leaves upward or sideways. Lifting the finger hands
 * the file to AudioFinishRecorderListener or discards it, and a 61-second cutoff finishes the
 * recording early. reset() clears the shared flags mReady, isRecording, mTime and mCurrentState,
 * but never isMaxTime.
 */
package com.rallavan.chat.ui.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.rallavan.chat.R;
import com.rallavan.chat.util.AudioManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ChatVoiceFragment extends Fragment implements AudioManager.AudioStageListener {

    private static final int CODE_PERMISSION_TAPE = 102;

    private ImageView iv_chat_voice_record;

    private ImageView iv_chat_voice_delete;

    private ImageView iv_chat_voice_anim_left;

    private ImageView iv_chat_voice_anim_right;

    private FrameLayout fl_chat_voice_delete;

    private TextView tv_chat_voice_state;

    private AnimationDrawable leftDrawable;

    private AnimationDrawable rightDrawable;

    private AudioManager mAudioManager;

    /**
     * STATE_NORMAL means idle and STATE_RECORDING means the finger is on or below the button.
     * STATE_WANT_TO_CANCEL means it is over the delete area, and STATE_WANT_TO_SEND means it has
     * moved above or beside the button.
     */
    private static final int STATE_NORMAL = 1;

    private static final int STATE_RECORDING = 2;

    private static final int STATE_WANT_TO_CANCEL = 3;

    private static final int STATE_WANT_TO_SEND = 4;

    /**
     * changeState acts only when the new state differs from this one.
     */
    private int mCurrentState = STATE_NORMAL;

    /**
     * Becomes true only when MSG_AUDIO_PREPARED is handled; reset() clears it, which ends the
     * polling thread's loop within about 100 ms.
     */
    private boolean isRecording;

    /**
     * Set by the cutoff, which has already released the recorder and reported the file, so a later
     * ACTION_UP or send does not do either a second time; only ACTION_DOWN clears it.
     */
    private boolean isMaxTime;

    private static final int MSG_AUDIO_PREPARED = 0x110;

    private static final int MSG_VOICE_CHANGE = 0x111;

    private static final int MSG_DIALOG_COUNTDOWN_END = 0x115;

    private static final int MSG_DIALOG_TIME = 0x116;

    private static final int VOICE_MAX_TIME = 60;

    /**
     * Whole seconds recorded, raised once per MSG_DIALOG_TIME tick. A value of 0 on release means
     * the first tick never came, so the recording counts as too short.
     */
    private int mTime;

    /**
     * Runs on its own thread and sleeps before each post, so the first MSG_VOICE_CHANGE is sent
     * 100 ms after start and roughly ten follow each second while isRecording stays true.
     */
    private Runnable mGetVoiceLevelRunnable = new Runnable() {

        @Override
        public void run() {
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    mhandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Set only by a long press. wellPrepared ignores the prepare callback once reset() has cleared
     * this flag, so a quick release does not start the recording UI.
     */
    private boolean mReady;

    /**
     * Must be set before any recording finishes, because onFinished is called on it without a null
     * check.
     */
    private AudioFinishRecorderListener mListener;

    /**
     * Optional host hooks; every call is guarded by a null check.
     */
    private AudioButtonRecord buttonRecord;

    public interface AudioButtonRecord {

        void record();
        void actionDown();
        void actionUp();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, and the
     * view updates below run on that thread.
     */
    private Handler mhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Enters STATE_RECORDING, which shows the delete area, then swaps in animation
                // backgrounds and starts them. The first tick is scheduled 1 s later and the
                // cutoff 61 s later, so mTime reaches about 60 ("1:00") before the cutoff fires.
                case MSG_AUDIO_PREPARED:
                    isRecording = true;
                    changeState(STATE_RECORDING);
                    iv_chat_voice_anim_left.setBackgroundResource(R.drawable.anim_list_bg_voice_record_left);
                    iv_chat_voice_anim_right.setBackgroundResource(R.drawable.anim_list_bg_voice_record_right);
                    // The cast holds only because the resource just set is an animation list; any
                    // other drawable would throw ClassCastException.
                    leftDrawable = (AnimationDrawable)iv_chat_voice_anim_left.getBackground();
                    rightDrawable = (AnimationDrawable)iv_chat_voice_anim_right.getBackground();
                    leftDrawable.start();
                    rightDrawable.start();
                    //开始计时
                    mhandler.sendEmptyMessageDelayed(MSG_DIALOG_TIME,1000);
                    //61秒后停止录音
                    mhandler.sendEmptyMessageDelayed(MSG_DIALOG_COUNTDOWN_END,61 * 1000);
                    //开启一个线程
                    new Thread(mGetVoiceLevelRunnable).start();
                    tv_chat_voice_state.setText(second2date(mTime));
                    break;
                // Each tick re-posts itself, forming a one-second loop that only
                // removeMessages(MSG_DIALOG_TIME) stops. While cancel is armed the prompt stays in
                // place of the clock, but mTime keeps counting.
                case MSG_DIALOG_TIME:
                    mTime++;
                    switch (mCurrentState) {
                        case STATE_RECORDING:
                            tv_chat_voice_state.setText(second2date(mTime));
                            break;
                        case STATE_WANT_TO_CANCEL:
                            tv_chat_voice_state.setText("取消发送");
                            break;
                        default:break;
                    }
                    mhandler.sendEmptyMessageDelayed(MSG_DIALOG_TIME,1000);
                    break;
                // The cutoff releases the recorder and reports mTime with the file path on its own
                // while the finger may still be down. reset() then returns the UI to STATE_NORMAL,
                // so the later release finds neither branch and only resets.
                case MSG_DIALOG_COUNTDOWN_END:
                    isMaxTime = true;
                    Toast.makeText(getContext(), "录入已超时", Toast.LENGTH_SHORT).show();
                    if (leftDrawable != null && rightDrawable != null) {
                        leftDrawable.stop();
                        rightDrawable.stop();
                    }
                    iv_chat_voice_anim_left.setBackgroundResource(R.drawable.ph_icon_chat_voice_left1);
                    iv_chat_voice_anim_right.setBackgroundResource(R.drawable.ph_icon_chat_voice_right1);
                    mhandler.removeMessages(MSG_DIALOG_TIME);
                    mAudioManager.release();
                    mListener.onFinished(mTime, mAudioManager.getCurrentFilePath());
                    reset();
                    break;
            }
        }
    };

    /**
     * Null until onResume has run initData.
     */
    public AudioManager getAudioManager() {
        return mAudioManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_voice, container, false);
        iv_chat_voice_record = (ImageView) view.findViewById(R.id.iv_chat_voice_record);
        iv_chat_voice_delete = (ImageView) view.findViewById(R.id.iv_chat_voice_delete);
        iv_chat_voice_anim_left = (ImageView) view.findViewById(R.id.iv_chat_voice_anim_left);
        iv_chat_voice_anim_right = (ImageView) view.findViewById(R.id.iv_chat_voice_anim_right);
        fl_chat_voice_delete = (FrameLayout) view.findViewById(R.id.fl_chat_voice_delete);
        tv_chat_voice_state = (TextView) view.findViewById(R.id.tv_chat_voice_state);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; setting the long-click and touch listeners again replaces the
        // earlier ones rather than adding to them.
        initData();
    }

    @Override
    public void onDestroyView() {
        // Drops all pending ticks and the cutoff so none touch views after they are gone, and
        // discards the file only if a recording was armed or running.
        mhandler.removeCallbacksAndMessages(null);
        if (mAudioManager != null && (mReady || isRecording)) {
            mAudioManager.cancel();
        }
        reset();
        super.onDestroyView();
    }

    private void initData() {
        tv_chat_voice_state.setText("按住说话");
        fl_chat_voice_delete.setVisibility(View.GONE);
        // Recordings go under the app's folder in external storage, in the subdirectory
        // /file/voice.
        mAudioManager = AudioManager.getInstance(getAppRootPath(getContext()) + "/file/voice");
        mAudioManager.setOnAudioStageListener(this);

        iv_chat_voice_record.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Short taps never reach here, so mReady tells ACTION_UP whether this press became
                // a recording attempt.
                mReady = true;
                if (buttonRecord != null) {
                    buttonRecord.record();
                }
                return false;
            }
        });

        iv_chat_voice_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Raw screen coordinates are used because userIntent compares them with
                // getLocationOnScreen results.
                int x = (int) motionEvent.getRawX();
                int y = (int) motionEvent.getRawY();
                switch(action){
                    case MotionEvent.ACTION_DOWN:
                        if (buttonRecord != null) {
                            buttonRecord.actionDown();
                        }

                        AnimationSet set = new AnimationSet(true);
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(100);
                        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation1.setDuration(100);
                        set.addAnimation(scaleAnimation);
                        set.addAnimation(scaleAnimation1);
                        iv_chat_voice_record.startAnimation(set);

                        // A new press clears the previous cutoff flag, releases any earlier
                        // recorder and resets the state before the next long press can arm.
                        isMaxTime = false;
                        mAudioManager.release();
                        reset();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves are classified only after the recorder has reported itself
                        // prepared.
                        if(isRecording){
                            switch (userIntent(x,y)) {
                                case STATE_NORMAL:
                                    break;
                                case STATE_RECORDING:
                                    changeState(STATE_RECORDING);
                                    break;
                                case STATE_WANT_TO_CANCEL:
                                    changeState(STATE_WANT_TO_CANCEL);
                                    break;
                                case STATE_WANT_TO_SEND:
                                    changeState(STATE_WANT_TO_SEND);
                                    break;
                            }
                        }
                        break;
                    // Stops the animations and both timers first. If the press never armed and no
                    // cutoff fired, it only resets. Otherwise a recording under one second is
                    // discarded, STATE_RECORDING releases and reports, and STATE_WANT_TO_CANCEL
                    // discards the file. Example: held 3.5 s over the button gives mTime 3, then
                    // onFinished(3, path).
                    case MotionEvent.ACTION_UP:
                        if (buttonRecord != null) {
                            buttonRecord.actionUp();
                        }
                        if (leftDrawable != null && rightDrawable != null) {
                            leftDrawable.stop();
                            rightDrawable.stop();
                        }
                        iv_chat_voice_anim_left.setBackgroundResource(R.drawable.ph_icon_chat_voice_left1);
                        iv_chat_voice_anim_right.setBackgroundResource(R.drawable.ph_icon_chat_voice_right1);
                        mhandler.removeMessages(MSG_DIALOG_COUNTDOWN_END);
                        mhandler.removeMessages(MSG_DIALOG_TIME);
                        if (isMaxTime || mReady) {
                            if (isRecording && mTime < 1) {
                                Toast.makeText(getContext(), "录音时间过短", Toast.LENGTH_SHORT).show();
                                mAudioManager.cancel();
                                reset();
                                return false;
                            }

                            if (mCurrentState == STATE_RECORDING) {
                                if (!isMaxTime) {
                                    mAudioManager.release();
                                    mListener.onFinished(mTime, mAudioManager.getCurrentFilePath());
                                }
                            } else if (mCurrentState == STATE_WANT_TO_CANCEL) {
                                if (!isMaxTime) {
                                    mAudioManager.cancel();
                                }
                            }
                            reset();
                        } else {
                            reset();
                        }
                        break;
                    // Cleans up like ACTION_UP but never reports a file; if armed, the recording
                    // is discarded.
                    case MotionEvent.ACTION_CANCEL:
                        if (buttonRecord != null) {
                            buttonRecord.actionUp();
                        }
                        if (leftDrawable != null && rightDrawable != null) {
                            leftDrawable.stop();
                            rightDrawable.stop();
                        }
                        iv_chat_voice_anim_left.setBackgroundResource(R.drawable.ph_icon_chat_voice_left1);
                        iv_chat_voice_anim_right.setBackgroundResource(R.drawable.ph_icon_chat_voice_right1);
                        mhandler.removeMessages(MSG_DIALOG_COUNTDOWN_END);
                        mhandler.removeMessages(MSG_DIALOG_TIME);
                        if (mReady) {
                            mAudioManager.cancel();
                        }
                        reset();
                        break;
                }
                // Returning false lets the view's own touch handling run, which is what detects
                // the long press and fires onLongClick.
                return false;
            }
        });
    }

    public void setButtonRecord(AudioButtonRecord buttonRecord) {
        this.buttonRecord = buttonRecord;
    }

    private String getAppRootPath(Context context){
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getApplicationContext().getPackageName();
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    /**
     * Called by AudioManager; posting a message moves the prepared work onto the handler's thread,
     * whatever thread calls back.
     */
    @Override
    public void wellPrepared() {
        if (mReady) {
            mhandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
        }
    }

    /**
     * 恢复标志位
     */
    private void reset() {
        // isMaxTime is left untouched here so a release after the cutoff does not report a second
        // time.
        mReady = false;
        isRecording = false;
        changeState(STATE_NORMAL);
        mTime = 0;
    }

    /**
     * Checks the delete area first with strict bounds, then treats positions above the button's
     * top, or level with it but left or right of it, as send; anything else, including below the
     * button, stays recording. Example: button spanning x 400–680 and y 1500–1650, finger at (200,
     * 1550) gives STATE_WANT_TO_SEND.
     */
    private int userIntent(float x, float y) {
        // 获取控件在屏幕中的位置
        int[] location_normal = new int[2];
        iv_chat_voice_record.getLocationOnScreen(location_normal);
        // 判断控件上下左右哪块区域
        int distanceTop_normal = location_normal[1];
        int distanceBottom_normal = location_normal[1] + iv_chat_voice_record.getHeight();
        int distanceLeft_normal = location_normal[0];
        int distanceRight_normal = location_normal[0] + iv_chat_voice_record.getWidth();

        // 获取控件在屏幕中的位置
        int[] location_cancel = new int[2];
        fl_chat_voice_delete.getLocationOnScreen(location_cancel);
        // 判断控件上下左右哪块区域
        int distanceTop_cancel = location_cancel[1];
        int distanceBottom_cancel = location_cancel[1] + fl_chat_voice_delete.getHeight();
        int distanceLeft_cancel = location_cancel[0];
        int distanceRight_cancel = location_cancel[0] + fl_chat_voice_delete.getWidth();
        if ( x > distanceLeft_cancel
                    && x < distanceRight_cancel
                    && y > distanceTop_cancel
                    && y < distanceBottom_cancel ) {
                return STATE_WANT_TO_CANCEL;
            }

        //判断控件上下左右哪块区域
         if (y < distanceTop_normal
                 || ( x < distanceLeft_normal && y > distanceTop_normal && y < distanceBottom_normal)
                    || (x > distanceRight_normal && y > distanceTop_normal && y < distanceBottom_normal)) {
                return STATE_WANT_TO_SEND;
            } else {
                return STATE_RECORDING;
            }
    }

    /**
     * STATE_WANT_TO_SEND finishes at once from the move handler: mCurrentState is already set, so
     * the send branch releases and reports. reset() then sets STATE_NORMAL, and the later
     * ACTION_UP finds the press unarmed and only resets.
     */
    private void changeState(int state) {
        if (mCurrentState != state) {
            mCurrentState = state;
            switch (state) {
                case STATE_NORMAL:
                    fl_chat_voice_delete.setVisibility(View.GONE);
                    tv_chat_voice_state.setText("按住说话");
                    break;
                case STATE_RECORDING:
                    fl_chat_voice_delete.setVisibility(View.VISIBLE);
                    iv_chat_voice_delete.setBackgroundResource(R.drawable.ph_ic_chat_voice_cancel_black);
                    break;
                case STATE_WANT_TO_CANCEL:
                    fl_chat_voice_delete.setVisibility(View.VISIBLE);
                    iv_chat_voice_delete.setBackgroundResource(R.drawable.ph_ic_chat_voice_cancel_red);
                    tv_chat_voice_state.setText("取消发送");
                    break;
                case STATE_WANT_TO_SEND:
                    if (buttonRecord != null) {
                        buttonRecord.actionUp();
                    }
                    if (leftDrawable != null && rightDrawable != null) {
                        leftDrawable.stop();
                        rightDrawable.stop();
                    }
                    iv_chat_voice_anim_left.setBackgroundResource(R.drawable.ph_icon_chat_voice_left1);
                    iv_chat_voice_anim_right.setBackgroundResource(R.drawable.ph_icon_chat_voice_right1);
                    mhandler.removeMessages(MSG_DIALOG_COUNTDOWN_END);
                    mhandler.removeMessages(MSG_DIALOG_TIME);
                    if (isMaxTime || mReady) {
                        // Mirrors the short-recording check in ACTION_UP: if the finger moves away
                        // before the first tick, the file is discarded rather than sent.
                        if (isRecording && mTime < 1) {
                            Toast.makeText(getContext(), "录音时间过短", Toast.LENGTH_SHORT).show();
                            mAudioManager.cancel();
                            reset();
                            return;
                        }

                        if (mCurrentState == STATE_WANT_TO_SEND) {
                            if (!isMaxTime) {
                                mAudioManager.release();
                                mListener.onFinished(mTime, mAudioManager.getCurrentFilePath());
                            }
                        } else if (mCurrentState == STATE_WANT_TO_CANCEL) {
                            if (!isMaxTime) {
                                mAudioManager.cancel();
                            }
                        }
                        reset();
                    } else {
                        reset();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Formats seconds as minutes:seconds in UTC so no time-zone offset shifts the clock; for
     * example, 75 gives "1:15".
     */
    public static String second2date(int second) {
        SimpleDateFormat formatter = new SimpleDateFormat("m:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The int product second * 1000 overflows above 2147483 seconds, far beyond the 61-second
        // cutoff.
        Date date = new Date(second * 1000);
        return formatter.format(date);
    }

    /**
     * Receives the whole seconds counted and the recorder's current file path once a recording is
     * kept.
     */
    public interface AudioFinishRecorderListener {
        void onFinished(int seconds, String filePath);
    }
}
