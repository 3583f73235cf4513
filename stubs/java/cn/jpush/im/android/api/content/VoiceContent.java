// Stand-in for the JMessage IM SDK (not served by the Maven registry): recorded voice content (file + length in seconds).
package cn.jpush.im.android.api.content;

import java.io.File;

import cn.jpush.im.android.api.ImService;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;

public class VoiceContent extends MediaContent {

    private int duration;

    public VoiceContent(File file, int duration) {
        super(file);
        this.duration = duration;
    }

    /** Length in seconds. */
    public int getDuration() {
        return duration;
    }

    /**
     * Hands back the voice file: the local one when it is still on this device, otherwise a copy
     * downloaded into the app cache (cache/jmessage/). The callback runs on the main thread.
     */
    public void downloadVoiceFile(Message message, final DownloadCompletionCallback callback) {
        if (localPath != null && new File(localPath).isFile()) {
            final File local = new File(localPath);
            ImService.onMain(() -> callback.onComplete(0, "Success", local));
            return;
        }
        if (mediaUrl == null || mediaUrl.isEmpty() || ImService.context == null) {
            ImService.onMain(() -> callback.onComplete(ImService.ERR_ARGUMENT, "no voice to download", null));
            return;
        }
        File dir = new File(ImService.context.getCacheDir(), "jmessage");
        final File dest = new File(dir, Integer.toHexString(mediaUrl.hashCode()) + (format.isEmpty() ? "" : "." + format));
        ImService.download(mediaUrl, dest, (code, desc, data) -> {
            if (code == 0) {
                localPath = dest.getAbsolutePath();
                callback.onComplete(0, desc, dest);
            } else {
                callback.onComplete(code, desc, null);
            }
        });
    }
}
