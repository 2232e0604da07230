// Stand-in for the ad SDK's short-named offer: carries the ad markup (adm).
package com.anythink.core.common.h;

public class r {

    public String adm;

    public String af() {
        return adm;
    }
}
