package com.rallavan.chat.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One worker thread for chat work that must not overlap, such as logins: tasks run one after
 * another in the order they were handed in.
 */
public class SingleThreadPoolManager {
    private static volatile SingleThreadPoolManager instance;

    private final ExecutorService executor;

    private SingleThreadPoolManager() {
        executor = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "chat-single"));
    }

    public static SingleThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (SingleThreadPoolManager.class) {
                if (instance == null) {
                    instance = new SingleThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
