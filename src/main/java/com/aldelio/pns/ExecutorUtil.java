/*
 * Holds two process-wide single-thread executors behind static synchronized methods: a scheduled
 * executor for immediate and delayed tasks, and a plain executor for tasks that must run one after
 * another. Both are created by static initializers when the class loads. shutdownExecutors shuts
 * both down and nulls the fields, and every submit method recreates its executor on demand, so
 * calls made after a shutdown still work. Because each executor has one thread, tasks on the same
 * executor never run at the same time.
 */
package com.aldelio.pns;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 定时 线程池 工具类
 */
public abstract class ExecutorUtil {
    /*定时 线程池*/
    private static ScheduledExecutorService scheduledExecutor;

    static {
        createScheduledExecutor();
    }

    private static ExecutorService executor;

    static {
        createSingleExecutor();
    }

    /**
     * 停止运行 线程池
     */
    public static synchronized void shutdownExecutors() {
        // Nulling the field after shutdown lets the next submit create a fresh executor instead of
        // handing work to a shut-down one.
        if (null != scheduledExecutor) {
            scheduledExecutor.shutdown();
            scheduledExecutor = null;
        }
        if (null != executor) {
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * 检测线程池 状态，
     * @param r 执行单元
     */
    public static synchronized void execute(Runnable r) {
        if (null == scheduledExecutor) {
            createScheduledExecutor();
        }
        scheduledExecutor.execute(r);
    }

    /**
     * 创建线程池
     */
    private static synchronized void createScheduledExecutor() {
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * 检测线程池 状态，延迟7秒执行
      * @param r
     */
    public static synchronized void scheduleDelayed(Runnable r) {
        if (null == scheduledExecutor) {
            createScheduledExecutor();
        }
        // The delay is always a fixed 7000 ms; callers cannot choose it.
        scheduledExecutor.schedule(r, 7000, TimeUnit.MILLISECONDS);
    }

    private static synchronized void createSingleExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * 检测线程池 状态，执行单元
     * @param r
     */
    public static synchronized void executeSerial(Runnable r) {
        if (null == executor) {
            createSingleExecutor();
        }
        executor.execute(r);
    }
}
