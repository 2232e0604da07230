// Stand-in for the ad SDK's ad request result as the strategy code reads it.
package com.anythink.core.common.model;

public class AdRequestResult {

    public String placementId;
    public String adSourceId;
    public int requestType;
    public String keyParam;
    public String extra;
    public int strategyKey;
    public long refreshInterval;
    public AdEntity adEntity;
    public boolean allowReport;

    public String getPlacementId() {
        return placementId;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getKeyParam() {
        return keyParam;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getStrategyKey() {
        return strategyKey;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public AdEntity getAdEntity() {
        return adEntity;
    }

    public boolean isAllowReport() {
        return allowReport;
    }
}
