// Stand-in for the ad SDK's ad request info: request id, unit setting and ad format.
package com.anythink.core.common.model;

public class AdRequestInfo {

    public String requestId;
    public UnitSetting unitSetting;
    public int format;
}
