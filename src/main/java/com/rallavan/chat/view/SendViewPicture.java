/*
 * Shows an outgoing picture message. setData parses the message JSON into DBPictureModel and
 * passes its local thumbnail path to showImage, which picks a loading path by file extension. JPG
 * images are first fetched as a full bitmap on a pool thread to learn their size, then sized and
 * loaded into the view back on the UI thread; GIF and other images get a fixed square size and
 * load at once. mShowingUrl holds the URL most recently requested for this view, so a late
 * background result for another message is dropped.
 */
package com.rallavan.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.ThreadPoolManager;
import com.rallavan.chat.R;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.listener.ISendMessage;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.DBPictureModel;
import com.rallavan.chat.util.ChatHandlerUtil;
import com.google.gson.Gson;

public class SendViewPicture extends SendView {
    private ImageView iv_chat;
    /**
     * Written on the UI thread by each showImage call and read in the UI-thread callback; a
     * mismatch means the row was rebound while the background load ran.
     */
    private String mShowingUrl;

    public SendViewPicture(Context context, ViewGroup root, ISendMessage mSendMessage, IChatItemListener mOnClickListener) {
        super(context, root, R.layout.item_chat_message_right_picture, mSendMessage, mOnClickListener);
    }

    @Override
    public void setData(ChatMessage message, IChatItemListener listener) {
        super.setData(message, listener);
        Gson gson = new Gson();
        DBPictureModel dbPictureModel = gson.fromJson(message.getContent(), DBPictureModel.class);
        showImage(dbPictureModel.getLocalMiniUrl(), iv_chat);

        iv_chat.setTag(message);
        iv_chat.setOnClickListener(mOnClickListener);
        // The image is tagged with the message so the shared click and long-click listeners can
        // tell which row fired.
        iv_chat.setOnLongClickListener(mOnLongClickListener);

    }

    @Override
    public void findView(View view) {
        super.findView(view);
        iv_chat = (ImageView) view.findViewById(R.id.iv_chat);
    }

    private void showImage(String url, final ImageView iv_chat) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://")))
            url = "file://" + url;
        final String finalUrl = url;
        mShowingUrl = finalUrl;
        // The comparison is case-sensitive and uses everything after the last dot, so "a.JPG" and
        // "a.jpg?x=1" (extension "jpg?x=1") fall to the final branch.
        if (getFormatName(url).equals("jpg")) {
            // submit().get() blocks until the bitmap is decoded, which is why it runs on the pool
            // thread and not the UI thread.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        RequestOptions options = new RequestOptions();
                        options.disallowHardwareConfig();
                        final Bitmap bitmap_in = GlideApp.with(mContext)
                                .asBitmap()
                                .load(finalUrl)
                                .apply(options)
                                .submit()
                                .get();
                        ChatHandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If the view has been rebound to another picture since this load
                                // began, the stale result is discarded instead of resizing the
                                // wrong row.
                                if (!finalUrl.equals(mShowingUrl)) {
                                    return;
                                }
                                ViewGroup.LayoutParams layoutParams = iv_chat.getLayoutParams();
                                // The bitmap's pixel size is treated as dp and scaled to 30%: at
                                // density 2.0 a 1000x800 bitmap gives 2000*3/10 = 600 px wide and
                                // 1600*3/10 = 480 px high.
                                layoutParams.height = dip2px(mContext, bitmap_in.getHeight()) * 3 / 10;
                                layoutParams.width = dip2px(mContext, bitmap_in.getWidth()) * 3 / 10;
                                iv_chat.setLayoutParams(layoutParams);
                                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) mContext.getResources().getDimension(R.dimen.dp_14)));
                                // The fetched bitmap serves only for its dimensions; the image is
                                // loaded again by URL, scaled to the computed size and given 14 dp
                                // corners.
                                GlideApp.with(mContext).load(finalUrl)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .override(layoutParams.width,layoutParams.height)
                                        .apply(requestOptions)
                                        .into(iv_chat);
                            }
                        });
                    } catch (Exception e) {
                        // On any failure, including the null-path case, the view keeps whatever
                        // image and size it had before.
                        e.printStackTrace();
                    }
                }
            });
        } else if (getFormatName(url).equals("gif")) {
            ViewGroup.LayoutParams layoutParams = iv_chat.getLayoutParams();
            // GIFs get a fixed 500 dp base whatever their real size, so at density 2.0 the view is
            // 1000*3/10 = 300 px square.
            layoutParams.height = dip2px(mContext, 500) * 3 / 10;
            layoutParams.width = dip2px(mContext, 500) * 3 / 10;
            iv_chat.setLayoutParams(layoutParams);
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) mContext.getResources().getDimension(R.dimen.dp_14)));
            GlideApp.with(mContext)
                    .asGif()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(layoutParams.width,layoutParams.height)
                    .apply(requestOptions)
                    .into(iv_chat);
        } else {
            ViewGroup.LayoutParams layoutParams = iv_chat.getLayoutParams();
            // Every other extension, such as png, gets the same fixed square as GIFs but is loaded
            // as a still image.
            layoutParams.height = dip2px(mContext, 500) * 3 / 10;
            layoutParams.width = dip2px(mContext, 500) * 3 / 10;
            iv_chat.setLayoutParams(layoutParams);
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) mContext.getResources().getDimension(R.dimen.dp_14)));
            GlideApp.with(mContext).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(layoutParams.width,layoutParams.height)
                    .apply(requestOptions)
                    .into(iv_chat);
        }

    }


    /**
     * 根据手机的分辨率从 dp转成px
     */
    public int dip2px(Context context, float dpValue) {
        // Density converts dp to px; adding 0.5 before truncating rounds positive values to
        // nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素)转成dp
     */
    public int px2dip(Context context, float pxValue) {
        // Inverse of dip2px with the same rounding: 5 px at density 1.5 gives 3.33 + 0.5,
        // truncated to 3 dp.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static String getFormatName(String fileName) {
        // The name is split on every dot and the last piece returned, so "a.b.gif" gives "gif"; a
        // name with no dot, or only a trailing one, yields a single piece and defaults to "jpg".
        String[] temp = fileName.trim().split("\\.");
        if (temp.length >= 2) {
            return temp[temp.length - 1];
        }
        return "jpg";
    }

    public static Bitmap getRoundCornerImage(Bitmap bgBmp, Bitmap roundBmp) {
        int width = roundBmp.getWidth();
        int height = roundBmp.getHeight();
        // The output takes roundBmp's size, so the bubble background is stretched to fit the
        // picture rather than the other way round.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        paint.setAntiAlias(true);
        //根据气泡框的大小拉伸bg图片，并且把气泡背景图画到画布上
        NinePatch np = new NinePatch(bgBmp, bgBmp.getNinePatchChunk(), null);
        np.draw(canvas, rect);
        //把图片画到画布上
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(roundBmp, rect, rect, paint);
        return output;
    }


}
