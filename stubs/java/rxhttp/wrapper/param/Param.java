// Stand-in for RxHttp (not served by the Maven registry): what every request holds before it is sent:
// method, URL and headers. The app's assembly hook (RxHttp.setOnParamAssembly) sees it.
package rxhttp.wrapper.param;

import com.rallavan.xubiwatch.Constants;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Param<P extends Param<P>> {

    private final String url;
    private final String method;
    private final Headers.Builder headers = new Headers.Builder();

    Param(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public P addHeader(String key, String value) {
        headers.add(key, value);
        return (P) this;
    }

    /** The body to send; null for a request without one. */
    abstract RequestBody buildRequestBody();

    /** An absolute http(s) URL is used as is; a path goes after the app's host. */
    HttpUrl buildHttpUrl() {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return HttpUrl.get(url);
        }
        return HttpUrl.get(Constants.HOST + (url.startsWith("/") ? url : "/" + url));
    }

    Request buildRequest() {
        return new Request.Builder()
                .url(buildHttpUrl())
                .headers(headers.build())
                .method(method, buildRequestBody())
                .build();
    }

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
