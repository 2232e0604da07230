/*
 * Tracks whether ad offers have their creatives ready to show. It keeps a per-key status map, two
 * in-memory caches of preloaded web views, and disk-cache lookups keyed by the signature of each
 * resource URL. checkAdReady is the entry point: it fills the offer's data-fetch status if unset,
 * prefers the offer's own setting over the unit setting, and passes control to checkReadyByType.
 * checkReadyByType combines video progress (isAdResourceReady), the zipped template on disk
 * (isOfferTemplateCached) and template display (canShowTemplate), with rules that differ per
 * format. Preload code puts views into the caches, and consumers take them out again with the
 * remove or release methods.
 */
package com.anythink.basead.preload.cache;

import android.text.TextUtils;

import com.anythink.basead.mraid.MraidWebView;
import com.anythink.basead.webtemplet.WTWebView;
import com.anythink.core.common.cache.VideoCacheManager;
import com.anythink.core.common.manager.ConfigManager;
import com.anythink.core.common.manager.DataFetchHandler;
import com.anythink.core.common.model.AdOffer;
import com.anythink.core.common.model.AdRequestInfo;
import com.anythink.core.common.model.UnitSetting;
import com.anythink.core.common.res.ResourceDiskCache;
import com.anythink.core.common.utils.SignUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdCacheHelper {

    public static final int STATUS_UNSET = -1;
    public static final int STATUS_READY = 0;
    public static final int MAX_RATE = 100;

    /**
     * putReadyStatus only ever raises a stored value, and isReady is true only when the value
     * equals STATUS_READY (0). So once putReadyStatus stores a positive status for a key, that key
     * no longer reads as ready.
     */
    public static Map<String, Integer> readyStatusMap = new HashMap<>();
    /**
     * The initial capacity is 3. Keys come from buildViewKey, with format 2 for MRAID views and 3
     * for web-template views.
     */
    public static ConcurrentHashMap<String, MraidWebView> mraidViewCache = new ConcurrentHashMap<>(3);
    public static ConcurrentHashMap<String, WTWebView> webTemplateViewCache = new ConcurrentHashMap<>(3);

    public static boolean isReady(String key) {
        Integer status = readyStatusMap.get(key);
        return status != null && status == STATUS_READY;
    }

    public static MraidWebView removeMraidView(String viewKey) {
        return mraidViewCache.remove(viewKey);
    }

    public static WTWebView removeWebTemplateView(String viewKey) {
        return webTemplateViewCache.remove(viewKey);
    }

    public static WTWebView getWebTemplateView(String viewKey) {
        return webTemplateViewCache.get(viewKey);
    }

    public static boolean hasWebTemplateView(AdOffer offer) {
        if (offer != null) {
            // Passing null request info makes the key use the offer's own request id, the same way
            // AdxTemplateLoader builds the key when it preloads the view.
            String key = buildViewKey(null, offer, 3);
            return webTemplateViewCache.containsKey(key);
        }

        return false;
    }

    public static boolean isTemplateCached(String templateUrl) {
        // Type 1 is the disk-cache type that isOfferTemplateCached also uses for zipped templates.
        return isResourceCached(templateUrl, 1);
    }

    public static boolean hasMraidView(AdRequestInfo requestInfo, AdOffer offer) {
        if (requestInfo != null && offer != null) {
            String key = buildViewKey(requestInfo, offer, 2);
            return mraidViewCache.containsKey(key);
        }

        return false;
    }

    public static boolean isResourceCached(String url, int type) {
        // Disk entries are keyed by the signature of the URL rather than the raw URL.
        String key = SignUtils.sign(url);
        return ResourceDiskCache.getInstance(ConfigManager.getInstance().getContext()).isCached(type, key);
    }

    public static boolean isOfferTemplateCached(AdOffer offer) {
        boolean resourceCached = false;
        // An offer with an empty zip URL counts as not cached, without any disk lookup.
        String dirUri = offer.getZipUrl();
        if (!TextUtils.isEmpty(dirUri)) {
            String dirKey = SignUtils.sign(dirUri);
            resourceCached = ResourceDiskCache.getInstance(ConfigManager.getInstance().getContext()).isCached(1, dirKey);
        }
        return resourceCached;
    }

    public static String buildMraidKey(AdRequestInfo requestInfo, AdOffer offer) {
        return buildViewKey(requestInfo, offer, 2);
    }

    public static String buildViewKey(AdRequestInfo requestInfo, AdOffer offer, int adFormat) {
        // The offer must be non-null, but requestInfo may be null. For example, request id "r1",
        // offer id "o9" and format 3 give the key "r1_o9_3".
        String requestId = requestInfo != null ? requestInfo.requestId : offer.getRequestId();
        return requestId + "_" + offer.getOfferId() + "_" + adFormat;
    }

    public static void putMraidView(String viewKey, MraidWebView view) {
        mraidViewCache.put(viewKey, view);
    }

    public static void putWebTemplateView(String viewKey, WTWebView view) {
        webTemplateViewCache.put(viewKey, view);
    }

    public static void releaseWebTemplateView(String viewKey) {
        // The view is removed at once, so later lookups miss it, while release() is posted to the
        // main thread. An unknown key posts a runnable that does nothing.
        WTWebView removed = removeWebTemplateView(viewKey);
        ConfigManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                if (removed != null) {
                    removed.release();
                }
            }
        });
    }

    public static void putReadyStatus(String key, int status) {
        Integer exist = readyStatusMap.get(key);
        // The stored status only rises. An existing 0 with a new 1 stores 1, an existing 1 with a
        // new 0 is ignored, and a key seen for the first time is always stored.
        if (exist == null || exist < status) {
            readyStatusMap.put(key, status);
        }
    }

    public static boolean isAdResourceReady(AdOffer offer, UnitSetting unitSetting) {
        int readyRate = unitSetting.getReadyRate();
        String videoUrl = offer.getVideoUrl();
        // Without a video URL the offer is never video-ready, whatever the rate.
        if (TextUtils.isEmpty(videoUrl)) {
            return false;
        }
        boolean ready = true;
        // A ready rate of 0 requires no download progress. With a rate of, say, 30, the video
        // cache manager is asked whether the video has reached 30.
        if (readyRate != 0) {
            ready = VideoCacheManager.getInstance().isVideoReady(videoUrl, readyRate);
            if (ready) {
                // The video size lookup is triggered only after a non-zero rate has been met, so
                // offers with rate 0 never start it from here.
                VideoSizeUtils.fetchVideoSizeIfNeeded(offer, unitSetting);
            }
        }
        return ready;
    }

    public static boolean checkAdReady(AdOffer offer, AdRequestInfo requestInfo) {
        if (offer == null) {
            return false;
        }

        // The data fetch status has not been filled yet.
        if (offer.getDataFetchStatus() == -1) {
            // A handler that is missing or disabled leaves the status at 0, so later calls skip
            // this block.
            DataFetchHandler dataFetcher = ConfigManager.getInstance().getDataFetchHandler();
            if (dataFetcher != null && dataFetcher.isEnabled()) {
                dataFetcher.fillDataFetchStatus(ConfigManager.getInstance().getContext(), offer, requestInfo);
            } else {
                offer.setDataFetchStatus(0);
            }
        }

        // requestInfo is dereferenced without a null check, so callers must always pass one even
        // though a null offer is accepted.
        UnitSetting unitSetting = requestInfo.unitSetting;
        // The offer's own setting takes precedence.
        if (offer.getOfferSetting() != null) {
            unitSetting = offer.getOfferSetting();
        }
        return checkReadyByType(offer, requestInfo.format, unitSetting);
    }

    /**
     * Checks whether the offer's resources are ready for the given ad format.
     */

    public static boolean checkReadyByType(AdOffer offer, int format, UnitSetting unitSetting) {
        // The format is compared as a string. Formats 1, 3 and 4 have their own rules, and any
        // other format is reported ready.
        String loadType = String.valueOf(format);

        if (TextUtils.equals(loadType, "1")) {
            if (!TextUtils.isEmpty(offer.getVideoUrl())) {
                boolean ready = isAdResourceReady(offer, unitSetting);
                // Creative type 3 is the type that canShowTemplate handles. Setting
                // templateCheckSkip to 1 waives the template check but not the video check.
                if (offer.getCreativeType() == 3) {
                    return ready && (unitSetting.getTemplateCheckSkip() == 1 || canShowTemplate(offer));
                } else {
                    return ready;
                }
            } else if (unitSetting.getResourceCheckMode() == 1 || unitSetting.getNoResourceShowMode() > 0) {
                if (!TextUtils.isEmpty(offer.getZipUrl())) {
                    return isOfferTemplateCached(offer);
                } else {
                    return offer.getCreativeType() == 2 && unitSetting.getNoResourceShowMode() == 1;
                }
            } else {
                return isOfferTemplateCached(offer);
            }
        } else if (TextUtils.equals(loadType, "3")) {
            boolean isReady = false;
            // For format 3, a video-mode-1 offer with a video URL needs its video, creative type 2
            // needs nothing, and anything else needs its cached zip.
            if (offer.getVideoMode() == 1 && !TextUtils.isEmpty(offer.getVideoUrl())) {
                isReady = isAdResourceReady(offer, unitSetting);
            } else if (offer.getCreativeType() == 2) {
                isReady = true;
            } else {
                isReady = isOfferTemplateCached(offer);
            }
            if (offer.getCreativeType() == 3) {
                return isReady && (unitSetting.getTemplateCheckSkip() == 1 || canShowTemplate(offer));
            } else {
                return isReady;
            }
        } else if (TextUtils.equals(loadType, "4")) {
            if (offer.getCreativeType() == 2) {
                return true;
            }
            boolean isReady = false;
            // For format 4, either the video or the cached zip template is enough. An offer with
            // no video URL therefore depends on the zip alone.
            if (isAdResourceReady(offer, unitSetting) || isOfferTemplateCached(offer)) {
                isReady = true;
            }
            if (offer.getCreativeType() == 3) {
                return isReady && (unitSetting.getTemplateCheckSkip() == 1 || canShowTemplate(offer));
            } else {
                return isReady;
            }

        } else {
            return true;
        }
    }

    public static boolean canShowTemplate(AdOffer offer) {
        if (offer == null) {
            return false;
        }

        if (offer.getCreativeType() == 3) {
            // A preloaded template WebView is available.
            if (AdCacheHelper.hasWebTemplateView(offer)) {
                return true;
            }

            // Only the offer's own setting is consulted, so an offer without one can show its
            // template only from a preloaded view.
            UnitSetting selfUnitSetting = offer.getOfferSetting();
            if (selfUnitSetting != null) {
                // The template has to be shown from a preloaded WebView.
                if (selfUnitSetting.getTemplatePreloadSwitch() == 1) {
                    return false;
                }
                // The fallback is an unpacked template directory on disk, looked up by template
                // URL. An empty result means the template is not ready.
                String resultUrl = ResourceDiskCache.getInstance(ConfigManager.getInstance().getContext()).getTemplateDir(offer.getTemplateUrl());
                if (!TextUtils.isEmpty(resultUrl)) {
                    return true;
                }
            }
        }
        return false;
    }
}
