package com.anythink.core.bidding.params;

import com.anythink.core.common.config.ConfigManager;
import com.anythink.core.common.model.AdSourceBidInfo;
import com.anythink.core.common.model.PlacementInfo;

import java.util.Map;

import org.json.JSONObject;

public final class BiddingRequestParamsUtil {
    /**
     * Put bidding parameters.
     *
     * @param params        target json object, ignored when null
     * @param format        ad format used when the ad source has no own format
     * @param sourceBidInfo ad source being requested
     * @param placementInfo placement the request belongs to
     */
    public static void putBiddingParams(JSONObject params, String format, AdSourceBidInfo sourceBidInfo, PlacementInfo placementInfo) {
        try {
            if (params == null) {
                return;
            }

            // -1 means the ad source has no own ad format
            if (sourceBidInfo.getMixedFormatAdType() == -1) {
                params.put("ad_format", format);
            } else {
                params.put("ad_format", String.valueOf(sourceBidInfo.getMixedFormatAdType()));
            }
            params.put("ad_source_id", sourceBidInfo.getAdSourceId());
            params.put("nw_firm_id", sourceBidInfo.getNetworkFirmId());

            // Set up bid floor price here.
            double bidFloor = resolveBidFloor(placementInfo, sourceBidInfo);

            params.put("bidfloor", bidFloor);
            if (ConfigManager.getInstance().isTestMode()) {
                params.put("test", 1);
            }
            params.put("p_bidfloor", sourceBidInfo.getOriginBidFloor());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static double resolveBidFloor(PlacementInfo placementInfo, AdSourceBidInfo sourceBidInfo) {
        double bidFloor;
        // strategy 8: bid floors are delivered per ad source
        if (placementInfo.loadStrategy == 8) {
            Map<String, Double> dynamicBidFloorMap = placementInfo.dynamicBidFloorMap;
            Double dynamicFloor = dynamicBidFloorMap == null ? null : dynamicBidFloorMap.get(sourceBidInfo.getAdSourceId());

            bidFloor = 0.0;
            if (dynamicFloor != null) {
                bidFloor = dynamicFloor;
                sourceBidInfo.setBidFloor(bidFloor);
            }
            return bidFloor;
        }

        bidFloor = sourceBidInfo.getBidFloor();

        if (placementInfo.curMaxCachePrice > 0 && sourceBidInfo.getResetBidFloorByCacheSwitch() == 1) {
            bidFloor = Math.max(bidFloor, placementInfo.curMaxCachePrice);
            sourceBidInfo.setBidFloor(bidFloor);
        }

        return bidFloor;
    }
}
