// Stand-in for the ad SDK's offer error: a code and a description.
package com.anythink.basead.entity;

public class OfferError {

    public final String code;
    public final String desc;

    public OfferError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "OfferError{code=" + code + ", desc=" + desc + "}";
    }
}
