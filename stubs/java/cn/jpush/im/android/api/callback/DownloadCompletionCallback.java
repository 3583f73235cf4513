// Stand-in for the JMessage IM SDK (not served by the Maven registry): media download callback, called on the main thread, 0 = success.
package cn.jpush.im.android.api.callback;

import java.io.File;

public abstract class DownloadCompletionCallback {

    /** file is null when the download failed. */
    public abstract void onComplete(int responseCode, String responseMessage, File file);
}
