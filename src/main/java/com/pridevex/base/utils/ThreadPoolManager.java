package com.pridevex.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One shared pool for background work (database reads, chat login and the like). Threads are
 * created as needed and end after a minute idle, so a blocking task never holds up another one.
 */
public class ThreadPoolManager {
    private static volatile ThreadPoolManager instance;

    private final ExecutorService executor;

    private ThreadPoolManager() {
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> new Thread(runnable, "app-pool-" + count.incrementAndGet());
        executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<>(), factory);
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the task on a pool thread.
     */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
