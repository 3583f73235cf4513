// Stand-in for the JMessage IM SDK (not served by the Maven registry): base of the content a Message carries; each subclass is written to the wire as JSON of its fields.
package cn.jpush.im.android.api.content;

public abstract class MessageContent {
}
