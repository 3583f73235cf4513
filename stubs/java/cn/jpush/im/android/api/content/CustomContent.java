// Stand-in for the JMessage IM SDK (not served by the Maven registry): app-defined content, a map of string values.
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

public class CustomContent extends MessageContent {

    private Map<String, String> values = new HashMap<>();

    public CustomContent(Map<String, String> values) {
        if (values != null) {
            this.values.putAll(values);
        }
    }

    public String getStringValue(String key) {
        return values == null ? null : values.get(key);
    }
}
