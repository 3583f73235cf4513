// Stand-in for the JMessage IM SDK (not served by the Maven registry): fields shared by file-backed content (image, voice).
package cn.jpush.im.android.api.content;

import java.io.File;

abstract class MediaContent extends MessageContent {

    /** File on this device: the sent file, or the downloaded copy. Not sent to the IM service. */
    String localPath;
    /** Where the IM service keeps the file once uploaded (absolute, or a path under the IM host). */
    String mediaUrl;
    /** File extension without the dot, e.g. "jpg". */
    String format;

    MediaContent(File file) {
        localPath = file.getAbsolutePath();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        format = dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }

    /** The file on this device, or null while a received file is not downloaded yet. */
    public String getLocalPath() {
        return localPath;
    }
}
