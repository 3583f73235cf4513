package com.rallavan.xubiwatch.http.socket;

import android.text.TextUtils;
import android.util.Log;

import com.rallavan.xubiwatch.Constants;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Description: WebSocket 连接管理
 */

public class WebSocket {
    private static volatile WebSocket manager;
    private String mWbSocketUrl="";

    public static WebSocket getInstance() {
        if (manager == null) {
            synchronized (SocketMessageManager.class) {
                if (manager == null) {
                    manager = new WebSocket();
                }
            }
        }
        return manager;
    }

    private okhttp3.WebSocket webSocket;

    public synchronized void init() {
        String token = UserDataSPUtil.getInstance().getString("SP_ID");
        if (TextUtils.isEmpty(token)){
            return;
        }
        // The WebSocket lives on the backend's host and port (Constants.HOST, http -> ws).
        mWbSocketUrl = Constants.HOST.replaceFirst("^http", "ws") + "/websocket/ws/" + token;

        Log.d("tag web", mWbSocketUrl);

        if (webSocket != null) {
            disconnect();
        }

        OkHttpClient mWsClient = new OkHttpClient.Builder().pingInterval(59, TimeUnit.SECONDS).connectTimeout(59, TimeUnit.SECONDS).build();
        Request mWsRequest = new Request.Builder().
                url(mWbSocketUrl).
                addHeader("token", token).
                build();
        WsListener wsListener = new WsListener();
        webSocket = mWsClient.newWebSocket(mWsRequest, wsListener);

    }

    /**
     * Opens a new socket in place of one that closed. A socket that init or disconnect cancelled
     * is no longer the current one and is not replaced.
     */
    public synchronized void reconnect(okhttp3.WebSocket closed) {
        if (closed == webSocket) {
            init();
        }
    }

    /**
     * 释放资源
     */
    public synchronized void disconnect() {
        if (webSocket != null) {
            webSocket.cancel();
            webSocket = null;
        }
    }


    public void get() {
    }


}
