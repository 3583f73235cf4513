/*
 * Handles sending for one chat screen. Each send method builds a message through JMessageManager,
 * hands it to JMessageClient and then reports it to the view through IView. Construction joins the
 * chat before anything else, then prepares the local message list, the database access object and
 * a Gson instance.
 */
package com.rallavan.xubiwatch.code.chat;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.dao.DBChatMsgDao;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.xubiwatch.baseclass.BasePresenter;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * desc     : 聊天逻辑控制
 */
public class NewChatPresenter extends BasePresenter {
	private IView mView;

	/**
	 * 会话
	 */
	public Conversation mConversation;

	/**
	 * 每次拉取多少条消息
	 */
	private int perMsgCount = 20;

	/**
	 * 查询消息预估大小
	 */
	private int stepCount = 20;

	/**
	 * 拉取消息个数
	 */
	private int queryMsgCount;


	private List<ChatMessage> chatMessages;


	private int perSize = 0;


	private Gson mGson;


	private DBChatMsgDao mChatMsgDao;
	private boolean isUpCount = true;

	public interface IView {
		void uploadData(List<Message> messageList);

		void addMessage(Message msg);

		void changeMessageStatus(ChatMessage cMsg, int percent);

		void noHistoricalData();
	}

	private Activity mActivity;

	public NewChatPresenter(Activity activity, IView view, LifecycleOwner owner) {
		super(owner);
		initJMessage();
		mView = view;
		mActivity = activity;
		// The initial capacity equals stepCount, 20 entries.
		chatMessages =new ArrayList<>(stepCount);
		mChatMsgDao = ChatDataBase.getInstance().dbChatMsgDao();
		mGson = new Gson();
	}

	public void initJMessage() {
		JMessageManager.getInstance().joinChat();
	}


	/**
	 * 结束加载历史处理
	 */
	public void uploadData() {
		// Passes null instead of a message list, so the view's uploadData must accept null.
		mView.uploadData(null);
	}

	/**
	 * 发送文本
	 *
	 * @param text
	 */
	public void sendText(String text) {
		// Every ☺ is rewritten to the literal token [0x263a] before the text message is created,
		// so the smiley is sent in that form.
		if (text.contains("☺")) {
			text = text.replaceAll("☺", "[0x263a]");
		}
		Message msg = JMessageManager.getInstance().createTextMessage(text);
		sendMessage(msg);
	}


	public void sendMessage(ChatMessage cMsg) {
	}

	/**
	 * 发送信息
	 *
	 * @param message
	 */
	public void sendMessage(Message message) {
		// A null message is ignored; otherwise the message is added to the view right after being
		// handed to the client, without waiting for a send result.
		if (message == null) {
			return;
		}
		JMessageClient.sendMessage(message);
		mView.addMessage(message);
	}


	/**
	 * 发送语音
	 *
	 * @param length
	 * @param path
	 */
	public void sendVoice(int length, String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		File voiceFile = new File(path);
		// A path that is empty, missing or names a directory returns silently, and a
		// FileNotFoundException while building the message is only printed; in both cases nothing
		// reaches the view.
		if (!voiceFile.exists() || !voiceFile.isFile()) {
			return;
		}
		try {
			Message msg = JMessageManager.getInstance().createVoiceMessage(voiceFile, length);
			sendMessage(msg);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public boolean sendRead(Message message) {
		return false;
	}

	/**
	 * 发送图片
	 *
	 * @param path
	 * @param path1
	 * @param imageInfo
	 */
	public void sendPicture(String path, String path1, String imageInfo) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		File photo = new File(path);
		if (!photo.exists() || !photo.isFile()) {
			return;
		}
		try {
			Message msg = JMessageManager.getInstance().createImgMessage(photo);
			sendMessage(msg);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 移除信息
	 *
	 * @param message
	 */
	public void removeMessage(Message message) {
		chatMessages.remove(message);
	}


	/**
	 * 获取文件格式
	 *
	 * @param filename
	 * @return
	 */
	public static String getFormatName(String filename) {
		// Splits on dots and takes the last part, so "a.photo.png" gives "png". A name with no
		// dot, or a name like "photo." whose trailing empty part split drops, yields one part and
		// falls back to "jpg".
		String[] split = filename.trim().split("\\.");
		if (split.length >= 2) {
			return split[split.length - 1];
		} else {
			return "jpg";
		}
	}




	@Override
	public void onDestroy() {

	}


}
