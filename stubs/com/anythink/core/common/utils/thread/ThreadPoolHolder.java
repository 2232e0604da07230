// Stand-in for the ad SDK's worker thread pools: runs tasks on the pools of
// com.anythink.core.common.util.thread.ThreadPoolHolder by pool id.
package com.anythink.core.common.utils.thread;

public class ThreadPoolHolder {

    private static final ThreadPoolHolder instance = new ThreadPoolHolder();

    public static ThreadPoolHolder getInstance() {
        return instance;
    }

    public void submit(WorkerTask task, int poolId) {
        execute(task, poolId);
    }

    public void execute(Runnable runnable, int poolId) {
        com.anythink.core.common.util.thread.ThreadPoolHolder.getInstance().execute(runnable, poolId);
    }
}
