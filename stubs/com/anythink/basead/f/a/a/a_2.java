// Stand-in for the ad SDK's DSP load callback: receives the loaded ad or the error for an offer.
package com.anythink.basead.f.a.a;

import com.anythink.basead.entity.OfferError;
import com.anythink.core.common.h.r;

public interface a_2 {

    void a(r offer, OfferError error);

    void a(r offer, com.anythink.basead.f.b.c_2 ad);
}
