// Stand-in for the ad SDK's placement load request: carries the strategy config.
package com.anythink.core.placement;

import com.anythink.core.common.model.StrategyConfig;

public class LoadRequest {

    public final StrategyConfig strategyConfig;

    public LoadRequest(StrategyConfig strategyConfig) {
        this.strategyConfig = strategyConfig;
    }

    public StrategyConfig getStrategyConfig() {
        return strategyConfig;
    }
}
