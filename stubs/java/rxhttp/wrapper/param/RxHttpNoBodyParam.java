// Stand-in for RxHttp (not served by the Maven registry): a request without a body (GET); its
// parameters go in the query string.
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class RxHttpNoBodyParam extends RxHttp<RxHttpNoBodyParam> {

    private final Map<String, Object> query = new LinkedHashMap<>();

    RxHttpNoBodyParam(String url, String method) {
        super(url, method);
    }

    public RxHttpNoBodyParam add(String key, Object value) {
        query.put(key, value);
        return this;
    }

    @Override
    HttpUrl buildHttpUrl() {
        HttpUrl.Builder builder = super.buildHttpUrl().newBuilder();
        for (Map.Entry<String, Object> entry : query.entrySet()) {
            builder.addQueryParameter(entry.getKey(), text(entry.getValue()));
        }
        return builder.build();
    }

    @Override
    RequestBody buildRequestBody() {
        return null;
    }
}
