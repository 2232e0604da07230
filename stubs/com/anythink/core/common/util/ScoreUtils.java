// Stand-in for the ad SDK's ad source score: the ad source's price.
package com.anythink.core.common.util;

import com.anythink.core.common.model.AdSourceBidInfo;

public class ScoreUtils {

    public static double score(AdSourceBidInfo info) {
        return info.getPrice();
    }
}
