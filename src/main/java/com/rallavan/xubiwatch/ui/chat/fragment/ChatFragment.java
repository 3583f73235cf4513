/*
 * The chat screen: a message list with pull-to-load paging, a text field, and a bottom panel that
 * holds either an emoji picker or a voice recorder, with text, voice and pictures sent through
 * ChatPresenter. onCreateViewLazy reads the arguments, builds the presenter, wires the views and
 * asks for the first page. The presenter then calls back into uploadData, addMessage,
 * changeMessageStatus and noHistoricalData. The two panel fragments exist only after the input row
 * has been laid out and a further 200 ms delay have passed, so the panel toggles depend on that
 * having happened. lastSelectIcon records which panel is open, and the playing voice message and
 * its view are shared with the adapter through the item listener.
 */
package com.rallavan.xubiwatch.ui.chat.fragment;

import android.Manifest;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.utils.ViewUtil;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.ChatMessageVoice;
import com.rallavan.chat.ui.adapter.ChatAdapter;
import com.rallavan.chat.ui.fragment.ChatVoiceFragment;
import com.rallavan.chat.ui.fragment.EmojiViewPagerFragment;
import com.rallavan.chat.util.ChatHandlerUtil;
import com.rallavan.chat.util.FileUtil;
import com.rallavan.chat.widget.ChatRecyclerView;
import com.rallavan.chat.widget.SureCancelDialog;
import com.rallavan.xubiwatch.Constants;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.utils.GlideEngine;
import com.rallavan.xubiwatch.utils.TimeUtil;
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
 * Serves both as the view the presenter drives and as the listener for taps in the emoji panel.
 */
public class ChatFragment extends BaseFragment implements ChatPresenter.IView, EmojiViewPagerFragment.OnEmojiconClickedListener {

    @BindView(R.id.chat_root_view)
    ViewGroup mChatRootView;
    @BindView(R.id.srl_chat)
    DownSmartRefreshLayout mSrlChat;
    @BindView(R.id.list_chat_content)
    ChatRecyclerView mListChatContent;
    @BindView(R.id.layout_chat_input)
    LinearLayout mLayoutChatInput;
    @BindView(R.id.fragment_chat_bottom_container)
    FrameLayout mFragmentChatBottomContainer;
    @BindView(R.id.edit_chat_content)
    EditText mEditChatContent;
    @BindView(R.id.tv_chat_send)
    TextView mTvChatSend;

    /**
     * Null until the first uploadData call; addMessage, smoothToBottom and the item listener use
     * it without a null check, so they depend on that first page having arrived.
     */
    public ChatAdapter chatAdapter;

    private IChatItemListener mIChatItemListener;
    /**
     * Root height taken at the first layout where it is non-zero, and used as the baseline for
     * keyboard detection; 0 means it has not been measured yet.
     */
    private int contentHeight;

    /**
     * Kept in a field so that onDestroyView can unregister the same instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mRootLayoutListener;

    /**
     * fragmentManager and both panel fragments are assigned only in initFragment, and are null
     * before that.
     */
    private FragmentManager fragmentManager;
    private EmojiViewPagerFragment emojiFragment;
    private ChatVoiceFragment phChatVoiceFragment;

    /**
     * Folder for small copies of sent pictures; it is passed with every picture to the presenter.
     */
    private String miniPictureCacheDir;

    private ChatPresenter mPresenter;

    /**
     * Marker values stored in lastSelectIcon; 0 means no panel is open.
     */
    public final int EMOJI = 10002;
    public final int VOICE = 10001;

    /**
     * Holds EMOJI, VOICE or 0, and decides whether the next tap on an icon opens or closes its
     * panel.
     */
    private int lastSelectIcon;

