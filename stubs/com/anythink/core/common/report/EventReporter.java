// Stand-in for the ad SDK's entity event reporter: writes each report to the log under tag
// "EventReporter" (no network).
package com.anythink.core.common.report;

import android.content.Context;
import android.util.Log;

import com.anythink.core.common.model.AdEntity;

public class EventReporter {

    public static final String TAG = "EventReporter";

    private static volatile EventReporter instance;

    public final Context context;

    public EventReporter(Context context) {
        this.context = context;
    }

    public static EventReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter(context);
                }
            }
        }
        return instance;
    }

    public void report(int type, AdEntity entity) {
        Log.i(TAG, "report " + type + " " + entity);
    }
}
