// Stand-in for the ad SDK's load callback adapter: start and cancel do nothing, subclasses handle
// finish and error.
package com.anythink.core.common.request;

public abstract class BaseLoader implements LoadCallback {

    @Override
    public void onLoadStart(int loadType) {
    }

    @Override
    public void onLoadCanceled(int loadType) {
    }
}
