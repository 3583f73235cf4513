/*
 * Sends commands to the device one at a time and matches the frames that come back to them. MsgPut
 * queues a command by key, and only one command is in flight at a time. Each command is sent
 * through a handler on its own looper thread, which calls that key's Notify to write the request.
 * A 1000 ms timer repeats the Notify until ReceiveData gets a valid frame whose first content
 * value equals the in-flight key. That frame clears the command and sends the next queued one, and
 * every valid frame is then passed to its key's onCallback.
 */
package com.rallavan.xubiwatch.ble.update.BleLib.BleSerial;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.rallavan.xubiwatch.ble.update.BleLib.IBleCallback;
import com.rallavan.xubiwatch.ble.update.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 串口命令状态机
 * 1.设置一个事件发送信息，
 * 2.信息存放在事件列表里
 * 3.第1小节发送一个信息，在收到响应或者没有收到响应超时后再从事件列表发第2小节信息
 * 4.收到响应或者事件列表信息都发送完后结束
 */
public class BleSerial {
    private final String TAG = "BleSerialService";
    private BleOpThread bleOpThread;
    private BleSerialHandler bleSerialHandler;
    private IBleCallback connectCallback = null;
    /**
     * The command waiting for a response, or null when nothing is in flight; its what is the key a
     * response must match.
     */
    private Message messageEvent = null;
    private BleTimeoutRunnable bleTimeoutRunnable;
    private BleSerialServiceEvent bleSerialServiceEvent = new BleSerialServiceEvent();
    /**
     * Pending commands in send order; MsgPut keeps at most one entry per key.
     */
    private List<Message> EventList = new ArrayList<>();

    /**
     * Blocks until the looper thread has created the handler, so the handler exists before any
     * command can be queued.
     */
    public BleSerial(IBleCallback callback) {
        startBleOpThread();
        waitForHandler();
        connectCallback = callback;
    }

    /**
     * 接收数据
     * @param data
     */
    public void ReceiveData(byte[] data) {
        // The first value tells the frame layout apart: 0xAA, length, content, checksum is
        // recorded as 1.0.0, and length, content, checksum as 2.0.0. For example {0x03, 0x05,
        // 0x04, 0x01, sum} has length 3 and content {0x05, 0x04, 0x01}; the last value is always
        // taken as the checksum.
        int[] rcv = Tools.BytesToInts(data);
        int datalen = 0;
        int checksumLocal;
        int[] content;
        if (rcv == null || rcv.length < 2) {
            Log.e(TAG, "Receive Data length error");
            return;
        }
        int checksum = rcv[rcv.length - 1];
        if (rcv[0] == 0xAA) {
            datalen = rcv[1];
            // Content is null when the declared length exceeds the values after the header, so the
            // frame is dropped below.
            content = datalen > rcv.length - 2 ? null : Tools.memcpy(rcv, 2, datalen);
            // The version is stored globally in Tools and decides the layout makeInts uses for
            // every outgoing frame.
            bleSerialServiceEvent.setProtocolVersion("1.0.0");
        } else {
            datalen = rcv[0];
            content = datalen > rcv.length - 1 ? null : Tools.memcpy(rcv, 1, datalen);
            bleSerialServiceEvent.setProtocolVersion("2.0.0");
        }

        if (content == null || content.length == 0) {
            Log.e(TAG, "Receive Data length error");
            return;
        }

        checksumLocal = Tools.Checksum(content);
        if (checksum != checksumLocal) {
            Log.e(TAG, "checksum  Error");
            return;
        }

        // The first content value is the event key that requests and responses share.
        int key = content[0];

        synchronized (this) {
            // Only a response to the in-flight command advances the queue; other valid frames
            // still reach their handler below.
            if (messageEvent != null && messageEvent.what == key) {
                bleSerialHandler.removeCallbacks(bleTimeoutRunnable);
                messageEvent = null;
                SendMsgEvent();
            }
        }

        MsgEvent msgEvent = bleSerialServiceEvent.getMsgEvent(key);
        if (msgEvent != null) {
            msgEvent.msgEventCallback.onCallback(content, connectCallback);
        }
    }

