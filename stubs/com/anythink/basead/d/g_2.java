// Stand-in for the ad SDK's short-named error factory: builds the OfferError the DSP callbacks take.
package com.anythink.basead.d;

import com.anythink.basead.entity.OfferError;
import com.anythink.basead.entity.OfferErrorFactory;

public class g_2 {

    public static OfferError a(String code, String msg) {
        return OfferErrorFactory.createError(code, msg);
    }
}
