/*
 * RecyclerView adapter for a chat conversation. It keeps its own list of messages and uses each
 * message's item type as the view type, mapping it to a send or receive holder class. It binds the
 * message into the holder and routes clicks and long clicks back through the message itself or the
 * resend callback. Every list change calls notifyDataSetChanged, except setMessageStatus, which
 * refreshes a single position.
 */
package com.rallavan.chat.ui.adapter;

import com.rallavan.chat.ChatConstant;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.chat.R;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.listener.ISendMessage;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.view.ChatViewHolder;
import com.rallavan.chat.view.NoticeView;
import com.rallavan.chat.view.ReceiveViewPicture;
import com.rallavan.chat.view.ReceiveViewText;
import com.rallavan.chat.view.ReceiveViewVideoCall;
import com.rallavan.chat.view.ReceiveViewVoice;
import com.rallavan.chat.view.SendViewPicture;
import com.rallavan.chat.view.SendViewText;
import com.rallavan.chat.view.SendViewVideoCall;
import com.rallavan.chat.view.SendViewVoice;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 聊天界面界面adapter
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatViewHolder> {
    private Activity mContext;
    private IChatItemListener mChatItemListener;
    private ISendMessage mSendMessage;

    /**
     * The adapter owns this list: updateMessages copies the caller's entries into it instead of
     * keeping the caller's list.
     */
    private List<ChatMessage> chatMessages = new ArrayList<>();

    public ChatAdapter(Activity ctx, List<ChatMessage> chatMsgInfos,
                       IChatItemListener lis, ISendMessage sendMessage) {
        mContext = ctx;
        // The listeners are stored after the first fill, so they are not set yet during that call.
        updateMessages(chatMsgInfos);
        mSendMessage = sendMessage;
        mChatItemListener = lis;
    }

    /**
     * Replaces the list contents and redraws everything; a null argument is treated as an empty
     * list.
     */
    public void updateMessages(List<ChatMessage> chatMessages) {
        if (chatMessages == null) {
            chatMessages = new LinkedList<>();
        }
        if (this.chatMessages == null) {
            this.chatMessages = new LinkedList<>();
        } else {
            this.chatMessages.clear();
        }
        this.chatMessages.addAll(chatMessages);
        notifyDataSetChanged();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChatViewHolder viewHolder = null;
        // Each case must match a value that getItemType can return. A type with no case leaves
        // viewHolder null, and null is returned as is.
        switch (viewType) {

            case ChatConstant.RECEIVE_NOTICE:
                viewHolder = new NoticeView(mContext, parent, mSendMessage, mChatItemListener);
                break;
            case ChatConstant.SEND_TEXT:
                viewHolder = new SendViewText(mContext, parent, mSendMessage, mChatItemListener);
                break;
            case ChatConstant.RECEIVE_TEXT:
                viewHolder = new ReceiveViewText(mContext, parent, mSendMessage, mChatItemListener);
                break;
            case ChatConstant.SEND_PICTURE:
                viewHolder = new SendViewPicture(mContext, parent, mSendMessage, mChatItemListener);
                break;
            case ChatConstant.RECEIVE_PICTURE:
                viewHolder = new ReceiveViewPicture(mContext, parent, mSendMessage, mChatItemListener);
                break;
            case ChatConstant.SEND_VOICE:
                viewHolder = new SendViewVoice(mContext, parent, mSendMessage, mChatItemListener);
                break;
            case ChatConstant.RECEIVE_VOICE:
                viewHolder = new ReceiveViewVoice(mContext, parent, mSendMessage, mChatItemListener);
                break;
            case ChatConstant.SEND_VIDEO_CALL:
                viewHolder = new SendViewVideoCall(mContext, parent, mSendMessage, mChatItemListener);
                break;
            case ChatConstant.RECEIVE_VIDEO_CALL:
                viewHolder = new ReceiveViewVideoCall(mContext, parent, mSendMessage, mChatItemListener);
                break;

        }
        if (viewHolder != null) {
            // The shared click and long-click handlers are attached only to holders that were
            // created.
            viewHolder.setOnClickListener(mOnClickListener);
            viewHolder.setOnLongClickListener(mOnLongClickListener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        holder.setData(chatMessages.get(position), mChatItemListener);
    }

    @Override
    public int getItemCount() {
        return chatMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The message's own item type picks which holder class onCreateViewHolder builds.
        return chatMessages.get(position).getItemType();
    }

    public void addMessage(ChatMessage chatMessage) {
        chatMessages.add(chatMessage);
        notifyDataSetChanged();
    }

    public void removeMessage(ChatMessage chatMessage) {
        chatMessages.remove(chatMessage);
        notifyDataSetChanged();
    }

    public void addMessage(int position, ChatMessage chatMessage) {
        chatMessages.add(position, chatMessage);
        notifyDataSetChanged();
    }

    /**
     * Searches from the end, so the newest message with this stanza id gets the status. If none
     * matches, position stays 0 and item 0 is refreshed. For example, a match at index 3 of 5
     * refreshes item 3.
     */
    public void setMessageStatus(String stanzaId, int status) {
        int position = 0;
        for (int i = chatMessages.size() - 1; i >= 0; i--) {
            ChatMessage chatMessage = chatMessages.get(i);
            if (chatMessage.getStanzaId().equals(stanzaId)) {
                chatMessage.setStatus(status);
                position = i;
                break;
            }
        }
        notifyItemChanged(position);
    }

    /**
     * Each view's tag holds its message, and a tag that cannot be cast ends the click quietly. A
     * tap on tv_fail resends the message through ISendMessage; any other tap goes to the message's
     * own onClick.
     */
    protected View.OnClickListener mOnClickListener = v -> {
        ChatMessage info = null;
        try {
            info = (ChatMessage) v.getTag();
        } catch (Exception e) {
            return;
        }
        if (v.getId() == R.id.tv_fail) {
            if (mSendMessage != null) {
                mSendMessage.sendMessage(info);
            }

        } else {
            info.onClick(v, mContext, mChatItemListener);
        }
    };

    /**
     * Delegates to the message's onLongClick, then returns false so the long press is reported as
     * not consumed.
     */
    protected View.OnLongClickListener mOnLongClickListener = v -> {
        ChatMessage info;
        try {
            info = (ChatMessage) v.getTag();
        } catch (Exception e) {
            return false;
        }
        info.onLongClick(mContext, mChatItemListener);
        return false;
    };


}
