/*
 * Builds a Glide bitmap transformation whose cache identity depends only on the pixel radius, so
 * equal radii share memory and disk cache entries.
 */
package com.rallavan.xubiwatch.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Centre-crops to the target size and rounds the corners by radiusDp dp. Callers pass it to
 * RequestOptions.transform, which replaces an earlier centerCrop(), so the crop is done here.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.rallavan.xubiwatch.utils.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context, int radiusDp) {
        // Converted from dp to pixels once, so on a density 3.0 screen radiusDp 8 gives radius 24.
        radius = Math.round(context.getResources().getDisplayMetrics().density * radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Crops first so the corners are rounded on the final-sized bitmap, since rounding first
        // would let the crop cut them off.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses the pixel radius, so the same dp on screens of different density gives
        // different keys.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius follows the id as 4 big-endian bytes, so radius 24 and 25 produce different
        // disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
