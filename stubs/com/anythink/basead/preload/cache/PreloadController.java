// Stand-in for the ad SDK's preload controller: holds one offer's request data and records the
// status or error dispatched to it, passing them on to an optional listener.
package com.anythink.basead.preload.cache;

import com.anythink.basead.entity.OfferError;
import com.anythink.core.common.model.AdOffer;
import com.anythink.core.common.model.AdRequestInfo;
import com.anythink.core.common.model.UnitSetting;

public class PreloadController {

    public AdOffer offer;
    public AdRequestInfo requestInfo;
    public UnitSetting unitSetting;

    public volatile int status;
    public volatile OfferError error;
    public Listener listener;

    public PreloadController(AdOffer offer, AdRequestInfo requestInfo, UnitSetting unitSetting) {
        this.offer = offer;
        this.requestInfo = requestInfo;
        this.unitSetting = unitSetting;
    }

    public static void dispatchStatus(PreloadController controller, int status) {
        controller.status = status;
        if (controller.listener != null) {
            controller.listener.onStatus(status);
        }
    }

    public static void dispatchError(PreloadController controller, OfferError error) {
        controller.error = error;
        if (controller.listener != null) {
            controller.listener.onError(error);
        }
    }

    public interface Listener {

        void onStatus(int status);

        void onError(OfferError error);
    }
}
