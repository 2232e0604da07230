package com.anythink.core.common.ranking.constants.strategy;

import com.anythink.core.common.model.AdSourceBidInfo;
import com.anythink.core.common.model.AdSourceFilterEntity;
import com.anythink.core.common.model.StrategyConfig;
import com.anythink.core.common.ranking.constants.StatusConstants;
import com.anythink.core.common.ranking.constants.api.OfferSelector;

import java.util.List;

/**
 * Selects the offer for an ad source: runs the initial match against the
 * strategy entries, falls back to the fallback pool when no usable offer is found.
 *
 */
public class OfferSelectorImpl implements OfferSelector {

    public static final String TAG = "a";

    /**
     * Set by LoadController.load. While it is null, either at first or after clear(), selectOffer
     * returns null.
     */
    public StrategyConfig offerSet;

    @Override
    public final void setOfferSet(StrategyConfig strategyConfig) {
        offerSet = strategyConfig;
    }

    @Override
    public final void clear() {
        offerSet = null;
    }

    @Override
    public final StrategyConfig getOfferSet() {
        return offerSet;
    }

    /**
     * Finds the available offer from the strategy entries for the given adSourceId.
     * Flow: (1) check formal entries for an active filter entity matching this adSourceId;
     * (2) if none found and fallback is allowed, check the fallback entries.
     *
     */
    @Override
    public final AdSourceFilterEntity selectOffer(final AdSourceBidInfo request) {
        if (offerSet == null || request == null) {
            return null;
        }

        List<AdSourceFilterEntity> entries = offerSet.getEntries();
        List<AdSourceFilterEntity> fallbackEntries = offerSet.getFallbackEntries();

        AdSourceFilterEntity found = findActiveEntry(request.getAdSourceId(), entries);

        // An expired formal entry also gives null, so the fallback pool is consulted in that case
        // too.
        if (found == null && offerSet.isAllowFallback()) {
            found = findActiveEntry(request.getAdSourceId(), fallbackEntries);
        }

        return found;
    }

    /**
     * Returns the first entry for adSourceId, or null when there is none or it has expired.
     */
    public static AdSourceFilterEntity findActiveEntry(String adSourceId, List<AdSourceFilterEntity> entries) {
        // Only the first entry with a matching id is checked. If it has expired, null is returned
        // even when a later entry has the same id. adSourceId must be non-null.
        if (entries == null || entries.isEmpty()) {
            return null;
        }
        for (final AdSourceFilterEntity entity : entries) {
            if (!adSourceId.equals(entity.getAdSourceId())) {
                continue;
            }
            if (entity.getFilterReason() == StatusConstants.CachePolicy.EXPIRING) {
                // The comparison is strictly greater, so an entry still matches at exactly
                // reqLimitEndTime.
                if (System.currentTimeMillis() > entity.getReqLimitEndTime()) {
                    // Entry expired; return null to let caller fallback to the fallback pool
                    return null;
                }
            }
            return entity;
        }
        return null;
    }
}
