package com.rallavan.chat.smack;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.Manager;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.ping.PingManager;

/**
 * Pings the server every pingInterval seconds while the connection is authenticated and reports
 * every result, success as well as failure, to the registered PingStatusListeners. Smack's
 * PingManager does the ping itself; it only reports failures, which is why this wrapper exists.
 * Pinging pauses when the connection closes and resumes on the next authentication.
 */
public final class MyPingManager extends Manager {

    private static final Map<XMPPConnection, MyPingManager> INSTANCES = new WeakHashMap<>();

    private final Set<PingStatusListener> pingStatusListeners = new CopyOnWriteArraySet<>();

    /**
     * Seconds between pings; 0 or less means no pinging.
     */
    private int pingInterval;

    private ScheduledFuture<?> nextPing;

    private final Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
            pingServer();
        }
    };

    private MyPingManager(XMPPConnection connection) {
        super(connection);
        connection.addConnectionListener(new AbstractConnectionListener() {
            @Override
            public void authenticated(XMPPConnection connection, boolean resumed) {
                schedulePing();
            }

            @Override
            public void connectionClosed() {
                cancelPing();
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                cancelPing();
            }
        });
    }

    public static synchronized MyPingManager getInstanceFor(XMPPTCPConnection connection) {
        MyPingManager manager = INSTANCES.get(connection);
        if (manager == null) {
            manager = new MyPingManager(connection);
            INSTANCES.put(connection, manager);
        }
        return manager;
    }

    /**
     * Sets the interval in seconds and restarts the schedule, so the first ping comes one full
     * interval from now.
     */
    public void setPingInterval(int pingInterval) {
        this.pingInterval = pingInterval;
        schedulePing();
    }

    /**
     * Registering the same listener twice keeps one registration.
     */
    public void registerPingStatusListener(PingStatusListener listener) {
        pingStatusListeners.add(listener);
    }

    private synchronized void schedulePing() {
        cancelPing();
        XMPPConnection connection = connection();
        if (pingInterval > 0 && connection != null && connection.isAuthenticated()) {
            nextPing = schedule(pingRunnable, pingInterval, TimeUnit.SECONDS);
        }
    }

    private synchronized void cancelPing() {
        if (nextPing != null) {
            nextPing.cancel(false);
            nextPing = null;
        }
    }

    private void pingServer() {
        XMPPConnection connection = connection();
        // The connection was collected or closed in the meantime: nothing to report.
        if (connection == null || !connection.isAuthenticated()) {
            return;
        }
        boolean success;
        try {
            success = PingManager.getInstanceFor(connection).pingMyServer(false);
        } catch (Exception e) {
            success = false;
        }
        for (PingStatusListener listener : pingStatusListeners) {
            if (success) {
                listener.pingSuccess();
            } else {
                listener.pingFailed();
            }
        }
        schedulePing();
    }
}
