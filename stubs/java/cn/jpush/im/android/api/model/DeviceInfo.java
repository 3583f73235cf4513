// Stand-in for the JMessage IM SDK (not served by the Maven registry): a device the user is logged in on; the IM service reports none, so login hands back an empty list.
package cn.jpush.im.android.api.model;

public class DeviceInfo {
}
