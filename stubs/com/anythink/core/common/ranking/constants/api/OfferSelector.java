// Stand-in for the ad SDK's per-placement offer selector.
package com.anythink.core.common.ranking.constants.api;

import com.anythink.core.common.model.AdSourceBidInfo;
import com.anythink.core.common.model.AdSourceFilterEntity;
import com.anythink.core.common.model.StrategyConfig;

public interface OfferSelector extends PlacementBase {

    void setOfferSet(StrategyConfig strategyConfig);

    StrategyConfig getOfferSet();

    AdSourceFilterEntity selectOffer(AdSourceBidInfo request);
}
