/*
 * Owns one WebSocket client, connects it, and reconnects it with growing delays. onCreate reuses
 * an existing client or builds one, and every scheduled connect runs on a single-thread executor,
 * one at a time. On close or error, a backoff connect and a 60-second timeout loop are posted to
 * the UI handler; onOpen cancels the timeout loop and notifies the listener. Incoming JSON
 * messages have each element of their data array handed to messageHandle.
 */
package com.rallavan.xubiwatch.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pridevex.base.SuperApp;
import com.pridevex.base.utils.HandlerUtil;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageSubscriptionService {
    private static volatile MessageSubscriptionService sService;
    /**
     * Used as the format string of the XLog.d calls, with each log message filling the %s.
     */
    private static final String TAG = "SubscriptionService:%s";
    private WebSocketClient mSocketClient;

    private Gson mGson;
    private Runnable mConnection;
    private Runnable mRunnableOvertime;
    private String accountId;
    private MessageSubscriptionListener mListener;
    /**
     * Delays in milliseconds for successive reconnects, indexed by mSelReconnectIndex.
     */
    private int[] mReconnectInterval = {3000, 5000, 10000, 15000, 30000, 60000};
    //连接超时时间
    private int mOvertime = 60000;
    /**
     * Advanced by each webSocketReconnect call and clamped to the last slot, so from the sixth
     * call on the delay stays at 60000 ms.
     */
    private int mSelReconnectIndex = 0;
    /**
     * One worker thread runs each queued connect in turn, keeping the blocking calls off the UI
     * thread.
     */
    private final ExecutorService mConnectExecutor = Executors.newSingleThreadExecutor();

    private MessageSubscriptionService() {
        mGson = new Gson();
    }


    static MessageSubscriptionService getInstance() {
        if (sService == null) {
            synchronized (MessageSubscriptionService.class) {
                if (sService == null) {
                    sService = new MessageSubscriptionService();
                }
            }
        }
        return sService;
    }

    public void onCreate() {
        // A false result means there is no client yet, the client is in an unhandled state, or
        // connecting threw; any of these builds a new client.
        boolean flag = connect();
        if (flag) {
            return;
        }
        flag = createWebSocket();
        if (flag) {
            //开启WebSocket连接
            mConnection.run();
        }
    }

    //创建WebSocket客户端
    private boolean createWebSocket() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SuperApp.getContext());
        //获取服务器Ip
        String svrIp = preferences.getString("websocket_svrIp", "");
        //获取服务器端口号
        String svrPort = preferences.getString("websocket_svrPort", "");

        URI uri = URI.create("");

        XLog.d(TAG, "连接WebSocketClient:" + uri.toString());
        mSocketClient = new WebSocketClient(uri) {

            @Override
            public void onOpen(ServerHandshake serverHandshake) {
                XLog.d(TAG, "连接成功");
                //取消轮询调用
                HandlerUtil.removeRunable(mRunnableOvertime);
                if (mListener != null) {
                    mListener.connectSuccess();
                }
            }

            @Override
            public synchronized void onMessage(String message) {
                // Expects an object with a msgtype string and a data array. A missing msgtype
                // throws and is caught, and a missing or empty data array returns before logging,
                // so only messages with at least one element get logged.
                JSONArray jsonArray = null;
                try {
                    JSONObject jsonObjectAll = new JSONObject(message);
                    //获取消息类型
                    String msgType = jsonObjectAll.getString("msgtype");
                    int datalength;
                    if (jsonObjectAll.has("data") && (jsonArray = jsonObjectAll.getJSONArray("data")) != null) {
                        datalength = jsonArray.length();
                    } else {
                        datalength = 0;
                    }
                    if (datalength <= 0) {
                        return;
                    }
                    for (int i = 0; i < datalength; i++) {
                        JSONObject jObject = jsonArray.getJSONObject(i);
                        messageHandle(msgType, jObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(jsonArray!=null) {
                    XLog.d(TAG, "onMessage-----message:" + message);
                }
            }

            @Override
            public void onClose(int i, String s, boolean b) {
                XLog.d(TAG, "断开连接onClose-----reason:" + s);
                webSocketReconnect();
            }

            @Override
            public void onError(Exception e) {
                XLog.d(TAG, "发生错误onError-----ex:" + e.getMessage());
                webSocketReconnect();
                e.printStackTrace();
            }
        };
        // Queues a connect on the executor rather than running it on the handler thread that posts
        // this runnable.
        mConnection = () -> mConnectExecutor.execute(this::connect);
        // Reschedules itself before each attempt, so it repeats every mOvertime ms until onOpen or
        // webSocketReconnect removes it.
        mRunnableOvertime = () -> {
            HandlerUtil.runOnUiThreadDelay(mRunnableOvertime, mOvertime);
            mConnectExecutor.execute(this::connect);
        };
        return true;
    }

    private boolean connect() {
        if (mSocketClient == null) {
            return false;
        }
        if (mSocketClient.isOpen()) {
            return true;
        }
        XLog.d(TAG, "createWebSocket: 开始连接Socket");
        try {
            if (mSocketClient.getReadyState().equals(ReadyState.NOT_YET_CONNECTED)) {
                // A client that has never connected uses connectBlocking, while a closing or
                // closed one must use reconnectBlocking; either counts as success once the call
                // returns without throwing.
                mSocketClient.connectBlocking();
            } else if (mSocketClient.getReadyState().equals(ReadyState.CLOSING)
                    || mSocketClient.getReadyState().equals(ReadyState.CLOSED)) {
                mSocketClient.reconnectBlocking();
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void webSocketReconnect() {
        if (mSocketClient == null) {
            return;
        }
        //保证下标不会越界
        if (mSelReconnectIndex >= mReconnectInterval.length) {
            mSelReconnectIndex = mReconnectInterval.length - 1;
        }
        //移除之前的连接和超时重连任务
        HandlerUtil.removeRunable(mConnection);
        HandlerUtil.removeRunable(mRunnableOvertime);
        XLog.d(TAG, "webSocketReconnect: 启动重连--" + mReconnectInterval[mSelReconnectIndex >= mReconnectInterval.length ? mReconnectInterval.length - 1 : mSelReconnectIndex]);
        XLog.d(TAG, "webSocketReconnect: 启动重连--" + System.currentTimeMillis());
        //延迟重新连接
        HandlerUtil.runOnUiThreadDelay(mConnection, mReconnectInterval[mSelReconnectIndex >= mReconnectInterval.length ? mReconnectInterval.length - 1 : mSelReconnectIndex]);
        //延迟开始超时重连
        HandlerUtil.runOnUiThreadDelay(mRunnableOvertime, mOvertime);
        // Incremented after use: the first call posts mConnection after 3000 ms, the second after
        // 5000 ms, then 10000, 15000 and 30000, and 60000 for every later call.
        mSelReconnectIndex++;
    }

    void sendMessage(Object message) {
        if (message == null) {
            return;
        }
        // Messages are dropped without error when there is no client or it is not open; nothing is
        // queued for later.
        if (mSocketClient == null || !mSocketClient.isOpen()) {
            return;
        }
        String msg;
        if (message instanceof String) {
            msg = message.toString();
        } else {
            msg = mGson.toJson(message);
        }
        XLog.d(TAG, "sendMessage: " + msg);
        mSocketClient.send(msg);
    }

    void close() {
        if (mSocketClient != null) {
            try {
                mSocketClient.close();
                // Once the field is null, webSocketReconnect returns at once and connect returns
                // false, so the next onCreate builds a fresh client.
                mSocketClient = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    void setListener(MessageSubscriptionListener listener) {
        mListener = listener;
    }

    /**
     * Receives the message's msgtype and one element of its data array per call, in array order.
     */
    private void messageHandle(String type, JSONObject data) throws JSONException {
    }
}
