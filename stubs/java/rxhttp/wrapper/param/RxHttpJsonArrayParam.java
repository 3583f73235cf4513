// Stand-in for RxHttp (not served by the Maven registry): a request whose body is one JSON array.
package rxhttp.wrapper.param;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rxhttp.wrapper.utils.GsonUtil;

public class RxHttpJsonArrayParam extends RxHttp<RxHttpJsonArrayParam> {

    private final List<Object> body = new ArrayList<>();

    RxHttpJsonArrayParam(String url, String method) {
        super(url, method);
    }

    /** Adds each element of the list to the array. */
    public RxHttpJsonArrayParam addAll(List<?> list) {
        body.addAll(list);
        return this;
    }

    /** Adds each element of a JSON array given as text. */
    public RxHttpJsonArrayParam addAll(String jsonArray) {
        JsonParser.parseString(jsonArray).getAsJsonArray().forEach(body::add);
        return this;
    }

    @Override
    RequestBody buildRequestBody() {
        return RequestBody.create(GsonUtil.toJson(body), MediaType.get("application/json; charset=utf-8"));
    }
}
