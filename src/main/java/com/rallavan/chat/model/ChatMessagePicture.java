/*
 * Picture message whose content is a JSON-encoded DBPictureModel. When sending, a body whose url
 * is not http(s) counts as local. The file is then uploaded through ChatSDK's ISendFile, the
 * returned url is written into both the Smack body and the message content, and the listener hears
 * success or failure. A remote url is re-encoded and reported at once. The row view depends on
 * direction; a tap opens ImageDetailActivity with the message parceled, and a long press shows a
 * delete, forward and more menu routed to IChatItemListener.
 */
package com.rallavan.chat.model;

import com.rallavan.chat.ChatConstant;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.rallavan.chat.ChatSDK;
import com.rallavan.chat.R;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.ui.activity.ImageDetailActivity;
import com.google.gson.Gson;

import org.jivesoftware.smack.packet.Message;

import io.reactivex.rxjava3.functions.Consumer;

public class ChatMessagePicture extends ChatMessage {

    public ChatMessagePicture() {
    }

    public ChatMessagePicture(Message message) {
        super(message);
    }

    @Override
    public void addReceiveMsgToDB() {
        ChatMessageDao.addChatMessageToDB(this);
    }

    @Override
    public void addSendMsgToDB() {
        // Round-trips the content through DBPictureModel so the stored JSON has the model's field
        // layout; Gson drops any fields the model lacks.
        DBPictureModel dbPictureModel = new Gson().fromJson(getContent(), DBPictureModel.class);
        setContent(new Gson().toJson(dbPictureModel));
        ChatMessageDao.addChatMessageToDB(this);
    }

    @Override
    public void sendMessage(final boolean isUpload, String content, final ChatMessage chatMessage, final Message xmppMessage) {
        final Gson gson = new Gson();
        // The url is read from the JSON in the Smack body, not from chatMessage.
        final DBPictureModel dbPictureModel = gson.fromJson(xmppMessage.getBody(), DBPictureModel.class);
        String url = dbPictureModel.getUrl();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // 本地图片先上传，再用返回的地址发送
            ChatSDK.getInstance().getISendFile().getSendFileObservable(detail).subscribe(new Consumer<UploadFileModel>() {
                @Override
                public void accept(UploadFileModel fileModel) {
                    // Runs when the upload emits. The new url replaces the local one in the shared
                    // model before it is re-encoded, so the Smack message and the stored content
                    // carry the same JSON.
                    dbPictureModel.setUrl(fileModel.getUrl());
                    xmppMessage.setBody(null);
                    String newContent = gson.toJson(dbPictureModel);
                    xmppMessage.setBody(newContent);
                    if (chatMessageListener != null) {
                        chatMessage.setContent(newContent);
                        chatMessageListener.sendSuccess(chatMessage);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // Any upload error reports failure, and the Smack body keeps the local url.
                    if (chatMessageListener != null) {
                        chatMessageListener.sendFailure(chatMessage);
                    }
                }
            });
        } else {
            // Remote url: no upload is needed. The model is re-encoded so the body and content
            // match its JSON, then success is reported synchronously.
            dbPictureModel.setUrl(url);
            xmppMessage.setBody(null);
            String newContent = gson.toJson(dbPictureModel);
            xmppMessage.setBody(newContent);
            chatMessage.setContent(newContent);
            if (chatMessageListener != null) {
                chatMessageListener.sendSuccess(chatMessage);
            }
        }
    }

    @Override
    public int getItemType() {
        // Any other direction gives -1.
        switch (getDirection()) {
            case ChatConstant.SEND:
                return ChatConstant.SEND_PICTURE;
            case ChatConstant.RECEIVE:
                return ChatConstant.RECEIVE_PICTURE;
        }
        return -1;
    }

    @Override
    public void onClick(final View view, final Activity context,IChatItemListener listener) {
        super.onClick(view, context,listener);
        Intent intent = new Intent(context, ImageDetailActivity.class);
        // The thumbnail data is blanked before the message is parceled into the Intent, so it
        // doesn't travel in the extra. It is restored into content right after startActivity
        // returns, so the in-memory message still has it.
        DBPictureModel dbPictureModel = new Gson().fromJson(getContent(), DBPictureModel.class);
        String PlayingSuo = dbPictureModel.getSuoImageData();
        dbPictureModel.setSuoImageData("");
        setContent(new Gson().toJson(dbPictureModel));
        // Parceled through ChatMessage's writeToParcel, so ImageDetailActivity gets a copy of the
        // content as it is at this moment.
        intent.putExtra("chatMessage", this);
        context.startActivity(intent);
        //添加跳转动画
        context.overridePendingTransition(R.anim.transparent_fade_in, R.anim.transparent_fade_out);
        dbPictureModel.setSuoImageData(PlayingSuo);
        setContent(new Gson().toJson(dbPictureModel));
    }

    @Override
    public void onLongClick(Activity context,IChatItemListener listener) {
        View view = getLongClickView(context);
        // show() returns the dialog, so the click handlers below can dismiss it before passing the
        // action on.
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).show();
        dialog.setCanceledOnTouchOutside(true);

        view.findViewById(R.id.tv_message_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The listener may be null; the dialog still closes.
                if (listener != null) {
                    listener.onDelete(ChatMessagePicture.this);
                }
            }
        });
        view.findViewById(R.id.tv_message_transmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onTransmitMessage(ChatMessagePicture.this);
                }
            }
        });
        view.findViewById(R.id.tv_message_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onMessageMore(ChatMessagePicture.this);
                }
            }
        });
    }

    @Override
    public void onCheckClick(View view) {
        // The view must be the item's CheckBox; its checked state becomes the selection flag.
        isChose = ((CheckBox) view).isChecked();
    }

    @Override
    public String getMessageListContent() {
        return "[图片]";
    }
}
