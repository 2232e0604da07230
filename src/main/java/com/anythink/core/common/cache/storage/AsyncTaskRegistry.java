/*
 * Runs keyed background actions on TaskExecutor's executor, tracking each in a map until it ends
 * so pending work can be checked for and cancelled by key.
 */
package com.anythink.core.common.cache.storage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AsyncTaskRegistry {

    public final Map<String, Task> tasks = Collections.synchronizedMap(new HashMap<>());

    private Task createTask(String key, CancelableAction action) {
        return new Task(key, action) {
            @Override
            public final void run() {
                try {
                    action.execute(cancelled);
                } finally {
                    // Two-argument remove leaves a newer task under the same key in place.
                    tasks.remove(key, this);
                }
            }
        };
    }

    public final boolean hasTasks() {
        return !tasks.isEmpty();
    }

    public final boolean cancel(String key) {
        Task task = tasks.get(key);
        if (task != null) {
            // Only raises the flag, which the action must poll; true means a task is registered,
            // even one already running.
            task.cancelled.set(true);
            return true;
        }
        return false;
    }

    public final void submit(String key, CancelableAction action) {
        Task task = createTask(key, action);
        // Registered before execution so the finishing task finds its entry; a repeated key
        // replaces the older task, which cancel can then no longer reach.
        tasks.put(key, task);
        TaskExecutor.getExecutor().execute(task);
    }

    public interface CancelableAction {
        void execute(AtomicBoolean cancelled);
    }

    public static abstract class Task implements Runnable {
        public final String key;
        public final CancelableAction action;
        public AtomicBoolean cancelled = new AtomicBoolean();

        public Task(String key, CancelableAction action) {
            this.key = key;
            this.action = action;
        }
    }
}
