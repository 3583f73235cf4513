/*
 * Supplies the picker's image loading by forwarding each request to Glide with the caller's
 * context. Grid and folder thumbnails are decoded as fixed 200 or 180 px squares, centre-cropped,
 * with the library's placeholder while loading. The preview overload loads a Bitmap and reports
 * loading start and end through the optional callback. It then picks which of two views is visible
 * from the picture's proportions. One shared instance is created on first request.
 */
package com.rallavan.xubiwatch.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Image loader handed to PictureSelector: every picture of the picker and its preview is loaded
 * through Glide. Long images in the preview go to the library's subsampling view.
 */
public class GlideEngine implements ImageEngine {
    /**
     * Lazily created shared instance, and the engine has no other fields.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Returns the shared engine, creating it on the first call under a class lock.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Plain load with Glide's default sizing for the view, and no placeholder or crop.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview: a picture taller than the library's long-image ratio is shown in longImageView,
     * anything else in imageView.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // asBitmap makes setResource receive a Bitmap, whose width and height are needed to choose
        // between the two views.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // The callback may be null, so the loading indicator is reported only when one was
                // given.
                if (callback != null) callback.onShowLoading();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failure hides the indicator but leaves the visibility of both views unchanged.
                if (callback != null) callback.onHideLoading();
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // Hidden before the null check, so the indicator also goes away when the target is
                // given a null resource.
                if (callback != null) callback.onHideLoading();
                if (resource == null) return;
                // Without a long view, every picture goes to imageView whatever its ratio.
                boolean isLongImage = longImageView != null
                        && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                if (isLongImage) {
                    longImageView.setVisibility(View.VISIBLE);
                    // Only one of the two views stays visible after a long picture is set.
                    imageView.setVisibility(View.GONE);
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setDoubleTapZoomDuration(100);
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                    longImageView.setImage(ImageSource.cachedBitmap(resource),
                            new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    // The long view is hidden when present, so a page that earlier showed a long
                    // picture switches back to the plain view.
                    if (longImageView != null) longImageView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers are a 180 px square centre crop, and the override size also keys Glide's
        // cache to this smaller decode.
        Glide.with(context)
                .load(url)
                .override(180, 180)
                .centerCrop()
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells use 200 px squares, so their cache entries are separate from the 180 px
        // folder covers of the same url.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }
}
