// Stand-in for the ad SDK's tracking manager: logs the tracking event (no network).
package com.anythink.basead.preload;

import android.util.Log;

import com.anythink.basead.entity.TrackingExtraInfo;
import com.anythink.core.common.model.AdOffer;

public class AdTrackingManager {

    public static final String TAG = "AdTrackingManager";

    public static void sendEvent(int event, AdOffer offer, TrackingExtraInfo extraInfo) {
        Log.i(TAG, "event " + event + " offer " + (offer != null ? offer.getOfferId() : null) + " extra " + extraInfo);
    }
}
