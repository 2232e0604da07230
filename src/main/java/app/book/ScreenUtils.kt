/*
 * Converts dp to pixels and reads screen size and status-bar height from the context's display
 * metrics and resources, with helpers that act on an Activity's colors and window.
 */
package app.book

import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import app.core.session.AppLifecycleManager
import com.gartatec.entity.R

object ScreenUtils {

    fun dp2px(dp: Float, context: Context = AppLifecycleManager.getContext()): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel: density 2.75 and 10dp give
        // 27.5 + 0.5 = 28.
        return (scale * dp + 0.5f).toInt()
    }

    /**
     * @Description: 获取高度
     */
    fun getScreenHeight(context: Context = AppLifecycleManager.getContext()): Int {
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * @Description: 获取宽度
     */
    fun getScreenWidth(context: Context = AppLifecycleManager.getContext()): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getStatusBarHeight(context: Context = AppLifecycleManager.getContext()): Int {
        // getIdentifier returns 0 when the system dimen is absent, and getDimensionPixelSize then
        // throws, so the height falls back to 25dp converted with the default context's density.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        var statusBarHeight = 0
        try {
            statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
        } catch (e: Exception) {
            statusBarHeight = ScreenUtils.dp2px(25f)
        }
        return statusBarHeight
    }

    /**
     * @Description: 是否有取不到color,反射出错问题
     */
    fun hasBlackColor(activity: Activity): Boolean {
        return -1 != ContextCompat.getColor(activity, R.color.black);
    }

    /**
     * @Description: 设置状态栏字体颜色，true:暗色；false:亮色
     */
    fun setLightStatusBar(activity: Activity, isDark:Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)?.let {
            // Passing true requests dark status-bar icons for a light background.
            it.isAppearanceLightStatusBars = isDark
        }
    }
}
