/*
 * Records why one ad source was filtered and, for a request limit, its interval and end time;
 * create fills only the id and reason, leaving both times at 0.
 */
package com.anythink.core.common.model;

public final class AdSourceFilterEntity {
    public String adSourceId;
    public int filterReason;
    public long reqLimitIntervalTime;
    public long reqLimitEndTime;

    public static AdSourceFilterEntity create(String adSourceId, int filterReason) {
        AdSourceFilterEntity entity = new AdSourceFilterEntity();
        entity.adSourceId = adSourceId;
        entity.filterReason = filterReason;
        return entity;
    }

    public final long getReqLimitIntervalTime() {
        return reqLimitIntervalTime;
    }

    public final String getAdSourceId() {
        // A null id comes back as an empty string.
        return adSourceId == null ? "" : adSourceId;
    }

    public final int getFilterReason() {
        return filterReason;
    }

    @Override
    public final String toString() {
        return "DynWFAdSourceFilterEntity{" +
                "adSourceId='" + adSourceId + '\'' +
                ", filterReason=" + filterReason +
                ", reqLimitIntervalTime=" + reqLimitIntervalTime +
                ", reqLimitEndTime=" + reqLimitEndTime +
                '}';
    }

    public final void setReqLimitIntervalTime(long interTime) {
        this.reqLimitIntervalTime = interTime;
        // Only a positive interval sets the end time, e.g. now 1,000,000 plus 5,000 gives
        // 1,005,000; zero or negative keeps the old end time, which is 0 on a fresh entity.
        if (interTime > 0) {
            this.reqLimitEndTime = System.currentTimeMillis() + interTime;
        }
    }

    public final long getReqLimitEndTime() {
        return reqLimitEndTime;
    }
}
