// Stand-in for the ad SDK's info on a shown ad.
package com.anythink.core.api;

public class ATAdInfo {

    public int getNetworkFirmId() {
        return 0;
    }
}
