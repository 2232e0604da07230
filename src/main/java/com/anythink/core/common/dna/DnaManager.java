/*
 * Runs a repeating collection cycle on a lazily created Handler: applyConfig starts or stops it,
 * and onBackgroundChanged does each run. A run made while the app is in the background registers a
 * ForegroundListener, reports an error and stops. A run in the foreground fetches bytes from the
 * provider, loads them through DataLoader, merges any returned tags into the stored AppConfig, and
 * schedules the next run. The delay, the handler and the listener are shared across threads, and
 * the lock guards the listener and the delay swap.
 */
package com.anythink.core.common.dna;

import android.os.Handler;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.common.CommonUtils;
import com.anythink.core.common.model.ByteStream;
import com.anythink.core.common.model.ResponseParser;
import com.anythink.core.common.manager.AppStateListener;
import com.anythink.core.common.manager.ConfigManager;
import com.anythink.core.common.request.BaseLoader;
import com.anythink.core.common.request.DataLoader;
import com.anythink.core.common.report.AdEventReporter;
import com.anythink.core.common.util.thread.ThreadPoolHolder;
import com.anythink.core.config.AppConfig;
import com.anythink.core.config.AppConfigHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class DnaManager {
    public static final String TAG = "a";
    /**
     * 30 * 60 * 1000 = 1,800,000 ms; this is used whenever the stored delay is zero or negative.
     */
    public static final long DEFAULT_INTERVAL = 30 * 60 * 1000L; // 默认采集周期

    public static volatile DnaManager instance;
    public final Object lock = new Object();
    /**
     * Collection interval in ms. A value of 0 means not started or disabled, which is how
     * applyConfig detects a first run.
     */
    public final AtomicLong delay = new AtomicLong(0);
    /**
     * Assigned once under the lock; clearing it with removeCallbacksAndMessages(null) before each
     * post keeps at most one pending run.
     */
    public volatile Handler handler;
    public final DnaProvider provider = new ReflectDnaProvider();
    /**
     * Set only while the last run found the app in the background.
     */
    public ForegroundListener listener;

    public DnaManager() {
    }

    /**
     * Drops any pending work and queues one run after the stored delay, or after the default when
     * the delay is not positive.
     */
    private void scheduleRefresh() {
        Handler h = this.handler;
        if (h == null) return;

        final long currentDelay = delay.get();
        final long interval = currentDelay <= 0 ? DEFAULT_INTERVAL : currentDelay;
        h.removeCallbacksAndMessages(null);
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackgroundChanged(ConfigManager.getInstance().isInForeground());
            }
        }, interval);
    }

    /**
     * 从AppConfig应用采集配置并控制前后台监听
     */
    public void applyConfig(AppConfig config) {
        // A null or invalid config leaves the current schedule and listener as they are.
        if (config == null || config.isInvalid()) {
            return;
        }

        // Resetting the delay to 0 means a later enabled config counts as a first run and starts
        // the cycle again.
        if (!config.isDnaEnabled()) {
            delay.set(0);
            Handler h = this.handler;
            if (h != null) {
                h.removeCallbacksAndMessages(null);
            }
            synchronized (lock) {
                if (listener != null) {
                    ConfigManager.getInstance().removeForegroundListener(listener);
                    listener = null;
                }
            }
            return;
        }

        // 首次应用配置时初始化 handler
        if (handler == null) {
            synchronized (lock) {
                if (handler == null) {
                    this.handler = ThreadPoolHolder.getInstance().getHandler(18);
                }
            }
        }

        final int appDelay = config.getDnaInterval();
        boolean isFirstRunning = false;
        // Reading and setting under the lock lets only one caller see the change from 0. For
        // example, a first config with 60000 starts a run at once; a later config with 120000 only
        // changes the next reschedule.
        synchronized (lock) {
            long oldDelay = this.delay.get();
            delay.set(appDelay);
            isFirstRunning = (oldDelay == 0);
        }

        if (isFirstRunning && handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onBackgroundChanged(ConfigManager.getInstance().isInForeground());
                }
            });
        }
    }

    /**
     * A listener registered here later calls back with true on whatever thread delivers the
     * foreground event, not necessarily on the handler.
     */
    private void onBackgroundChanged(final boolean isForeground) {
        synchronized (lock) {
            if (!isForeground) {
                // 处于后台，注册前后台监听并上报
                if (listener != null) {
                    ConfigManager.getInstance().removeForegroundListener(listener);
                }
                // Replacing the previous listener keeps a single registration across repeated
                // background runs.
                listener = new ForegroundListener();
                ConfigManager.getInstance().addForegroundListener(listener);
                CommonUtils.getInstance();
                AdEventReporter.reportError("dna", "-10000", "The application is in the background and cannot be obtained", CommonUtils.getRequestId(), "", "", "", null);
                // Returns without rescheduling, so the cycle resumes only when the listener
                // reports foreground.
                return;
            }

            // 处于前台，移除监听，继续采集
            if (listener != null) {
                ConfigManager.getInstance().removeForegroundListener(listener);
                listener = null;
            }
        }

        // Called outside the lock. A null or empty result returns before the reschedule below, so
        // no further run is queued from here.
        byte[] data = provider.getDnaBytes(ConfigManager.getInstance().getContext());
        if (data == null || data.length == 0) {
            return;
        }
        ByteStream stream = new ByteStream(data);
        DataLoader loader = new DataLoader(stream);
        // Only a JSONObject result is merged into the tags; load errors are ignored.
        loader.load(0, new BaseLoader() {

            @Override
            public void onLoadFinish(int loadType, Object result) {
                if (result instanceof JSONObject) {
                    appendTags((JSONObject) result);
                }
            }

            @Override
            public void onLoadError(int loadType, String errorMsg, AdError error) {

            }

        });

        // 重新安排下次刷新
        if (handler != null) {
            // The reschedule happens once the load has been started, without waiting for its
            // callbacks.
            final long currentDelay = delay.get();
            final long interval = currentDelay <= 0 ? DEFAULT_INTERVAL : currentDelay;
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackgroundChanged(ConfigManager.getInstance().isInForeground());
                }
            }, interval);
        }
    }

    public static DnaManager getInstance() {
        if (instance == null) {
            synchronized (DnaManager.class) {
                if (instance == null) {
                    instance = new DnaManager();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }


    /**
     * 前后台监听器
     */
    public final class ForegroundListener implements AppStateListener {

        @Override
        public void onForegroundChanged(boolean isForeground) {
            if (isForeground) {
                DnaManager.this.onBackgroundChanged(true);
            }
        }
    }

    /**
     * Merges tag names from a report into the config's tags JSON and writes it back only when at
     * least one new name is added. Any exception, for example from malformed JSON, ends the merge
     * with nothing written.
     */
    public static void appendTags(JSONObject dnaReport) {

        try {
            AppConfig appConfig = AppConfigHolder.getAppConfig();
        if (appConfig != null && !appConfig.isInvalid() && dnaReport != null) {
            String tagStr = appConfig.getTagsJson();
            if (TextUtils.isEmpty(tagStr)) return;

            JSONObject jsonObject = new JSONObject(tagStr);

            JSONArray oldArray = jsonObject.optJSONArray("tags");

            // Names that already exist; the report's tags are matched against this list only.
            List<String> oldTagNames = new ArrayList<>();
            if (oldArray != null) {
                for (int i = 0; i < oldArray.length(); i++) {
                    JSONObject tag = oldArray.optJSONObject(i);
                    oldTagNames.add(tag.optString("name"));
                }
            }

            List<JSONObject> toAppend = new ArrayList<>();

            List<ResponseParser.TagItem> tags = ResponseParser.parse(dnaReport).getTags();

            if (tags!=null && !tags.isEmpty()) {
                for (ResponseParser.TagItem tag : tags) {
                    // Names repeated inside the report itself are not deduplicated. For example,
                    // existing [a] and report tags [a, b] produce [{"name":"a"},{"name":"b"}].
                    if (!oldTagNames.contains(tag.getName())) {
                        JSONObject jsonTag = new JSONObject();
                        jsonTag.put("name", tag.getName());
                        toAppend.add(jsonTag);
                    }
                }
            }

            if (!toAppend.isEmpty()) {
                if (oldArray == null) {
                    oldArray = new JSONArray();
                }

                for (JSONObject o : toAppend) {
                    oldArray.put(o); // 增量追加
                }

                // Stores the array under "tags", creating the key when the config had no "tags"
                // array.
                jsonObject.put("tags", oldArray);

                // 回写
                appConfig.setTagsJson(jsonObject.toString());

                // Persists the modified config through ConfigManager.
                ConfigManager.getInstance().updateAppConfig(appConfig);
            }
        }
        }catch (Throwable e) {
            // 忽略异常
        }
    }


}
