/*
 * Runs a one-to-one chat screen. It reads the peer's jid and display name from the launching
 * intent, loads the newest page of stored messages into a ChatAdapter on a ChatRecyclerView, and
 * sends text, emoji, photos and voice recordings through ChatMessageUtil.addToDBAndsendMessage.
 * Send callbacks and Smack events are turned into Message objects and posted to one Handler, which
 * then changes the list and the send or read status. A bottom container holds emoji, voice and
 * more fragments, tracked by lastSelectIcon, and pull-to-refresh loads older history by growing
 * the page size. initView must run before initData, and onDestroy unregisters the Smack listener,
 * stops the timer and clears queued handler messages.
 */
package com.rallavan.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;
import com.bumptech.glide.request.FutureTarget;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.ThreadPoolManager;
import com.pridevex.base.utils.Toastor;
import com.rallavan.chat.ChatConstant;
import com.rallavan.chat.R;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.database.dao.ChatTargetDao;
import com.rallavan.chat.event.BackHomeEvent;
import com.rallavan.chat.event.ShowMessageFragmentEvent;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.listener.ISendMessage;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.ChatMessageVoice;
import com.rallavan.chat.model.ChatTarget;
import com.rallavan.chat.model.DBPictureModel;
import com.rallavan.chat.model.DBVoiceModel;
import com.rallavan.chat.smack.AbstractSmackListener;
import com.rallavan.chat.smack.SmackImpl;
import com.rallavan.chat.smack.SmackListener;
import com.rallavan.chat.ui.adapter.ChatAdapter;
import com.rallavan.chat.ui.fragment.ChatMoreFragment;
import com.rallavan.chat.ui.fragment.ChatVoiceFragment;
import com.rallavan.chat.ui.fragment.EmojiViewPagerFragment;
import com.rallavan.chat.util.ChatHandlerUtil;
import com.rallavan.chat.util.ChatMessageUtil;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.chat.util.FileUtil;
import com.rallavan.chat.util.ImageUtil;
import com.rallavan.chat.util.NotificationUtils;
import com.rallavan.chat.util.StatusBarUtil;
import com.rallavan.chat.widget.ChatRecyclerView;
import com.rallavan.chat.widget.ChatTitleBar;
import com.google.gson.Gson;
import com.rockerhieu.emojicon.EmojiData;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 单聊界面
 */
