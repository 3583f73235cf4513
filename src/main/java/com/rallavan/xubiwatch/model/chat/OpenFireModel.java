/*
 * Read-only chat server address. The port is kept as a String, so it needs parsing for any numeric
 * use.
 */
package com.rallavan.xubiwatch.model.chat;

/**
 * Address of the chat (XMPP) server.
 */
public class OpenFireModel {
    private String serverName;
    private String url;
    private String port;

    public String getServerName() {
        return serverName;
    }

    public String getUrl() {
        return url;
    }

    public String getPort() {
        return port;
    }
}
