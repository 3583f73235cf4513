// Stand-in for RxHttp (not served by the Maven registry): thrown when the server answers with a
// status outside 2xx. Its message is the status code as text, e.g. "404".
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class HttpStatusCodeException extends IOException {

    public HttpStatusCodeException(Response response) {
        super(String.valueOf(response.code()));
    }
}
