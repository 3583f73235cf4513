/*
 * Receives OkHttp's callbacks for the socket that WebSocket.init opens: text frames go to
 * SocketMessageManager, and a close or a "Socket closed" failure reopens the connection.
 */
package com.rallavan.xubiwatch.http.socket;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.Response;
import okhttp3.WebSocketListener;

public class WsListener extends WebSocketListener {
    private final String Tag=WsListener.class.getSimpleName();
    @Override
    public void onMessage(okhttp3.WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        SocketMessageManager.getInstance().onMessage(webSocket,text);
    }


    @Override
    public void onOpen(okhttp3.WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        Log.d(Tag, "连接成功!");
    }


    @Override
    public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        if (response == null) {
            Log.d(Tag, "onFailure!" + t.getMessage() + "Response=null");
        } else {
            Log.d(Tag, "onFailure!" + t.getMessage() + "Response=" + response.message());
        }
        // TextUtils.equals returns false for a null message. Passing the failed socket lets
        // reconnect skip it when init or disconnect has already replaced it.
        if(TextUtils.equals("Socket closed",t.getMessage())){
            WebSocket.getInstance().reconnect(webSocket);
        }

    }

    @Override
    public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        // When the peer starts closing, init reopens at once; it cancels the current socket first
        // and does nothing if no SP_ID is stored.
        WebSocket.getInstance().init();
    }

    @Override
    public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
    }
}
