// Stand-in for the ad SDK's placement strategy config: load switches, request interval, the filter
// entries from the request task, the backoff (fallback) entries and the ad source configs.
package com.anythink.core.common.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StrategyConfig {

    public boolean disabled;
    public boolean canLoad = true;
    public boolean allowFallback;
    // minimum time between two loads in ms; 0 means no limit
    public long requestInterval;
    public volatile List<AdSourceFilterEntity> entries = new ArrayList<>();
    public volatile List<AdSourceFilterEntity> fallbackEntries = new ArrayList<>();
    public Map<Integer, AdSourceConfig> adSourceConfigs;

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isRequestLimited(long lastLoadTime) {
        return requestInterval > 0 && System.currentTimeMillis() - lastLoadTime < requestInterval;
    }

    public boolean canLoad() {
        return canLoad;
    }

    public boolean isAllowFallback() {
        return allowFallback;
    }

    public List<AdSourceFilterEntity> getEntries() {
        return entries;
    }

    // the entries the request task delivers
    public void setEntries(List<AdSourceFilterEntity> entries) {
        this.entries = entries;
    }

    public List<AdSourceFilterEntity> getFallbackEntries() {
        return fallbackEntries;
    }

    // the backoff entries, consulted only when fallback is allowed
    public void updateEntries(List<AdSourceFilterEntity> entries) {
        this.fallbackEntries = entries;
    }

    public Map<Integer, AdSourceConfig> getAdSourceConfigs() {
        return adSourceConfigs;
    }
}
