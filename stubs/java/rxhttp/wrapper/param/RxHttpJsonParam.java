// Stand-in for RxHttp (not served by the Maven registry): a request whose parameters are sent as one
// JSON object (POST, PUT or DELETE).
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rxhttp.wrapper.utils.GsonUtil;

public class RxHttpJsonParam extends RxHttp<RxHttpJsonParam> {

    private final Map<String, Object> body = new LinkedHashMap<>();

    RxHttpJsonParam(String url, String method) {
        super(url, method);
    }

    public RxHttpJsonParam add(String key, Object value) {
        body.put(key, value);
        return this;
    }

    public RxHttpJsonParam addAll(Map<String, ?> map) {
        body.putAll(map);
        return this;
    }

    @Override
    RequestBody buildRequestBody() {
        return RequestBody.create(GsonUtil.toJson(body), MediaType.get("application/json; charset=utf-8"));
    }
}
