/*
 * Shows the chat's extra-actions panel and turns taps on its video-call and voice-call icons into
 * a call to the chat peer. The peer id travels in the fragment arguments: the one-argument
 * constructor stores it, and onCreateView reads it back before inflating the layout and finding
 * the four icons. Listeners are attached later, in onActivityCreated, and both call icons go
 * through check, which asks for runtime permissions first.
 */
package com.rallavan.xubiwatch.code.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cn.jiguang.jmrtc.api.JMSignalingMessage;

import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.yanzhenjie.permission.AndPermission;

/**
 * desc     : 聊天更多布局
 */
public class NewChatMoreFragment extends Fragment {
	private String mImId;
	
	private ImageView iv_chat_video_call;
	private ImageView iv_chat_voice_call;
	private ImageView iv_chat_red;
	private ImageView iv_chat_file;


	/**
	 * Requested for voice and video calls alike, so a voice call also needs camera permission.
	 */
	public static String[] videoPermission = {
			"android.permission.RECORD_AUDIO",
			"android.permission.CAMERA",
	};

	public NewChatMoreFragment() {
	}

	public NewChatMoreFragment(String mImId) {
		this.mImId = mImId;
		Bundle args = new Bundle();
		args.putString("imId", mImId);
		// Keeping the id in the arguments lets it be read again when the framework re-creates the
		// fragment through the no-argument constructor.
		setArguments(args);
	}

	public static NewChatMoreFragment newInstance(String imId) {
		return new NewChatMoreFragment(imId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Expects arguments set by the one-argument constructor; an instance built with the empty
		// constructor and no arguments has none here.
		mImId = getArguments().getString("imId");
		View view = inflater.inflate(R.layout.fragment_chat_more, container, false);
		iv_chat_video_call = view.findViewById(R.id.iv_chat_video_call);
		iv_chat_voice_call = view.findViewById(R.id.iv_chat_voice_call);
		iv_chat_red = view.findViewById(R.id.iv_chat_red);
		iv_chat_file = view.findViewById(R.id.iv_chat_file);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		iv_chat_video_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				check(true);
			}
		});
		iv_chat_voice_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				check(false);
			}
		});

		iv_chat_red.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		iv_chat_file.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	private void check(boolean isVideo) {
		AndPermission.with(this)
				.runtime()
				.permission(videoPermission)
				.onGranted(permissions -> {
					JMessageManager.getInstance().reinitJMessageEngine();
					if (isVideo) {
						JMessageManager.getInstance().startCall(mImId, (AppCompatActivity) getActivity(), JMSignalingMessage.MediaType.VIDEO);
					} else {
						JMessageManager.getInstance().startCall(mImId, (AppCompatActivity) getActivity(), JMSignalingMessage.MediaType.AUDIO);
					}
				})
				.onDenied(permissions -> new Toastor().showToast("有未获得的权限，应用可能无法音视频通话"))
				.start();
	}
}
