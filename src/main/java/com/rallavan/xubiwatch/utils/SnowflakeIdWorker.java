package com.rallavan.xubiwatch.utils;

/**
 * Snowflake ids: 41 bits of milliseconds since EPOCH, 5 bits data centre, 5 bits worker and a
 * 12-bit sequence within the same millisecond. Used to tag one real-time measurement session.
 */
public class SnowflakeIdWorker {
    private static final long EPOCH = 1577808000000L; // 2020-01-01 00:00:00 +08:00
    private static final long WORKER_ID_BITS = 5L;
    private static final long DATA_CENTER_ID_BITS = 5L;
    private static final long SEQUENCE_BITS = 12L;
    private static final long WORKER_ID_SHIFT = SEQUENCE_BITS;
    private static final long DATA_CENTER_ID_SHIFT = SEQUENCE_BITS + WORKER_ID_BITS;
    private static final long TIMESTAMP_SHIFT = SEQUENCE_BITS + WORKER_ID_BITS + DATA_CENTER_ID_BITS;
    private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);

    private static volatile SnowflakeIdWorker instance;

    private final long workerId;
    private final long dataCenterId;
    private long sequence = 0L;
    private long lastTimestamp = -1L;

    private SnowflakeIdWorker(long workerId, long dataCenterId) {
        this.workerId = workerId;
        this.dataCenterId = dataCenterId;
    }

    public static SnowflakeIdWorker getInstance() {
        if (instance == null) {
            synchronized (SnowflakeIdWorker.class) {
                if (instance == null) {
                    instance = new SnowflakeIdWorker(0, 0);
                }
            }
        }
        return instance;
    }

    public synchronized long nextId() {
        long timestamp = System.currentTimeMillis();
        // A clock set backwards would repeat ids, so wait until it passes the last one used.
        while (timestamp < lastTimestamp) {
            timestamp = System.currentTimeMillis();
        }
        if (timestamp == lastTimestamp) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                // 4096 ids used in this millisecond: take the next one.
                while (timestamp <= lastTimestamp) {
                    timestamp = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        return ((timestamp - EPOCH) << TIMESTAMP_SHIFT)
                | (dataCenterId << DATA_CENTER_ID_SHIFT)
                | (workerId << WORKER_ID_SHIFT)
                | sequence;
    }
}
