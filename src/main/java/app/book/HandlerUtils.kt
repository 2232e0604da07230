/*
 * Runs the runnable at once on the caller's thread when the delay is zero or less; otherwise it
 * posts it to the main looper after that delay.
 */
package app.book

import android.os.Handler
import android.os.Looper

object HandlerUtils {

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        if (delayMillis <= 0) {
            runnable.run()
        } else {
            Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis)
        }
    }
}
