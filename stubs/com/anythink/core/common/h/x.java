// Stand-in for the ad SDK's short-named impression record: the ad format and the unit-setting JSON.
package com.anythink.core.common.h;

public class x {

    // ad format
    public int j;
    // unit setting JSON text
    public String r;
}
