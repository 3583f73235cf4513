// Stand-in for the Android-BLE library 3.x (cn.com.heaton, not served by the Maven registry): the library's own pending reconnects of auto-connect devices.
package cn.com.heaton.blelibrary.ble.queue;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Addresses the library is reconnecting by itself: an auto-connect device whose link was lost is
 * added, and removed again once it is connected, finally fails, or is disconnected by the app.
 */
public class ConnectQueue {

    private static final ConnectQueue INSTANCE = new ConnectQueue();

    private final Set<String> tasks = new LinkedHashSet<>();

    public static ConnectQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String address) {
        tasks.add(address);
    }

    public synchronized void remove(String address) {
        tasks.remove(address);
    }

    public synchronized int getTaskSize() {
        return tasks.size();
    }
}
