/*
 * Handles incoming meeting messages. It skips any message without a MeetingExtension and wraps the
 * rest in a ChatMessageMeeting with direction 1, status 1 and content type meeting. When that
 * message has content, it reports it to SmackImpl as MSG_REC_INS_MEETING and posts a MeetingEvent.
 */
package com.rallavan.chat.smack;

import android.text.TextUtils;

import com.rallavan.chat.ChatConstant;
import com.rallavan.chat.event.MeetingEvent;
import com.rallavan.chat.model.ChatMessageMeeting;
import com.rallavan.chat.util.SmackUtil;
import com.isseiaoki.simplecropview.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

public class MeetingStanzaListener implements StanzaListener {

    @Override
    public void processStanza(Stanza stanza) throws SmackException.NotConnectedException {
        final Message message = (Message) stanza;
        Logger.i("<RECEIVE> meeting: " + message.toXML("").toString());
        MeetingExtension meetingExtension = (MeetingExtension) message.getExtension(MeetingExtension.ELEMENT, MeetingExtension.NAMESPACE);
        if (meetingExtension == null || meetingExtension.getActtype() == null) {
            return;
        }
        ChatMessageMeeting meeting = new ChatMessageMeeting(message);
        meeting.setDirection(1);
        // Only the local part of the sender address is kept as the other party's name.
        meeting.setOtherJidName(SmackUtil.getLocalPartString(message.getFrom()));
        meeting.setStatus(1);
        meeting.setContentType("meeting");

        // Empty content leaves the stanza with no callback and no event.
        if (!TextUtils.isEmpty(meeting.getContent())) {
            SmackImpl.getInstance().callOnMessageChange(meeting, ChatConstant.MSG_REC_INS_MEETING);
            EventBus.getDefault().post(new MeetingEvent(meeting));
        }
    }
}
