/*
 * Runs work off the main thread and delivers the result back on the main thread. start queues
 * onPreExecute for the main thread, then submits load to a pool of five threads that each instance
 * creates for itself. When load returns, onResult is posted back through a Handler bound to the
 * main Looper. execute is the general form behind start: it pairs any Callable with a Callback.
 * The pool's threads belong to this instance until shutdown is called.
 */
package app.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundTask <T> {
    public final Context context;
    public final ExecutorService executor;
    public final Handler mainHandler;

    /**
     * start calls this on a pool thread with no arguments, so args is an empty array in that path.
     */
    public abstract T load(String... args);

    public abstract void onResult(T result);

    public abstract void onPreExecute();

    public BackgroundTask(Context context) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newFixedThreadPool(5);
    }

    /**
     * Runs callable on the pool, then hands its result to callback on the main thread; start uses
     * it to connect load to onResult.
     */
    public final <R> void execute(final Callable<R> callable, final Callback<R> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final R result;
                try {
                    result = callable.call();
                } catch (Exception e) {
                    // The exception is rethrown on the pool thread. Because the task went through
                    // submit, the Future holds that exception, and callback is not invoked in this
                    // case.
                    throw new RuntimeException(e);
                }

                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(result);
                    }
                });
            }
        });
    }

    public void start() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onPreExecute();
            }
        });
        execute(new Callable<T>() {
            @Override
            public T call() {
                return load();
            }
        }, new Callback<T>() {
            @Override
            public void onComplete(T result) {
                onResult(result);
            }
        });
    }

    public void runOnMainThread(Runnable runnable) {
        // When start is called on the main thread, this runs the task inline, so onPreExecute
        // finishes before load is submitted. When start is called from another thread, the task is
        // only queued, and load may begin first.
        if (Thread.currentThread() != context.getMainLooper().getThread()) {
            this.mainHandler.post(runnable);
        } else {
            runnable.run();
        }

    }

    public void shutdown() {
        executor.shutdown();
    }

    public interface Callback<R> {
        void onComplete(R result);
    }
}
