// Stand-in for the ad SDK's per-placement load session.
package com.anythink.core.common.ranking.constants.api;

import android.content.Context;

import com.anythink.core.placement.LoadRequest;

public interface LoadSession extends PlacementBase {

    void load(Context context, LoadRequest loadRequest, LoadCallback callback);
}
