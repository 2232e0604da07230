// Stand-in for the ad SDK's task scheduler: runs a task once after a delay, or repeatedly with that
// delay between runs, on a daemon scheduler thread; cancel() stops it.
package com.anythink.core.common.schedule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {

    private static volatile TaskScheduler instance;

    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "task-scheduler");
        thread.setDaemon(true);
        return thread;
    });
    public final Map<ScheduledTask, ScheduledFuture<?>> futures = new ConcurrentHashMap<>();

    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    public void schedule(final ScheduledTask task, long delayMs, boolean repeat) {
        cancel(task);
        ScheduledFuture<?> future;
        if (repeat) {
            future = executor.scheduleWithFixedDelay(task, delayMs, Math.max(1, delayMs), TimeUnit.MILLISECONDS);
        } else {
            future = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    futures.remove(task);
                    task.run();
                }
            }, delayMs, TimeUnit.MILLISECONDS);
        }
        futures.put(task, future);
    }

    public void cancel(ScheduledTask task) {
        ScheduledFuture<?> future = futures.remove(task);
        if (future != null) {
            future.cancel(false);
        }
    }
}
