/*
 * Runs one video preload for an offer. The constructor captures the offer, the setting and the
 * request, takes the video loader registered for the video URL, gives it a ready threshold, and
 * attaches a ready listener and a load callback. startRequest then stamps the start time and
 * starts the loader, so it must come after construction for the reported durations to mean
 * anything. Loader progress and failures are reported as events and forwarded to
 * PreloadListenerRegistry, keyed by the video URL.
 */
package com.anythink.basead.preload.cache;

import android.text.TextUtils;

import com.anythink.basead.entity.OfferErrorFactory;
import com.anythink.basead.entity.TrackingExtraInfo;
import com.anythink.basead.preload.AdTrackingManager;
import com.anythink.core.common.model.AdOffer;
import com.anythink.core.common.model.AdRequestInfo;
import com.anythink.core.common.model.BidOffer;
import com.anythink.core.common.model.UnitSetting;
import com.anythink.core.common.report.AdEventReporter;
import com.anythink.core.common.res.video.VideoLoader;
import com.anythink.core.common.res.video.VideoLoaderManager;
import com.anythink.core.common.res.video.VideoReadyConfig;

public class AdRequestController {
    public final String logTag = AdRequestController.class.getSimpleName();

    public UnitSetting unitSetting;
    public AdRequestInfo requestInfo;
    public String unitId;
    public String offerKey;
    public VideoLoader.VideoInfo readyInfo;

    public int offerFormat;
    public long startTime;

    public String scene;
    public VideoLoader resourceLoader;

    public long resetDuration;
    public AdOffer offer;

    public String adSourceId = "";

    public AdRequestController(String scene, AdOffer offer, UnitSetting us, AdRequestInfo requestInfo) {
        this.startTime = 0;

        // unitId holds the video URL. The loader lookup and every registry notification use it as
        // their key.
        this.unitId = offer.getVideoUrl();
        this.offer = offer;
        this.unitSetting = us;
        this.requestInfo = requestInfo;
        this.scene = scene;
        this.offerKey = offer.getOfferId();
        this.offerFormat = offer.getAdFormat();

        if (offer instanceof BidOffer) {
            adSourceId = ((BidOffer)offer).getAdSourceId();
        }

        this.resourceLoader = VideoLoaderManager.getInstance().getLoader(this.unitId);

        resetDuration = 0;
        // Splash ads may reset the ready rate to the countdown duration.
        if (TextUtils.equals(String.valueOf(us.getFormat()), "4") && us.getCountdownResetSwitch() != 1 && us.getReadyRate() > 0) {
            resetDuration = us.getCountdownDuration();
        }

        this.resourceLoader.setReadyConfig(new VideoReadyConfig(unitSetting.getReadyRate(), unitSetting.getVideoPreloadSize(), resetDuration));

        this.resourceLoader.setReadyListener(new VideoLoader.ReadyListener() {

            @Override
            public final void onVideoInfo(VideoLoader.VideoInfo result) {
                if (result != null) {
                    readyInfo = result;
                    // The threshold is replaced only when the loader reports the same reset
                    // duration. In that case the shared unit setting's ready rate becomes the
                    // loader's reset rate, and onReadyRateUpdate compares against that new value.
                    if (resetDuration > 0 && (resetDuration == result.getResetDuration())) {
                        unitSetting.updateReadyRate(readyInfo.getResetReadyRate());
                    }
                }
            }

            @Override
            public final boolean onReadyRateUpdate(int readyRate, long readyCost, long requestCost) {
                // This returns true once progress reaches the threshold, for example 60 against
                // 50, after reporting and notifying listeners. Below the threshold it returns
                // false and reports nothing.
                if (readyRate >= unitSetting.getReadyRate()) {
                    // The detailed report is used only if video info has already arrived. Its
                    // elapsed time is measured from startRequest.
                    if (readyInfo != null) {
                        AdEventReporter.reportVideoReadyDetail(offer, requestInfo, true, "", requestCost, readyCost, System.currentTimeMillis() - startTime, readyInfo.getVideoDuration(), readyInfo.getVideoFileSize(), readyInfo.getResetReadyRate());
                    } else {
                        AdEventReporter.reportVideoReady(offer, requestInfo, requestCost, readyCost, System.currentTimeMillis() - startTime);
                    }
                    PreloadListenerRegistry.getInstance().notifyReadyRate(unitId, readyRate);
                    return true;
                }
                return false;
            }

            @Override
            public final void onLoadFail(String errCode, String errMsg) {
                AdEventReporter.reportVideoLoadFail(offer, requestInfo, errMsg);
            }
        });

        this.resourceLoader.loadCallback = new VideoLoader.LoadCallback() {
            @Override
            public final void onLoadStart() {
                // Event 30 is sent with empty extra info when loading starts.
                AdTrackingManager.sendEvent(30, offer, new TrackingExtraInfo("", ""));
            }

            @Override
            public final void onLoadFail(String errCode, String errMsg) {
                // Load failures go to the registry under the video URL, while the ready listener's
                // onLoadFail only reports an event.
                PreloadListenerRegistry.getInstance().notifyFailure(unitId, OfferErrorFactory.createError(errCode, errMsg));
            }
        };
    }

    public final void startRequest() {
        this.startTime = System.currentTimeMillis();
        resourceLoader.start();
    }
}
