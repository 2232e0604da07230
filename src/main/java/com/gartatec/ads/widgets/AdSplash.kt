/*
 * Full-screen splash ad view on the AnyThink SDK with its own 10 second watchdog. loadSplash
 * checks the SDK state and the splash placement id, arms a main-looper timer and starts the load,
 * and the SDK then reports through this view's splash listener. Dismissal, SDK timeout, no-ad
 * error, the watchdog and each failed precondition all go through finishSplash. finishSplash
 * cancels the timer and hands the stored callback a single result.
 */
package com.gartatec.ads.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.app.Activity
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener

import app.ads.AdManager
import app.ads.callback.AdCallback
import app.ads.callback.AdResult
import app.core.session.AppLifecycleManager
import app.book.Logger
import app.book.ScreenUtils
import app.book.StringUtils

import java.util.HashMap

class AdSplash @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), ATSplashAdListener {

    fun loadSplash(callback: AdCallback?) {
        this.callback = callback
        val appJson = AppLifecycleManager.getAppJson()
        if (!AdManager.isSdkEnabled()) {
            finishSplash(appJson.adSupport)
            return
        }
        val placementId = AdManager.getSplashPlacementId()
        if (StringUtils.isEmpty(placementId)) {
            finishSplash(appJson.adEmpty)
            return
        }
        // The timer fires after 10000 ms unless cancelTimeout runs first; onAdLoaded, onAdShow,
        // finishSplash and detaching from the window all cancel it.
        timeoutHandler = Handler(Looper.getMainLooper()).also {
            it.postDelayed({
                finishSplash(appJson.adTimeout)
            }, 10000L)
        }
        splashAd = ATSplashAd(context, placementId, this)
        val localParams = HashMap<String, Any>()
        localParams["key_width"] = ScreenUtils.getScreenWidth()
        localParams["key_height"] = ScreenUtils.getScreenHeight()
        splashAd?.setLocalExtra(localParams)
        splashAd?.loadAd()
    }

    private var timeoutHandler: Handler? = null
    private var callback: AdCallback? = null
    private var splashAd: ATSplashAd? = null

    private fun cancelTimeout() {
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler?.removeMessages(0)
        timeoutHandler = null
    }

    /**
     * Success is true only when called from onAdDismiss; every other path reports false with the
     * message it was given.
     */
    private fun finishSplash(message: String?, success: Boolean = false) {
        Logger.logError("开屏：$message")
        cancelTimeout()
        val callback = this.callback
        this.callback = null
        callback?.onAdResult(AdResult(success, false, message))
    }

    override fun onAdDismiss(info: ATAdInfo?, dismissedInfo: ATSplashAdExtraInfo?) {
        finishSplash("success", true)
    }

    override fun onAdLoadTimeout() {
        finishSplash(AppLifecycleManager.getAppJson().adTimeout)
    }

    override fun onAdLoaded(isTimeout: Boolean) {
        cancelTimeout()
        // A null callback means a result was already delivered, for example because the watchdog
        // fired before the ad arrived, so a late ad is not shown.
        if (callback == null) return
        removeAllViews()
        if (splashAd != null)
            // The view's context is cast to Activity for show, so the view has to be inflated
            // inside an Activity layout, as StartActivity does.
            splashAd?.show(context as Activity, this)
        else finishSplash("unknown")
    }

    override fun onAdShow(info: ATAdInfo?) {
        cancelTimeout()
    }

    override fun onAdClick(info: ATAdInfo?) {
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelTimeout()
    }

    override fun onNoAdError(error: AdError?) {
        finishSplash(error?.fullErrorInfo)
    }
}
