// Stand-in for the ad SDK's per-placement request result handler.
package com.anythink.core.common.ranking.constants.api;

import com.anythink.core.common.model.AdRequestResult;
import com.anythink.core.common.model.UserSetting;

public interface RequestHandler extends PlacementBase {

    void removeSetting(String placementId);

    UserSetting loadSetting(String placementId);

    void handleResult(AdRequestResult result);
}
