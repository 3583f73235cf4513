/*
 * Runs a chat screen for one peer or one group. It takes its conversation from JMessageManager,
 * shows the messages through ChattingListAdapter, and sends text, pictures and voice through
 * NewChatPresenter. Incoming messages come from three places: the manager's LiveData, the
 * JMessageClient online event and the offline batch event. Each one passes through addMessage,
 * which drops messages for other peers or groups. Emoji, voice and "more" panels share one bottom
 * container. lastSelectIcon records which panel is open, so tapping the same button again closes
 * it. Global-layout listeners detect the soft keyboard by comparing the root height with its first
 * measured value.
 */
package com.rallavan.xubiwatch.code.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.utils.ViewUtil;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.ChatMessageVoice;
import com.rallavan.chat.ui.fragment.ChatVoiceFragment;
import com.rallavan.chat.ui.fragment.EmojiViewPagerFragment;
import com.rallavan.chat.util.ChatHandlerUtil;
import com.rallavan.chat.util.FileUtil;
import com.rallavan.xubiwatch.Constants;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.code.chat.adapter.ChattingListAdapter;
import com.rallavan.xubiwatch.code.chat.utils.ChatMessageDialogUtil;
import com.rallavan.xubiwatch.code.chat.utils.IMessageClickBack;
import com.rallavan.xubiwatch.utils.GlideEngine;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rallavan.xubiwatch.widget.DownSmartRefreshLayout;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.UCropOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.rockerhieu.emojicon.EmojiData;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

/**
 * Serves as the presenter's view, the emoji pager's click listener and the callback that
 * initAdapter hands to ChatMessageDialogUtil as NewChatFragment.this.
 */
public class NewChatFragment extends BaseFragment implements NewChatPresenter.IView, EmojiViewPagerFragment.OnEmojiconClickedListener, IMessageClickBack {

    @BindView(R.id.srl_chat)
    DownSmartRefreshLayout mSrlChat;
    @BindView(R.id.list_chat_content)
    ListView mListChatContent;
    @BindView(R.id.fragment_chat_bottom_container)
    FrameLayout mFragmentChatBottomContainer;
    @BindView(R.id.edit_chat_content)
    EditText mEditChatContent;
    @BindView(R.id.tv_chat_send)
    TextView mTvChatSend;
    @BindView(R.id.layout_chat_input)
    LinearLayout mLayoutChatInput;
    /**
     * Its height drives keyboard detection in mRootLayoutListener, and a click on it hides the
     * keyboard.
     */
    @BindView(R.id.chat_root_view)
    ViewGroup mChatRootView;

    /**
     * Stays null until initAdapter runs, and initAdapter never runs when no conversation was
     * obtained, so every method that reads it checks for null first.
     */
    public ChattingListAdapter chatAdapter;

    private ChatVoiceFragment phChatVoiceFragment;
    private EmojiViewPagerFragment emojiFragment;
    private NewChatMoreFragment phChatMoreFragment;

    /**
     * Root height recorded at the first layout with a positive height. 0 means nothing has been
     * measured yet, and any later smaller height is taken to mean the keyboard is open.
     */
    private int contentHeight;
    private ViewTreeObserver.OnGlobalLayoutListener mRootLayoutListener;
    private FragmentManager fragmentManager;

    private NewChatPresenter mPresenter;

    /**
     * The voice message now playing and its animation view. setVoiceAnim sets both, and they are
     * cleared together by stopVoicePlay or when a new recording starts.
     */
    private ChatMessageVoice mVoiceMessage;
    private View mAnimView;
    private IChatItemListener mIChatItemListener;

