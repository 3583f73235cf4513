/*
 * Drives a ViewPager of banner images. Each page is an ImageView inflated from a layout and loaded
 * through Glide with center crop and rounded corners. Tapping a page opens a web page for that
 * banner's link. The page count and each page's image and link all come from one list, which
 * setBannerData replaces. Pages are matched to views by identity and removed from the container
 * when destroyed.
 */
package com.rallavan.xubiwatch.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.BtnClickUtil;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.database.model.BannerModel;
import com.rallavan.xubiwatch.ui.home.activity.WebActivity;

import java.util.ArrayList;

public class HomeBannerAdapter extends PagerAdapter {
    private Activity mActivity;
    /**
     * Starts empty, so getCount returns 0 until banner data is set.
     */
    private ArrayList<BannerModel> list;
    private RequestOptions options;

    public HomeBannerAdapter(Activity activity) {
        this.mActivity = activity;
        list = new ArrayList<>();

        // Built once and reused for every page. The corner radius is the dp_4 dimension in pixels,
        // truncated to a whole number by the int cast.
        options = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) mActivity.getResources().getDimension(R.dimen.dp_4))));
    }

    /**
     * Stores the given list reference rather than a copy, so the adapter reads whatever that list
     * holds when pages are counted or built.
     */
    public void setBannerData(ArrayList<BannerModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView ivImg = (ImageView) LayoutInflater.from(mActivity).inflate(R.layout.adapter_home_banner, null);

        // A page is built only while the activity is alive. A finishing activity gets null back,
        // and nothing is added to the container.
        if (mActivity != null && ivImg != null && !mActivity.isFinishing()) {
            try {
                GlideApp.with(mActivity).load(list.get(position).getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .apply(options)
                        .into(ivImg);

                // The listener captures position, so a tap looks up the link at that index in the
                // list held at the moment of the click.
                ivImg.setOnClickListener(v->{
                    // Rapid repeated taps on the same view id are dropped, so a double tap starts
                    // only one WebActivity.
                    if (BtnClickUtil.isFastDoubleClick(v.getId())) {
                        return;
                    }
                    WebActivity.startActivity(mActivity, list.get(position).getLinkValue());
                });

            } catch (Exception e) {
                // Any failure while loading the image or wiring the click is printed. The page is
                // still added to the container and returned.
                e.printStackTrace();
            }

            container.addView(ivImg);
            return ivImg;
        }
        return null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same ImageView that instantiateItem returned for this page.
        container.removeView((ImageView)object);
    }
}
