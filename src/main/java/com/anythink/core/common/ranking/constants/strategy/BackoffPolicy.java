/*
 * Keeps a list of filter entries keyed by ad source id and updates it from each request result. A
 * REMOVE result drops the source's entry. A REPORT result resolves an offer key, then either drops
 * the entry when there is no key or starts or doubles its backoff interval. Whatever the request
 * type, the whole list is then handed to the strategy config. The list is a CopyOnWriteArrayList
 * created lazily under double-checked locking, so readers can iterate it while it changes.
 */
package com.anythink.core.common.ranking.constants.strategy;

import android.text.TextUtils;

import com.anythink.core.common.model.AdRequestResult;
import com.anythink.core.common.model.AdSourceConfig;
import com.anythink.core.common.model.AdSourceFilterEntity;
import com.anythink.core.common.model.StrategyConfig;
import com.anythink.core.common.ranking.constants.StatusConstants;
import com.anythink.core.common.ranking.constants.helper.StrategyKeyHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Backoff policy: manages the filter entries (add/remove/update) and hands
 * them to the strategy config.
 *
 */
public class BackoffPolicy {

    public static final String TAG = "c";

    /**
     * The cap is one hour (3,600,000 ms) and the base is 30 s, so an interval runs 30 s, 60 s, 120
     * s … 1,920 s, and the next doubling (3,840 s) is clamped to 3,600 s.
     */
    public static final long MAX_BACKOFF_MS = 60L * 60L * 1000L;
    public static final long BASE_BACKOFF_MS = 30L * 1000L;

    /**
     * Volatile so that the unlocked null test in applyResult sees a list once another thread has
     * created it.
     */
    public volatile List<AdSourceFilterEntity> entries;

    /**
     * Apply backoff logic: update or remove filter entries.
     * Lazily creates the entry list on first invocation.
     * After updating, passes the entries to the strategy config.
     */
    public final void applyResult(final AdRequestResult loadResult, final AdSourceConfig adSourceConfig, StrategyConfig strategyConfig) {
        if (entries == null) {
            synchronized (BackoffPolicy.this) {
                if (entries == null) {
                    entries = new CopyOnWriteArrayList<>();
                }
            }
        }

        final String adSourceId = loadResult.getAdSourceId();
        int requestType = loadResult.getRequestType();

        AdSourceFilterEntity adSourceFilterEntity = findEntry(adSourceId, entries);

        // CLEAR and any other request type change no entry, but they still reach updateEntries
        // below.
        if (requestType == StatusConstants.RequestType.REMOVE) {
            removeEntry(adSourceFilterEntity, entries);
        } else if (requestType == StatusConstants.RequestType.REPORT) {
            String params = loadResult.getKeyParam();
            String extraKey = StrategyKeyHelper.resolveKey(params, adSourceConfig);
            // The resolved key is stored on the result whether or not it is empty.
            loadResult.setExtra(extraKey);
            
            if (TextUtils.isEmpty(extraKey)) {
                // 没有 offer key，移除该广告源的退避条目
                removeEntry(adSourceFilterEntity, entries);
            } else {
                // 有 offer key，开始或延长退避
                updateBackoff(adSourceId, adSourceFilterEntity, entries);
            }
        }
        strategyConfig.updateEntries(entries);
    }

    public final void clear() {
        if (entries != null) {
            entries.clear();
        }
    }

    public static AdSourceFilterEntity findEntry(String adSourceId, List<AdSourceFilterEntity> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        for (final AdSourceFilterEntity item : list) {
            // The first match wins, and a null adSourceId never matches.
            if (item.getAdSourceId().equals(adSourceId)) {
                return item;
            }
        }

        return null;
    }

    // 已有条目时间隔翻倍（不超过上限），否则以基础间隔新建条目
    public static void updateBackoff(String adSourceId, AdSourceFilterEntity existing, List<AdSourceFilterEntity> list) {
        if (existing != null) {
            long lastInterval = existing.getReqLimitIntervalTime();
            // An interval of zero or less restarts at the base; otherwise it doubles, for example
            // 480,000 becomes 960,000.
            long nextInterval = lastInterval > 0 ? lastInterval * 2 : BASE_BACKOFF_MS;
            if (nextInterval >= MAX_BACKOFF_MS) {
                nextInterval = MAX_BACKOFF_MS;
            }
            existing.setReqLimitIntervalTime(nextInterval);
        } else {
            // New entries use the EXPIRING policy; only the interval is set here and the end time
            // is not.
            AdSourceFilterEntity entity = AdSourceFilterEntity.create(adSourceId, StatusConstants.CachePolicy.EXPIRING);
            entity.setReqLimitIntervalTime(BASE_BACKOFF_MS);
            // With a null list the entity is built but not stored.
            if (list != null) {
                list.add(entity);
            }
        }
    }

    public static void removeEntry(AdSourceFilterEntity existing, List<AdSourceFilterEntity> list) {
        if (existing == null || list == null) {
            return;
        }
        list.remove(existing);
    }
}
