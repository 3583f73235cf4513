/*
 * Shows one chat image full screen in a zoomable PhotoView. A received image arrives as a
 * serialized chat message under IMAGE_URL_KEY; its original image is downloaded, then loaded by
 * Glide when the download completes. A sent image arrives as a path or URL under
 * IMAGE_IMAGE_URL_KEY and is loaded at once. With neither extra the screen closes immediately.
 */
package com.rallavan.xubiwatch.code.chat;

import android.os.Bundle;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;

import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

public class BigImageActivity extends BaseActivity {

    public static final String IMAGE_URL_KEY = "big_image_activity_image_json_key";// 当图片是收到的图片时，使用这个key值传输json
    public static final String IMAGE_IMAGE_URL_KEY = "IMAGE_IMAGE_URL_KEY";// 当图片是自己发出的图片使用这个key值传输图片的地址

    private PhotoView mPhotoView;
    private String json = null;

    @Override
    protected int setLayout() {
        return R.layout.activity_big_image_layout;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("查看图片");
        mPhotoView = (PhotoView) findViewById(R.id.photo_view);
        // The JSON key is checked first, so when both extras are present the received-image path
        // is taken.
        if (getIntent().hasExtra(IMAGE_URL_KEY)) {
            json = getIntent().getStringExtra(IMAGE_URL_KEY);
            // The content is cast to ImageContent, so the JSON must describe an image message.
            Message msg = Message.fromJson(json);
            ((ImageContent) msg.getContent()).downloadOriginImage(msg, new DownloadCompletionCallback() {
                @Override
                public void onComplete(int responseCode, String responseMessage, File file) {
                    // The user may have left before the download ended; Glide refuses a destroyed
                    // activity.
                    if (!isDestroyed()) {
                        GlideApp.with(BigImageActivity.this).load(file).into(mPhotoView);
                    }
                }
            });
        } else if (getIntent().hasExtra(IMAGE_IMAGE_URL_KEY)) {
            String url = getIntent().getStringExtra(IMAGE_IMAGE_URL_KEY);
            GlideApp.with(this).load(url).into(mPhotoView);
        } else {
            // Without an image source there is nothing to show, so the activity closes.
            finish();
        }
    }
}
