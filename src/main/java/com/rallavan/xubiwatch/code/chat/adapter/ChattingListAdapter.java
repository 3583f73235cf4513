package com.rallavan.xubiwatch.code.chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.pridevex.base.glide.GlideApp;
import com.rallavan.chat.util.MediaPlayerManager;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.chat.BigImageActivity;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Message list of one conversation for the chat screen's ListView. It starts with the newest page
 * of the conversation, grows by older pages on pull-down and by live messages at the bottom.
 * Text, picture and voice messages are bubbles beside the sender's avatar (own messages on the
 * right); call records and retracted messages are notices in the middle.
 */
public class ChattingListAdapter extends BaseAdapter {

    /**
     * Called when a bubble of a text, picture or voice message is long-pressed.
     */
    public interface ContentLongClickListener {
        void onContentLongClick(int position, View view);
    }

    private static final int PAGE_SIZE = 20;
    /**
     * A time line is shown above a message sent more than 5 minutes after the one before it.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;

    private static final int TYPE_SEND = 0;
    private static final int TYPE_RECEIVE = 1;
    private static final int TYPE_NOTICE = 2;

    private final Activity mActivity;
    private final Conversation mConv;
    private final ContentLongClickListener mLongClickListener;
    private final LayoutInflater mInflater;
    private final List<Message> mMsgList = new ArrayList<>();
    /**
     * How many of the conversation's messages, counted from its newest, the list holds. The next
     * older page starts there.
     */
    private int mOffset;
    /**
     * Pictures and voices being downloaded, so a redraw does not start a second download.
     */
    private final Set<Message> mDownloading = new HashSet<>();
    private Message mPlayingMsg;

    public ChattingListAdapter(Activity activity, Conversation conv, ContentLongClickListener longClickListener) {
        mActivity = activity;
        mConv = conv;
        mLongClickListener = longClickListener;
        mInflater = LayoutInflater.from(activity);
        List<Message> newest = conv.getMessagesFromNewest(0, PAGE_SIZE);
        mMsgList.addAll(newest);
        mOffset = newest.size();
    }

    /**
     * Adds a sent or received message at the bottom. The same message arriving a second time is
     * ignored.
     */
    public void addMsgToList(Message msg) {
        if (mMsgList.contains(msg)) {
            return;
        }
        mMsgList.add(msg);
        mOffset++;
        notifyDataSetChanged();
    }

    /**
     * Loads the next older page of the conversation above the current messages.
     */
    public void dropDownToRefresh() {
        List<Message> older = mConv.getMessagesFromNewest(mOffset, PAGE_SIZE);
        if (older.isEmpty()) {
            return;
        }
        mMsgList.addAll(0, older);
        mOffset += older.size();
        notifyDataSetChanged();
    }

