/*
 * Receives one load's start, result, error with message and AdError, or cancellation, each tagged
 * with a load type.
 */
package com.anythink.core.common.request;

import com.anythink.core.api.AdError;

public interface LoadCallback {
    void onLoadStart(int loadType);

    void onLoadFinish(int loadType, Object loadResult);

    void onLoadError(int loadType, String errorMsg, AdError error);

    void onLoadCanceled(int loadType);
}
