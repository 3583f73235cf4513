// Stand-in for RxHttp (not served by the Maven registry): the Gson instance used for request bodies
// and response parsing.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static Gson gson;

    public static Gson buildGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static String toJson(Object object) {
        return buildGson().toJson(object);
    }
}
