/*
 * Runs one conversation between the logged-in account and otherJidName. It loads stored history in
 * pages, takes incoming messages from the Smack singleton, and sends text, voice, picture and
 * resent messages through ChatMessageUtil. All sends share one callback, which updates both the
 * view and the stored message status. The field chatMessages is the in-memory list that history
 * paging and incoming messages both add to, and both do so on the UI thread. The constructor
 * registers the Smack listener, so onDestroy must be called to unregister it. Every call into
 * mView is skipped while isShow() is false.
 */
package com.rallavan.xubiwatch.ui.chat.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.request.FutureTarget;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.ThreadPoolManager;
import com.elvishew.xlog.XLog;
import com.rallavan.chat.ChatConstant;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.database.dao.DBChatMsgDao;
import com.rallavan.chat.database.entity.DBChatMsgEntity;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.DBPictureModel;
import com.rallavan.chat.model.DBVoiceModel;
import com.rallavan.chat.smack.AbstractSmackListener;
import com.rallavan.chat.smack.SmackImpl;
import com.rallavan.chat.util.ChatHandlerUtil;
import com.rallavan.chat.util.ChatMessageUtil;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.chat.util.FileUtil;
import com.rallavan.chat.util.ImageUtil;
import com.rallavan.xubiwatch.baseclass.BasePresenter;
import com.rallavan.xubiwatch.common.CommMessage;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;

public class ChatPresenter extends BasePresenter {

    private IView mView;
    private Activity mActivity;

    private DBChatMsgDao mChatMsgDao;
    private List<ChatMessage> chatMessages;
    private String loginJidName;
    private String otherJidName;
    private int queryMsgCount;
    private int perMsgCount = 20;

    /**
     * Page size for history queries, and the initial capacity of chatMessages.
     */
    private int stepCount = 20;
    /**
     * Number of history pages merged so far. The query offset is perSize * stepCount, so after two
     * non-empty pages the next query starts at row 40.
     */
    private int perSize = 0;
    private String chatUserName;
    private String chatType;
    /**
     * Becomes false once a page returns fewer than stepCount rows. After that, uploadData only
     * reports that there is no more history.
     */
    private boolean isUpCount = true;
    /**
     * Status codes used in this callback: 1 means sent and 2 means failed. Each code goes to both
     * the view and the database.
     */
    private ChatMessageUtil.SendMessageListener sendMessage = new ChatMessageUtil.SendMessageListener() {
        @Override
        public void addToDB(ChatMessage chatMessage) { //将消息显示界面
            if (isShow()) {
                HandlerUtil.runOnUiThread(() -> mView.addMessage(chatMessage));
            }
        }

        @Override
        public void sendSuccess(ChatMessage chatMessage) { // 改变消息的状态:状态为发送成功
            if (isShow()) {
                HandlerUtil.runOnUiThread(() -> mView.changeMessageStatus(chatMessage, 1));
            }
            // The database status is updated even when the view is hidden. Only a successful send
            // is also passed on to CommMessage.
            ChatMessageDao.changeMessageStatus(chatMessage.getStanzaId(), 1);
            CommMessage.sendMessage(chatMessage, mGson);
        }

        @Override
        public void sendFailure(ChatMessage chatMessage) {  // 改变消息的状态为发送失败
            if (isShow()) {
                HandlerUtil.runOnUiThread(() -> mView.changeMessageStatus(chatMessage, 2));
            }
            ChatMessageDao.changeMessageStatus(chatMessage.getStanzaId(), 2);
        }
    };

    private Gson mGson;

    /**
     * Smack delivers events for every conversation, and this listener keeps only those for
     * otherJidName.
     */
    private AbstractSmackListener mSmackListener = new AbstractSmackListener() {
        @Override
        public void messageChange(ChatMessage message, int tag) {
            //判断是否当前会话对象的消息
            if (!TextUtils.equals(otherJidName, message.getOtherJidName())) return;
            XLog.d("接收到消息：" + message.getContent());
            // Only MSG_REC_INS_MESSAGE adds a message. Other tags are logged and ignored.
            if (tag == ChatConstant.MSG_REC_INS_MESSAGE) {
                // The duplicate check and the add both run on the UI thread, the same thread where
                // paging merges into chatMessages. The return leaves only the lambda, so a message
                // whose stanza id is already held is not added again.
                HandlerUtil.runOnUiThread(() -> {
                    for (ChatMessage chatMessage : chatMessages) {
                        if (message.getStanzaId().equals(chatMessage.getStanzaId())) {
                            return;
                        }
                    }
                    chatMessages.add(message);
                    // 将消息显示界面
                    if (isShow()) {
                        mView.addMessage(message);
                    }
                });
            }
        }

        @Override
        public void receiveMessage(Message message, int tag) {
        }
    };