    /**
     * Voice message that is playing now, with its animated view; the adapter sets both through
     * setVoiceAnim, and they are cleared when playback stops or recording starts.
     */
    private ChatMessageVoice mVoiceMessage;
    private View mAnimView;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.activity_chat_layout);
        // With no bundle the three values stay null, and a bundle that lacks a key gives "", so
        // the presenter can receive either.
        Bundle bundle = getArguments();
        String chatId = null;
        String otherJid = null;
        String chatName = null;
        if (bundle != null) {
            chatId = bundle.getString("ChatType", "");
            otherJid = bundle.getString("otherJidName", "");
            chatName = bundle.getString("ChatUserName", "");
        }
        // Gives getAppRootPath(...) followed by "/file/img/mini", under the app's folder in
        // external storage.
        miniPictureCacheDir = getAppRootPath(mActivity) + "/file/img/mini";

        // The presenter is built before initView because the refresh listener and the panel
        // callbacks call mPresenter.
        mPresenter = new ChatPresenter(mActivity, this, this, otherJid, chatId, chatName);

        initView();

        // The first reply goes to uploadData, which creates the adapter at that point.
        mPresenter.uploadData();

        // 软键盘事件监听
        mRootLayoutListener = () -> {
            if (mChatRootView == null) {
                return;
            }
            // Layout passes before the root is measured are skipped, so the baseline never becomes
            // 0.
            if (mChatRootView.getHeight() <= 0) {
                return;
            }
            // Example: the baseline is 1800; the keyboard opens and the root shrinks to 1100,
            // which counts as open; back at 1800 it counts as closed. Heights above the baseline
            // do nothing.
            if (contentHeight == 0) {
                contentHeight = mChatRootView.getHeight();
            } else {
                if (contentHeight > mChatRootView.getHeight()) {
                    //编辑框有焦点且列表还能向下滚动时，收起底部面板并滚动到底部
                    if (mEditChatContent.isFocused() && mListChatContent.canScrollVertically(1)) {
                        // canScrollVertically(1) is true only when more content lies below, so the
                        // panel is closed and the list jumps down only if it was not already at
                        // the bottom.
                        hideBottomContainer();
                        smoothToBottom();
                    }
                    Log.d("123", "键盘打开");
                } else if (contentHeight == mChatRootView.getHeight()) {
                    Log.d("123", "键盘关闭");
                }
            }
        };
        mChatRootView.getViewTreeObserver().addOnGlobalLayoutListener(mRootLayoutListener);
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

    private void initView() {
        // A pull reuses the same load call as the first page; the reply reaches the paging branch
        // of uploadData.
        mSrlChat.setOnRefreshListener(refreshLayout -> mPresenter.uploadData()); //加载更多，分页
        // Any touch closes the keyboard and the panel; returning false lets the touch carry on to
        // the list and the refresh gesture.
        mSrlChat.setOnTouchListener((v, event) -> {
            hideBottomView();
            return false;
        });
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Waits until the input row has a width, then removes itself so that initFragment
                // is scheduled only once, 200 ms later.
                if (mLayoutChatInput.getWidth() <= 0) {
                    return;
                }
                mLayoutChatInput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                HandlerUtil.runOnUiThreadDelay(() -> {
                    initFragment();
                }, 200);
            }
        };
        mLayoutChatInput.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @OnClick({R.id.chat_root_view, R.id.img_chat_camera, R.id.iv_add_chat, R.id.iv_chat_voice, R.id.img_chat_expression, R.id.tv_chat_send, R.id.srl_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chat_root_view:
            // A tap on the background or on the list only hides the keyboard.
            case R.id.srl_chat:
                PhoneUtil.hideKeyboard(mActivity);
                break;
            case R.id.iv_add_chat: //添加图片
                ApplyImage();
                break;
            case R.id.iv_chat_voice: //录音
                ApplyAudio();
                break;
            case R.id.img_chat_expression: //表情
                //判断键盘是否在显示
                if (isSoftShowing()) {
                    PhoneUtil.hideKeyboard(mActivity);
                    //延时处理，防止软键盘隐藏的时候闪烁
                    ChatHandlerUtil.runOnUiThreadDelay(this::clickEmoji, 300);
                } else {
                    clickEmoji();
                }
                break;
            case R.id.tv_chat_send:
                sendText(); //发送文字
                break;
            case R.id.img_chat_camera:
                ApplyCamera(); //相机
                break;
        }
    }

    @Override
    public void uploadData(List<ChatMessage> messages, int selectPos) {
        mSrlChat.finishRefresh();
        if (chatAdapter == null) {
            chatAdapter = new ChatAdapter(mActivity, messages, getChatItemListener(), msg -> sendMessage(msg));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
            mListChatContent.setLayoutManager(linearLayoutManager);
            mListChatContent.setAdapter(chatAdapter);
        } else {
            chatAdapter.updateMessages(messages);
            displayPosition(selectPos);
            return;
        }

        // The delay gives the new adapter a layout pass before the scroll.
        HandlerUtil.runOnUiThreadDelay(this::smoothToBottom, 100);
    }

    @Override
    public void noHistoricalData() {
        mSrlChat.finishRefresh();
    }

    @Override
    public void addMessage(ChatMessage message) {
        int lastVisibleItemPosition;
        LinearLayoutManager layoutManager = (LinearLayoutManager) mListChatContent.getLayoutManager();
        boolean autoScroll = false;

        if (layoutManager != null) {
            // Taken before the new message is added. Example: with 20 items and last visible index
            // 19, 20-19=1 < 2, so the list follows; with last visible index 15 the gap is 5 and
            // the list stays put.
            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            if (chatAdapter.getItemCount() - lastVisibleItemPosition < 2) {
                autoScroll = true;
            }
        }

        chatAdapter.addMessage(message);

        if (autoScroll) {
            smoothToBottom();
        }
    }

    @Override
    public void changeMessageStatus(ChatMessage message, int status) {
        // The matching message is found by its stanza id; updates that arrive before the adapter
        // exists are dropped.
        if (chatAdapter != null) {
            chatAdapter.setMessageStatus(message.getStanzaId(), status);
        }
    }

    private void initFragment() {
        emojiFragment = EmojiViewPagerFragment.newInstance(EmojiData.DATA);
        phChatVoiceFragment = new ChatVoiceFragment();
        fragmentManager = getChildFragmentManager();

        // Both panels go into the same container and are hidden in a single transaction;
        // clickEmoji and clickVoice later switch which one is shown.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_chat_bottom_container, emojiFragment, "emoji");
        fragmentTransaction.add(R.id.fragment_chat_bottom_container, phChatVoiceFragment, "voice");
        fragmentTransaction.hide(emojiFragment);
        fragmentTransaction.hide(phChatVoiceFragment);
        fragmentTransaction.commit();

        phChatVoiceFragment.setButtonRecord(new ChatVoiceFragment.AudioButtonRecord() {
            @Override
            public void record() {
                // Any voice playback is stopped and its shared state is cleared before the
                // recorder is prepared.
                if (mVoiceMessage != null) {
                    mVoiceMessage.stopVoicePlay(getChatItemListener());
                    mVoiceMessage = null;
                    mAnimView = null;
                }
                phChatVoiceFragment.getAudioManager().prepareAudio(); //进入录音状态
            }

            @Override
            public void actionDown() {

            }

            @Override
            public void actionUp() {

            }
        });

        phChatVoiceFragment.setAudioFinishRecorderListener((seconds, filePath) -> {

            // The recording length in seconds and the file path of a finished recording go to the
            // presenter.
            mPresenter.sendVoice(seconds, filePath);
        });

    }

    private IChatItemListener getChatItemListener() {
        // Created once and reused, so the adapter and the recorder callback share the same voice
        // state held in mVoiceMessage and mAnimView.
        if (mIChatItemListener == null) {
            mIChatItemListener = new IChatItemListener() {

                @Override
                public void onDelete(ChatMessage message) {
                    // The message is removed from the database, from the adapter and from the
                    // presenter, so all three stay in step.
                    ChatMessageDao.deleteMessageByStanzaId(message.getStanzaId());

                    chatAdapter.removeMessage(message);
                    mPresenter.removeMessage(message);
                }

                @Override
                public void stopVoicePlay(ChatMessage message) {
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
                public void setVoiceAnim(ChatMessageVoice message, View animView) {
                    mVoiceMessage = message;
                    mAnimView = animView;
                }

                @Override
                public void onTransmitMessage(ChatMessage message) {

                }

                @Override
                public void onMessageMore(ChatMessage message) {
                }

                @Override
                public boolean sendRead(ChatMessage message) {

                    // The answer comes from the presenter.
                    return mPresenter.sendRead(message);
                }
            };
        }
        return mIChatItemListener;
    }

    /**
     * 判断软键盘是否弹出
     *
     * @return true软键盘弹出
     */
    private boolean isSoftShowing() {
        int screenHeight = mActivity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Integer math with the multiplication done first. Example: decor height 1800 gives a
        // threshold of 1200; a visible bottom of 1000 means the keyboard is up, and 1800 means it
        // is not.
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * 发送文字
     */
    private void sendText() {
        String content = mEditChatContent.getText().toString();
        // Empty or blank input is ignored without a message. length() counts UTF-16 units, so each
        // emoji made of two of them uses 2 of the 200.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
            if (content.length() > 200) {
                Toast.makeText(mActivity, "字数超过上限", Toast.LENGTH_SHORT).show();
                // Over the limit the text is kept in the field and only a toast appears.
                return;
            } else {
                mPresenter.sendText(content);
                mEditChatContent.setText("");
            }
        }
    }

    private void sendMessage(ChatMessage message) {
        SureCancelDialog dialog = new SureCancelDialog(mContext, "确定重发该消息么");
        // On confirm the presenter resends the message and the old entry leaves the adapter;
        // cancel only closes the dialog.
        dialog.setPositiveButton(v -> {
            dialog.dismiss();
            mPresenter.sendMessage(message);
            chatAdapter.removeMessage(message);
        });
        dialog.setNegativeButton(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * 定位到相应的位置
     *
     * @param position position
     */
    private void displayPosition(int position) {
        RecyclerView.LayoutManager layoutManager = mListChatContent.getLayoutManager();
        if (layoutManager != null) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        }
    }

    private void smoothToBottom() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mListChatContent.getLayoutManager();
        if (linearLayoutManager != null) {
            // Stacking from the end makes short lists sit against the bottom, and the scroll
            // targets the last index.
            linearLayoutManager.setStackFromEnd(true);
            linearLayoutManager.scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, Integer.MIN_VALUE);
            mListChatContent.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * 从图库中选择照片
     */
    private void ApplyImage() {
        // The keyboard and panel close before the permission prompt. Granting opens a gallery of
        // up to 9 images, 3 per row, with a camera tile, compression and no crop. Results come
        // back to onActivityResult.
        hideBottomView();
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted(permissions -> {
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_selector_style)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(9)// 最大图片选择数量
                            .minSelectNum(0)// 最小选择数量
                            .imageSpanCount(3)// 每行显示个数
                            .minimumCompressSize(1)
                            .setOutputCameraPath(PhoneUtil.getSdCardRootPath() + getFilePath())//文件保存路径
                            .isCompress(true)// 是否压缩
                            .isCamera(true)
                            .isZoomAnim(true)//图片列表点击 缩放效果
                            .isEnableCrop(false)//是否裁剪
                            .compressSavePath(PhoneUtil.getSdCardRootPath() + getFilePath())//压缩文件保存路径
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                })
                .onDenied(permissions -> new Toastor().showToast("有未获得的权限，应用可能无法选择图片"))
                .start();
    }

    private String getFilePath() {
        // One folder per day under IMAGE_CACHE_PATH, named by "yyyyMMdd" and created under the SD
        // card root if it is missing. Only the relative part is returned, and callers prepend the
        // root.
        String fileDir = Constants.IMAGE_CACHE_PATH + TimeUtil.getFormatedTime("yyyyMMdd", System.currentTimeMillis());
        File filePath = new File(PhoneUtil.getSdCardRootPath() + fileDir);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return fileDir;
    }

    private void clickEmoji() {
        // Nothing happens while the fragment is hidden.
        if (isHidden()) {
            return;
        }
        // Toggle: if the emoji panel is open the container closes; otherwise it shows the emoji
        // panel and hides the voice panel.
        if (lastSelectIcon == EMOJI) {
            ViewUtil.setVisibility(mFragmentChatBottomContainer, View.GONE);
        } else {
            ViewUtil.setVisibility(mFragmentChatBottomContainer, View.VISIBLE);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(emojiFragment);
            transaction.hide(phChatVoiceFragment);
            transaction.commit();
        }
        // Derived from the container's actual visibility, so it becomes 0 whenever the container
        // ends up closed.
        lastSelectIcon = mFragmentChatBottomContainer.getVisibility() == View.VISIBLE ? EMOJI : 0;
    }


    private void ApplyAudio() {
        // Recording needs storage and microphone permission; once granted, the voice panel is
        // toggled.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .onGranted(permissions -> clickVoice())
                .onDenied(permissions -> new Toastor().showToast("有未获得的权限，应用可能无法录音"))
                .start();
    }

    private void clickVoice() {
        if (isHidden()) {
            return;
        }
        // Same toggle as clickEmoji, but for the voice panel.
        if (lastSelectIcon == VOICE) {
            if (mFragmentChatBottomContainer.getVisibility() == View.VISIBLE) {
                mFragmentChatBottomContainer.setVisibility(View.GONE);
            }
        } else {
            mFragmentChatBottomContainer.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(emojiFragment);
            transaction.show(phChatVoiceFragment);
            transaction.commit();
        }
        lastSelectIcon = mFragmentChatBottomContainer.getVisibility() == View.VISIBLE ? VOICE : 0;
    }

    private void ApplyCamera() {
        hideBottomView();
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted(permissions -> camera())
                .onDenied(permissions -> new Toastor().showToast("有未获得的权限，应用可能无法拍照"))
                .start();

    }

    /**
     * Closes the keyboard and the panel and forgets which icon was last used.
     */
    public void hideBottomView() {
        PhoneUtil.hideKeyboard(mActivity);
        hideBottomContainer();
        lastSelectIcon = 0;
    }

    public void camera() {
        UCropOptions options = new UCropOptions();
        options.setToolbarColor(ContextCompat.getColor(mActivity, R.color.color_theme));//设置标题栏的背景色。
        options.setCropFrameColor(ContextCompat.getColor(mActivity, R.color.color_theme));//设置裁剪框边框的颜色 。
        options.setToolbarWidgetColor(ContextCompat.getColor(mActivity, R.color.color_theme));
        // Computed once so the photo and its compressed copy land in the same dated folder.
        String outPutPath = PhoneUtil.getSdCardRootPath() + getFilePath();
        // Uses the same request code as the gallery, so onActivityResult handles both.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_selector_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .setOutputCameraPath(outPutPath)//文件保存路径
                .isCompress(true)// 是否压缩
                .isCamera(true)
                .isZoomAnim(true)//图片列表点击 缩放效果
                .showCropGrid(false)//是否显示裁剪矩形网格
                .queryMaxFileSize(2.8f)
                .basicUCropConfig(options)
                .compressSavePath(outPutPath)//压缩文件保存路径
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private String getAppRootPath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getApplicationContext().getPackageName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Gallery and camera both use request code CHOOSE_REQUEST, so both results go through here and
            // every picked image is sent by its compressed path.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                String cacheName;
                // Each picture is sent by its compressed path, with the mini folder and a cache
                // name taken from that path.
                for (LocalMedia m : localMedia) {
                    cacheName = FileUtil.getFileName(m.getCompressPath());
                    mPresenter.sendPicture(m.getCompressPath(), miniPictureCacheDir, cacheName);
                }
            }
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        String text = mEditChatContent.getText().toString();
        // The delete key arrives as an Emojicon equal to new Emojicon("del"); any other emoji
        // first replaces the selected text, then is inserted at the cursor.
        if (!emojicon.equals(new Emojicon("del"))) {
            int start = Selection.getSelectionStart(mEditChatContent.getText());
            int end = Selection.getSelectionEnd(mEditChatContent.getText());
            if (start != end) {
                mEditChatContent.getText().replace(start, end, "");
            }
            int index = Selection.getSelectionEnd(mEditChatContent.getText());
            mEditChatContent.getText().insert(index, emojicon.getEmoji());
        } else {
            int index = Selection.getSelectionEnd(mEditChatContent.getText());
            int keyCode;
            // Example: in "ab😀" with the cursor at 4, index 3 is a low surrogate and index 2 a
            // high one, so units 2 to 4 are deleted.
            int start = mEditChatContent.getSelectionStart();
            if (start > 0) {
                String curText = text.substring(start - 1, start);
                keyCode = curText.toCharArray()[0];
                // When the character just before the cursor ends a surrogate pair, both of its
                // characters are removed, otherwise one; nothing is removed when the cursor sits
                // at the very start.
                if (Character.isLowSurrogate((char) keyCode) && start >= 2
                        && Character.isHighSurrogate(text.charAt(start - 2))) {
                    mEditChatContent.getText().delete(index - 2, index);
                } else {
                    mEditChatContent.getText().delete(index - 1, index);
                }
            }
        }
    }

    private void hideBottomContainer() {
        // Safe to call before views are bound; it hides only when the container is shown, but it
        // always resets lastSelectIcon.
        if (mFragmentChatBottomContainer != null && mFragmentChatBottomContainer.isShown()) {
            mFragmentChatBottomContainer.setVisibility(View.GONE);
        }
        lastSelectIcon = 0;
    }

}
