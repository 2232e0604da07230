/*
 * Helpers for display text and small actions: extracting a file name from a URL, rendering HTML,
 * shortening large counts, opening a link and picking a random number.
 */
package app.book

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.text.HtmlCompat
import app.core.session.AppLifecycleManager
import java.io.File
import kotlin.random.Random

object TextUtils {

    fun fileNameFromUrl(url: String?): String {
        if (url == null) { return "" }
        return if (url.contains("?")) {
            var name = url.substring(0, url.indexOf("?"))
            val index = name.lastIndexOf(File.separator)
            if (index != -1) name = name.substring(index + 1)
            name
        } else {
            var name = url
            val index = name.lastIndexOf(File.separator)
            if (index != -1) name = name.substring(index + 1)
            name
        }
    }

    fun fromHtml(htmlString: String?): CharSequence? {
        try {
            // A null input is parsed as an empty string, and if parsing throws, the raw input is
            // returned unchanged.
            return HtmlCompat.fromHtml(htmlString ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
        } catch (e: Exception) {
        }
        return htmlString
    }

    fun formatCount(count: Int): String {
        if (count < 10000) {
            return count.toString()
        }
        // Counts of 10000 or more are shown in units of ten thousand, rounded to two decimals in
        // the default locale, so 12345 becomes "1.23".
        return String.format("%.2f", (count.toDouble() / 10000))
    }

    fun openUrl(url: String, context: Context = AppLifecycleManager.getContext()) {
        try {
            val web = Intent(Intent.ACTION_VIEW)
            web.addCategory(Intent.CATEGORY_BROWSABLE)
            // This flag lets the intent start from a context that is not an Activity.
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            web.data = Uri.parse(url)
            context.startActivity(web)
        } catch (e: Exception) {
            // A failure to start the activity, such as no app handling the URL, is reported as a
            // toast.
            ToastUtils.showToast(e.message)
        }
    }

    fun randomInt(min: Int, max: Int): Int {
        // Adding one makes max inclusive, so min must not exceed max.
        return Random.nextInt(min, max + 1)
    }
}