    /**
     * EMOJI, VOICE and MORE are markers stored in lastSelectIcon, where 0 means no panel is open.
     * They only need to differ from each other and from 0.
     */
    public final int EMOJI = 10002;
    public final int VOICE = 10001;
    public static final int MORE = 10003;
    private int lastSelectIcon;
    /**
     * Passed with every picture to mPresenter.sendPicture. It resolves to the external storage
     * root plus "/Android/data/<package>/file/img/mini".
     */
    private String miniPictureCacheDir;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The conversation is stored straight into the presenter, so the presenter must exist
        // first. If no conversation is obtained, the activity finishes and the method returns
        // before any view, listener or event receiver below is set up.
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_chat_layout);
        miniPictureCacheDir = getAppRootPath(mActivity) + "/file/img/mini";
        mPresenter = new NewChatPresenter(mActivity, this, this);
        mPresenter.mConversation = JMessageManager.getInstance().createSingleConversation();
        if (mPresenter.mConversation == null) {
            new Toastor().showToast("获取会话失败!请重试!");
            mActivity.finish();
            return;
        }
        initView();

        // Worked example: the first positive height, say 1800, is stored. A later layout at 1100
        // counts as "keyboard open", and 1800 again counts as "closed". Heights above the stored
        // value match no branch, so contentHeight is never raised.
        mRootLayoutListener = () -> {
            if (mChatRootView == null) {
                return;
            }
            // Skipping zero heights keeps contentHeight at 0 until a real measurement exists.
            if (mChatRootView.getHeight() <= 0) {
                return;
            }

            if (contentHeight == 0) {
                contentHeight = mChatRootView.getHeight();
            } else if (contentHeight > mChatRootView.getHeight()) {
                if (mEditChatContent.isFocused()) {
                    // canScrollVertically(1) is true only when the list is not already at its last
                    // row. In that case the panel is closed and the list is scrolled down, so the
                    // newest message shows above the keyboard.
                    if (mListChatContent.canScrollVertically(1)) {
                        hideBottomContainer();
                        smoothToBottom();
                    }
                }
                Log.d("123", "键盘打开");
            } else if (contentHeight == mChatRootView.getHeight()) {
                Log.d("123", "键盘关闭");
            }
        };
        // Added to the root view's observer. onDestroyView removes it through the decor view's
        // observer.
        mChatRootView.getViewTreeObserver().addOnGlobalLayoutListener(mRootLayoutListener);

        // Tied to this fragment's lifecycle, so messages are delivered only while the fragment is
        // active. Removal happens automatically when it is destroyed.
        JMessageManager.getInstance().messageMutableLiveData.observe(this, new Observer<Message>() {
            @Override
            public void onChanged(Message msg) {
                if (msg != null) {
                    addMessage(msg);
                    // LiveData keeps its last value and replays it to any observer that attaches
                    // later. Resetting it to null after handling stops the same message from being
                    // added twice. The null delivered by this reset is skipped and not reset again.
                    JMessageManager.getInstance().messageMutableLiveData.postValue(null);
                }
            }
        });

        // Makes JMessageClient call the onEventMainThread overloads below. onDestroy unregisters
        // it.
        JMessageClient.registerEventReceiver(this);
    }

    private void initView() {
        // Intent "type" 1 hides both the function row and the input row, leaving only the message
        // list.
        if (mActivity.getIntent().getIntExtra("type", 0) == 1) {
            findViewById(R.id.layout_chat_function).setVisibility(View.GONE);
            findViewById(R.id.layout_chat_input).setVisibility(View.GONE);
        }

        //下拉刷新
        mSrlChat.setOnRefreshListener(refreshLayout -> {
            // The presenter answers through uploadData(list) or noHistoricalData, and both of them
            // end the refresh animation.
            mPresenter.uploadData();
        });
        mSrlChat.setOnTouchListener((view, motionEvent) -> {
            // Returning false lets the touch carry on to the refresh layout and the list, so
            // scrolling and pulling still work after the keyboard and panel are closed.
            hideBottomView();
            return false;
        });
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Fires only once the input row has a real width. It then removes itself so it
                // runs once, and 200 ms later it builds the panel fragments. clickEmoji,
                // clickVoice and clickMore depend on fragmentManager and those fragments existing.
                if (mLayoutChatInput.getWidth() <= 0) {
                    return;
                }
                mLayoutChatInput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                HandlerUtil.runOnUiThreadDelay(() -> {
                    initFragment();
                }, 200);
            }
        };

        String typeStr = UserDataSPUtil.getInstance().getString("SP_TYPE", "0");
        View moreView = findViewById(R.id.iv_chat_more);
        // isTeacher is true only for a group conversation whose stored "SP_TYPE" is "3". The
        // "more" button also needs the IM_ID_KEY extra, which initFragment passes to
        // NewChatMoreFragment.
        boolean isTeacher = JMessageManager.getInstance().isGroup() && "3".equals(typeStr);
        if (isTeacher && mActivity.getIntent().hasExtra("IM_ID_KEY")) {
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }

        // Added after the visibility changes above, so the first layout it sees already has the
        // final rows.
        mLayoutChatInput.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        initAdapter();
    }

    private void initAdapter() {
        ChatMessageDialogUtil messageDialogUtil = new ChatMessageDialogUtil();
        // The adapter reads the manager's current conversation. A long press looks up the message
        // at that row and opens ChatMessageDialogUtil with this fragment as its callback, so
        // actions such as deleteMessage come back here.
        chatAdapter = new ChattingListAdapter(
                (Activity) mContext,
                JMessageManager.getInstance().getConv(), new ChattingListAdapter.ContentLongClickListener() {
            @Override
            public void onContentLongClick(int position, View view) {
                Message msg = chatAdapter.getMessage(position);
                messageDialogUtil.onTextLongClick(mActivity, msg, NewChatFragment.this);
            }
        });
        mListChatContent.setAdapter(chatAdapter);
        // Jumps to the newest message 100 ms after the adapter is attached.
        HandlerUtil.runOnUiThreadDelay(() -> {
            smoothToBottom();
        }, 100);
    }

    @OnClick({R.id.chat_root_view, R.id.srl_chat, R.id.img_chat_camera, R.id.iv_chat_voice,
            R.id.tv_chat_send, R.id.iv_add_chat, R.id.iv_chat_more, R.id.img_chat_expression})
    public void onViewClicked(View view) {
        // The emoji and "more" buttons close a visible keyboard first and toggle their panel 300
        // ms later. Otherwise they toggle at once. Camera, photo and voice go through permission
        // requests first.
        switch (view.getId()) {
            case R.id.chat_root_view:
            case R.id.srl_chat:
                PhoneUtil.hideKeyboard(mActivity);
                break;
            case R.id.img_chat_camera: //拍照
                ApplyCamera();
                break;
            case R.id.img_chat_expression: //表情
                if (isSoftShowing()) {
                    PhoneUtil.hideKeyboard(mActivity);
                    ChatHandlerUtil.runOnUiThreadDelay(this::clickEmoji, 300);
                } else {
                    clickEmoji();
                }
                break;
            case R.id.iv_add_chat: //照片
                ApplyImage();
                break;
            case R.id.iv_chat_more: //更多功能
                if (isSoftShowing()) {
                    PhoneUtil.hideKeyboard(mActivity);
                    ChatHandlerUtil.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            clickMore();
                        }
                    }, 300);
                } else {
                    clickMore();
                }
                break;
            case R.id.iv_chat_voice: //语音
                ApplyAudio();
                break;
            case R.id.tv_chat_send:
                sendText();
                break;
        }
    }

    /**
     * 刷新消息
     *
     * @param list
     */
    @Override
    public void uploadData(List<Message> list) {
        // The empty check runs before dropDownToRefresh. Only a list that was empty before this
        // refresh gets a scroll to the bottom 100 ms later.
        mSrlChat.finishRefresh();
        if (chatAdapter != null) {
            if (chatAdapter.getCount() == 0) {
                HandlerUtil.runOnUiThreadDelay(() -> {
                    smoothToBottom();
                }, 100);
            }
            chatAdapter.dropDownToRefresh();
        }
    }

    @Override
    public void noHistoricalData() {
        // No older messages to add, so only the refresh spinner is stopped.
        mSrlChat.finishRefresh();
    }

    /**
     * Drops event notifications and anything not meant for the open chat. A single-chat message
     * passes only when its target user name equals the manager's user name. A group message passes
     * only when its group id matches, so a message for group 42 while group 7 is open is dropped.
     * Any other target type passes through. Each accepted message is appended and followed by a
     * scroll to the bottom.
     */
    @Override
    public void addMessage(Message message) {
        if (message.getContentType() == ContentType.eventNotification) {
            return;
        }
        if (message.getTargetType() == ConversationType.single) {
            if (!((UserInfo) message.getTargetInfo()).getUserName().equals(JMessageManager.getInstance().getmUsername())) {
                return;
            }
        }
        if (message.getTargetType() == ConversationType.group) {
            long groupId = ((GroupInfo) message.getTargetInfo()).getGroupID();
            if (JMessageManager.getInstance().getmGroupId() != groupId) {
                return;
            }
        }
        if (chatAdapter != null) {
            chatAdapter.addMsgToList(message);
        }
        smoothToBottom();
    }

    /**
     * 初始化表情、语音、更多fragment
     */
    private void initFragment() {
        // All three panels are added to the same container and hidden in one transaction.
        // Switching panels later is then just show and hide, and the fragments keep their state.
        emojiFragment = EmojiViewPagerFragment.newInstance(EmojiData.DATA);
        phChatVoiceFragment = new ChatVoiceFragment();
        phChatMoreFragment = NewChatMoreFragment.newInstance(mActivity.getIntent().getStringExtra("IM_ID_KEY"));
        fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_chat_bottom_container, emojiFragment, "emoji");
        transaction.add(R.id.fragment_chat_bottom_container, phChatVoiceFragment, "voice");
        transaction.add(R.id.fragment_chat_bottom_container, phChatMoreFragment, "more");
        transaction.hide(emojiFragment);
        transaction.hide(phChatVoiceFragment);
        transaction.hide(phChatMoreFragment);
        transaction.commit();

        phChatVoiceFragment.setButtonRecord(new ChatVoiceFragment.AudioButtonRecord() {
            @Override
            public void actionDown() {
            }

            @Override
            public void record() {
                // A voice message that is still playing is stopped, and its tracking cleared,
                // before the recorder is prepared.
                if (mVoiceMessage != null) {
                    mVoiceMessage.stopVoicePlay(getChatItemListener());
                    mVoiceMessage = null;
                    mAnimView = null;
                }
                phChatVoiceFragment.getAudioManager().prepareAudio();
            }

            @Override
            public void actionUp() {
            }
        });
        // The recorded length in seconds and the file go straight to the presenter as a voice
        // message.
        phChatVoiceFragment.setAudioFinishRecorderListener((seconds, file) -> {
            mPresenter.sendVoice(seconds, file); //语音
        });
    }

    private IChatItemListener getChatItemListener() {
        // Built once and reused. It is the only path that sets or clears mVoiceMessage and
        // mAnimView from outside record(). onDelete removes the stored copy by stanza id through
        // ChatMessageDao.
        if (mIChatItemListener == null) {
            mIChatItemListener = new IChatItemListener() {
                @Override
                public void onDelete(ChatMessage chatMessage) {
                    ChatMessageDao.deleteMessageByStanzaId(chatMessage.getStanzaId());
                }

                @Override
                public void onTransmitMessage(ChatMessage chatMessage) {

                }

                @Override
                public void onMessageMore(ChatMessage chatMessage) {

                }

                @Override
                public void stopVoicePlay(ChatMessage chatMessage) {
                    mVoiceMessage = null;
                    mAnimView = null;
                }

                @Override
                public ChatMessageVoice getVoiceMessage() {
                    return mVoiceMessage;
                }

                @Override
                public View getAnimView() {
                    return mAnimView;
                }

                @Override
                public void setVoiceAnim(ChatMessageVoice chatMessage, View animView) {
                    mVoiceMessage = chatMessage;
                    mAnimView = animView;
                }

                @Override
                public boolean sendRead(ChatMessage chatMessage) {

                    return mPresenter.sendRead(null);
                }
            };
        }
        return mIChatItemListener;
    }

    /**
     * 软键盘是否显示出来了
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = mActivity.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Integer arithmetic: with a decor height of 1920, the threshold is 1280. A keyboard that
        // pulls the visible bottom to 1100 gives true, and a visible bottom near 1920 gives false.
        return screenHeight * 2 / 3 > rect.bottom;
    }

    private void sendText() {
        String content = mEditChatContent.getText().toString();
        // Empty or blank input is ignored and left in the box.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            return;
        }

        // length() counts UTF-16 chars, so each emoji made of a surrogate pair uses 2 of the 200.
        // Text that is too long stays in the box so it can be shortened.
        if (content.length() > 200){
            Toast.makeText(mActivity, "字数超过上限", Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.sendText(content);
        mEditChatContent.setText("");
    }

    /**
     * 列表自动滚动到最底部
     */
    private void smoothToBottom() {
        //必须要加梆, 否则会出现界面焦点混乱的问题.
        mListChatContent.clearFocus();
        // Posting defers the jump until the pending layout has run, so a row that was just added
        // is counted. setSelection(count - 1) selects the last row through whatever adapter the
        // ListView holds.
        mListChatContent.post(new Runnable() {
            @Override
            public void run() {
                mListChatContent.setSelection(mListChatContent.getAdapter().getCount() - 1);
            }
        });
    }

    private void ApplyImage() {
        // Closes the keyboard and panel before the permission prompt, then requests storage and
        // camera access.
        hideBottomView();
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .onGranted(permissions -> {
                    // Gallery of images with the camera tile enabled, up to 9 picks and no crop.
                    // Compressed files and camera shots go to the dated folder from getFilePath.
                    // The result returns through onActivityResult.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .theme(R.style.picture_selector_style)//动态自定义相册主题
                            .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                            .maxSelectNum(9)// 最大图片选择数量 int
                            .minSelectNum(0)// 最小选择数量 int
                            .imageSpanCount(3)// 每行显示个数 int
                            .minimumCompressSize(1)// 小于多少kb的图片不压缩
                            .setOutputCameraPath(PhoneUtil.getSdCardRootPath() + getFilePath())// 自定义相机保存文件路径
                            .isCompress(true)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .isEnableCrop(false)
                            .compressSavePath(PhoneUtil.getSdCardRootPath() + (getFilePath()))
                            //结果回调onActivityResult code
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                })
                .onDenied((permissions) -> {
                    new Toastor().showToast("有未获得的权限，应用可能无法选择图片");
                })
                .start();
    }

    /**
     * Returns a relative path made of Constants.IMAGE_CACHE_PATH and the current day formatted as
     * yyyyMMdd, so each day gets its own folder. The folder is created under the SD card root if
     * missing, and callers put that root back in front.
     */
    private String getFilePath() {
        String format = "yyyyMMdd";
        long time = System.currentTimeMillis();
        String dirStr = Constants.IMAGE_CACHE_PATH + TimeUtil.getFormatedTime(format, time);
        File directory = new File(PhoneUtil.getSdCardRootPath() + dirStr);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return dirStr;
    }

    private void clickEmoji() {
        // Nothing happens while this fragment is hidden.
        if (isHidden()) {
            return;
        }
        // Second tap on the same button closes the container. From any other state the emoji panel
        // is shown and the other two are hidden, so tapping emoji while voice is open switches
        // panels in place.
        if (lastSelectIcon == EMOJI) {
            ViewUtil.setVisibility(mFragmentChatBottomContainer, View.GONE);
        } else {
            ViewUtil.setVisibility(mFragmentChatBottomContainer, View.VISIBLE);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(emojiFragment);
            transaction.hide(phChatVoiceFragment);
            transaction.hide(phChatMoreFragment);
            transaction.commit();
        }
        // Derived from actual visibility: open goes to EMOJI, and a second tap goes to GONE and 0,
        // so the next tap opens it again.
        lastSelectIcon = mFragmentChatBottomContainer.getVisibility() == View.VISIBLE ? EMOJI : 0;
    }

    private void ApplyAudio() {
        // Unlike photos and camera, the panel is not closed first, because clickVoice toggles it
        // itself.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
                .onGranted(permissions -> {
                    clickVoice();
                })
                .onDenied(permissions -> {
                    new Toastor().showToast("有未获得的权限，应用可能无法录音");
                }).start();
    }

    private void clickVoice() {
        if (isHidden()) {
            return;
        }
        // The same toggle as clickEmoji, but for the voice panel.
        if (lastSelectIcon == VOICE) {
            if (mFragmentChatBottomContainer.getVisibility() == View.VISIBLE) {
                mFragmentChatBottomContainer.setVisibility(View.GONE);
            }
        } else {
            mFragmentChatBottomContainer.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(emojiFragment);
            transaction.hide(phChatMoreFragment);
            transaction.show(phChatVoiceFragment);
            transaction.commit();
        }
        lastSelectIcon = mFragmentChatBottomContainer.getVisibility() == View.VISIBLE ? VOICE : 0;
    }

    private void clickMore() {
        if (isHidden()) {
            return;
        }
        // The same toggle for the "more" panel, which is reachable only when the "more" button is
        // visible.
        if (lastSelectIcon == MORE) {
            if (mFragmentChatBottomContainer.getVisibility() == View.VISIBLE) {
                mFragmentChatBottomContainer.setVisibility(View.GONE);
            }
        } else {
            mFragmentChatBottomContainer.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(emojiFragment);
            transaction.hide(phChatVoiceFragment);
            transaction.show(phChatMoreFragment);
            transaction.commit();
        }
        lastSelectIcon = mFragmentChatBottomContainer.getVisibility() == View.VISIBLE ? MORE : 0;
    }

    private void ApplyCamera() {
        hideBottomView();
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .onGranted(permissions -> {
                    camera();
                })
                .onDenied((permissions) -> {
                    new Toastor().showToast("有未获得的权限，应用可能无法拍照");
                })
                .start();
    }

    /**
     * Also resets lastSelectIcon, so the next panel button always opens its panel instead of
     * closing it.
     */
    public void hideBottomView() {
        PhoneUtil.hideKeyboard(mActivity);
        if (mFragmentChatBottomContainer != null && mFragmentChatBottomContainer.isShown()) {
            mFragmentChatBottomContainer.setVisibility(View.GONE);
        }
        lastSelectIcon = 0;
    }

    public void camera() {
        // The crop screen's toolbar, frame and widgets all use the theme colour.
        UCropOptions options = new UCropOptions();
        options.setToolbarColor(ContextCompat.getColor(mActivity, R.color.color_theme));
        options.setCropFrameColor(ContextCompat.getColor(mActivity, R.color.color_theme));
        options.setToolbarWidgetColor(ContextCompat.getColor(mActivity, R.color.color_theme));

        // The camera shot and its compressed copy both go to the same dated folder. The result
        // returns with the same CHOOSE_REQUEST as the gallery.
        String compressSavePath = PhoneUtil.getSdCardRootPath() + (getFilePath());
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_selector_style)                // 主题样式设置 具体参考 values/styles
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setOutputCameraPath(compressSavePath)// 自定义相机保存文件路径
                .isCompress(true)
                .isCamera(true)
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .showCropGrid(false)
                .queryMaxFileSize(2.8f)//单个文件的最大值
                .basicUCropConfig(options)
                .compressSavePath(compressSavePath)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Builds the path from the external storage root and the package name, as
     * "<root>/Android/data/<package>".
     */
    private String getAppRootPath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getApplicationContext().getPackageName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST is the request code that both the gallery picker and the camera pass to forResult.
        // Both turn compression on, so each item is sent by its compressed path.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // One sendPicture call per selected item, so choosing 9 images sends 9 separate
            // messages.
            for (LocalMedia localMedia : selectList) {
                String outputFile = localMedia.getCompressPath();
                String filename = FileUtil.getFileName(outputFile);
                mPresenter.sendPicture(outputFile, miniPictureCacheDir, filename);
            }
        }
    }

    /**
     * The "del" emojicon acts as backspace, and any other emojicon's string is typed at the
     * cursor. Example: with "ab😀" and the cursor at 4, the char at 3 is a low surrogate, so chars
     * 2..4 are deleted, leaving "ab".
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        String content = mEditChatContent.getText().toString();
        if (emojicon.equals(new Emojicon("del"))) {
            int selectionEnd = Selection.getSelectionEnd(mEditChatContent.getText());
            int start = mEditChatContent.getSelectionStart();
            // At position 0 there is nothing before the cursor, so the delete does nothing.
            if (start > 0) {
                String mContent = content.substring(start - 1, start);
                char[] cc = mContent.toCharArray();
                // The char before the cursor decides the width. When it is the low half of a
                // surrogate pair two chars are removed, otherwise one. The check uses the selection
                // start while the delete uses the selection end, and these are equal when nothing
                // is selected.
                if (Character.isLowSurrogate(cc[0]) && selectionEnd >= 2) {
                    mEditChatContent.getText().delete(selectionEnd - 2, selectionEnd);
                } else {
                    mEditChatContent.getText().delete(selectionEnd - 1, selectionEnd);
                }
            }
        } else {//给输入框添加emoji表情，其实就是字符串
            int startIndex = Selection.getSelectionStart(mEditChatContent.getText());
            int endIndex = Selection.getSelectionEnd(mEditChatContent.getText());
            // A selected range is removed first, so the emoji replaces it. The insert then uses
            // the selection end read again after the removal.
            if (startIndex != endIndex) {
                mEditChatContent.getText().replace(startIndex, endIndex, "");
            }
            int index = Selection.getSelectionEnd(mEditChatContent.getText());
            mEditChatContent.getText().insert(index, emojicon.getEmoji());//显示表情
        }
    }

    @Override
    public void changeMessageStatus(ChatMessage chatMessage, int status) {

    }

    /**
     * Same as hideBottomView but leaves the keyboard alone, because the root listener calls it at
     * the moment the keyboard opens.
     */
    private void hideBottomContainer() {
        if (mFragmentChatBottomContainer != null && mFragmentChatBottomContainer.isShown()) {
            mFragmentChatBottomContainer.setVisibility(View.GONE);
        }
        lastSelectIcon = 0;
    }

    /**
     * Online messages take the same addMessage filter as the LiveData path.
     */
    public void onEventMainThread(MessageEvent event) {
        Message msg = event.getMessage();
        addMessage(msg);
    }

    public void onEventMainThread(OfflineMessageEvent event) {
        //离线消息
        List<Message> list = event.getOfflineMessageList();
        // A null or empty batch is ignored. Each message is added and scrolled to in turn.
        if (list != null && !list.isEmpty()) {
            for (Message message : list) {
                addMessage(message);
            }
        }
    }

    public void onEventMainThread(MessageRetractEvent event) {
        // The retracted message is handed to the adapter, which updates its list.
        if (chatAdapter != null) {
            Message oldMsg = event.getRetractedMessage();
            chatAdapter.delMsgRetract(oldMsg);
        }
    }

    @Override
    public void onDestroyView() {
        if (mRootLayoutListener != null) {
            // The view is already out of the window here, so the listener is removed from the
            // window's observer, which holds it.
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mRootLayoutListener);
        }
        super.onDestroyView();
    }

    /**
     * Leaves the manager's conversation and unregisters the receiver registered in
     * onCreateViewLazy, so no further events reach this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        JMessageManager.getInstance().exitConversation();
        JMessageClient.unRegisterEventReceiver(this);
    }

    /**
     * Called back from the long-press dialog. It removes the message from the adapter only when
     * the adapter exists.
     */
    @Override
    public void deleteMessage(Message message) {
        if (chatAdapter != null) {
            chatAdapter.removeMessage(message);
        }
    }

    @Override
    public void withdraw(Message message) {

    }
}
