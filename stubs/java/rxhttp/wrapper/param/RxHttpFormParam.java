// Stand-in for RxHttp (not served by the Maven registry): a form request. It is sent url-encoded,
// or as multipart/form-data once a file is added.
package rxhttp.wrapper.param;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RxHttpFormParam extends RxHttp<RxHttpFormParam> {

    private final List<String> keys = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private final List<String> fileKeys = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    RxHttpFormParam(String url, String method) {
        super(url, method);
    }

    public RxHttpFormParam add(String key, Object value) {
        keys.add(key);
        values.add(value);
        return this;
    }

    public RxHttpFormParam addFile(String key, File file) {
        fileKeys.add(key);
        files.add(file);
        return this;
    }

    /** Each file becomes its own part under the same key. */
    public RxHttpFormParam addFile(String key, List<File> fileList) {
        for (File file : fileList) {
            addFile(key, file);
        }
        return this;
    }

    @Override
    RequestBody buildRequestBody() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < keys.size(); i++) {
                form.add(keys.get(i), text(values.get(i)));
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < keys.size(); i++) {
            multipart.addFormDataPart(keys.get(i), text(values.get(i)));
        }
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.get(type != null ? type : "application/octet-stream");
            multipart.addFormDataPart(fileKeys.get(i), file.getName(), RequestBody.create(file, mediaType));
        }
        return multipart.build();
    }
}