public class ChatActivity extends ChatBaseActivity implements View.OnClickListener,
        View.OnTouchListener,
        EmojiViewPagerFragment.OnEmojiconClickedListener,
        View.OnLayoutChangeListener {

    private static final int REQUESTCODE_IMG = 100;
    private static final int REQUESTCODE_CAMERA = 101;
    private static final int REQUESTCODE_AUDIO = 102;
    private static final String FRAGMENT_TAG_EMOJI = "emoji";
    private static final String FRAGMENT_TAG_VOICE = "voice";
    private static final String FRAGMENT_TAG_MORE = "more";

    /**
     * Panel ids kept in lastSelectIcon to remember which bottom panel is open; 0 means no panel is
     * selected.
     */
    public static final int VOICE = 10001;
    public static final int EMOJI = 10002;
    public static final int MORE = 10003;
    /**
     * CAMERA is the request code camera() passes to startActivityForResult.
     */
    private static final int CAMERA = 1000;
    private static final int PICTURE = 1001;
    private ChatTitleBar mTitleBar;
    private ImageView iv_chat_more;
    private ImageView iv_chat_voice;
    private EditText editChatContent;
    private ImageView imgFace;
    private TextView tv_chat_send;
    private ImageView iv_add_chat;
    private ChatRecyclerView listContents;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Read from the intent extras; startActivity below sets it to chat, and every send passes it
     * on to ChatMessageUtil.
     */
    public String chatType;
    private FrameLayout chat_bottom_container;
    private FrameLayout fl_chat_voice_record;
    private EmojiViewPagerFragment emojiFragment;
    private ChatVoiceFragment phChatVoiceFragment;
    private ChatMoreFragment phChatMoreFragment;
    /**
     * Number of messages loaded from the database. Refresh compares it with the stored total, and
     * the receive case compares it with the last visible position.
     */
    private int queryMsgCount;
    /**
     * Page size asked of ChatMessageDao. It starts at 20, grows by stepCount on each refresh that
     * finds more history, and onResume reloads with the current value.
     */
    private int perMsgCount = 20;
    private int stepCount = 20;
    private FragmentManager fragmentManager;
    private SmackListener phSmackListener;
    private Animation mAnimBottomIn;
    private Animation mAnimBottomOut;
    public String otherJidName;     //对方的jid
    public String chatUserName;
    private int lastSelectIcon;       //上次选中的图标
    private ImageView imgCamera;
    public String pictureCacheDir;    //原图存放地址
    public String miniPictureCacheDir;    //小图存在地址
    protected String imgFileName;
    public List<ChatMessage> chatMessages = new ArrayList<>();    //消息记录数据源
    /**
     * While true, onResume skips its reload from the database; onResume resets it to false every
     * time.
     */
    private boolean isSendPic = false;      //是否是发送图片
    public ChatAdapter chatAdapter;
    private LinearLayout layout_chat_input;
    private LinearLayout layoutChatMore;
    private ImageView imgMoreTransmit;
    private ImageView imgMoreDel;
    public ChatMessage transmitChatMessage;
    /**
     * True while multi-select mode from moreClick is active. Back then cancels the mode instead of
     * leaving, and onResume applies the mode again to reloaded items.
     */
    private boolean isMore;
    public View mAnimView;
    /**
     * Voice item in use. While it is non-null, onResume does not reload the list, and record() and
     * onPause stop its playback.
     */
    public ChatMessageVoice mVoiceMessage;

    private Gson gson;
    /**
     * Timer with its own background thread, started in initOnlineTimer and cancelled in onDestroy.
     */
    private Timer mOnlineStatusTimer = new Timer();
    /**
     * Shared by the text, picture and voice sends, so every send reports its progress through the
     * same handler cases.
     */
    private SendMessageListener commonSendMessageListener = new SendMessageListener();

    public SendMessageListener getCommonSendMessageListener() {
        return commonSendMessageListener;
    }


    /**
     * Wraps each ChatMessageUtil callback in a handler message whose obj is the ChatMessage. The
     * list and adapter are therefore changed on the handler's thread, whichever thread makes the
     * callback.
     */
    private class SendMessageListener implements ChatMessageUtil.SendMessageListener {

        @Override
        public void addToDB(ChatMessage msg) {
            Message message = new Message();
            message.what = ChatConstant.MSG_SEN_INS_MESSAGE;
            message.obj = msg;
            handler.sendMessage(message);
        }

        @Override
        public void sendSuccess(ChatMessage msg) {
            Message message = Message.obtain();
            message.what = ChatConstant.MSG_SEN_UPT_MSG_OK;
            message.obj = msg;
            handler.sendMessage(message);
        }

        @Override
        public void sendFailure(ChatMessage msg) {
            Message message = Message.obtain();
            message.what = ChatConstant.MSG_SEN_UPT_MSG_FAIL;
            message.obj = msg;
            handler.sendMessage(message);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the thread that created the activity. The send callbacks and Smack callbacks
            // post here so that chatMessages and the adapter are only touched from that thread.
            // MSG_SEN_INS_MESSAGE adds a local message, MSG_SEN_UPT_MSG_OK and MSG_SEN_UPT_MSG_FAIL
            // set status 1 (sent) and 2 (failed), and MSG_REC_INS_MESSAGE, MSG_REC_INS_NOTICE and
            // MSG_SEN_UPT_MSG_READ are presenceType values passed on from messageChange.
            switch (msg.what) {
                // Reads the stored read flag again by stanza id and copies it into the in-memory
                // item, so the screen shows the value the database holds.
                case ChatConstant.MSG_SEN_UPT_MSG_READ:
                    ChatMessage cMe = (ChatMessage) msg.obj;
                    String receiveStanzaId1 = cMe.getStanzaId();
                    ChatMessage dbMsg = ChatMessageDao.getMessageByStanzaId(receiveStanzaId1);
                    setMessageReadStatus(cMe.getStanzaId(), dbMsg.getIsRead());
                    break;
                case ChatConstant.MSG_SEN_UPT_MSG_OK:
                    ChatMessage cm = (ChatMessage) msg.obj;
                    String receiveStanzaId = cm.getStanzaId();
                    setMessageStatus(receiveStanzaId, 1);    //发送成功
                    break;
                case ChatConstant.MSG_SEN_INS_MESSAGE:    //发送本地消息
                    ChatMessage chatMessage = (ChatMessage) msg.obj;
                    // Appends the user's own new message at the end and jumps to the bottom, so it
                    // is always visible after sending.
                    chatMessages.add(chatMessage);
                    chatAdapter.updateMessages(chatMessages);
                    smoothToBottom();
                    break;
                case ChatConstant.MSG_SEN_UPT_MSG_FAIL:
                    ChatMessage cme = (ChatMessage) msg.obj;
                    String stanzaId = cme.getStanzaId();
                    setMessageStatus(stanzaId, 2);    //发送失败
                    break;
                case ChatConstant.MSG_REC_INS_MESSAGE:
                case ChatConstant.MSG_REC_INS_NOTICE:
                    ChatMessage cme_ = (ChatMessage) msg.obj;
                    // Drops an incoming message whose stanza id is already in the list, so an
                    // event delivered twice shows only once.
                    boolean isSameMessage = false;
                    for (ChatMessage current : chatMessages) {
                        if (cme_.getStanzaId().equals(current.getStanzaId())) {
                            isSameMessage = true;
                            break;
                        }
                    }
                    if (isSameMessage) {
                        return;
                    }
                    chatMessages.add(cme_);
                    ChatRecyclerView recyclerView = listContents;
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int currentLast = manager.findLastVisibleItemPosition();    //当前滚动位置
                    // Scrolls only when the user is near the end. With queryMsgCount 20 and last
                    // visible position 19, 20 - 19 = 1 < 2, so the list scrolls; at position 10
                    // the difference is 10 and the view stays where it is.
                    if ((queryMsgCount - currentLast) < 2) {
                        chatAdapter.updateMessages(chatMessages);
                        smoothToBottom();
                    } else {
                        chatAdapter.updateMessages(chatMessages);
                    }
                    break;
            }
        }
    };

    public void videoCall(boolean callType) {
        //视频通话，未接入
    }

    /**
     * Order matters here: the swipe wrapper and the animations are set up first, then initView
     * binds the views that initData uses, then the timer starts, and last any notification for
     * this peer is cancelled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Wraps the activity so that a swipe starting within 20 dp of the left edge slides it
        // away. When the swipe opens fully, the activity finishes with no exit animation.
        SmartSwipe.wrap(this).removeAllConsumers()
                .addConsumer(new ActivitySlidingBackConsumer(this))
                .setRelativeMoveFactor(0.5f)
                .setShadowColor(0x80000000)
                .setShadowSize(SmartSwipe.dp2px(10, this))
                .setEdgeSize(SmartSwipe.dp2px(20, this))//边缘20dp有效
                .enableLeft() // 开启左滑返回
                .as(ActivitySlidingBackConsumer.class)
                .addListener(new SimpleSwipeListener() {
                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        finish();
                        overridePendingTransition(R.anim.anim_none, R.anim.anim_none);
                    }
                });
        mAnimBottomIn = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_in);
        mAnimBottomOut = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_out);
        initView();
        initData();
        initOnlineTimer();
        // Cancels the notification whose id equals this peer's ChatTarget _id, so opening the chat
        // clears it.
        ChatTarget ct = ChatTargetDao.getOtherByJidName(otherJidName);
        if (null != ct) {
            NotificationUtils mNotifyUtils = new NotificationUtils(this);
            mNotifyUtils.getManager().cancel(ct.get_id());
        }
    }

    /**
     * Looks up every view once. initData sets listeners on these fields, so this must run first.
     */
    private void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        imgFace = findViewById(R.id.img_chat_expression);
        iv_add_chat = findViewById(R.id.iv_add_chat);
        iv_chat_voice = findViewById(R.id.iv_chat_voice);
        iv_chat_more = findViewById(R.id.iv_chat_more);
        tv_chat_send = findViewById(R.id.tv_chat_send);
        editChatContent = findViewById(R.id.edit_chat_content);
        listContents = findViewById(R.id.list_chat_content);
        chat_bottom_container = findViewById(R.id.fragment_chat_bottom_container);
        fl_chat_voice_record = findViewById(R.id.fl_chat_voice_record);
        mRefreshLayout = findViewById(R.id.srl_chat);
        imgCamera = findViewById(R.id.img_chat_camera);
        layout_chat_input = findViewById(R.id.layout_chat_input);
        layoutChatMore = findViewById(R.id.layout_chat_more);
        imgMoreTransmit = findViewById(R.id.img_chat_more_transmit);
        imgMoreDel = findViewById(R.id.img_chat_more_delete);
    }

    /**
     * Reads the intent, configures the title bar and listeners, adds the three panel fragments,
     * registers for Smack events and fills the adapter with the first page.
     */
    private void initData() {
        Intent intent = this.getIntent();
        // getExtras() is used without a null check, so the launching intent must carry extras;
        // startActivity below always puts all three.
        chatType = intent.getExtras().getString("ChatType", "");
        otherJidName = intent.getExtras().getString("otherJidName", "");
        chatUserName = intent.getExtras().getString("ChatUserName", "");

        // Without a peer jid nothing can be loaded, so the screen closes. The return also skips
        // all listener and adapter setup, which is why onResume checks the same condition before
        // touching chatAdapter.
        if (TextUtils.isEmpty(otherJidName)) {
            Toast.makeText(this, "数据初始化失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        //标题栏初始化
        mTitleBar.setImmersive(StatusBarUtil.StatusBarNormalMode(this) != 0);
        mTitleBar.setTitleColor(ContextCompat.getColor(this, R.color.white));
        mTitleBar.setSubTitleColor(ContextCompat.getColor(this, R.color.white));
        mTitleBar.setSubTitleSize(getResources().getDimension(R.dimen.sp_10));
        mTitleBar.setDividerHeight(0);
        mTitleBar.setBackgroundResource(R.drawable.ic_title_bar_bg);
        mTitleBar.setTitle(chatUserName);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imgMoreTransmit.setOnClickListener(this);
        imgMoreDel.setOnClickListener(this);
        //所有按钮的事件监听器
        iv_add_chat.setOnClickListener(this);
        iv_chat_voice.setOnClickListener(this);
        iv_chat_more.setOnClickListener(this);
        imgCamera.setOnClickListener(this);
        editChatContent.setOnTouchListener(this);
        imgFace.setOnClickListener(this);
        tv_chat_send.setOnClickListener(this);
        // Each relayout of the input row calls onLayoutChange, which keeps the list pinned to the
        // bottom.
        layout_chat_input.addOnLayoutChangeListener(this);

        IntentFilter audioFilter = new IntentFilter();
        audioFilter.addAction("android.intent.action.HEADSET_PLUG");//有线耳机插拔广播

        //原图存放路径
        pictureCacheDir = getAppRootPath(this) + "/file/img";
        //构建存放路径
        miniPictureCacheDir = getAppRootPath(this) + "/file/img/mini";
        //判断路径是否存在，不存在则创建
        File miniFile = new File(miniPictureCacheDir);
        // mkdirs on the mini directory also creates the parent img directory that camera() writes
        // full-size photos into.
        if (!miniFile.exists()) {
            miniFile.mkdirs();
        }
        // Any touch on the message list hides the keyboard and closes the bottom panel.
        listContents.setOnDispatchTouchListener(new ChatRecyclerView.OnDispatchTouchListener() {
            @Override
            public void dispatchTouch(MotionEvent event) {
                hideBottomView();
            }
        });

        gson = new Gson();
        //fragment
        fragmentManager = getSupportFragmentManager();
        // All three panel fragments go into the same container once and start hidden. clickEmoji,
        // clickVoice and clickMore later show one and hide the other two, so each fragment keeps
        // its state while the user switches.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        emojiFragment = EmojiViewPagerFragment.newInstance(EmojiData.DATA);
        phChatMoreFragment = ChatMoreFragment.newInstance();
        phChatVoiceFragment = new ChatVoiceFragment();

        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putString("ChatType", chatType);
        fragmentBundle.putString("otherJidName", otherJidName);

        fragmentTransaction.add(R.id.fragment_chat_bottom_container, emojiFragment, FRAGMENT_TAG_EMOJI);
        fragmentTransaction.add(R.id.fragment_chat_bottom_container, phChatVoiceFragment, FRAGMENT_TAG_VOICE);
        fragmentTransaction.add(R.id.fragment_chat_bottom_container, phChatMoreFragment, FRAGMENT_TAG_MORE);
        fragmentTransaction.hide(emojiFragment);
        fragmentTransaction.hide(phChatVoiceFragment);
        fragmentTransaction.hide(phChatMoreFragment);
        fragmentTransaction.commit();

        //语音回调监听
        phChatVoiceFragment.setButtonRecord(new ChatVoiceFragment.AudioButtonRecord() {
            @Override
            public void record() {
                if (mVoiceMessage != null) {
                    mVoiceMessage.stopVoicePlay(null);
                }
                phChatVoiceFragment.getAudioManager().prepareAudio();                                //准备录音
            }

            @Override
            public void actionDown() {
                fl_chat_voice_record.setVisibility(View.VISIBLE);
            }

            @Override
            public void actionUp() {
                fl_chat_voice_record.setVisibility(View.GONE);
            }
        });

        // 监听语音结束事件
        phChatVoiceFragment.setAudioFinishRecorderListener(new MyAudioFinishRecorderListener());

        // Size of the first page returned for a limit of perMsgCount. Refresh uses it to tell
        // whether older history is still stored.
        queryMsgCount = ChatMessageDao.getMessageRecordByOtherJidName(otherJidName, perMsgCount).size();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // After 500 ms, compares the loaded count with the total stored count for this
                // peer. When the two are equal there is nothing older, so it only scrolls to the
                // top and ends the refresh.
                ChatHandlerUtil.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        int curretMsgCount = ChatMessageDao.getAllMessageRecordCountByOtherJidName(otherJidName);
                        if (queryMsgCount == curretMsgCount) {
                            displayPosition(0);
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }
                        } else {
                            // Grows the page and reloads. Example with 45 stored messages: the
                            // first refresh gives 40 <= 45, so queryMsgCount becomes 40 and
                            // position 20 is shown. The next gives 60 > 45, so queryMsgCount
                            // becomes 45 and position 45 % 20 = 5 is shown.
                            perMsgCount = perMsgCount + stepCount;
                            chatMessages = ChatMessageDao.getMessageRecordByOtherJidName(otherJidName, perMsgCount);
                            chatAdapter.updateMessages(chatMessages);
                            if (perMsgCount > curretMsgCount) {
                                queryMsgCount = curretMsgCount;
                                displayPosition(curretMsgCount % stepCount);
                            } else if (perMsgCount <= curretMsgCount) {
                                queryMsgCount = perMsgCount;
                                displayPosition(stepCount);
                            }
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }
                        }
                    }
                }, 500);
            }
        });
        // Touching the refresh area also closes the panel; returning false lets the layout still
        // handle the gesture.
        mRefreshLayout.setOnTouchListener((view, motionEvent) -> {
            hideBottomView();
            return false;
        });
        // Registered with the SmackImpl singleton below and removed in onDestroy. Events for other
        // conversations are ignored by comparing jid names.
        phSmackListener = new AbstractSmackListener() {
            /** 收到消息更新事件 */
            @Override
            public void messageChange(ChatMessage msg, int presenceType) {
                if (otherJidName.equals(msg.getOtherJidName())) {                        //是否为本个聊天界面
                    Message message = Message.obtain();
                    // The presence type is used directly as the handler's what code, so it must be
                    // one of the cases handled below to have any effect.
                    message.what = presenceType;
                    message.obj = msg;
                    handler.sendMessage(message);
                    // A message event for the open conversation also clears that conversation's
                    // notification.
                    ChatTarget ct = ChatTargetDao.getOtherByJidName(otherJidName);
                    if (null != ct) {
                        NotificationUtils mNotifyUtils = new NotificationUtils(ChatActivity.this);
                        mNotifyUtils.getManager().cancel(ct.get_id());
                    }
                }
            }

            /** 收到会话更新事件 */
            @Override
            public void otherChange(ChatTarget ct, int eventType) {
                // Conversation events carry no ChatMessage, so the handler gets an empty message
                // whose what is the event type.
                if (otherJidName.equals(ct.getJidName())) {
                    handler.sendEmptyMessage(eventType);
                }
            }
        };
        SmackImpl.getInstance().addSmackListener(phSmackListener);

        //消息记录
        chatMessages = ChatMessageDao.getMessageRecordByOtherJidName(otherJidName, perMsgCount);
        //设置适配器
        chatAdapter = new ChatAdapter(this, chatMessages, new IChatItemListener() {
            @Override
            public void onDelete(ChatMessage message) {

            }

            @Override
            public void onTransmitMessage(ChatMessage message) {

            }

            @Override
            public void onMessageMore(ChatMessage message) {

            }

            @Override
            public boolean sendRead(ChatMessage chatMessage) {
                return ChatActivity.this.sendRead(chatMessage);
            }

            @Override
            public void setVoiceAnim(ChatMessageVoice bigImg, View animView) {

            }

            @Override
            public void stopVoicePlay(ChatMessage voImg) {

            }

            @Override
            public View getAnimView() {
                return null;
            }

            @Override
            public ChatMessageVoice getVoiceMessage() {
                return null;
            }
        }, new ISendMessage() {
            @Override
            public void sendMessage(ChatMessage msg) {
            }
        });
        // recyclerview上的layoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        listContents.setLayoutManager(layoutManager);
        listContents.setAdapter(chatAdapter);
        // Opens scrolled to the newest message, the last adapter position.
        displayPosition(chatAdapter.getItemCount() - 1);
    }

    /**
     * Reloads the current page each time the screen comes back, except while a voice item is set
     * or isSendPic is true. The list is cleared and refilled in place, so the same list object
     * stays in the field. If multi-select was active, moreClick sets isShow again on the fresh
     * items.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(otherJidName)) {
            return;
        }
        if (null == mVoiceMessage && !isSendPic) {
            List<ChatMessage> dbRecord = ChatMessageDao.getMessageRecordByOtherJidName(otherJidName, perMsgCount);
            chatMessages.clear();
            chatMessages.addAll(dbRecord);
            chatAdapter.updateMessages(chatMessages);
        }
        isSendPic = false;
        if (isMore) {
            moreClick();
        }
    }

    /**
     * The task first runs at once and then every 2000 ms on the Timer's thread until onDestroy
     * cancels it.
     */
    private void initOnlineTimer() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                updatePlatformStatus();
            }
        };
        mOnlineStatusTimer.schedule(task, 0, 2000);
    }

    private void updatePlatformStatus() {
    }

    /**
     * Runs only when the IM_ONLINE flag is set. It asks SmackImpl for the peer's state on a pool
     * thread, then sets the title on the UI thread: 1 adds an online line, 2 adds an offline line,
     * and any other value shows just the name. The isFinishing check drops a result that arrives
     * while the screen is closing.
     */
    private void updateOnlineStatus() {
        boolean IM_ONLINE = ChatSPUtil.getInstance().getBoolean("IM_ONLINE");

        if (!IM_ONLINE) {
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final int onlineStatus = SmackImpl.getInstance().IsUserOnLine(otherJidName);
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ChatActivity.this != null && !isFinishing()) {
                            if (mTitleBar != null) {
                                if (onlineStatus == 1) {
                                    mTitleBar.setTitle(chatUserName + "\n在线");
                                } else if (onlineStatus == 2) {
                                    mTitleBar.setTitle(chatUserName + "\n离线");
                                } else {
                                    mTitleBar.setTitle(chatUserName);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Stops voice playback that is still running and hides the keyboard whenever the screen loses
     * the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVoiceMessage != null && mVoiceMessage.isPlaying) {
            mVoiceMessage.stopVoicePlay(null);
        }
        hideSoftInputView(ChatActivity.this);    //隐藏软键盘
    }

    /**
     * The listener is an anonymous inner class, so while the singleton holds it, it keeps this
     * activity reachable; removing it, cancelling the timer and clearing queued messages ensures
     * that no later send or receive update runs against a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (null != phSmackListener) {
            SmackImpl.getInstance().removeSmackListener(phSmackListener);
        }
        if (mOnlineStatusTimer != null) {
            mOnlineStatusTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Resets to the no-panel state: keyboard hidden, container gone, all icons unselected and
     * lastSelectIcon set to 0. The next icon tap therefore opens its panel instead of toggling it
     * closed.
     */
    public void hideBottomView() {
        hideSoftInputView(ChatActivity.this);    //隐藏软键盘
        if ((null != chat_bottom_container) && (chat_bottom_container.isShown())) {
            chat_bottom_container.setVisibility(View.GONE);   //这里设置隐藏
        }
        initChosen();
        lastSelectIcon = 0;
    }

    /**
     * Converts the message to a Smack packet and sends a read receipt. It returns false when the
     * conversion yields null or when the send reports failure.
     */
    public boolean sendRead(ChatMessage chatMessage_) {
        org.jivesoftware.smack.packet.Message m = ChatMessageUtil.chatMessage2Message(chatMessage_);
        boolean isSendSuccess = false;
        if (null != m) {
            isSendSuccess = SmackImpl.getInstance().sendChatMessageReadReceipt(m);
        }
        return isSendSuccess;
    }

    @Override
    public void onClick(View v) {
        // When the IM_ONLINE flag is false, every button except the more icon shows a toast and
        // stops here.
        if (!ChatSPUtil.getInstance().getBoolean("IM_ONLINE")) {
            if (v.getId() != R.id.iv_chat_more) {
                Toast.makeText(ChatActivity.this, "连接消息服务器失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Resets all icons before the branch; each panel method marks its own icon again if it
        // ends up open.
        initChosen();
        int id = v.getId();
        if (id == R.id.tv_chat_send) {
            String s = editChatContent.getText().toString();
            // Blank or whitespace-only text is ignored, and text longer than 200 chars is refused
            // with a toast.
            if (TextUtils.isEmpty(s) || (TextUtils.isEmpty(s.trim()))) {
                return;
            }
            if (s.length() > 200) {
                Toast.makeText(ChatActivity.this, "字数超过上限", Toast.LENGTH_SHORT).show();
                return;
            }
            // Rewrites the ☺ character as the literal token [0x263a] before the text is stored and
            // sent.
            if (s.contains("☺")) {
                s = s.replaceAll("☺", "[0x263a]");
            }
            // DB & Send
            ChatMessageUtil.addToDBAndsendMessage(chatType, otherJidName, "words", s, "", getCommonSendMessageListener());
            editChatContent.setText("");
        } else if (id == R.id.img_chat_expression) {
            // If the keyboard is up, it is hidden first and the emoji panel opens 300 ms later.
            // Otherwise the panel opens at once.
            if (isSoftShowing()) {
                hideSoftInputView(ChatActivity.this);    //隐藏软键盘
                ChatHandlerUtil.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        clickEmoji();
                    }
                }, 300);
            } else {
                clickEmoji();
            }
        } else if (id == R.id.iv_add_chat) {
            ApplyImage();
        } else if (id == R.id.img_chat_camera) {
            //申请（拍照权限）
            ApplyCamera();
        } else if (id == R.id.iv_chat_voice) {
            //申请（录音权限）
            ApplyAudio();
        } else if (id == R.id.iv_chat_more) {
            // Same keyboard-first sequence as for the emoji icon, here before the more panel
            // opens.
            if (isSoftShowing()) {
                hideSoftInputView(ChatActivity.this);    //隐藏软键盘
                ChatHandlerUtil.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        clickMore();
                    }
                }, 300);
            } else {
                clickMore();
            }
        }
    }


    /**
     * Toggles the emoji panel: a second tap while it is open closes it, otherwise the container
     * shows with only the emoji fragment. lastSelectIcon is then set from the container's
     * visibility, so it equals EMOJI only when the panel really ends up open. The isFinishing
     * check covers the delayed call from onClick.
     */
    private void clickEmoji() {
        if (isFinishing()) {
            return;
        }
        if (lastSelectIcon == EMOJI) {
            if (chat_bottom_container.getVisibility() == View.VISIBLE) {
                chat_bottom_container.setVisibility(View.GONE);
            }
            initChosen();
        } else {
            if (chat_bottom_container.getVisibility() == View.GONE) {
                chat_bottom_container.setVisibility(View.VISIBLE);
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(emojiFragment);
            fragmentTransaction.hide(phChatVoiceFragment);
            fragmentTransaction.hide(phChatMoreFragment);
            fragmentTransaction.commit();
            imgFace.setImageResource(R.drawable.ph_ic_chat_emoji_chosen);
        }
        lastSelectIcon = chat_bottom_container.getVisibility() == View.VISIBLE ? EMOJI : 0;
    }

    /**
     * Toggles the more panel the same way as clickEmoji, but it shows the container without
     * checking its current visibility first.
     */
    private void clickMore() {
        if (isFinishing()) {
            return;
        }
        if (lastSelectIcon == MORE) {
            if (chat_bottom_container.getVisibility() == View.VISIBLE) {
                chat_bottom_container.setVisibility(View.GONE);
            }
            initChosen();

        } else {
            chat_bottom_container.setVisibility(View.VISIBLE);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(emojiFragment);
            fragmentTransaction.hide(phChatVoiceFragment);
            fragmentTransaction.show(phChatMoreFragment);
            fragmentTransaction.commit();
            iv_chat_more.setImageResource(R.drawable.ph_ic_chat_more_chosen);
        }
        lastSelectIcon = chat_bottom_container.getVisibility() == View.VISIBLE ? MORE : 0;
    }

    /**
     * Reached through ApplyAudio once the permissions are granted. It uses the same toggle as
     * clickEmoji, with the voice fragment and the VOICE id.
     */
    private void clickVoice() {
        if (isFinishing()) {
            return;
        }
        if (lastSelectIcon == VOICE) {
            if (chat_bottom_container.getVisibility() == View.VISIBLE) {
                chat_bottom_container.setVisibility(View.GONE);
            }
            initChosen();
        } else {
            chat_bottom_container.setVisibility(View.VISIBLE);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(emojiFragment);
            fragmentTransaction.show(phChatVoiceFragment);
            fragmentTransaction.hide(phChatMoreFragment);
            fragmentTransaction.commit();
            iv_chat_voice.setImageResource(R.drawable.ph_ic_chat_voice_chosen);
        }
        lastSelectIcon = chat_bottom_container.getVisibility() == View.VISIBLE ? VOICE : 0;
    }

    /**
     * Sets all four input icons back to their unselected drawables. It does not change
     * lastSelectIcon or the container.
     */
    private void initChosen() {
        iv_chat_voice.setImageResource(R.drawable.ph_ic_chat_voice_press);
        imgFace.setImageResource(R.drawable.ph_ic_chat_emoji_press);
        iv_add_chat.setImageResource(R.drawable.ph_ic_chat_photo_press);
        iv_chat_more.setImageResource(R.drawable.ph_ic_chat_more);
    }

    private void ApplyImage() {
    }

    /**
     * Asks for storage and camera permissions at runtime. On grant it closes the panel and
     * launches the camera; on denial it only shows a toast.
     */
    private void ApplyCamera() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")//权限组
                .onGranted(permissions -> //同意授权的权限
                {
                    hideBottomView();
                    camera();
                })
                .onDenied(permissions -> new Toastor().showToast("有未获得的权限，应用可能无法拍照"))
                .start();
    }

    /**
     * Asks for storage and record-audio permissions. Only when both are granted does the voice
     * panel toggle.
     */
    private void ApplyAudio() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")//权限组
                .onGranted(permissions -> //同意授权的权限
                        clickVoice())
                .onDenied(permissions -> new Toastor().showToast("有未获得的权限，应用可能无法录音"))
                .start();
    }


    /**
     * Back works in layers: first it leaves multi-select, then it closes an open bottom panel, and
     * only then does it post ShowMessageFragmentEvent, finish, and post BackHomeEvent.
     */
    @Override
    public void onBackPressed() {
        if (isMore) {
            cancelMore();
            return;
        }
        if (chat_bottom_container.getVisibility() == View.VISIBLE) {
            chat_bottom_container.setVisibility(View.GONE);
            initChosen();
            lastSelectIcon = 0;
        } else {
            EventBus.getDefault().post(new ShowMessageFragmentEvent());
            finish();
            EventBus.getDefault().post(new BackHomeEvent(this));
        }
    }

    /**
     * TouchEventListener
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the text field closes any panel and unselects the icons. It returns whatever
        // the activity's own onTouchEvent gives, and a false result lets the EditText handle the
        // touch as usual.
        if (chat_bottom_container.getVisibility() == View.VISIBLE) {
            chat_bottom_container.setVisibility(View.GONE);
        }
        initChosen();
        lastSelectIcon = 0;
        return super.onTouchEvent(event);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {    //emoji点击事件
        String text = editChatContent.getText().toString();
        // Any emoji other than the del entry first removes the selected range and is then inserted
        // at the cursor.
        if (!emojicon.equals(new Emojicon("del"))) {
            int start = Selection.getSelectionStart(editChatContent.getText());
            int end = Selection.getSelectionEnd(editChatContent.getText());
            if (start != end) {
                editChatContent.getText().replace(start, end, "");
            }
            int index = Selection.getSelectionEnd(editChatContent.getText());
            editChatContent.getText().insert(index, emojicon.getEmoji());
        } else {
            int endIndex = Selection.getSelectionEnd(editChatContent.getText());
            int startIndex = editChatContent.getSelectionStart();
            // Deletes backwards from the cursor. When the char before it is the low half of a
            // surrogate pair, two chars are removed, otherwise one. Nothing happens at position 0. The char is looked
            // up at the selection start but the deletion counts back from the selection end.
            if (startIndex > 0) {
                char lastCharacter = text.substring(startIndex - 1, startIndex).toCharArray()[0];
                if (Character.isLowSurrogate(lastCharacter) && endIndex >= 2) {
                    editChatContent.getText().delete(endIndex - 2, endIndex);
                } else {
                    editChatContent.getText().delete(endIndex - 1, endIndex);
                }
            }
        }

    }

    /**
     * OnLayoutChangeListener
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Guards against layout passes that run before initData has created the adapter and bound
        // the list.
        if ((null != chatAdapter) && (null != listContents)) {
            smoothToBottom();
        }
    }


    /**
     * 拍照
     */
    public void camera() {
        // Names the photo after the current millis and asks the camera app to write it into
        // pictureCacheDir. Above API 23 it passes a FileProvider content uri with read permission,
        // and earlier versions get a plain file uri.
        imgFileName = System.currentTimeMillis() + "";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imgFile = new File(pictureCacheDir, imgFileName + ".jpg");
        if (Build.VERSION.SDK_INT > 23) {
            Uri uri = FileProvider.getUriForFile(this, "com.rallavan.xubiwatch.fileProvider", imgFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
        }
        startActivityForResult(intent, CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Glide loads the image at a target size of 422x502, and a pool thread blocks on get(). It
     * writes a small copy to miniPictureCacheDir, builds a DBPictureModel as JSON and sends it on
     * the UI thread. Any exception only shows a toast, and nothing is sent.
     */
    private void sendPicture(String imgPath, String imgFileName) {
        final String sourceImgPath = imgPath;
        final FutureTarget<Bitmap> targetBitmap = GlideApp.with(this).asBitmap().load(imgPath).submit(422, 502);
        //线程池管理
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmapMapture = targetBitmap.get();
                    // The small copy uses the given file name with the source's extension; for a
                    // source a/b.png named 123, the result is mini/123.png.
                    final String miniImgPath = miniPictureCacheDir + "/" + imgFileName + "." + getFormatName(imgPath);    //存储“小图”图片地址（后缀根据原图来）
                    String resolution = "";
                    // Files that are not jpg are copied unchanged and get a fixed 500x500
                    // resolution. jpg files are stored from the decoded bitmap and get its real
                    // width and height.
                    if (!getFormatName(imgPath).equals("jpg")) {
                        FileUtil.copyFile(imgPath, miniImgPath);
                        resolution = 500 + "x" + 500;
                    } else {
                        ImageUtil.storeImage(bitmapMapture, miniImgPath);    //保存“小图”
                        resolution = bitmapMapture.getWidth() + "x" + bitmapMapture.getHeight();
                    }
                    DBPictureModel model = new DBPictureModel(resolution, imgFileName, sourceImgPath, miniImgPath, getFormatName(imgPath), "");
                    final String sendImg = gson.toJson(model);
                    ChatHandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ChatMessageUtil.addToDBAndsendMessage(chatType, otherJidName, "pic", sendImg, sourceImgPath, getCommonSendMessageListener());
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    ChatHandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ChatActivity.this, "图片缩略图处理失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Enters multi-select: hides panels and the input row, shows the action row, and sets isShow
     * on every loaded message before refreshing the adapter.
     */
    public void moreClick() {
        isMore = true;
        hideBottomView();
        layout_chat_input.setVisibility(View.GONE);
        layoutChatMore.setVisibility(View.VISIBLE);
        for (ChatMessage cm : chatMessages) {
            cm.isShow = true;
        }
        chatAdapter.updateMessages(chatMessages);
    }

    /**
     * Leaves multi-select and clears isChose and isShow on every message, so no selection carries
     * over to the next time.
     */
    private void cancelMore() {
        isMore = false;
        for (ChatMessage cm : chatMessages) {
            cm.isChose = false;
            cm.isShow = false;
        }
        layout_chat_input.setVisibility(View.VISIBLE);
        layoutChatMore.setVisibility(View.GONE);
        chatAdapter.updateMessages(chatMessages);
    }

    //返回图片格式
    public static String getFormatName(String imgPath) {
        // Returns the text after the last dot, or jpg when there is none. For example, photo.PNG
        // gives PNG with case kept, a/b.c/file gives c/file because dots in folder names count
        // too, and name. gives jpg because split drops the trailing empty piece.
        String[] tokens = imgPath.trim().split("\\.");
        if (tokens.length >= 2) {
            return tokens[tokens.length - 1];
        } else {
            return "jpg";
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // For the same peer the instance stays as it is. For another peer it finishes and starts
        // the new intent, so a fresh instance loads that conversation.
        String newChatName = intent.getStringExtra("otherJidName");
        if (otherJidName.equals(newChatName)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }


    /**
     * 滚动到指定位置
     *
     * @param position
     */
    private void displayPosition(int position) {
        // Places the item at the given position at the top edge, with an offset of 0.
        LinearLayoutManager layoutManager = (LinearLayoutManager) listContents.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * 滚动到底部
     */
    private void smoothToBottom() {
        // Jumps without animation: stack-from-end together with an offset of Integer.MIN_VALUE on
        // the last adapter position keeps the list against the bottom edge.
        LinearLayoutManager layoutManager = (LinearLayoutManager) listContents.getLayoutManager();
        layoutManager.setStackFromEnd(true);
        layoutManager.scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, Integer.MIN_VALUE);
        listContents.setLayoutManager(layoutManager);
    }


    /**
     * Updates the first loaded message with this stanza id and writes the status to the database.
     * A message outside the loaded page is not written, but the adapter is refreshed in every
     * case.
     */
    private void setMessageStatus(String stanzaId, int status) {
        for (ChatMessage cm : chatMessages) {
            if (cm.getStanzaId().equals(stanzaId)) {
                cm.setStatus(status);
                ChatMessageDao.changeMessageStatus(stanzaId, status);
                break;
            }
        }
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * 修改消息读取状态
     *
     * @param stanzaId
     * @param isRead
     */
    private void setMessageReadStatus(String stanzaId, int isRead) {
        // Same lookup as setMessageStatus, for the read flag; only a message in the loaded page is
        // updated in memory and in the database.
        for (ChatMessage cm : chatMessages) {
            if (cm.getStanzaId().equals(stanzaId)) {
                cm.setIsRead(isRead);
                ChatMessageDao.changeMessageReadStatus(stanzaId, isRead);
                break;
            }
        }
        chatAdapter.notifyDataSetChanged();
    }

    /*隐藏软键盘*/
    public void hideSoftInputView(Context context) {

        InputMethodManager manager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        // Skipped when the window's soft input mode is the hidden state, and also when no view has
        // focus, because the keyboard is closed through the focused view's window token.
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (this.getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 软键盘是否显示
     *
     * @return
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = this.getWindow().getDecorView().getHeight();
        //Rect封装一个矩形的四个坐标
        Rect rect = new Rect();
        //把程序可见区域的大小放置到rect中
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        Log.i("ChatActivity", "screenHigh: " + screenHeight + " rectViewBom : " + rect.bottom);
        // Treats the keyboard as shown when the visible frame ends above two-thirds of the decor
        // view height. With a 1920 px view the limit is 1280, so a bottom of 1100 gives true and a
        // bottom of 1920 gives false.
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * Builds the app folder on external storage from the package name; both picture directories in
     * initData sit below it.
     */
    private String getAppRootPath(Context context) {
        String packageName = context.getApplicationContext().getPackageName();
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/"
                + packageName;
        return rootPath;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is taken over. It goes through onBackPressed so the
        // layered back handling applies, and true marks it as consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        onBackPressed();
        return true;
    }

    /**
     * Puts ChatType chat plus the otherJidName and ChatUserName extras that initData reads, then
     * starts the screen from the given context.
     */
    public static void startActivity(Context context, String otherJidName_, String chatName) {
        Intent it = new Intent(context, ChatActivity.class);
        it.putExtra("ChatType", "chat");
        it.putExtra("otherJidName", otherJidName_);
        it.putExtra("ChatUserName", chatName);
        context.startActivity(it);
    }

    /**
     * Inner Class
     */

    private class MyAudioFinishRecorderListener implements ChatVoiceFragment.AudioFinishRecorderListener {
        @Override
        public void onFinished(int seconds, String filePath) {                            //seconds:本次长度，filePath：录音文件地址
            // Sends a voice message only when the recorder reports a path to an existing regular
            // file. The model stores the duration in seconds as text, the same path as both source
            // and local file, the amr format and the unRead flag.
            if (!TextUtils.isEmpty(filePath)) {
                File audioFile = new File(filePath);
                if (audioFile.exists() && audioFile.isFile()) {
                    DBVoiceModel model = new DBVoiceModel(FileUtil.getFileName(filePath), seconds + "", filePath, filePath, "amr", "unRead");
                    String jsonV = gson.toJson(model);
                    ChatMessageUtil.addToDBAndsendMessage(chatType, otherJidName, "voice", jsonV, filePath, getCommonSendMessageListener());
                }
            }
        }
    }

}