    /**
     * loginJidName falls back to an empty string if it was never stored. After this constructor
     * the listener stays registered with the singleton until onDestroy.
     */
    public ChatPresenter(Activity activity, IView view, LifecycleOwner lifecycleOwner, String otherJidName, String ChatType, String ChatUserName) {
        super(lifecycleOwner);
        mView = view;
        mActivity = activity;
        this.otherJidName = otherJidName;
        this.chatType = ChatType;
        this.chatUserName = ChatUserName;
        chatMessages = new ArrayList<>(stepCount);
        this.loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
        mChatMsgDao = ChatDataBase.getInstance().dbChatMsgDao();
        mGson = new Gson();

        SmackImpl.getInstance().addSmackListener(mSmackListener);
    }

    @Override
    public void onDestroy() {
        SmackImpl.getInstance().removeSmackListener(mSmackListener);
    }

    //分页加载更早的历史消息
    public void uploadData() {
        // Once history is exhausted no thread is started, and the view is just told there is
        // nothing more.
        if (!isUpCount) {
            if (isShow()) {
                mView.noHistoricalData();
            }
            return;
        }
        new Thread(() -> {
            // Worked example: with perSize 1 and stepCount 20, this asks for up to 20 rows
            // starting at offset 20.
            List<DBChatMsgEntity> mList = mChatMsgDao.queryMessageSizeCount(loginJidName, otherJidName, perSize * stepCount, stepCount);
            // This local list shadows the field, so the code below uses this.chatMessages when it
            // means the field.
            List<ChatMessage> chatMessages = new ArrayList<>(mList.size());

            for (DBChatMsgEntity chatMsg : mList) {
                ChatMessage chatMessage = ChatMessageDao.getChatMessageFromDB(chatMsg);
                if (chatMessage != null && !chatMessages.contains(chatMessage)) {
                    // Inserting at index 0 reverses the query order of the page. contains() uses
                    // ChatMessage.equals and removes duplicates within this page.
                    chatMessages.add(0, chatMessage);
                }
            }

            // For example, a page of 7 rows sets the flag. If exactly 20 rows were left, the
            // following call returns an empty page, which sets the flag without advancing perSize.
            if (mList.size() < stepCount) {
                isUpCount = false;
            }

            // The older page, minus messages already held, goes in front of the messages already
            // held on the UI thread. perSize advances only when this page produced messages.
            HandlerUtil.runOnUiThread(() -> {
                if (!chatMessages.isEmpty()) {
                    // Drops page entries whose stanza id is already held, for instance a message
                    // that arrived live and was also stored in the database.
                    removeHeld(chatMessages);
                    if (this.chatMessages.isEmpty()) {
                        this.chatMessages.addAll(chatMessages);
                    } else {
                        this.chatMessages.addAll(0, chatMessages);
                    }
                    perSize++;
                }

                if (isShow()){
                    // Passes the whole merged list, plus the number of entries this page added,
                    // which is 0 when the page was empty.
                    mView.uploadData(this.chatMessages, chatMessages.size());
                }
            });

        }).start();
    }

    public void sendText(String str) {
        // Each ☺ is replaced with the text token "[0x263a]" before the message is stored and sent.
        if (str.contains("☺")) {
            str = str.replaceAll("☺", "[0x263a]");
        }
        ChatMessageUtil.addToDBAndsendMessage(chatType, otherJidName, "words", str, "", sendMessage);
    }

