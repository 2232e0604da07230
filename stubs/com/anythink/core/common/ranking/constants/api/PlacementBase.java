// Stand-in for the ad SDK's per-placement module base.
package com.anythink.core.common.ranking.constants.api;

public interface PlacementBase {

    void clear();
}
