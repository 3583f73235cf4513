/*
 * Shows every picture from one conversation in a swipeable pager and opens it at the picture that
 * was tapped. The tapped ChatMessage comes in the intent. Its other-party name is used to fetch
 * all picture messages. Each message's JSON content is parsed into a DBPictureModel, and its URL
 * is passed to its own ImageDetailFragment. If the extra is missing, the pager gets an empty list
 * and starts at 0.
 */
package com.rallavan.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rallavan.chat.R;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.DBPictureModel;
import com.rallavan.chat.ui.adapter.FragmentAdapter;
import com.rallavan.chat.ui.fragment.ImageDetailFragment;
import com.rallavan.chat.util.StatusBarUtil;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

public class ImageDetailActivity extends AppCompatActivity {
    private ViewPager mViewPager;
    private List<Fragment> imgFragments;
    private FragmentAdapter imgAdapter;
    /**
     * Stays 0 unless a picture's stanza id matches the tapped message. So with no match, the first
     * picture is shown.
     */
    private int currentPicture;
    private ChatMessage chatMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);

        StatusBarUtil.StatusBarNormalMode(this);

        imgFragments = new LinkedList<>();
        imgAdapter = new FragmentAdapter(getSupportFragmentManager(), imgFragments);
        mViewPager = findViewById(R.id.view_pager);
        Intent intent = getIntent();
        if (intent != null) {
            //通过当前ChatMessage的数据（与谁的会话）去获取所有的图片消息内容
            chatMessage = intent.getParcelableExtra("chatMessage");
            if (chatMessage != null) {
                List<ChatMessage> pictureMessages = ChatMessageDao.getPicturesByOtherJidName(chatMessage.getOtherJidName());
                for (int i = 0; i < pictureMessages.size(); i++) {
                    ImageDetailFragment imageDetailFragment = new ImageDetailFragment();
                    Bundle bundle = new Bundle();
                    String messageContent = pictureMessages.get(i).getContent();
                    // Each message's content must be JSON for DBPictureModel, since its URL
                    // becomes the fragment's "image" argument.
                    DBPictureModel dbPictureModel = new Gson().fromJson(messageContent, DBPictureModel.class);
                    bundle.putString("image", dbPictureModel.getUrl());
                    imageDetailFragment.setArguments(bundle);
                    imgFragments.add(imageDetailFragment);
                    // The tapped picture's position is remembered. If it is the third picture in
                    // the list, currentPicture becomes 2, and the pager opens there.
                    if (pictureMessages.get(i).getStanzaId().equals(chatMessage.getStanzaId())) {
                        currentPicture = i;
                    }
                }
                imgAdapter.setList(imgFragments);
            }
        }
        mViewPager.setAdapter(imgAdapter);
        mViewPager.setCurrentItem(currentPicture);
    }

    @Override
    public void finish() {
        super.finish();
        // Closing uses a fade instead of a slide.
        this.overridePendingTransition(R.anim.transparent_fade_in, R.anim.transparent_fade_out);
    }
}
