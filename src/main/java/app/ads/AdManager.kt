/*
 * Central point for TopOn ad setup and the rewarded-video flow, with both init methods gated by
 * isSdkEnabled. launchAdActivity stores one AdCallback and opens AdVideoActivity. The notify
 * methods forward shown, result and closed events to that stored callback. Only one callback is
 * held at a time, and all callers share it.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.ad.interstitial.InterstitialAdHelper
import app.ads.callback.AdCallback
import app.ads.callback.AdResult
import app.book.AppUtils
import app.book.StringUtils
import app.core.session.AppLifecycleManager
import app.install.ApkScanner
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.gartatec.ads.widgets.AdVideoActivity
import com.gartatec.task.ui.dialog.TaskInterceptDialog

object AdManager {

    /**
     * Pending callback for the current ad. launchAdActivity replaces it and notifyAdResult clears
     * it, so launching a new ad drops any earlier unfinished caller.
     */
    private var callback: AdCallback? = null

    /**
     * 初始化奖励视频
     */
    fun initRewardVideo(activity: Activity) {
        if (!isSdkEnabled()) return
        val rewardVideoAd = getRewardPlacementId()
        // Without a reward placement id, no auto-loading is set up.
        if (StringUtils.isEmpty(rewardVideoAd)) return
        val placementIds: Array<String> = arrayOf(rewardVideoAd)
        ATRewardVideoAutoAd.init(activity, placementIds, null)
    }

    /**
     * 初始化SdK
     */
    fun initSdk(context: Context) {
        if (isSdkEnabled()) {
            ATSDK.setNetworkLogDebug(false)
            ATSDK.setAdLogoVisible(false)
            //初始化Topon
            ATSDK.init(context, "YOUR_TOPON_APP_ID", AppLifecycleManager.getAppJson().adKey)
            ATSDK.setChannel(AppUtils.getSiteId())
            ATSDK.start()
        }
    }

    /**
     * Topon 是否启用
     */
    fun isSdkEnabled(): Boolean {
        return StringUtils.isNotEmpty("YOUR_TOPON_APP_ID")
    }

    /**
     * 通知广告显示开始
     * @param info 广告信息
     */
    fun notifyAdShown(info: ATAdInfo?) {
        callback?.onAdShown(info)
    }

    /**
     * 通知广告结束观看
     * @param outcome 结果
     */
    fun notifyAdResult(outcome: AdResult) {
        // The callback is cleared before it runs, so each result is delivered once. A new ad
        // launched from inside onAdResult keeps its own callback.
        val adCallback = callback
        this.callback = null
        adCallback?.onAdResult(outcome)
    }

    fun notifyAdClosed(info: ATAdInfo?, activity: Activity?) {
        // Unlike a result, closing leaves the callback in place.
        callback?.onAdClosed(info, activity)
    }

    /**
     * 显示插屏广告
     * @param delay 延迟展示，默认0.5秒
     */
    fun showInterstitial(activity: Activity, delay: Long = 500) {
        InterstitialAdHelper().showInterstitial(activity, delay)
    }

    /**
     * @param context   上下文
     * @param callback  回调
     * @param free      是否不执行拦截广告的规则
     * @param scene     广告场景，放入intent跳转。 默认为0
     */
    fun launchAdActivity(
        context: Context?,
        callback: AdCallback?,
        free: Boolean = false,
        scene: Int = 0
    ) {
        if (context == null) {
            return
        }
        // Unless free is set, a CPM match from ApkScanner shows the intercept dialog instead, and
        // the callback is not stored.
        if (!free && ApkScanner.isCpmMatched()) {
            TaskInterceptDialog(context).show()
            return
        }

        this.callback = callback;
        val intent = Intent(context, AdVideoActivity::class.java)
        intent.putExtra("taskIntercept", free)
        intent.putExtra("scene", scene)
        // Needed because the context may not be an Activity, and a non-Activity context needs a
        // new task to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * 获取开屏广告id
     */
    fun getSplashPlacementId(): String {
        return "YOUR_SPLASH_PLACEMENT_ID"
    }

    /**
     * 获取插屏广告id
     */
    fun getInterstitialPlacementId(): String {
        return "YOUR_INTERSTITIAL_PLACEMENT_ID"
    }

    /**
     * 获取横幅广告id
     */
    fun getBannerPlacementId(): String {
        return "YOUR_BANNER_PLACEMENT_ID"
    }

    /**
     * 获取奖励视频广告id
     */
    fun getRewardPlacementId(): String {
        return "YOUR_REWARD_PLACEMENT_ID"
    }

}
