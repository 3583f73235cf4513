/*
 * Binds the chat fragment's views at construction. It looks up each required view in the source
 * view and assigns the typed ones to the fragment's fields. It also attaches a debouncing click
 * listener to eight views, and each listener forwards the click to the fragment's single
 * onViewClicked handler. The clickable views are kept in this object's own fields so that unbind
 * can detach their listeners. unbind may run only once; afterwards the fragment's bound fields and
 * these references are null.
 */
package com.rallavan.xubiwatch.code.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment_ViewBinding;
import com.rallavan.xubiwatch.widget.DownSmartRefreshLayout;

public class NewChatFragment_ViewBinding extends BaseFragment_ViewBinding {
	/**
	 * Held so unbind can clear the fragment's fields; unbind sets it to null, which is how a
	 * second unbind call is detected.
	 */
	private NewChatFragment target;

	/**
	 * Each of these fields keeps the exact view that received a click listener, including the
	 * three also cast into fragment fields, so unbind can remove listeners without going through
	 * the fragment.
	 */
	private View srlChatView;
	private View tvChatSendView;
	private View chatRootLayoutView;
	private View imgChatExpressionView;
	private View ivChatVoiceView;
	private View ivAddChatView;
	private View imgChatCameraView;
	private View ivChatMoreView;

	public NewChatFragment_ViewBinding(final NewChatFragment target, View source) {
		super(target, source);

		this.target = target;

		View view;
		// A required lookup fails with an error quoting the given description when the id is
		// absent from source, so a layout missing any of these ids fails at bind time rather than
		// at first use.
		target.mListChatContent = Utils.findRequiredViewAsType(source, R.id.list_chat_content, "field 'mListChatContent'", ListView.class);
		view = Utils.findRequiredView(source, R.id.srl_chat, "field 'mSrlChat' and method 'onViewClicked'");
		// castView checks the already-found view against the expected class; the same View object
		// becomes both the fragment's field and the click source.
		target.mSrlChat = Utils.castView(view, R.id.srl_chat, "field 'mSrlChat'", DownSmartRefreshLayout.class);
		srlChatView = view;
		// The debouncing listener ignores rapid repeated clicks, and the clicked view itself is
		// passed on to the fragment's handler.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mEditChatContent = Utils.findRequiredViewAsType(source, R.id.edit_chat_content, "field 'mEditChatContent'", EditText.class);
		view = Utils.findRequiredView(source, R.id.tv_chat_send, "field 'mTvChatSend' and method 'onViewClicked'");
		target.mTvChatSend = Utils.castView(view, R.id.tv_chat_send, "field 'mTvChatSend'", TextView.class);
		tvChatSendView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mLayoutChatInput = Utils.findRequiredViewAsType(source, R.id.layout_chat_input, "field 'mLayoutChatInput'", LinearLayout.class);
		target.mFragmentChatBottomContainer = Utils.findRequiredViewAsType(source, R.id.fragment_chat_bottom_container, "field 'mFragmentChatBottomContainer'", FrameLayout.class);
		view = Utils.findRequiredView(source, R.id.chat_root_view, "field 'mChatRootView' and method 'onViewClicked'");
		target.mChatRootView = Utils.castView(view, R.id.chat_root_view, "field 'mChatRootView'", ViewGroup.class);
		chatRootLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// From here on the views are bound only for clicks: the fragment gets no field for them,
		// and only this binding keeps a reference.
		view = Utils.findRequiredView(source, R.id.img_chat_expression, "method 'onViewClicked'");
		imgChatExpressionView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_chat_voice, "method 'onViewClicked'");
		ivChatVoiceView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_add_chat, "method 'onViewClicked'");
		ivAddChatView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.img_chat_camera, "method 'onViewClicked'");
		imgChatCameraView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_chat_more, "method 'onViewClicked'");
		ivChatMoreView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		NewChatFragment target = this.target;
		// Guards against a double unbind: the first call nulls target, so a second call throws
		// instead of touching cleared fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mListChatContent = null;
		target.mSrlChat = null;
		target.mEditChatContent = null;
		target.mTvChatSend = null;
		target.mLayoutChatInput = null;
		target.mFragmentChatBottomContainer = null;
		target.mChatRootView = null;

		// Listeners are removed so these views stop holding the anonymous listeners, which reach
		// the fragment through target.
		srlChatView.setOnClickListener(null);
		srlChatView = null;
		tvChatSendView.setOnClickListener(null);
		tvChatSendView = null;
		chatRootLayoutView.setOnClickListener(null);
		chatRootLayoutView = null;
		imgChatExpressionView.setOnClickListener(null);
		imgChatExpressionView = null;
		ivChatVoiceView.setOnClickListener(null);
		ivChatVoiceView = null;
		ivAddChatView.setOnClickListener(null);
		ivAddChatView = null;
		imgChatCameraView.setOnClickListener(null);
		imgChatCameraView = null;
		ivChatMoreView.setOnClickListener(null);
		ivChatMoreView = null;

		// The base binding is unbound last, after this class has cleared everything it set up.
		super.unbind();
	}
}
