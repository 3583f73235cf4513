/*
 * Models a voice message whose content is DBVoiceModel JSON holding a remote url and a local file
 * path. On receive, the local path is filled in and stored before the file downloads. A tap
 * toggles playback through the listener, which tracks the one message playing and its animated
 * view. During playback an audio manager and a proximity wake lock turn the screen off on the
 * earpiece. Every stop path releases the media player, closes the audio manager and restores the
 * static icon. Sending uploads the file first and reports success only once the upload url is
 * written into the message body.
 */
package com.rallavan.chat.model;

import com.rallavan.chat.ChatConstant;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.rallavan.chat.ChatSDK;
import com.rallavan.chat.R;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.util.DownloadUtil;
import com.rallavan.chat.util.MediaPlayerManager;
import com.rallavan.chat.util.NetUtil;
import com.rallavan.chat.webrtc.AppRTCAudioManager;
import com.google.gson.Gson;

import java.io.File;

import org.jivesoftware.smack.packet.Message;

/**
 * Function:语音消息
 */

public class ChatMessageVoice extends ChatMessage {
    /**
     * Public flag set by playVoice and cleared by either stopVoicePlay overload, on the message
     * that was playing.
     */
    public boolean isPlaying;
    /**
     * Transient, so Java serialization and default Gson skip it. A new lock is created on each
     * playVoice call.
     */
    private transient PowerManager.WakeLock localWakeLock;
    /**
     * Created lazily on the first playVoice. Set back to null on stop, so the next play builds a
     * fresh one.
     */
    private transient AppRTCAudioManager audioManager = null;

    public ChatMessageVoice() {

    }

    public ChatMessageVoice(Message mucMessage) {
        super(mucMessage);
    }

