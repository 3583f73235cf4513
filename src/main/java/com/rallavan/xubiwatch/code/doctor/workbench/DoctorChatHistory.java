/*
 * Browses the server-side history of the current IM group chat in two paged lists. The first list
 * holds time entries. Selecting an entry loads the messages between its begin and end times into
 * the second list. The first page of time entries auto-selects entry 0. Both lists grow through
 * the adapter's load-more callbacks, and each keeps its own page counter. Voice messages play
 * through one shared MediaPlayer that tracks the playing row, and image messages open a full-size
 * viewer. The screen requires a non-zero group ID from JMessageManager and closes otherwise.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.BigImageActivity;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.code.doctor.workbench.adapter.ChatHistoryAdapter;
import com.rallavan.xubiwatch.code.doctor.workbench.adapter.DoctorChatHistoryTimeAdapter;
import com.rallavan.xubiwatch.code.doctor.workbench.model.ChatHistoryModel;
import com.rallavan.xubiwatch.code.doctor.workbench.model.DoctorChatHistoryTimeModel;
import com.rallavan.xubiwatch.code.doctor.workbench.model.chat.ImageContent;
import com.rallavan.xubiwatch.code.doctor.workbench.model.chat.VoiceContent;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;

import rxhttp.wrapper.param.RxHttp;

public class DoctorChatHistory extends BaseActivity {
    private RecyclerView mTimeRecycle, mHistoryRecycle;
    private DoctorChatHistoryTimeAdapter doctorChatHistoryTimeAdapter = new DoctorChatHistoryTimeAdapter();
    private ChatHistoryAdapter historyAdapter = new ChatHistoryAdapter(new ArrayList<>());
    /**
     * Both paged lists use this size. A response shorter than it is treated as the last page.
     */
    private final int pageSize = 10;
    /**
     * This is the next time-entry page to request. It advances only on a successful response, so a
     * failed page is requested again on the next load-more.
     */
    private int pageNum = 1;
    private int historyPageNum = 1;
    /**
     * Position of the selected time entry, where -1 means none is selected yet.
     */
    private int oldIndex = -1;
    private long mGroupID;
    private String beginTime, endTime;

    @Override
    protected int setLayout() {
        return R.layout.act_doctor_chat_history_layout;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("聊天记录");
        initView();
        mGroupID = JMessageManager.getInstance().getmGroupId();
        // A group ID of 0 means there is no group chat, and both endpoints below query by group,
        // so the screen closes.
        if (0L == mGroupID) {
            new Toastor().showToast("暂时只支持群聊");
            finish();
            return;
        }

        mTimeRecycle.setLayoutManager(new LinearLayoutManager(mActivity));
        mTimeRecycle.setAdapter(doctorChatHistoryTimeAdapter);
        mHistoryRecycle.setLayoutManager(new LinearLayoutManager(mActivity));
        mHistoryRecycle.setAdapter(historyAdapter);
        historyAdapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();
        doctorChatHistoryTimeAdapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();
        doctorChatHistoryTimeAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });
        historyAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getHistoryData();
            }
        });
        // A tap selects the tapped time entry; its messages are reloaded only when it differs from
        // the current selection.
        doctorChatHistoryTimeAdapter.setOnItemClickListener((adapter, view, position) -> {
            initHistory(doctorChatHistoryTimeAdapter.getData().get(position), position);
        });
        initData();
        initAdapterClick();
    }

    private void initAdapterClick() {
        // Only these two child views report clicks; taps elsewhere in a message row are not
        // delivered to the listener below.
        historyAdapter.addChildClickViewIds(R.id.jmui_msg_content, R.id.jmui_picture_iv);
        historyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ChatHistoryModel chatHistoryModel = historyAdapter.getData().get(position);
            // The row is dispatched on its message type string; rows of any other type ignore
            // taps.
            switch (chatHistoryModel.getMsgType()) {
                case "voice":
                    if (view.getId() == R.id.jmui_msg_content) {
                        // The voice icon of the tapped row is fetched so its animation drawable
                        // can be driven during playback.
                        ImageView voice = (ImageView) adapter.getViewByPosition(position, R.id.jmui_voice_iv);
                        playOrStopVoice(chatHistoryModel, voice, position);
                    }
                    break;
                case "image":
                    if (view.getId() == R.id.jmui_picture_iv) {
                        // This assumes an image message's body is an ImageContent; the cast throws
                        // otherwise.
                        ImageContent imageContent = (ImageContent) chatHistoryModel.getMsgBody();
                        Intent intent = new Intent(mActivity, BigImageActivity.class);
                        intent.putExtra("IMAGE_IMAGE_URL_KEY", imageContent.getMediaUrl());
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    private AnimationDrawable mVoiceAnimation;
    private boolean mSetData;
    private final MediaPlayer mp = new MediaPlayer();
    /**
     * Adapter position of the row last started. It starts at 0, so the first tap is compared
     * against row 0.
     */
    private int mVoiceOldIndex = 0;

    /**
     * The parameter named mVoiceOldIndex is the tapped position and shadows the field. For
     * example, if row 3 is playing, tapping row 3 stops it; tapping row 5 rebinds row 3 and plays
     * row 5.
     */
    private void playOrStopVoice(ChatHistoryModel model, ImageView voice, int mVoiceOldIndex) {
        VoiceContent voiceContent = (VoiceContent) model.getMsgBody();
        if (mVoiceAnimation != null) {
            mVoiceAnimation.stop();
        }
        if (mp.isPlaying() && mVoiceOldIndex == this.mVoiceOldIndex) {
            if (model.isSend()) {
                voice.setImageResource(R.drawable.jmui_voice_send);
            } else {
                voice.setImageResource(R.drawable.jmui_voice_receive);
            }
            mVoiceAnimation = (AnimationDrawable) voice.getDrawable();
            pauseVoice(model, voice);
        } else {
            if (model.isSend()) {
                voice.setImageResource(R.drawable.jmui_voice_send);
            } else {
                voice.setImageResource(R.drawable.jmui_voice_receive);
            }
            // The row that played before is rebound through the adapter, because only the tapped
            // row's icon is changed directly here.
            historyAdapter.notifyItemChanged(this.mVoiceOldIndex);
            mVoiceAnimation = (AnimationDrawable) voice.getDrawable();
            playVoice(model, voice, mVoiceOldIndex);
        }
    }

    private void playVoice(ChatHistoryModel model, ImageView voice, int index) {
        // The row is recorded before preparing, so a later tap on the same row while playing takes
        // the stop branch.
        mVoiceOldIndex = index;
        VoiceContent voiceContent = (VoiceContent) model.getMsgBody();
        try {
            // reset() returns the player to idle, which is needed before setting a new data
            // source, including after the stop() in pauseVoice.
            mp.reset();
            mp.setDataSource(voiceContent.getMediaUrl());

            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare() is synchronous and blocks the calling thread until the remote source is
            // ready.
            mp.prepare();
            WaitDialog.show(mActivity, "获取中...").setCancelable(true);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    WaitDialog.dismiss();
                    mVoiceAnimation.start();
                    mediaPlayer.start();
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the animation stops, the player is reset to idle and the icon
                    // shows its resting frame.
                    mVoiceAnimation.stop();
                    mediaPlayer.reset();
                    mSetData = false;
                    if (model.isSend()) {
                        voice.setImageResource(R.drawable.send_3);
                    } else {
                        voice.setImageResource(R.drawable.jmui_receive_3);
                    }
                }
            });
        } catch (IOException e) {
            // On an I/O failure the error is only logged; nothing is played and the icon keeps the
            // drawable set before the call.
            e.printStackTrace();
        }
    }

    private void pauseVoice(ChatHistoryModel model, ImageView voice) {
        if (model.isSend()) {
            voice.setImageResource(R.drawable.send_3);
        } else {
            voice.setImageResource(R.drawable.jmui_receive_3);
        }
        // stop() leaves the player in the stopped state; the next playVoice resets it before
        // reuse.
        mp.stop();
        mSetData = true;
    }

    private void initHistory(DoctorChatHistoryTimeModel model, int index) {
        // The flag is set even when the same entry is tapped again, in which case nothing is
        // reloaded.
        model.setSelect(true);
        if (oldIndex != index) {
            if (oldIndex != -1) {
                doctorChatHistoryTimeAdapter.getData().get(oldIndex).setSelect(false);
                doctorChatHistoryTimeAdapter.notifyItemChanged(oldIndex);
            }
            oldIndex = index;
            // A new time range starts its messages from page 1, so the response below replaces the
            // list instead of appending to it.
            historyPageNum = 1;
            doctorChatHistoryTimeAdapter.notifyItemChanged(index);
            beginTime = model.getCtime();
            endTime = model.getEtime();
            getHistoryData();
        }
    }

    private void getHistoryData() {
        RxHttp.postJson("/messages/jpush/v1/groups/server/messages")
                .add("groupId", mGroupID)
                .add("beginTime", beginTime)
                .add("endTime", endTime)
                .add("pageNum", historyPageNum)
                .add("pageSize", pageSize)
                .asResponse(String.class)
                .doOnSubscribe(disposable -> {
                    // The dialog cannot be cancelled while the request runs; doFinally dismisses
                    // it on both success and error.
                    WaitDialog.show(mActivity, "获取中...").setCancelable(false);
                })
                .doFinally(() -> {
                    WaitDialog.dismiss();
                })
                .to(RxLife.toMain(mActivity))
                .subscribe(s -> {
                    // The counter is raised before the check, so a value of 2 means the first page
                    // of the current range just arrived.
                    historyPageNum++;
                    // The response body is JSON array text, which is parsed into message models.
                    ArrayList<ChatHistoryModel> list = ChatHistoryModel.getJsonToList(new JSONArray(s));
                    if (historyPageNum == 2) {
                        historyAdapter.setList(list);
                    } else {
                        historyAdapter.addData(list);
                    }
                    historyAdapter.getLoadMoreModule().loadMoreComplete();
                    // For example, 7 messages against a page size of 10 mark the end, so load-more
                    // stops for this range.
                    if (list.size() < pageSize) {
                        historyAdapter.getLoadMoreModule().loadMoreEnd();
                    }

                }, (OnError) errorInfo -> {
                    errorInfo.show();
                    // The page counter is left unchanged, so a retried load-more asks for the same
                    // page.
                    historyAdapter.getLoadMoreModule().loadMoreFail();
                });
    }

    private void initData() {
        RxHttp.postJson("/messages/jpush/v1/msgCnt")
                .add("groupId", mGroupID)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponseList(DoctorChatHistoryTimeModel.class)
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "获取中...").setCancelable(false);
                })
                .doFinally(() -> {
                    WaitDialog.dismiss();
                })
                .to(RxLife.toMain(mActivity))
                .subscribe(list -> {
                    // As in getHistoryData, a value of 2 after the increment marks the first page
                    // of time entries.
                    pageNum++;
                    if (pageNum == 2) {
                        if (!list.isEmpty()) {
                            // The first entry is selected and its messages are requested before
                            // the adapter receives the list.
                            initHistory(list.get(0), 0);
                        }
                        // setNewInstance replaces the adapter's data with this list instead of
                        // appending to it.
                        doctorChatHistoryTimeAdapter.setNewInstance(list);
                    } else {
                        doctorChatHistoryTimeAdapter.addData(list);
                    }
                    doctorChatHistoryTimeAdapter.getLoadMoreModule().loadMoreComplete();
                    if (list.size() < pageSize) {
                        doctorChatHistoryTimeAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }, (OnError) errorInfo -> {
                    errorInfo.show();
                    doctorChatHistoryTimeAdapter.getLoadMoreModule().loadMoreFail();
                });
    }

    private void initView() {
        mTimeRecycle = findViewById(R.id.time_recycle);
        mHistoryRecycle = findViewById(R.id.history_recycle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release() frees the player's resources, so the player must not be used after this point.
        mp.release();
    }
}
