// Stand-in for the third-party DSP SDK's app information of a download ad.
package com.qumeng.advlib.core;

public class AppInformation {

    public String privacyProtocolUrl;
    public String appVersion;
    public String functionDescUrl;
    public String developers;
    public String permissionProtocolUrl;

    public String getPrivacyProtocolUrl() {
        return privacyProtocolUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }

    public String getDevelopers() {
        return developers;
    }

    public String getPermissionProtocolUrl() {
        return permissionProtocolUrl;
    }
}
