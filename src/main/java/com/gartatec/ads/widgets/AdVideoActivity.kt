/*
 * Plays a rewarded video through the AnyThink auto-load API and reports the outcome when it
 * closes. initView reads the taskIntercept and scene extras and, if the SDK is off, grants the
 * reward at once. Otherwise it registers for app activity callbacks, arms a 15 second message
 * timer, and either shows an ad that is already ready or initialises auto-load, whose callback
 * then shows it. RewardListener updates the playStarted, rewarded and playClicked flags. Each
 * finish call sends AdManager one AdResult built from rewarded and the pending message, then
 * resets both.
 */
package com.gartatec.ads.widgets

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener
import com.gartatec.entity.R
import com.kwad.sdk.api.proxy.BaseProxyActivity
import com.qq.e.ads.ADActivity

import app.ui.base.BaseActivity
import app.ads.AdManager
import app.ads.callback.AdResult
import app.core.session.AppLifecycleManager
import app.core.session.ReaderSession
import app.install.ApkScanner
import app.book.HandlerUtils
import app.book.Logger
import app.book.StringUtils

class AdVideoActivity : BaseActivity(), View.OnClickListener, ATRewardVideoAutoLoadListener,
    Application.ActivityLifecycleCallbacks {

    var taskIntercept = false
    var scene = 0

    override fun initView(savedInstanceState: Bundle?) {
        setTrackEnabled(false)
        // Missing extras fall back to the current field values, false and 0.
        taskIntercept = intent.getBooleanExtra("taskIntercept", taskIntercept)
        scene = intent.getIntExtra("scene", scene)
        val appJson = AppLifecycleManager.getAppJson()
        findViewById<TextView>(R.id.btnCancel).text = "关闭"
        findViewById<TextView>(R.id.btnCancel).setOnClickListener(this)
        if (!AdManager.isSdkEnabled()) {
            showMessage(appJson.adSupport)
            // With ads disabled, the reward is granted and the view count is incremented without
            // any video; no listener is registered, and the activity waits for the close button.
            rewarded = true
            ReaderSession.incrementVideoCount()
            return
        }
        application.registerActivityLifecycleCallbacks(this)
        showMessage(appJson.adLoading)
        val placementId = AdManager.getRewardPlacementId()
        if (StringUtils.isEmpty(placementId)) {
            showMessage(appJson.adEmpty)
            // An empty placement id leaves only this message on screen with no timer armed; the
            // close button then reports no reward.
            return
        }
        timeoutHandler = Handler(Looper.getMainLooper()).also {
            it.postDelayed({
                // The timeout only replaces the on-screen text; it does not finish the activity or
                // set a pending message.
                showMessage("time out")
            }, 15000L)
        }
        if (ATRewardVideoAutoAd.isAdReady(placementId)) {
            // playStarted is set before show so that a later onRewardVideoAutoLoaded does not show
            // the ad a second time.
            playStarted = true
            ATRewardVideoAutoAd.show(this, placementId, RewardListener())
        } else HandlerUtils.postDelayed({
            // Initialisation is posted 100 ms later through HandlerUtils, and its result arrives
            // in onRewardVideoAutoLoaded or onRewardVideoAutoLoadFail.
            ATRewardVideoAutoAd.init(this, arrayOf(placementId), this)
        }, 100)
    }

    private var timeoutHandler: Handler? = null
    private fun cancelTimeout() {
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler?.removeMessages(0)
    }

    private var pendingMessage: String? = null
    private var playStarted = false
    private var rewarded = false
    private var playClicked = false

    /**
     * super.finish runs first, then the flags are read and cleared, so a repeated finish call
     * reports rewarded false and no message.
     */
    override fun finish() {
        super.finish()
        val rewarded = this.rewarded
        val message = this.pendingMessage
        this.rewarded = false
        this.pendingMessage = null
        AdManager.notifyAdResult(AdResult(rewarded, rewarded, message))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_advideo
    }

    override fun onClick(v: View?) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelTimeout()
        application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onRewardVideoAutoLoadFail(code: String?, error: AdError?) {
        Logger.logError("onRewardVideoAutoLoadFail-->code:" + code + ",error:" + error?.fullErrorInfo)
        cancelTimeout()
        // Once a video has started, a late load failure leaves the current screen and message
        // untouched.
        if (playStarted) return
        showMessage(error?.fullErrorInfo, true)
    }

    override fun onRewardVideoAutoLoaded(code: String?) {
        cancelTimeout()
        // A load that completes after the user has already closed the activity is not shown.
        if (isFinishing) return
        if (playStarted) return
        playStarted = true
        ATRewardVideoAutoAd.show(this, AdManager.getRewardPlacementId(), RewardListener())
    }

    private inner class RewardListener : ATRewardVideoAutoEventListener() {
        /**
         * 视频播放失败回调
         */
        override fun onRewardedVideoAdPlayFailed(error: AdError?, adInfo: ATAdInfo?) {
            cancelTimeout()
            showMessage(error?.fullErrorInfo, true)
        }

        /**
         * 视频广告播放完毕时回调
         */
        override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {
        }

        /**
         * 视频广告开始播放时回调
         */
        override fun onRewardedVideoAdPlayStart(info: ATAdInfo?) {
            playStarted = true
            // proxyActivity is whichever SDK ad activity was last captured in onActivityCreated,
            // or null if none has been seen yet.
            AdManager.notifyAdClosed(info, proxyActivity)
            cancelTimeout()
        }

        /**
         * 视频广告点击是回调
         */
        override fun onRewardedVideoAdPlayClicked(info: ATAdInfo?) {
            playClicked = true
            AdManager.notifyAdShown(info)
            if (info != null)
                ApkScanner.recordScanTime(info.networkFirmId)
        }

        /**
         * 视频广告关闭回调
         */
        override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
            finish()
        }

        /**
         * 当广告满足发放奖励条件回调
         */
        override fun onReward(info: ATAdInfo?) {
            Logger.logDebug("onReward-->,interceptMode:$taskIntercept,adInfo:$info")
            // In taskIntercept mode the reward is flagged, but the session video count is left
            // unchanged.
            if (!taskIntercept) ReaderSession.incrementVideoCount()
            rewarded = true
        }

        override fun onDeeplinkCallback(info: ATAdInfo?, isSuccess: Boolean) {
            super.onDeeplinkCallback(info, isSuccess)
        }

        override fun onDownloadConfirm(
            context: Context?,
            info: ATAdInfo?,
            confirmInfo: ATNetworkConfirmInfo?
        ) {
            super.onDownloadConfirm(context, info, confirmInfo)
        }
    }

    private var proxyActivity: Activity? = null
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only activities of the two imported ad SDK types are kept, and every other lifecycle
        // callback below does nothing.
        if (activity is BaseProxyActivity || activity is ADActivity)
            proxyActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    private fun showMessage(lastMessage: String?, pending: Boolean = false) {
        val messageView = findViewById<TextView>(R.id.message)
        messageView.text = lastMessage
        messageView.movementMethod = ScrollingMovementMethod.getInstance()
        // Only pending messages, which come from load or play failures, are carried into the
        // AdResult when the activity finishes.
        if (pending) pendingMessage = lastMessage
    }
}
