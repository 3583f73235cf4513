/*
 * Connects a chat fragment to its layout. It fills seven view fields on the fragment, and it sends
 * clicks from eight views to the fragment's single onViewClicked method. unbind undoes both steps.
 * The constructor sets up the superclass binding first, then looks up each view by id in source.
 * It casts the view when the fragment has a typed field for it. It also keeps a private reference
 * to every clickable view so that unbind can detach that view's listener. unbind must be called at
 * most once, because it clears target before doing anything else and throws on a second call.
 */
package com.rallavan.xubiwatch.ui.chat.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.chat.widget.ChatRecyclerView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment_ViewBinding;
import com.rallavan.xubiwatch.widget.DownSmartRefreshLayout;

public class ChatFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Holds the fragment until unbind. Null afterwards, which is how unbind detects a repeated
     * call.
     */
    private ChatFragment target;

    /**
     * These eight references exist only so unbind can remove listeners. Five of the views also
     * have a fragment field, but the other three are kept only here.
     */
    private View srlChatView;
    private View tvChatSendView;
    private View chatRootView;
    private View imgChatExpressionView;
    private View ivChatVoiceView;
    private View ivAddChatView;
    private View imgChatCameraView;
    private View ivChatMoreView;

    public ChatFragment_ViewBinding(ChatFragment target, View source) {
        super(target, source);
        this.target = target;
        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has the
        // wrong type. The description string names the field in that error.
        target.mListChatContent = Utils.findRequiredViewAsType(source, R.id.list_chat_content, "field 'mListChatContent'", ChatRecyclerView.class);

        // This view is both a field and a click source, so it is found once as a plain View and
        // then cast separately for the field.
        View view = Utils.findRequiredView(source, R.id.srl_chat, "field 'mSrlChat' and method 'onViewClicked'");
        target.mSrlChat = Utils.castView(view, R.id.srl_chat, "field 'mSrlChat'", DownSmartRefreshLayout.class);
        srlChatView = view;
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before they reach
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every bound view calls the same handler with itself as the argument, so
                // onViewClicked must tell the clicks apart by the view's id.
                target.onViewClicked(p0);
            }
        });

        target.mEditChatContent = Utils.findRequiredViewAsType(source, R.id.edit_chat_content, "field 'mEditChatContent'", EditText.class);

        view = Utils.findRequiredView(source, R.id.tv_chat_send, "field 'mTvChatSend' and method 'onViewClicked'");
        target.mTvChatSend = Utils.castView(view, R.id.tv_chat_send, "field 'mTvChatSend'", TextView.class);
        tvChatSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mLayoutChatInput = Utils.findRequiredViewAsType(source, R.id.layout_chat_input, "field 'mLayoutChatInput'", LinearLayout.class);
        target.mFragmentChatBottomContainer = Utils.findRequiredViewAsType(source, R.id.fragment_chat_bottom_container, "field 'mFragmentChatBottomContainer'", FrameLayout.class);

        view = Utils.findRequiredView(source, R.id.chat_root_view, "field 'mChatRootView' and method 'onViewClicked'");
        target.mChatRootView = Utils.castView(view, R.id.chat_root_view, "field 'mChatRootView'", ViewGroup.class);
        chatRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // This view and the next four are bound only for clicks: the fragment has no field for
        // them, only this class's private reference.
        view = Utils.findRequiredView(source, R.id.img_chat_expression, "method 'onViewClicked'");
        imgChatExpressionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_chat_voice, "method 'onViewClicked'");
        ivChatVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_add_chat, "method 'onViewClicked'");
        ivAddChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_chat_camera, "method 'onViewClicked'");
        imgChatCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_chat_more, "method 'onViewClicked'");
        ivChatMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local and clears the field first, so a failure later in this method
        // still leaves the binding marked as cleared.
        ChatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListChatContent = null;
        target.mSrlChat = null;
        target.mEditChatContent = null;
        target.mTvChatSend = null;
        target.mLayoutChatInput = null;
        target.mFragmentChatBottomContainer = null;
        target.mChatRootView = null;

        // Removing each listener drops the anonymous listener's reference to the fragment, so the
        // views no longer keep it reachable.
        srlChatView.setOnClickListener(null);
        srlChatView = null;
        tvChatSendView.setOnClickListener(null);
        tvChatSendView = null;
        chatRootView.setOnClickListener(null);
        chatRootView = null;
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

        // The superclass is torn down last, the reverse of the constructor's order.
        super.unbind();
    }
}
