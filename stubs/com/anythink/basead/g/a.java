// Stand-in for the ad SDK's ad event listener: show, click, close and show failure.
package com.anythink.basead.g;

import com.anythink.basead.entity.OfferError;

public interface a {

    void onAdShow(j info);

    void onAdClick(j info);

    void onAdClosed();

    void onShowFailed(OfferError error);
}
