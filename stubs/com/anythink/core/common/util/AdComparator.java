// Stand-in for the ad SDK's ad source order: the higher score (price) ranks first (< 0).
package com.anythink.core.common.util;

import com.anythink.core.common.model.AdSourceBidInfo;

public class AdComparator {

    public static int compare(AdSourceBidInfo first, AdSourceBidInfo second) {
        return Double.compare(ScoreUtils.score(second), ScoreUtils.score(first));
    }
}