    /**
     * Shows a message its sender took back as a notice. msg is either the listed message itself
     * or another copy of it (same server id), which then takes its place.
     */
    public void delMsgRetract(Message msg) {
        for (int i = 0; i < mMsgList.size(); i++) {
            Message item = mMsgList.get(i);
            if (item == msg || (msg.getServerMessageId() != 0 && msg.getServerMessageId().equals(item.getServerMessageId()))) {
                if (item == mPlayingMsg) {
                    stopVoice();
                }
                mMsgList.set(i, msg);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Removes the message from the list and from the conversation on this device.
     */
    public void removeMessage(Message msg) {
        if (!mMsgList.remove(msg)) {
            return;
        }
        if (msg == mPlayingMsg) {
            stopVoice();
        }
        mConv.deleteMessage(msg.getId());
        mOffset--;
        notifyDataSetChanged();
    }

    public Message getMessage(int position) {
        return mMsgList.get(position);
    }

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mMsgList.get(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Message msg = mMsgList.get(position);
        ContentType type = msg.getContentType();
        if (type != ContentType.text && type != ContentType.image && type != ContentType.voice) {
            return TYPE_NOTICE;
        }
        return msg.getDirect() == MessageDirect.send ? TYPE_SEND : TYPE_RECEIVE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            int layout = viewType == TYPE_SEND ? R.layout.item_chatting_send
                    : viewType == TYPE_RECEIVE ? R.layout.item_chatting_receive : R.layout.item_chatting_notice;
            convertView = mInflater.inflate(layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Message msg = mMsgList.get(position);

        long time = msg.getCreateTime();
        if (position == 0 || time - mMsgList.get(position - 1).getCreateTime() > TIME_GAP) {
            holder.time.setText(TimeUtil.getFormatedTime("yyyy-MM-dd HH:mm", time));
            holder.time.setVisibility(View.VISIBLE);
        } else {
            holder.time.setVisibility(View.GONE);
        }

        if (viewType == TYPE_NOTICE) {
            holder.notice.setText(getNoticeText(msg));
            return convertView;
        }

        UserInfo from = msg.getFromUser();
        GlideApp.with(holder.avatar)
                .load(from.getAvatar())
                .circleCrop()
                .placeholder(R.mipmap.ic_default_avatar)
                .into(holder.avatar);
        // Only received messages show the sender's name.
        if (holder.name != null) {
            holder.name.setText(TextUtils.isEmpty(from.getNickname()) ? from.getUserName() : from.getNickname());
        }

        holder.text.setVisibility(View.GONE);
        holder.picture.setVisibility(View.GONE);
        holder.voice.setVisibility(View.GONE);
        View content;
        switch (msg.getContentType()) {
            case image:
                content = holder.picture;
                showPicture(msg, holder.picture);
                break;
            case voice:
                content = holder.voice;
                showVoice(msg, holder);
                break;
            default:
                content = holder.text;
                holder.text.setText(getChatMessagesText(((TextContent) msg.getContent()).getText()));
                break;
        }
        content.setVisibility(View.VISIBLE);
        content.setOnLongClickListener(v -> {
            if (mLongClickListener != null) {
                mLongClickListener.onContentLongClick(position, v);
            }
            return true;
        });
        return convertView;
    }

    /**
     * Call records show their "data" text; a retracted message shows who took it back.
     */
    private String getNoticeText(Message msg) {
        if (msg.getContent() instanceof PromptContent) {
            return ((PromptContent) msg.getContent()).getPromptText();
        }
        if (msg.getContent() instanceof CustomContent) {
            String data = ((CustomContent) msg.getContent()).getStringValue("data");
            return TextUtils.isEmpty(data) ? "[自定义消息]" : data;
        }
        return "[通知]";
    }

    /**
     * The local file when there is one; a received picture is downloaded first and shown when it
     * arrives, if the row still shows the same message. A tap opens the picture full screen.
     */
    private void showPicture(Message msg, ImageView picture) {
        ImageContent image = (ImageContent) msg.getContent();
        picture.setTag(msg);
        String local = image.getLocalPath();
        if (local != null && new File(local).isFile()) {
            GlideApp.with(picture).load(new File(local)).centerCrop().into(picture);
        } else {
            picture.setImageResource(R.drawable.shape_placeholder_image);
            if (mDownloading.add(msg)) {
                image.downloadOriginImage(msg, new DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int responseCode, String responseMessage, File file) {
                        mDownloading.remove(msg);
                        if (file != null && picture.getTag() == msg) {
                            GlideApp.with(picture).load(file).centerCrop().into(picture);
                        }
                    }
                });
            }
        }
        picture.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, BigImageActivity.class);
            // Own pictures are opened by their path, received ones by the whole message, which
            // BigImageActivity downloads.
            if (msg.getDirect() == MessageDirect.send && image.getLocalPath() != null) {
                intent.putExtra(BigImageActivity.IMAGE_IMAGE_URL_KEY, image.getLocalPath());
            } else {
                intent.putExtra(BigImageActivity.IMAGE_URL_KEY, msg.toJson());
            }
            mActivity.startActivity(intent);
        });
    }

    /**
     * The length in seconds and the speaker icon, animated while this message plays. A tap plays
     * the voice, or stops it when it is the one playing.
     */
    private void showVoice(Message msg, ViewHolder holder) {
        VoiceContent voiceContent = (VoiceContent) msg.getContent();
        holder.voiceLength.setText(voiceContent.getDuration() + "\"");
        boolean isSend = msg.getDirect() == MessageDirect.send;
        if (msg == mPlayingMsg) {
            holder.voiceIcon.setImageResource(isSend ? R.drawable.jmui_voice_send : R.drawable.jmui_voice_receive);
            ((AnimationDrawable) holder.voiceIcon.getDrawable()).start();
        } else {
            holder.voiceIcon.setImageResource(isSend ? R.drawable.send_3 : R.drawable.jmui_receive_3);
        }
        holder.voice.setOnClickListener(v -> {
            if (msg == mPlayingMsg) {
                stopVoice();
            } else {
                playVoice(msg);
            }
        });
    }

    /**
     * Plays the local file, or the received file once it is downloaded.
     */
    private void playVoice(Message msg) {
        stopVoice();
        VoiceContent voiceContent = (VoiceContent) msg.getContent();
        String local = voiceContent.getLocalPath();
        if (local != null && new File(local).isFile()) {
            startVoice(msg, local);
            return;
        }
        if (!mDownloading.add(msg)) {
            return;
        }
        voiceContent.downloadVoiceFile(msg, new DownloadCompletionCallback() {
            @Override
            public void onComplete(int responseCode, String responseMessage, File file) {
                mDownloading.remove(msg);
                if (file == null) {
                    Toast.makeText(mActivity, "语音下载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                startVoice(msg, file.getAbsolutePath());
            }
        });
    }

    private void startVoice(Message msg, String path) {
        mPlayingMsg = msg;
        MediaPlayerManager.playSound(path, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        }, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopVoice();
            }
        }, new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopVoice();
                return true;
            }
        });
        notifyDataSetChanged();
    }

    private void stopVoice() {
        MediaPlayerManager.release();
        if (mPlayingMsg != null) {
            mPlayingMsg = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Text is sent with emoji written as "[0x<code>]" (e.g. ☺ as "[0x263a]"); they are turned back
     * into characters here. Codes containing "1f" go through Emojicon.newString.
     */
    private String getChatMessagesText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher matcher = Pattern.compile("\\[0x(\\p{XDigit}+)]").matcher(text);
        StringBuffer content = new StringBuffer();
        while (matcher.find()) {
            String code = matcher.group(1);
            int decode;
            try {
                decode = Integer.parseInt(code, 16);
            } catch (NumberFormatException e) {
                // Not an int code: the bracketed text stays as it was.
                continue;
            }
            String emoji = code.contains("1f") ? Emojicon.newString(decode) : Character.toString((char) decode);
            matcher.appendReplacement(content, Matcher.quoteReplacement(emoji));
        }
        matcher.appendTail(content);
        return content.toString();
    }

    private static class ViewHolder {
        final TextView time;
        final TextView notice;
        final ImageView avatar;
        final TextView name;
        final TextView text;
        final ImageView picture;
        final View voice;
        final ImageView voiceIcon;
        final TextView voiceLength;

        ViewHolder(View view) {
            time = view.findViewById(R.id.chatting_time);
            notice = view.findViewById(R.id.chatting_notice);
            avatar = view.findViewById(R.id.chatting_avatar);
            name = view.findViewById(R.id.chatting_name);
            text = view.findViewById(R.id.chatting_text);
            picture = view.findViewById(R.id.chatting_picture);
            voice = view.findViewById(R.id.chatting_voice);
            voiceIcon = view.findViewById(R.id.chatting_voice_icon);
            voiceLength = view.findViewById(R.id.chatting_voice_length);
        }
    }
}
