/*
 * Keeps the WebSocket alive through one shared instance. It registers itself as the subscription
 * service's listener, then runs a loop that starts a connection attempt on a new thread and
 * schedules itself again 60 seconds later on the UI handler. The loop stops when connectSuccess or
 * messageDisconnect removes the pending runnable.
 */
package com.rallavan.xubiwatch.service;

import com.pridevex.base.utils.HandlerUtil;

public class MessageHelp implements MessageSubscriptionListener {
    private static volatile MessageHelp mHelp;
    private MessageSubscriptionService mSubscriptionService;
    private Runnable mReconnectRunnable;

    public static MessageHelp getInstance(){
        if (mHelp == null){
            synchronized (MessageHelp.class){
                if (mHelp == null){
                    mHelp = new MessageHelp();
                }
            }
        }
        return mHelp;
    }

    private MessageHelp(){
        mSubscriptionService = MessageSubscriptionService.getInstance();
        mSubscriptionService.setListener(this);
        mReconnectRunnable = () -> {
            //开启WebSocket连接
            new Thread() {
                @Override
                public void run() {
                    MessageSubscriptionService.getInstance().onCreate();
                }
            }.start();
            HandlerUtil.runOnUiThreadDelay(mReconnectRunnable, 60000L);
        };
    }

    /**
     * 启动长连接
     */
    public void connectWebSocket(){
        // Removing any pending copy first means repeated calls restart the loop instead of running
        // two loops side by side.
        HandlerUtil.removeRunable(mReconnectRunnable);
        mReconnectRunnable.run();
    }


    /**
     * 断开长链接
     */
    public void messageDisconnect(){
        HandlerUtil.removeRunable(mReconnectRunnable);
        mSubscriptionService.close();
    }

    @Override
    public void connectSuccess() {
        HandlerUtil.removeRunable(mReconnectRunnable);
    }
}