    /**
     * Does nothing while a command waits for a response or the queue is empty. The handler gets a
     * copy because the looper recycles a message after dispatch, and messageEvent must keep its
     * key and data for matching and retries.
     */
    private void SendMsgEvent() {
        if (messageEvent == null && EventList.size() != 0) {
            messageEvent = EventList.remove(0);
            Message message = new Message();
            message.copyFrom(messageEvent);
            if (bleTimeoutRunnable == null)
                bleTimeoutRunnable = new BleTimeoutRunnable();
            bleSerialHandler.sendMessage(message);
            // Only one runnable instance exists, so a single removeCallbacks cancels the pending
            // retry.
            bleSerialHandler.postDelayed(bleTimeoutRunnable, 1000);
        }
    }

    /**
     * If the key is already queued, only its data is replaced, so repeated requests collapse into
     * one command that keeps its place in line. Otherwise the command is appended, and then a send
     * is tried.
     */
    public void MsgPut(int key, int[] data) {
        boolean no_found = true;
        Message message = new Message();
        for (int i = 0; i < EventList.size(); ++i) {
            message = EventList.get(i);
            if (message.what == key) {
                no_found = false;
                message.obj = data;
                EventList.set(i, message);
                break;
            }
        }

        if (no_found) {
            message = new Message();
            message.what = key;
            message.obj = data;
            EventList.add(message);
        }

        SendMsgEvent();
    }

    public void MsgPut(int key) {
        MsgPut(key, null);
    }

    /**
     * 接收超时重复发送
     */
    private class BleTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            synchronized (BleSerial.this) {
                if (messageEvent == null)
                    return;
                MsgEvent msgEvent = bleSerialServiceEvent.getMsgEvent(messageEvent.what);

                if (msgEvent == null) {
                    messageEvent = null;
                    return;
                }

                msgEvent.msgEventCallback.Notify((int[]) messageEvent.obj, connectCallback);

                bleSerialHandler.postDelayed(bleTimeoutRunnable, 1000);
            }
        }
    }

    /**
     * 解析数据线程
     */
    private class BleOpThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Looper.prepare must run before the handler is created so the handler binds to this
            // thread's looper; notifyAll then releases waitForHandler.
            Looper.prepare();
            synchronized (BleSerial.this) {
                bleSerialHandler = new BleSerialHandler();
                BleSerial.this.notifyAll();
            }
            Log.i(TAG, "BLE operations thread start.");
            Looper.loop();
            Log.i(TAG, "BLE operations thread exit.");
        }
    }

    private class BleSerialHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper thread; Notify writes the request frame for the message's key,
            // and unknown keys are ignored.
            int[] data = (int[]) msg.obj;
            MsgEvent msgEvent = bleSerialServiceEvent.getMsgEvent(msg.what);

            if (msgEvent == null)
                return;

            msgEvent.msgEventCallback.Notify(data, connectCallback);
        }
    }

    private synchronized void startBleOpThread() {
        if (null != bleOpThread) {
            return;
        }
        bleOpThread = new BleOpThread();
        bleOpThread.start();
    }

    private synchronized void waitForHandler() {
        while (bleSerialHandler == null) {
            try {
                // An interruption is swallowed and the loop keeps waiting until the handler
                // exists.
                this.wait();
            } catch (InterruptedException e) {

                /**
                 * 保持运行。。。。。就是为了等待上一个方法的调用结束
                 */
            }
        }

    }

    private void postBleOperation(Runnable r) {
        // Runs the task inline when already on the looper thread. Otherwise it starts the thread
        // if needed, waits for its handler and posts the task.
        if (Thread.currentThread() == bleOpThread) {
            r.run();
        } else {
            if (null == bleOpThread) {
                startBleOpThread();

            }
            if (null == bleSerialHandler) {
                waitForHandler();
            }
            bleSerialHandler.post(r);
        }
    }

    public void onDestroy() {
        if (bleOpThread != null) {
            // Quitting the looper ends the thread, and the pending retry and messages are removed
            // so nothing else is dispatched.
            bleSerialHandler.getLooper().quit();
        }

        bleSerialHandler.removeCallbacks(bleTimeoutRunnable);
        bleSerialHandler.removeCallbacksAndMessages(null);
    }
}
