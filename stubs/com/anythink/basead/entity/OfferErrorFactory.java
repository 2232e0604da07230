// Stand-in for the ad SDK's offer error factory: makes an OfferError from a code and a description.
package com.anythink.basead.entity;

public class OfferErrorFactory {

    public static OfferError createError(String code, String desc) {
        return new OfferError(code, desc);
    }
}