    public void sendVoice(int time, String path) {
        // A missing path, or a path that is not an existing regular file, is ignored without
        // telling the caller.
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            return;
        }
        // The duration is stored as text, the same path fills two fields, and the voice message
        // starts out marked "unRead".
        DBVoiceModel dBVoiceModel = new DBVoiceModel(FileUtil.getFileName(path), time + "", path, path, "amr", "unRead");
        String content = mGson.toJson(dBVoiceModel);
        ChatMessageUtil.addToDBAndsendMessage(chatType, otherJidName, "voice", content, path, sendMessage);
    }

    public void sendPicture(final String path, final String miniPictureCacheDir, final String imgFileName) {
        // The Glide request is submitted on the caller's thread with a 422x502 target size. The
        // worker thread then blocks in get() until it is ready.
        FutureTarget<Bitmap> targetBitmap = GlideApp.with(mActivity).asBitmap().load(path).submit(422, 502);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(miniPictureCacheDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    } else if (!file.isDirectory()) {
                        file.mkdirs();
                    }
                    // If decoding fails, get() throws, and the catch shows a toast; nothing is
                    // sent.
                    Bitmap bmp = targetBitmap.get();
                    // Example: a cache directory "/c", imgFileName "a" and a path ending "p.png"
                    // give "/c/a.png".
                    String newPath = miniPictureCacheDir + "/" + imgFileName + "." + getFormatName(path);
                    String size;
                    // JPEG sources are re-saved from the decoded bitmap, and their size is
                    // recorded from that bitmap. Any other format is copied byte for byte, with
                    // its size recorded as the fixed "500x500".
                    if (getFormatName(path).equalsIgnoreCase("jpg") || getFormatName(path).equalsIgnoreCase("jpeg")) {
                        ImageUtil.storeImage(bmp, newPath);
                        size = bmp.getWidth() + "x" + bmp.getHeight();
                    } else {
                        FileUtil.copyFile(path, newPath);
                        size = "500x500";
                    }
                    DBPictureModel dbPictureModel = new DBPictureModel(size, imgFileName, path, newPath, getFormatName(path), "");
                    String content = mGson.toJson(dbPictureModel);
                    // The send step is posted back to the UI thread, so the callback fires from
                    // there.
                    ChatHandlerUtil.runOnUiThread(() -> ChatMessageUtil.addToDBAndsendMessage(chatType, otherJidName, "pic",
                            content, path, sendMessage));
                } catch (Exception e) {
                    e.printStackTrace();
                    ChatHandlerUtil.runOnUiThread(() -> Toast.makeText(mActivity, "图片缩略图处理失败", Toast.LENGTH_SHORT).show());
                } finally {
                    // Runs on success and on failure, releasing the Glide target and its bitmap.
                    GlideApp.with(mActivity).clear(targetBitmap);
                }
            }
        });
    }

    /**
     * 重新发送消息
     *
     * @param chatMessage {@link ChatMessage}
     */
    public void sendMessage(ChatMessage chatMessage) {
        // A resend creates a new outgoing message with the same type, content and detail. The old
        // message's stored row and its in-memory entry are then removed, while the new message
        // reaches the view through addToDB.
        ChatMessageUtil.addToDBAndsendMessage(chatType, otherJidName, chatMessage.getContentType(), chatMessage.getContent(), chatMessage.getDetail(), sendMessage);
        ChatMessageDao.deleteMessageByStanzaId(chatMessage.getStanzaId());
        removeMessage(chatMessage);
    }

    public boolean sendRead(ChatMessage chatMessage) {
        // Returns false without sending when the message cannot be converted to a Smack Message.
        Message message = ChatMessageUtil.chatMessage2Message(chatMessage);
        if (message != null) {
            return SmackImpl.getInstance().sendChatMessageReadReceipt(message);
        } else {
            return false;
        }

    }

    public void removeMessage(ChatMessage chatMessage) {
        // Removal relies on ChatMessage.equals to match the entry.
        chatMessages.remove(chatMessage);
    }

    private void removeHeld(List<ChatMessage> page) {
        // Walks the page backwards so that remove(i) shifts only entries that have already been
        // checked.
        for (int i = page.size() - 1; i >= 0; i--) {
            String id = page.get(i).getStanzaId();
            for (ChatMessage held : chatMessages) {
                if (TextUtils.equals(id, held.getStanzaId())) {
                    page.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Returns the text after the last dot: "b.PNG" gives "PNG" and "x.tar.gz" gives "gz". A name
     * with no dot gives "jpg".
     */
    public static String getFormatName(String fileName) {
        String[] strArray = fileName.trim().split("\\.");
        if (strArray.length >= 2) {
            return strArray[strArray.length - 1];
        } else {
            return "jpg";
        }
    }

    /**
     * Callbacks the presenter makes on the UI thread. uploadData receives the full merged list and
     * the count of entries just added.
     */
    public interface IView {

        void noHistoricalData();

        void uploadData(List<ChatMessage> chatMessages, int size);

        void addMessage(ChatMessage chatMessage);

        void changeMessageStatus(ChatMessage chatMessage, int status);

    }
}
