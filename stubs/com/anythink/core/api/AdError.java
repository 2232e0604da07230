// Stand-in for the ad SDK's error: a code with the platform's code and message.
package com.anythink.core.api;

public class AdError {

    private final String code;
    private final String platformCode;
    private final String platformMSG;

    AdError(String code, String platformCode, String platformMSG) {
        this.code = code;
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }

    public String getFullErrorInfo() {
        return "code:[ " + code + " ] platformCode:[ " + platformCode + " ] platformMSG:[ " + platformMSG + " ]";
    }
}
