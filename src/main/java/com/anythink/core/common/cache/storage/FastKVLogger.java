/*
 * Logger that forwards to android.util.Log under the tag FastKV at info, error and warning levels;
 * logInfo joins its two strings with a space, so "load" and "ok" become "load ok".
 */
package com.anythink.core.common.cache.storage;

import android.util.Log;

import com.anythink.core.common.cache.storage.support.Logger;

public final class FastKVLogger implements Logger {

    public static final String TAG = "FastKV";

    @Override
    public final void logInfo(String message, String info) {
        Log.i(TAG, message + " " + info);
    }

    @Override
    public final void logError(String message, Exception e) {
        Log.e(TAG, message, e);
    }

    @Override
    public final void logWarning(String message, Exception e) {
        Log.w(TAG, message, e);
    }
}
