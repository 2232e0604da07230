// Stand-in for the ad SDK's thread pools: one pool of daemon threads per pool id, and one
// HandlerThread handler per handler id.
package com.anythink.core.common.util.thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHolder {

    private static volatile ThreadPoolHolder instance;

    public final Map<Integer, ExecutorService> pools = new ConcurrentHashMap<>();
    public final Map<Integer, Handler> handlers = new ConcurrentHashMap<>();

    public static ThreadPoolHolder getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolHolder.class) {
                if (instance == null) {
                    instance = new ThreadPoolHolder();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        execute(runnable, 0);
    }

    public void execute(Runnable runnable, int poolId) {
        pools.computeIfAbsent(poolId, id -> Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "ad-pool-" + id);
            thread.setDaemon(true);
            return thread;
        })).execute(runnable);
    }

    public Handler getHandler(int handlerId) {
        return handlers.computeIfAbsent(handlerId, id -> {
            HandlerThread thread = new HandlerThread("ad-handler-" + id);
            thread.start();
            return new Handler(thread.getLooper());
        });
    }
}
