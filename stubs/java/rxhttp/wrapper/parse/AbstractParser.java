// Stand-in for RxHttp (not served by the Maven registry): base of a parser that turns an OkHttp
// response into the result type mType, with a Gson helper for reading the body.
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import rxhttp.wrapper.utils.GsonUtil;

public abstract class AbstractParser<T> {

    protected Type mType;

    /** For a subclass that names T, e.g. {@code new ResponseParser<User>() {}}. */
    protected AbstractParser() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
    }

    public AbstractParser(Type type) {
        mType = type;
    }

    public abstract T onParse(Response response) throws IOException;

    /** Reads the whole body as text and parses it with Gson into type. */
    protected <R> R convert(Response response, Type type) throws IOException {
        String body = response.body().string();
        return GsonUtil.buildGson().fromJson(body, type);
    }
}
