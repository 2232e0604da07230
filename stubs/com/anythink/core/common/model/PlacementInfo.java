// Stand-in for the ad SDK's placement info used for bid floors.
package com.anythink.core.common.model;

import java.util.Map;

public class PlacementInfo {

    public int loadStrategy;
    public Map<String, Double> dynamicBidFloorMap;
    public double curMaxCachePrice;
}