    /**
     * Rewrites the content before calling super, so the stored record already carries the local
     * path. Then starts the download into that same path. For example, a name of 12345.amr gives
     * <app root>/file/voice/12345.amr. Download failures are only printed.
     */
    @Override
    public void addReceiveMsgToDB() {
        Gson gson = new Gson();
        DBVoiceModel dbVoiceModel = gson.fromJson(getContent(), DBVoiceModel.class);
        String name = System.currentTimeMillis() + ".amr";
        String save = getAppRootPath(ChatSDK.getContext()) + "/file/voice/";
        dbVoiceModel.setLocalurl(save + name);
        setContent(gson.toJson(dbVoiceModel));

        super.addReceiveMsgToDB();

        DownloadUtil.get().download(dbVoiceModel.getUrl(), save, name, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getItemType() {
        switch (getDirection()) {
            case ChatConstant.SEND:
                return ChatConstant.SEND_VOICE;
            case ChatConstant.RECEIVE:
                return ChatConstant.RECEIVE_VOICE;
            default:
                return -1;
        }
    }

    /**
     * The listener must be non-null. A direction-0 message whose local file is gone only shows a
     * toast. Tapping the message that is playing stops it. Tapping another one stops the current
     * one first, then this one starts.
     */
    @Override
    public void onClick(View view, Activity activity, IChatItemListener listener) {
        Gson gson = new Gson();
        DBVoiceModel dbVoiceModel = gson.fromJson(getContent(), DBVoiceModel.class);
        if (getDirection() == 0 && !new File(dbVoiceModel.getLocalurl()).exists()) {
            Toast.makeText(activity, "语音已被清理", Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener.getVoiceMessage() != null) { //有正在播放的语音
            if (listener.getVoiceMessage().getStanzaId().equals(getStanzaId())) { //点击的是正在播放的语音消息
                stopVoicePlay(listener);
                return;
            } else {
                listener.getVoiceMessage().stopVoicePlay(listener);
            }
        }
        // The animation goes on the iv_chat_voice child if the item has one, otherwise on the
        // whole item view.
        View voice = view.findViewById(R.id.iv_chat_voice);
        if (voice != null) {
            listener.setVoiceAnim(this, voice);
        } else {
            listener.setVoiceAnim(this, view);
        }
        playVoice(activity, listener);
    }

    /**
     * Marks the message as playing and sets up the wake lock and audio routing. Then it plays the
     * local file if it exists. Otherwise it stops at once and, when online, starts a download to
     * the stored local path. The download does not start playback, so a later tap plays the file.
     */
    public void playVoice(Context context, final IChatItemListener itemListener) {
        isPlaying = true;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        localWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getClass().getName());
        if (audioManager == null) {
            // Called when the audio device changes. The earpiece turns the screen off only while
            // sound is playing; the speaker or a wired headset turns it back on.
            audioManager = AppRTCAudioManager.create(context, new Runnable() {
                @Override
                public void run() {
                    // Callback - Called when an audio
                    // device
                    // has been added or removed.
                    AppRTCAudioManager.AudioDevice selectedAudioDevice = audioManager.getSelectedAudioDevice();
                    switch (selectedAudioDevice) {
                        case EARPIECE:
                            if (MediaPlayerManager.isPlaying()) {
                                setScreenOff();
                            }
                            break;
                        case SPEAKER_PHONE:
                            setScreenOn();
                            break;
                        case WIRED_HEADSET:
                            setScreenOn();
                            break;
                    }
                }
            }, true);
            audioManager.init(true);
        }
        // 播放语音消息
        Gson gson = new Gson();
        DBVoiceModel dbVoiceModel = gson.fromJson(getContent(), DBVoiceModel.class);
        if (new File(dbVoiceModel.getLocalurl()).exists()) {
            MediaPlayerManager.playSound(dbVoiceModel.getLocalurl(), new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The animation starts only once the player is prepared and started, so it
                    // does not run ahead of the sound.
                    mp.start();
                    playDrawable(itemListener.getAnimView(), getDirection());
                }
            }, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ChatMessageVoice.this.stopVoicePlay(itemListener);
                }
            }, new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ChatMessageVoice.this.stopVoicePlay(itemListener);
                    // Returning false tells MediaPlayer the error was not handled, so it may also
                    // call the completion listener.
                    return false;
                }
            });
        } else {
            // A network state of 0 stops here with a toast, and no download is tried.
            if (NetUtil.getNetworkState(context) == 0) {
                Toast.makeText(context, "请先连接网络", Toast.LENGTH_SHORT).show();
                stopVoicePlay(itemListener);
                return;
            } else {
                Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show();
                stopVoicePlay(itemListener);
            }
            // Splits the local path at its last slash. For example, /a/b/c.amr gives folder /a/b
            // and name c.amr, which are the parts the download call takes.
            String path = dbVoiceModel.getLocalurl().substring(0, dbVoiceModel.getLocalurl().lastIndexOf("/"));
            String name = dbVoiceModel.getLocalurl().substring(dbVoiceModel.getLocalurl().lastIndexOf("/") + 1);
            DownloadUtil.get().download(dbVoiceModel.getUrl(), path, name, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {

                }

                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * The screen is turned back on before the null check, so the wake lock is released even when
     * there is no listener. The player state and animation that get reset belong to the listener's
     * current voice message, which may not be this one.
     */
    public void stopVoicePlay(IChatItemListener listener) {
        setScreenOn();
        if (listener == null) {
            return;
        }
        if (audioManager != null) {
            audioManager.close();
            audioManager = null;
        }
        if (listener.getVoiceMessage() != null) {
            listener.getVoiceMessage().isPlaying = false;
            MediaPlayerManager.release();
            if (listener.getAnimView() != null) {
                stopDrawable(listener.getAnimView(), listener.getVoiceMessage().getDirection());
            }
        }
        listener.stopVoicePlay(ChatMessageVoice.this);
    }

    /**
     * Does the same cleanup without a listener, using the given view and message, and does not
     * notify anyone.
     */
    public void stopVoicePlay(View imageView, ChatMessageVoice messageVoice) {
        setScreenOn();
        if (audioManager != null) {
            audioManager.close();
            audioManager = null;
        }
        if (messageVoice != null) {
            messageVoice.isPlaying = false;
            MediaPlayerManager.release();
            if (imageView != null) {
                stopDrawable(imageView, messageVoice.getDirection());
            }
        }
    }

    /**
     * The isHeld check keeps acquire and release paired on this reference-counted lock.
     */
    private void setScreenOff() {
        // Set screen off.
        if (localWakeLock != null && !localWakeLock.isHeld()) {
            localWakeLock.acquire();
        }
    }

    /**
     * Releasing a lock that is not held would throw, so the lock is released only while held.
     */
    private void setScreenOn() {
        // Set screen on.
        if (localWakeLock != null && localWakeLock.isHeld()) {
            localWakeLock.release();
        }
    }

    /**
     * 播放动画
     */
    public void playDrawable(View view, int direction) {
        // Direction 0 uses the right-side animation and 1 the left. Any other direction keeps the
        // current background, which must already be an AnimationDrawable for the cast.
        switch (direction) {
            case 0:
                view.setBackgroundResource(R.drawable.anim_list_bg_voice_play_right);
                break;
            case 1:
                view.setBackgroundResource(R.drawable.anim_list_bg_voice_play_left);
                break;
        }
        AnimationDrawable animation = (AnimationDrawable) view.getBackground();
        animation.start();
    }

    /**
     * 停止动画
     */
    public void stopDrawable(View view, int direction) {
        // Does nothing for a null view. It stops the animation only when the background is
        // animated, then puts back the static icon for that direction.
        if (view != null) {
            if (view.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable animation = (AnimationDrawable) view.getBackground();
                animation.stop();
            }
            switch (direction) {
                case 0:
                    view.setBackgroundResource(R.drawable.ph_ic_chat_voice_right);
                    break;
                case 1:
                    view.setBackgroundResource(R.drawable.ph_ic_chat_voice_left);
                    break;
            }
        }
    }

    /**
     * Stops playback first if this message is the one playing, so the dialog never shows over live
     * audio. A null listener returns before any dialog is built. Only delete and more are wired
     * up; no copy option is offered.
     */
    @Override
    public void onLongClick(final Activity activity, final IChatItemListener listener) {
        if (listener == null) {
            return;
        }
        ChatMessageVoice chatMessageVoice = listener.getVoiceMessage();
        //长按时正在播放该消息，停止播放
        if (chatMessageVoice != null && getStanzaId().equals(chatMessageVoice.getStanzaId()) && MediaPlayerManager.isPlaying()) {
            stopVoicePlay(listener);
        }

        View view = getLongClickView(activity);
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(view).show();
        alertDialog.setCanceledOnTouchOutside(true);

        view.findViewById(R.id.tv_message_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                listener.onDelete(ChatMessageVoice.this);
            }
        });
        view.findViewById(R.id.tv_message_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                listener.onMessageMore(ChatMessageVoice.this);
            }
        });
    }

    @Override
    public void onCheckClick(View view) {
        CheckBox checkBox = (CheckBox) view;
        isChose = checkBox.isChecked();
    }

    @Override
    public void sendMessage(boolean isGroupChat, String chatJid, final ChatMessage chatMessage, final Message detail) {
        final Gson gson = new Gson();
        ChatSDK.getInstance().getISendFile().getSendFileObservable(this.detail).subscribe(fileUploadBean -> {
            DBVoiceModel dbVoiceModel1 = gson.fromJson(detail.getBody(), DBVoiceModel.class);
            dbVoiceModel1.setUrl(fileUploadBean.getUrl());
            detail.setBody(null);
            String json = gson.toJson(dbVoiceModel1);
            detail.setBody(json);
            if (chatMessageListener != null) {
                chatMessage.setContent(json);
                chatMessageListener.sendSuccess(chatMessage);
            }
        }, throwable -> {
            if (chatMessageListener != null) {
                chatMessageListener.sendFailure(chatMessage);
            }
        });
    }

    @Override
    public String getMessageListContent() {
        return "[语音]";
    }

    /**
     * Builds the path <external storage>/Android/data/<package name>, the base under which
     * received voice files are saved.
     */
    private String getAppRootPath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getApplicationContext().getPackageName();
    }
}
