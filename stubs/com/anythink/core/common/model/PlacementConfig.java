// Stand-in for the ad SDK's placement request config: placement, app keys, debug key and request.
package com.anythink.core.common.model;

import com.anythink.core.api.ATAdRequest;

public class PlacementConfig {

    public String placementId;
    public ATAdRequest adRequest;
    public String appId;
    public String appKey;
    public String debugKey;

    public String getPlacementId() {
        return placementId;
    }

    public ATAdRequest getAdRequest() {
        return adRequest;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDebugKey() {
        return debugKey;
    }
}
