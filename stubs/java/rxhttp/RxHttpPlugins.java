// Stand-in for RxHttp (not served by the Maven registry): keeps the cache settings the app makes at
// start-up. Only CacheMode.ONLY_NETWORK exists, so every request goes to the network.
package rxhttp;

import java.io.File;

import rxhttp.wrapper.cahce.CacheMode;

public final class RxHttpPlugins {

    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private static long cacheValidTime;
    private static String[] excludeCacheKeys = new String[0];

    private RxHttpPlugins() {
    }

    public static void setCache(File directory, long maxSize, CacheMode mode, long validTime) {
        cacheDir = directory;
        cacheMaxSize = maxSize;
        cacheMode = mode;
        cacheValidTime = validTime;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys = keys;
    }
}
