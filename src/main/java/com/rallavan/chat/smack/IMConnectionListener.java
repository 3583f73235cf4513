/*
 * Reacts to Smack connection lifecycle events: connect, authenticate and a normal close are only
 * logged, while a close on error is split by cause. A stream-error conflict goes to SmackImpl as
 * its own callback. Any other error logs out, closes the connection and posts a failed LoginEvent
 * so subscribers see the session as down.
 */
package com.rallavan.chat.smack;

import com.rallavan.chat.event.LoginEvent;
import com.isseiaoki.simplecropview.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;

public class IMConnectionListener implements ConnectionListener {
    public static final String TAG = IMConnectionListener.class.getSimpleName();

    @Override
    public void connected(XMPPConnection xmppConnection) {
        Logger.i("<XMPP> connected");
    }

    @Override
    public void authenticated(XMPPConnection xmppConnection, boolean b) {
        Logger.i("<XMPP> authenticated");
    }

    @Override
    public void connectionClosed() {
        Logger.i("<XMPP> connection closed");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        // Only stream errors carry a condition, so every other exception goes straight to the
        // teardown branch below.
        if (e instanceof XMPPException.StreamErrorException) {
            StreamError error = ((XMPPException.StreamErrorException) e).getStreamError();
            if (StreamError.Condition.conflict == error.getCondition()) {
                SmackImpl.getInstance().callOnConnectionClosedOnConflict();
                Logger.i("<XMPP> connection Conflict");
            } else {
                Logger.i("<XMPP> connection closed error");
                // Logout runs before closeConnection, and the LoginEvent is posted only after both
                // have returned.
                SmackImpl.getInstance().logout();
                SmackImpl.getInstance().closeConnection();
                // 状态回调
                EventBus.getDefault().post(new LoginEvent(false));
            }
        } else {
            Logger.i("<XMPP> connection closed error");
            SmackImpl.getInstance().logout();
            SmackImpl.getInstance().closeConnection();
            // 状态回调
            EventBus.getDefault().post(new LoginEvent(false));
        }
    }
}
