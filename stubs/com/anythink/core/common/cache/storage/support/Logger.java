// Stand-in for the ad SDK's storage logger interface.
package com.anythink.core.common.cache.storage.support;

public interface Logger {

    void logInfo(String message, String info);

    void logError(String message, Exception e);

    void logWarning(String message, Exception e);
}
