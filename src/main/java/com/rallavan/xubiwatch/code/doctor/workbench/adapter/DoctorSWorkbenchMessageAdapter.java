/*
 * Shows group conversations from the IM SDK as rows holding the avatar, the group name, the date
 * of the latest message and a one-line preview. convert reads the group info and loads its avatar
 * as a circle. It then builds the preview from the latest message: the text itself for text
 * messages, or a fixed sent or received summary for image, voice and every other type.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.adapter;

import android.widget.ImageView;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.utils.TimeUtil;

public class DoctorSWorkbenchMessageAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    public DoctorSWorkbenchMessageAdapter() {
        super(R.layout.item_doctor_s_workbench_message_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Conversation item) {
        // Each conversation's target must be a GroupInfo; a conversation with any other target
        // kind fails this cast.
        GroupInfo targetInfo = (GroupInfo) item.getTargetInfo();
        String groupName = targetInfo.getGroupName();
        String icon = targetInfo.getAvatar();
        ImageView iconImg = helper.getView(R.id.icon);
        GlideApp.with(iconImg)
                .load(icon)
                .circleCrop()
                .placeholder(R.mipmap.ic_default_avatar)
                .into(iconImg);
        helper.setText(R.id.name_tv, groupName);
        Message message = item.getLatestMessage();
        // With no latest message, both the time and the preview are cleared, so a recycled row
        // does not show an earlier conversation's values.
        if (message == null) {
            helper.setText(R.id.time_tv, "");
            helper.setText(R.id.message_tv, "");
            return;
        }
        // Only the date part of the message creation time is shown, as yyyy-MM-dd.
        String time = TimeUtil.getFormatedTime("yyyy-MM-dd", message.getCreateTime());
        helper.setText(R.id.time_tv, time);
        ContentType contentType = message.getContentType();

        String content;
        switch (contentType) {
            case text:
                content = ((TextContent) message.getContent()).getText();
                break;
            case image:
                // The message direction chooses between the sent and received wording; the voice
                // and default branches below follow the same rule.
                if (message.getDirect() == MessageDirect.send) {
                    content = "发送一条图片消息";
                } else {
                    content = "收到一条图片消息";
                }
                break;
            case voice:
                if (message.getDirect() == MessageDirect.send) {
                    content = "发送一条语音消息";
                } else {
                    content = "收到一条语音消息";
                }
                break;
            default:
                if (message.getDirect() == MessageDirect.send) {
                    content = "发送一条非文本消息";
                } else {
                    content = "收到一条非文本消息";
                }
                break;
        }
        helper.setText(R.id.message_tv, content);
    }
}
