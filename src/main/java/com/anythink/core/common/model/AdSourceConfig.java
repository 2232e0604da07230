/*
 * Holds one ad source setting: an int type, a refresh interval, a list of ad source ids and a map
 * from string keys to string lists. Each setter stores its value with no checks.
 */
package com.anythink.core.common.model;

import java.util.List;
import java.util.Map;

public final class AdSourceConfig {

    public int type;
    /**
     * Defaults to 30 * 60 * 1000 = 1,800,000, which is 30 minutes if read as milliseconds.
     */
    public long refreshInterval = 30 * 60 * 1000L;
    public List<String> adSourceIds;
    public Map<String, List<String>> filterMap;

    /**
     * Private, so other classes read the public field.
     */
    private int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final long getRefreshInterval() {
        return refreshInterval;
    }

    public final Map<String, List<String>> getFilterMap() {
        return filterMap;
    }

    public final void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public final void setAdSourceIds(List<String> adSourceIds) {
        this.adSourceIds = adSourceIds;
    }

    public final List<String> getAdSourceIds() {
        return adSourceIds;
    }

    public final void setFilterMap(Map<String, List<String>> map) {
        this.filterMap = map;
    }
}
