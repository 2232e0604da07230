/*
 * Keeps the reader's identity and reading counters in MmkvStore and shows a UserDialog on the main
 * thread. The uid, nick and avatar are filled once from random entries of the AppJson lists and
 * reused after that. The counters under the keys "current", "more_book_<id>" and "video" are read,
 * incremented and written back. They are compared against the in-memory limits of 5 chapters and
 * 10 books. scheduleDialog removes any pending post before adding a new one, and the dialog field
 * blocks a second dialog while one is showing.
 */
package app.core.session

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import com.gartatec.ui.dialog.UserDialog
import app.book.Logger
import app.book.MmkvStore
import app.book.StringUtils
import app.book.TextUtils

/**
 * 阅读状态。
 */
object ReaderSession {
    private var chapterLimit = 5
    private var bookLimit = 10
    private var delayHandler: Handler? = null
    private var dialog: UserDialog? = null

    /**
     * Each key is filled only while its stored value is empty, and each draws its own random
     * index. When an AppJson list is null, an empty string is stored instead.
     */
    fun initUserInfo(context: Context = AppLifecycleManager.getContext()) {
        val appJson = AppLifecycleManager.getAppJson()
        if (StringUtils.isEmpty(MmkvStore.getString("uid"))) {
            val random = TextUtils.randomInt(0, 9)
            val uid = appJson.uid?.get(random) ?: ""
            MmkvStore.putString("uid", uid)
        }
        if (StringUtils.isEmpty(MmkvStore.getString("nick"))) {
            val random = TextUtils.randomInt(0, 9)
            val nick = appJson.nick?.get(random) ?: ""
            MmkvStore.putString("nick", nick)
        }
        if (StringUtils.isEmpty(MmkvStore.getString("avatar"))) {
            val random = TextUtils.randomInt(0, 9)
            val avatarUrl = appJson.avatar?.get(random) ?: ""
            MmkvStore.putString("avatar", avatarUrl)
        }
    }

    fun getUid(): String {
        return MmkvStore.getString("uid", "0") ?: "0"
    }

    fun getNick(): String {
        return MmkvStore.getString("nick", "") ?: ""
    }

    fun getAvatar(): String {
        return MmkvStore.getString("avatar", "") ?: ""
    }

    fun getChapterLimit(): Int {
        return chapterLimit
    }

    fun getBookLimit(): Int {
        return bookLimit
    }

    fun getCurrentCount(): Int {
        return MmkvStore.getInt("current", 0) ?: 0
    }

    /**
     * The key comes from a string template, so a null bookId reads and writes "more_book_null".
     */
    fun getMoreBookCount(bookId: String?): Int {
        return MmkvStore.getInt("more_book_$bookId", 0) ?: 0
    }

    /**
     * With the limit at 5, counts 0 to 4 are below it and 5 or more count as reached.
     */
    fun isChapterLimitReached(): Boolean {
        return getCurrentCount() >= getChapterLimit()
    }

    fun hasReadToday(): Boolean {
        return getCurrentCount() > 0
    }

    fun isBookLimitReached(bookId: String?): Boolean {
        return getMoreBookCount(bookId) >= getBookLimit()
    }

    fun incrementCurrentCount() {
        MmkvStore.putInt("current", getCurrentCount() + 1)
    }

    /**
     * Returns the new value. For example, a stored 9 becomes 10, which makes isBookLimitReached
     * true against the limit of 10.
     */
    fun incrementMoreBookCount(bookId: String?): Int {
        val count = getMoreBookCount(bookId) + 1
        MmkvStore.putInt("more_book_$bookId", count)
        return count
    }

    fun incrementVideoCount(): Int {
        val count = (MmkvStore.getInt("video", 0) ?: 0) + 1
        MmkvStore.putInt("video", count)
        return count
    }

    fun cancelPendingDialog() {
        if (delayHandler != null) {
            delayHandler!!.removeCallbacksAndMessages(null)
            delayHandler!!.removeMessages(0)
        }
    }

    /**
     * Clearing first means repeated calls, such as one on every resume, leave at most one pending
     * dialog. Nothing is scheduled once the chapter limit is reached. The delay is in seconds, so
     * the default 5 posts after 5000 ms. Zero or a negative delay shows the dialog at once. Each
     * delayed call replaces the stored Handler with a new one.
     */
    fun scheduleDialog(context: Context, delay: Int = 5) {
        if (delayHandler != null) {
            delayHandler!!.removeCallbacksAndMessages(null)
            delayHandler!!.removeMessages(0)
        }
        if (!isChapterLimitReached()) {
            if (delay > 0) {
                delayHandler = Handler(Looper.getMainLooper())
                delayHandler!!.postDelayed({
                    showDelayedDialog(context)
                }, (delay * 1000).toLong())
            } else {
                showDialog(context)
            }
        }
    }

    private fun showDelayedDialog(context: Context?) {
        showDialog(context)
    }

    /**
     * A null context is ignored. While the previous dialog is still showing, the call is logged
     * and dropped. Otherwise a new dialog replaces the stored one.
     */
    fun showDialog(context: Context?) {
        if (context == null) {
            return
        }
        if (dialog?.isShowing == true) {
            Logger.logError("弹显示中,过滤")
            return
        }
        dialog = UserDialog(context)
        dialog?.setOnDismissListener { dialog ->
            onDialogDismissed(dialog)
        }
        dialog?.show()
    }

    /**
     * Clearing the field lets the next showDialog call build a new dialog.
     */
    private fun onDialogDismissed(dialog: DialogInterface?) {
        ReaderSession.dialog = null
    }
}
