/*
 * Inflates a panel of four image views, keeps a reference to each and gives every one a click
 * listener. onCreateView must run first to fill the fields that onActivityCreated then uses, and
 * the framework calls them in that order.
 */
package com.rallavan.chat.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.rallavan.chat.R;

public class ChatMoreFragment extends Fragment {

    private ImageView iv_chat_video_call;

    private ImageView iv_chat_voice_call;

    private ImageView iv_chat_red;

    private ImageView iv_chat_file;

    /**
     * Sets no arguments, so the new instance has no Bundle state to restore.
     */
    public static ChatMoreFragment newInstance() {
        return new ChatMoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_more, container, false);
        // The views are looked up on the root just inflated, because getView() does not return it
        // until onCreateView has returned.
        iv_chat_video_call = (ImageView) view.findViewById(R.id.iv_chat_video_call);
        iv_chat_voice_call = (ImageView) view.findViewById(R.id.iv_chat_voice_call);
        iv_chat_red = (ImageView) view.findViewById(R.id.iv_chat_red);
        iv_chat_file = (ImageView) view.findViewById(R.id.iv_chat_file);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onCreateView having filled every field; a null field here would throw
        // NullPointerException.
        iv_chat_video_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        iv_chat_voice_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        iv_chat_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        iv_chat_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
