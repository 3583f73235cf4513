// Stand-in for RxHttp (not served by the Maven registry): a response that arrived but could not be
// turned into a result. getLocalizedMessage() is the error code, getMessage() the message.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class ParseException extends IOException {

    private final String errorCode;

    public ParseException(String code, String message, Response response) {
        super(message);
        this.errorCode = code;
    }

    @Override
    public String getLocalizedMessage() {
        return errorCode;
    }
}
