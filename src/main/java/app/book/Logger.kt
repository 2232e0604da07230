/*
 * Writes debug and error lines to the Android log, skipping all output once setEnabled(false) is
 * called; a null tag falls back to the shared tag.
 */
package app.book

import android.util.Log

object Logger {

    var tag = "Cartoon"
    private var enabled = true

    fun logError(error: String, tag: String? = null) {
        if (enabled) {
            Log.e(tag ?: this.tag, error)
        }
    }

    fun logDebug(log: String, tag: String? = null) {
        if (enabled) {
            Log.d(tag ?: this.tag, log)
        }
    }

    fun setEnabled(enable: Boolean) {
        enabled = enable
    }
}
