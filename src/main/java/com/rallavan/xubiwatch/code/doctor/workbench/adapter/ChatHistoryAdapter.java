/*
 * Binds chat history records into a list, choosing one of seven layouts from each record's item
 * type: image, voice and text, each in a send and a receive form, plus an error layout. For every
 * row, convert loads the sender avatar, shows the sender name on received rows, then fills the
 * body by type. Images are sized through setPictureScale and setDensity before loading. Voice rows
 * are sized by handleVoiceMsg from the clip duration and screen density. Text passes through
 * getChatMessagesText, which turns bracketed hex tokens into characters. Load-more support comes
 * from the LoadMoreModule interface.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.workbench.model.ChatHistoryModel;
import com.rallavan.xubiwatch.code.doctor.workbench.model.chat.ImageContent;
import com.rallavan.xubiwatch.code.doctor.workbench.model.chat.TextContent;
import com.rallavan.xubiwatch.code.doctor.workbench.model.chat.VoiceContent;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatHistoryAdapter extends BaseMultiItemQuickAdapter<ChatHistoryModel, BaseViewHolder> implements LoadMoreModule {

    /**
     * The int keys must match the item type each ChatHistoryModel reports. The message body is
     * later cast according to this key, so types 1 and 2 need an ImageContent body, 3 and 4 a
     * VoiceContent, and 5 and 6 a TextContent; any other body class fails the cast.
     */
    public ChatHistoryAdapter(List<ChatHistoryModel> data) {
        super(data);
        addItemType(1, R.layout.jmui_chat_item_send_image);
        addItemType(2, R.layout.jmui_chat_item_receive_image);
        addItemType(3, R.layout.jmui_chat_item_send_voice);
        addItemType(4, R.layout.jmui_chat_item_receive_voice);
        addItemType(5, R.layout.jmui_chat_item_send_text);
        addItemType(6, R.layout.jmui_chat_item_receive_text);
        addItemType(0, R.layout.jmui_chat_item_error);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatHistoryModel item) {
        int type = holder.getItemViewType();
        // The error layout has no avatar or name views to bind, so binding stops here.
        if (type == 0) {
            return;
        }
        ImageView headIv = holder.getView(R.id.jmui_avatar_iv);
        GlideApp.with(headIv)
                .load(item.getFromImg())
                .circleCrop()
                .placeholder(R.mipmap.ic_default_avatar)
                .into(headIv);
        // Only received rows set and reveal the name view; sent rows leave it as their layout
        // declares it.
        if (!item.isSend()) {
            holder.setText(R.id.jmui_display_name_tv, item.getFromName())
                    .setVisible(R.id.jmui_display_name_tv, true);
        }
        switch (type) {
            case 1:
            case 2:
                ImageContent content = (ImageContent) item.getMsgBody();
                if (item.isSend()) {
                    holder.setGone(R.id.text_receipt, true);
                }
                // With no body, no size or picture is applied to the image view.
                if (content != null) {
                    ImageView imageView = holder.getView(R.id.jmui_picture_iv);
                    // The image metadata's height and width select one of a few fixed box sizes
                    // before Glide loads the media URL into that box.
                    imageView = setPictureScale(content.getHeight(),
                            content.getWidth(), imageView);
                    GlideApp.with(imageView)
                            .load(content.getMediaUrl())
                            .into(imageView);
                }
                break;
            case 5:
            case 6:
                TextContent txtContent = (TextContent) item.getMsgBody();
                if (txtContent != null) {
                    holder.setVisible(R.id.jmui_msg_content, true)
                            .setText(R.id.jmui_msg_content, getChatMessagesText(txtContent.getText()));
                }
                break;
            case 3:
            case 4:
                VoiceContent voiceContent = (VoiceContent) item.getMsgBody();
                DisplayMetrics metrics = new DisplayMetrics();
                // Density comes from the window's display metrics, so voice rows are sized only
                // when the view's context is an Activity. Otherwise the voice views are not bound
                // at all.
                if (headIv.getContext() instanceof Activity) {
                    Activity activity = (Activity) headIv.getContext();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    float scale = metrics.density;
                    if (voiceContent != null) {
                        handleVoiceMsg(voiceContent, scale, holder, item.isSend());
                    }
                }
                break;
        }
    }

    /**
     * @param voiceContent content.
     * @param density      screen density.
     * @param holder       holder.
     */
    public void handleVoiceMsg(VoiceContent voiceContent, float density, BaseViewHolder holder, boolean isSend) {
        final int length = voiceContent.getDuration();
        //设置语音消息长度
        holder.setText(R.id.jmui_voice_length_tv, length + "\"");
        TextView txtMsg = holder.getView(R.id.jmui_msg_content);
        //设置txtMsg宽度
        txtMsg.setWidth((int) ((int) (-0.04 * length * length + 4.526 * length + 75.214) * density));
        //判断是发送的消息还是接收的消息
        ImageView voiceIcon = holder.getView(R.id.jmui_voice_iv);
        // Sent rows also hide the sending indicator view; received rows only get their icon.
        if (isSend) {
            voiceIcon.setImageResource(R.drawable.send_3);
            //隐藏发送中图标
            holder.setGone(R.id.jmui_sending_iv, true);

        } else {
            voiceIcon.setImageResource(R.drawable.jmui_receive_3);
        }
    }

    /**
     * Turns the caller's height-first order into setDensity's width-first order.
     */
    private ImageView setPictureScale(double height, double width, ImageView imageView) {
        imageView = setDensity(width, height, imageView);
        return imageView;
    }

    /**
     * Picks a fixed pixel box from the source size, testing the branches in order. A width above
     * 350 wins even when the height is small, so 400x30 gets 550x250. A height above 450 keeps
     * 300x450. A side strictly between 20 and 50 gives 200x300, and a side below 20 gives 100x150.
     * Anything else, including a side of exactly 20 or 50, keeps 300x450.
     */
    private ImageView setDensity(double width, double height, ImageView imageView) {
        //重设尺寸
        double imageWidth = 300.;
        double imageHeight = 450.;
        //如果超过阈值,重设
        if (width > 350) {
            imageWidth = 550.;
            imageHeight = 250.;
        } else if (height > 450) {
            //高图保持默认尺寸
        } else if ((width < 50 && width > 20) || (height < 50 && height > 20)) {
            imageWidth = 200.;
            imageHeight = 300.;
        } else if (width < 20 || height < 20) {
            imageWidth = 100.;
            imageHeight = 150.;
        }

        // The view must already have layout params; they are changed in place and set back so the
        // new size is requested.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = (int) imageWidth;
        params.height = (int) imageHeight;
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * Returns an empty string for null or empty text, and the text unchanged when it lacks both
     * "[0x" and "]". Otherwise it returns the text with each matched token replaced.
     */
    private String getChatMessagesText(String text) {
        String content = "";
        if (TextUtils.isEmpty(text)) {
            return content;
        }

        if (text.contains("[0x") && text.contains("]")) {
            try {
                // The lazy group stops at the first closing bracket, so the capture is whatever
                // lies between "[0x" and that bracket.
                Pattern pattern = Pattern.compile("\\[0x(.*?)]");
                Matcher matcher = pattern.matcher(text);

                content = text;
                while (matcher.find()) {
                    // If the capture is not a valid hex number, an empty one included, decode
                    // throws. The catch below then drops any replacements made so far, and the
                    // original text is returned.
                    int decode = Integer.decode("0x" + matcher.group(1));
                    // Captures that contain "1f" become a string built by Emojicon from the
                    // decoded code point. All others become a single char, so a token like [0xAB]
                    // turns into the char with code 171.
                    if (matcher.group(1).contains("1f")) {
                        // replace swaps every occurrence of the same token at once, so a
                        // repeated token is handled on its first match.
                        content = content.replace("[0x" + matcher.group(1) + "]", Emojicon.newString(Integer.decode("0x" + matcher.group(1))));
                    } else {
                        content = content.replace("[0x" + matcher.group(1) + "]", Character.toString((char) decode));
                    }
                }
                return content;

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return text;
    }
}
