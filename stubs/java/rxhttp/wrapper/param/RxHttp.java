// Stand-in for RxHttp (not served by the Maven registry): the request entry points the annotation
// processor would generate, and the calls that run a request on Schedulers.io() through the
// OkHttpClient given to init(). Results are parsed by the app's ResponseParser ({code, msg, data}).
package rxhttp.wrapper.param;

import com.rallavan.xubiwatch.http.ResponseParser;

import java.io.File;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public abstract class RxHttp<R extends RxHttp<R>> extends Param<R> {

    private static OkHttpClient okHttpClient;
    private static Function<Param<?>, Param<?>> onParamAssembly;

    private boolean assembled;

    RxHttp(String url, String method) {
        super(url, method);
    }

    /** debug would turn on the library's own logging; requests are logged by the client's interceptors. */
    public static void init(OkHttpClient client, boolean debug) {
        okHttpClient = client;
    }

    /** The hook runs once on each request, just before it is first sent. */
    public static void setOnParamAssembly(Function<Param<?>, Param<?>> onAssembly) {
        onParamAssembly = onAssembly;
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(url, "GET");
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url, "POST");
    }

    public static RxHttpJsonParam postJson(String url) {
        return new RxHttpJsonParam(url, "POST");
    }

    public static RxHttpJsonParam putJson(String url) {
        return new RxHttpJsonParam(url, "PUT");
    }

    public static RxHttpJsonParam deleteJson(String url) {
        return new RxHttpJsonParam(url, "DELETE");
    }

    public static RxHttpJsonArrayParam postJsonArray(String url) {
        return new RxHttpJsonArrayParam(url, "POST");
    }

    public <T> Observable<T> asResponse(Class<T> type) {
        ResponseParser<T> parser = new ResponseParser<>(type);
        return execute(parser::onParse);
    }

    public <T> Observable<List<T>> asResponseList(Class<T> type) {
        ResponseParser<List<T>> parser = new ResponseParser<>(ParameterizedTypeImpl.get(List.class, type));
        return execute(parser::onParse);
    }

    /** Streams the body into destPath and emits that path. */
    public Observable<String> asDownload(String destPath) {
        return execute(response -> {
            try (BufferedSink sink = Okio.buffer(Okio.sink(new File(destPath)))) {
                sink.writeAll(response.body().source());
            }
            return destPath;
        });
    }

    private <T> Observable<T> execute(Function<Response, T> reader) {
        return Observable.<T>create(emitter -> {
            try {
                Call call = client().newCall(buildFinalRequest());
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new HttpStatusCodeException(response);
                    }
                    T result = reader.apply(response);
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            } catch (Throwable e) {
                // After dispose (e.g. the call was cancelled) the error has no one to go to.
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    private Request buildFinalRequest() throws Throwable {
        Param<?> param = this;
        if (!assembled && onParamAssembly != null) {
            assembled = true;
            param = onParamAssembly.apply(this);
        }
        return param.buildRequest();
    }

    private static OkHttpClient client() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }
}
