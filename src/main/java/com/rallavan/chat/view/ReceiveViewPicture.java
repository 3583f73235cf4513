/*
 * Holder for received picture messages. After ReceiveView binds name and avatar, setData may send
 * a read receipt, parses the JSON content into DBPictureModel, derives a sized url and view
 * dimensions from it, and loads the image with rounded corners through Glide. The message is
 * stored as the image's tag so the shared click and long-click listeners can tell which message
 * was touched. showImage sizes the view from a file's real bitmap dimensions, and
 * getRoundCornerImage masks an image with a nine-patch shape.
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.ThreadPoolManager;
import com.rallavan.chat.R;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.listener.ISendMessage;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.DBPictureModel;
import com.rallavan.chat.util.ChatHandlerUtil;
import com.google.gson.Gson;

/**
 * des：图片消息
 */
public class ReceiveViewPicture extends ReceiveView {


    private ImageView iv_chat;


    public ReceiveViewPicture(Context context, ViewGroup parent, ISendMessage sendMessage,
                              IChatItemListener chatItemListener) {
        super(context, parent, R.layout.item_chat_message_left_picture, sendMessage, chatItemListener);
    }

    @Override
    public void setData(ChatMessage item, IChatItemListener listener) {
        super.setData(item, listener);

        //是否需要发送阅读回调
        if (item.getIsReadRequest() == 1) {
            // The message is marked read in memory and in the database only when the listener
            // reports the receipt was sent. A false return leaves isRead at 0, so the next bind
            // tries again.
            if (item.getIsRead() == 0
                    && listener != null
                    && listener.sendRead(item)) {
                //描述：发送阅读回调
                item.setIsRead(1);

                ChatMessageDao.changeMessageReadStatus(item.getStanzaId(), 1);
            }
        }


        DBPictureModel dbPictureModel = new Gson().fromJson(item.getContent(), DBPictureModel.class);

        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) mContext.getResources().getDimension(R.dimen.dp_14)));

        String url;
        int imgH = 500;
        int imgW = 500;
        // Only jpg urls get a sized variant: the size, or 500x500 when it is empty, is inserted
        // before the extension. For example, a/b.jpg with size 800x600 becomes a/b_800x600.jpg and
        // sets imgW 800 and imgH 600. Any other url is loaded unchanged with the 500 default for
        // both sides.
        if (dbPictureModel.getUrl().contains(".") && getFormatName(dbPictureModel.getUrl()).equals("jpg")) {
            url = dbPictureModel.getUrl().substring(0, dbPictureModel.getUrl().lastIndexOf(".")) + "_" + (TextUtils.isEmpty(dbPictureModel.getSize()) ? "500x500" : dbPictureModel.getSize()) + dbPictureModel.getUrl().substring(dbPictureModel.getUrl().lastIndexOf("."));
            String size = dbPictureModel.getSize();
            if (!TextUtils.isEmpty(size)) {
                String[] temp = size.split("x");
                // A size that does not split into at least two parts keeps the 500 defaults.
                if (temp.length >= 2) {
                    imgW = Integer.parseInt(temp[0]);
                    imgH = Integer.parseInt(temp[1]);
                }
            }
        } else {
            url = dbPictureModel.getUrl();
        }

        ViewGroup.LayoutParams layoutParams = iv_chat.getLayoutParams();
        // The display size is 30% of the pixel size converted as if it were dp. At density 2, a
        // 500 px side becomes 1000, then 300. The multiplication comes before the integer division
        // so the fraction is not lost.
        layoutParams.height = dip2px(mContext, (float) imgH) * 3 / 10;
        layoutParams.width = dip2px(mContext, (float) imgW) * 3 / 10;
        iv_chat.setLayoutParams(layoutParams);

        // Gifs load through asGif so they animate. Both branches request the same override size
        // and corners, so the bitmap matches the layout set above.
        if (getFormatName(dbPictureModel.getUrl()).equals("gif")) {
            GlideApp.with(mContext).asGif()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(layoutParams.width, layoutParams.height)
                    .placeholder(R.drawable.shape_default_img_bg)
                    .apply(requestOptions)
                    .into(iv_chat);
        } else {
            GlideApp.with(mContext).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(layoutParams.width, layoutParams.height)
                    .placeholder(R.drawable.shape_default_img_bg)
                    .apply(requestOptions)
                    .into(iv_chat);

        }
        iv_chat.setTag(item);
        iv_chat.setOnLongClickListener(mOnLongClickListener);
        iv_chat.setOnClickListener(mOnClickListener);
    }


    /**
     * Loads the file fully on a pool thread with hardware bitmaps disallowed to learn its real
     * width and height. On the UI thread it then sizes the view to 30% of those dimensions in
     * dp-converted pixels and lets Glide load the same path into it. Any exception from the load
     * is printed, and the view is left as it was.
     */
    private void showImage(final String filePath, final ImageView iv_chat) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                try {

                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.disallowHardwareConfig();


                    // submit().get() blocks until the bitmap is decoded, which is why this runs on
                    // the pool thread and not the UI thread.
                    final Bitmap bitmap_in = GlideApp.with(mContext).asBitmap().load(filePath).apply(requestOptions).submit().get();

                    ChatHandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            ViewGroup.LayoutParams layoutParams = iv_chat.getLayoutParams();
                            layoutParams.height = dip2px(mContext, (float) bitmap_in.getHeight()) * 3 / 10;
                            layoutParams.width = dip2px(mContext, (float) bitmap_in.getWidth()) * 3 / 10;
                            iv_chat.setLayoutParams(layoutParams);

                            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) mContext.getResources().getDimension(R.dimen.dp_14)));
                            GlideApp.with(mContext).load(filePath)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .override(layoutParams.width, layoutParams.height)
                                    .apply(requestOptions)
                                    .into(iv_chat);

                        }

                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


    }

    public static String getFormatName(String url) {
        String[] data = url.trim().split("\\.");
        if (data.length >= 2) {
            return data[data.length - 1];
        } else {
            return "jpg";
        }
    }

    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void findView(View itemView) {
        super.findView(itemView);
        iv_chat = (ImageView) itemView.findViewById(R.id.iv_chat);
    }


    /**
     * Draws the nine-patch bm stretched to the mask's size into a new ARGB_8888 bitmap, then draws
     * the mask over it with SRC_IN. The result is the mask image kept only where the stretched
     * patch has alpha, and bm's nine-patch chunk drives the stretching.
     */
    public static Bitmap getRoundCornerImage(Bitmap bm, Bitmap mask) {
        int w = mask.getWidth();
        int h = mask.getHeight();
        // 创建一个新的位图
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, w, h);

        paint.setAntiAlias(true);
        NinePatch patch = new NinePatch(bm, bm.getNinePatchChunk(), null);
        patch.draw(canvas, rect);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mask, rect, rect, paint);

        return output;
    }


}
