/*
 * Receives ad events; only onAdResult must be implemented, while shown and closed default to
 * no-ops.
 */
package app.ads.callback

import android.app.Activity
import com.anythink.core.api.ATAdInfo

/**
 * 广告回调类
 */
abstract class AdCallback {

    open fun onAdShown(info: ATAdInfo?) {}

    abstract fun onAdResult(outcome: AdResult)

    open fun onAdClosed(info: ATAdInfo?, activity: Activity?) {}
}
