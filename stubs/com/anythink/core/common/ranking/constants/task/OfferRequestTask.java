// Stand-in for the ad SDK's offer request task: asks no server; it hands back the config's current
// filter entries (onEntries), or reports onFinish when there are none.
package com.anythink.core.common.ranking.constants.task;

import android.content.Context;

import com.anythink.core.common.model.AdSourceFilterEntity;
import com.anythink.core.common.model.StrategyConfig;
import com.anythink.core.common.ranking.constants.api.RequestHandler;
import com.anythink.core.placement.LoadRequest;

import java.util.ArrayList;
import java.util.List;

public class OfferRequestTask {

    public final Context context;
    public final LoadRequest loadRequest;
    public final StrategyConfig strategyConfig;
    public final RequestHandler requestHandler;
    public Callback callback;

    public OfferRequestTask(Context context, LoadRequest loadRequest, StrategyConfig strategyConfig, RequestHandler requestHandler) {
        this.context = context;
        this.loadRequest = loadRequest;
        this.strategyConfig = strategyConfig;
        this.requestHandler = requestHandler;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void start(boolean canAdLoad) {
        List<AdSourceFilterEntity> current = strategyConfig.getEntries();
        if (current != null && !current.isEmpty()) {
            callback.onEntries(new ArrayList<>(current), canAdLoad);
        } else {
            callback.onFinish(canAdLoad);
        }
    }

    public interface Callback {

        void onEntries(List<AdSourceFilterEntity> entities, boolean canAdLoad);

        void onFinish(boolean canAdLoad);
    }
}
