// Stand-in for the ad SDK's bidding offer: an offer that knows its ad source.
package com.anythink.core.common.model;

public class BidOffer extends AdOffer {

    public String adSourceId;

    public String getAdSourceId() {
        return adSourceId;
    }
}
