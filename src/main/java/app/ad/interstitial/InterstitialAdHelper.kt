package app.ad.interstitial

import android.app.Activity
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialAutoAd
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener
import app.ads.AdManager
import app.book.HandlerUtils
import app.book.Logger
import app.book.StringUtils

/**
 * 插屏广告流程封装。
 */
class InterstitialAdHelper {
    /**
     * 本次是否已展示过插屏广告。
     */
    private var adShown = false

    /**
     * Shows an interstitial advertisement.
     *
     * @param activity  The activity context to display the advertisement.
     * @param delayMs   The delay in milliseconds before showing the advertisement.
     */
    fun showInterstitial(activity: Activity, delayMs: Long) {
        // Check if interstitial advertisements are enabled
        if (!AdManager.isSdkEnabled()) {
            return
        }
        // Get the advertisement code
        val adCode = AdManager.getInterstitialPlacementId()
        if (StringUtils.isEmpty(adCode)) {
            return
        }
        // Show advertisement after the specified delay
        HandlerUtils.postDelayed({ showAdWhenReady(activity, adCode, this@InterstitialAdHelper) }, delayMs)
    }

    companion object {
        /**
         * Shows the advertisement if it is ready, otherwise loads it and shows it once loaded.
         *
         * @param activity  The activity context to display the advertisement.
         * @param adCode    The advertisement code.
         * @param helper    The InterstitialAdHelper instance.
         */
        private fun showAdWhenReady(activity: Activity, adCode: String, helper: InterstitialAdHelper) {
            if (activity.isFinishing) {
                return
            }
            if (ATInterstitialAutoAd.isAdReady(adCode)) {
                helper.adShown = true
                ATInterstitialAutoAd.show(activity, adCode, null)
                return
            }
            ATInterstitialAutoAd.init(activity, arrayOf(adCode), object : ATInterstitialAutoLoadListener {
                override fun onInterstitialAutoLoaded(placementId: String?) {
                    if (helper.adShown) {
                        return
                    }
                    helper.adShown = true
                    if (!activity.isFinishing) {
                        ATInterstitialAutoAd.show(activity, adCode, null)
                    }
                }

                override fun onInterstitialAutoLoadFail(placementId: String?, adError: AdError?) {
                    Logger.logError("" + adError?.fullErrorInfo)
                }
            })
        }
    }
}
