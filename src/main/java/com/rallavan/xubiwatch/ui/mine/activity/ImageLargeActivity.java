/*
 * Shows one image full screen by hosting an ImageDetailFragment, taking either a URL or a local
 * resource id as input. After recreation the values come from the saved state, otherwise from the
 * launching intent; they are passed to the fragment as arguments and saved again in
 * onSaveInstanceState. Each static starter fills exactly one of the two extras.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pridevex.base.utils.Toastor;
import com.rallavan.chat.ui.fragment.ImageDetailFragment;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;

public class ImageLargeActivity extends BaseActivity {
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;

    private String imageUrl;
    /**
     * Zero stands for no local resource and stays zero when only a URL was passed.
     */
    private int resource = 0;

    @Override
    protected int setLayout() {
        return R.layout.activity_image_large;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {

            imageUrl = savedInstanceState.getString("URL", "");
            resource = savedInstanceState.getInt("RESOURCE");
        } else {

            Intent intent = getIntent();
            // Shows an error toast and finishes when there is no intent or it carries neither
            // extra; either one of the two is enough.
            if (intent == null || !intent.hasExtra("URL") && !intent.hasExtra("RESOURCE")) {
                new Toastor().showToast("页面信息错误");
                finish();
                return;
            }
            imageUrl = intent.getExtras().getString("URL");
            resource = intent.getExtras().getInt("RESOURCE");
        }

        ImageDetailFragment mImageDetailFragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        // The fragment reads the URL under "image" and the resource under "local_image", so these
        // keys must match what it expects.
        args.putString("image", imageUrl);
        args.putInt("local_image", resource);
        mImageDetailFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, mImageDetailFragment).commit();

    }

    @Override
    public void finish() {
        super.finish();
        // Runs the fade animation after super.finish so it replaces the default closing
        // transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("URL", imageUrl);
        outState.putInt("RESOURCE", resource);
    }

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, ImageLargeActivity.class);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int resource) {
        Intent intent = new Intent(context, ImageLargeActivity.class);
        intent.putExtra("RESOURCE", resource);
        context.startActivity(intent);
    }
}
