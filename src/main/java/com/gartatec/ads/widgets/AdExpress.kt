/*
 * Self-inflating native feed ad view on the AnyThink SDK. loadAd checks that ads are enabled and
 * that a banner placement id exists, then requests an ad through ATNative with size extras, and
 * the SDK answers through this view's network listener. The caller's AdCallback is held in a field
 * and gets at most one AdResult per load, because finishLoad clears it before calling it. The
 * bound NativeAd is kept until destroyAd runs, which also happens when the view is detached.
 */
package com.gartatec.ads.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.NativeAd
import com.gartatec.entity.R

import app.ads.AdManager
import app.ads.callback.AdCallback
import app.ads.callback.AdResult
import app.core.session.AppLifecycleManager
import app.book.Logger
import app.book.ScreenUtils
import app.book.StringUtils

import java.util.HashMap

class AdExpress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), ATNativeNetworkListener {

    /**
     * A height of 0 or less means WRAP_CONTENT, so loadAd() with defaults asks for full screen
     * width and a wrapping height. The callback is stored first so that the early exits below can
     * report to it.
     */
    fun loadAd(width: Int = ScreenUtils.getScreenWidth(), height: Int = 0, callback: AdCallback? = null) {
        this.callback = callback
        val appJson = AppLifecycleManager.getAppJson()
        if (!AdManager.isSdkEnabled()) {
            logLoadError(appJson.adSupport)
            return
        }
        val placementId = AdManager.getBannerPlacementId()
        if (StringUtils.isEmpty(placementId)) {
            logLoadError(appJson.adEmpty)
            return
        }
        val params = HashMap<String, Any>()
        params["gdtad_height"] = ConstraintLayout.LayoutParams.WRAP_CONTENT
        params["key_width"] = width
        params["key_height"] = if (height <= 0) ConstraintLayout.LayoutParams.WRAP_CONTENT else height
        nativeLoader = ATNative(context, placementId, this)
        nativeLoader?.setLocalExtra(params)
        nativeLoader?.makeAdRequest()
    }

    private fun logLoadError(message: String?) {
        Logger.logError("信息流广告加载失败：${message}")
        finishLoad(message)
    }

    /**
     * The callback is copied to a local and nulled before it is invoked, so a later or re-entrant
     * call finds nothing to notify.
     */
    private fun finishLoad(message: String?, success: Boolean = false) {
        val callback = this.callback
        this.callback = null
        callback?.onAdResult(AdResult(success, false, message))
    }

    fun destroyAd() {
        nativeAd?.destory()
        nativeAd = null
    }

    private var callback: AdCallback? = null
    var nativeLoader: ATNative? = null
    var nativeAd: NativeAd? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.widget_express, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        destroyAd()
    }

    override fun onNativeAdLoadFail(error: AdError?) {
        logLoadError(error?.fullErrorInfo)
    }

    override fun onNativeAdLoaded() {
        // When an ad is already bound, a repeated load event only reports success and does not
        // rebuild the views.
        if (nativeAd != null) return finishLoad(null, true)
        removeAllViews()
        // The ad is read from the loader built in loadAd; a null loader or a null ad ends in the
        // "unknown" failure below.
        nativeAd = nativeLoader?.nativeAd
        if (nativeAd == null) {
            logLoadError("unknown")
            return
        }
        nativeAd?.manualImpressionTrack()
        val adView = ATNativeAdView(context)
        val info = ATNativePrepareExInfo()
        // The ad view is added at wrap size and pinned to the parent's left, right and top edges,
        // so it sits horizontally centred at the top.
        addView(
            adView,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).also {
                it.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                it.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            })
        // Express ads are rendered by the network into adView before prepare binds it with default
        // prepare info.
        if (nativeAd?.isNativeExpress == true) {
            nativeAd?.renderAdContainer(adView, null)
        }
        nativeAd?.prepare(adView, info)
        finishLoad(null, true)
        nativeAd?.setDislikeCallbackListener(object : ATNativeDislikeListener() {
            override fun onAdCloseButtonClick(view: ATNativeAdView?, info: ATAdInfo?) {
                logLoadError("close")
            }
        })
    }
}
