// Stand-in for the third-party DSP SDK's custom privacy control supplied by the app.
package com.qumeng.advlib.core;

public abstract class QMCustomControl {

    public abstract boolean isDeviceIdAllowed();

    public abstract boolean isAndroidIdAllowed();

    public abstract String getDeviceInfo();

    public abstract boolean disableLocation();
}
