/*
 * Wraps a LoadCallback so the wrapped listener hears at most one outcome from several loads
 * reporting into it. The first onLoadFinish is forwarded at once, while errors are queued and
 * forwarded, merged into one, only when the second error arrives; both paths hold the same lock
 * and set callbackSent, which blocks every later callback.
 */
package com.anythink.core.common.request;

import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MultiLoadCallback extends BaseLoader {

    public static final String TAG = "n";

    public final LoadCallback listener;
    public final int errorLimit;

    /**
     * finished marks that a success arrived; callbackSent marks that the listener has been called
     * by either path.
     */
    public volatile boolean finished;
    public volatile boolean callbackSent;

    public final Object lock = new Object();
    public final AtomicInteger errorCount = new AtomicInteger(0);
    public final List<ErrorEntry> errors = new ArrayList<>();

    public MultiLoadCallback(LoadCallback loadCallback) {
        listener = loadCallback;
        errorLimit = 2;
    }

    private void deliverFinish(int code, Object data) {
        finished = true;
        if (listener != null && !callbackSent) {
            callbackSent = true;
            listener.onLoadFinish(code, data);
        }
    }

    private void deliverError() {
        if (listener != null && !callbackSent) {
            callbackSent = true;

            StringBuilder errorMessages = new StringBuilder();
            AdError adError = null;
//            收集错误码和错误信息
            for (ErrorEntry entry : new ArrayList<>(errors)) {
                if (entry != null) {
                    if (TextUtils.isEmpty(errorMessages.toString())) {
                        errorMessages.append(entry.message);
                    } else {
                        errorMessages.append(",");
                        errorMessages.append(entry.message);
                    }

                    adError = entry.error;
                }
            }

//            清空其他错误回调
            errors.clear();

            if (adError == null) {
                adError = ErrorCode.getErrorCode("9999", "", "");
            }

            listener.onLoadError(0, errorMessages.toString(), adError);
        }
    }

    /**
     * 处理错误
     */
    @Override
    public void onLoadError(int reqType, String errorMsg, AdError error) {
        synchronized (lock) {
//            收集错误
            ErrorEntry entry = new ErrorEntry(reqType, errorMsg, error);
            // Every error is queued, even after the listener was already called; such late entries
            // stay in the list and are not forwarded.
            errors.add(entry);

            int count = errorCount.incrementAndGet();

            // The check is for equality, so only the second error triggers delivery; a first error
            // alone is held back and a third never triggers.
            if (count == errorLimit && listener != null && !callbackSent) {
                callbackSent = true;

                StringBuilder errorMessages = new StringBuilder();
                AdError adError = null;
//            收集错误码和错误信息
                for (ErrorEntry e : new ArrayList<>(errors)) {
                    if (e != null) {
                        if (TextUtils.isEmpty(errorMessages.toString())) {
                            errorMessages.append(e.message);
                        } else {
                            errorMessages.append(",");
                            errorMessages.append(e.message);
                        }

                        adError = e.error;
                    }
                }

//            清空其他错误回调
                errors.clear();

                // When no entry carried an AdError, a generic error built from code 9999 is sent
                // instead.
                if (adError == null) {
                    adError = ErrorCode.getErrorCode("9999", "", "");
                }


                // The load type passed on is always 0, not the type of either failing load.
                listener.onLoadError(0, errorMessages.toString(), adError);
            }
        }
    }

    /**
     * 完成处理
     */
    @Override
    public void onLoadFinish(int reqType, Object data) {
        synchronized (lock) {
            // finished is set even when a callback was already sent, so isFinished reports any
            // success, including one after the error was delivered.
            finished = true;

            if (listener != null && !callbackSent) {
                callbackSent = true;
                listener.onLoadFinish(reqType, data);
            }
        }
    }

    public final boolean isFinished() {
        synchronized (lock) {
            return finished;
        }
    }

    public static final class ErrorEntry {
        public int code;
        public String message;
        public AdError error;

        public ErrorEntry(int code, String message, AdError adError) {
            this.code = code;
            this.message = message;
            this.error = adError;
        }
    }

}
