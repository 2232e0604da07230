/*
 * Shows messages either as a long system Toast, using the context from AppLifecycleManager, or as
 * an HTML-formatted TextView overlaid at the bottom of an activity's decor view.
 */
package app.book

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.core.session.AppLifecycleManager
import com.gartatec.entity.R

object ToastUtils {

    fun showToast(msg: String?) {
        // Null or empty messages show nothing.
        if (StringUtils.isNotEmpty(msg)) {
            Toast.makeText(AppLifecycleManager.getContext(), msg, Toast.LENGTH_LONG).show()
        }
    }

    fun cancelToast() {
    }

    fun showWindowToast(activity: Activity?, msg: String?) {
        // A missing or finishing activity gets no overlay.
        if (activity == null || activity.isFinishing) {
            return
        }
        val window = activity.window
        val decorView = window.decorView as ViewGroup
        // Looking the overlay up by the windowToast id makes repeated calls reuse one view and
        // only replace its text, instead of stacking new views.
        val inflatedView = decorView.findViewById<View>(R.id.windowToast)
        if (inflatedView == null) {
            val toastView = TextView(decorView.context)
            toastView.id = R.id.windowToast
            val margin = ScreenUtils.dp2px(16f)
            // The overlay is full width minus 16dp on each side, 82dp tall, and sits 120dp above
            // the bottom edge.
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(82f))
            params.setMargins(margin, 0, margin, ScreenUtils.dp2px(120f))
            params.gravity = Gravity.BOTTOM
            toastView.setTextColor(ContextCompat.getColor(decorView.context, R.color.white))
            toastView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            toastView.gravity = Gravity.CENTER
            toastView.setLineSpacing(0f, 1.5f)
            toastView.setBackgroundResource(R.drawable.bg_toast_window)
            decorView.addView(toastView, params)
            toastView.text = TextUtils.fromHtml(msg)
        } else {
            (inflatedView as TextView).text = TextUtils.fromHtml(msg)
        }
    }

}
