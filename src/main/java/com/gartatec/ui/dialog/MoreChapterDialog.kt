/*
 * Centered dialog that lets a reader unlock more chapters of one book by watching ads.
 * showBookInfo shows the dialog, stores the book id and fills in the text and cover. The unlock
 * button launches an ad, and each valid result raises that book's counter in ReaderSession. Once
 * ReaderSession reports the book's limit reached, the dialog closes, shows a success toast and
 * posts a "chapter" update through EventBus; otherwise the button label is refreshed with the new
 * count.
 */
package com.gartatec.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.ads.AdManager
import app.ads.callback.AdCallback
import app.ads.callback.AdResult
import app.core.session.AppLifecycleManager
import app.core.session.ReaderSession
import app.book.EventBus
import app.book.ImageLoader
import app.book.ScreenUtils
import app.book.ToastUtils
import com.anythink.core.common.ui.component.RoundImageView
import com.gartatec.base.BaseDialog
import com.gartatec.entity.Book
import com.gartatec.entity.R

class MoreChapterDialog(context: Context) : BaseDialog(context), View.OnClickListener {
    override fun getLayoutId() = R.layout.dialog_more_chapter
    override fun initView() {
        applyWindowLayout(Gravity.CENTER, ScreenUtils.dp2px(84f))

        findViewById<View>(R.id.btnClose)?.setOnClickListener(this)
        findViewById<View>(R.id.btnUnlock)?.setOnClickListener(this)
    }


    /**
     * Stored so the ad callback credits the same book that showBookInfo displayed.
     */
    private var bookId: String? = null
    fun showBookInfo(book: Book?) {
        super.show()
        bookId = book?.id

        val appJson = AppLifecycleManager.getAppJson()
        findViewById<TextView>(R.id.subTitle)?.text = appJson?.moreTitle
        val bookLimit = ReaderSession.getBookLimit()
        // moreStatus is a format string whose arguments are limit, current count, limit, in that
        // order; with a limit of 5 and a count of 2 they are 5, 2, 5. Without config the format
        // string is empty, so the label is empty.
        findViewById<TextView>(R.id.btnUnlock)?.text = String.format(
            appJson?.moreStatus ?: "",
            bookLimit,
            ReaderSession.getMoreBookCount(book?.id),
            bookLimit
        )
        findViewById<TextView>(R.id.describe)?.text = book?.describe

        val cover = findViewById<RoundImageView>(R.id.cover)
        cover?.setNeedRadiu(true)
        cover?.setRadiusInDip(6)
        cover?.let {
            ImageLoader.showCenterInsideImage(it, book?.cover)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnUnlock -> {
                AdManager.launchAdActivity(context, object : AdCallback() {
                    override fun onAdResult(result: AdResult) {
                        if (result.valid) {
                            // The returned count goes straight into the label below instead of
                            // being read back from ReaderSession.
                            val bookCount = ReaderSession.incrementMoreBookCount(bookId)
                            if (ReaderSession.isBookLimitReached(bookId)) {
                                dismiss()
                                ToastUtils.showToast(AppLifecycleManager.getAppJson()?.moreSuccess)
                                EventBus.update("chapter")
                            } else {
                                val bookLimit = ReaderSession.getBookLimit()
                                findViewById<TextView>(R.id.btnUnlock)?.text = String.format(
                                    AppLifecycleManager.getAppJson()?.moreStatus ?: "",
                                    bookLimit,
                                    bookCount,
                                    bookLimit
                                )
                            }
                        } else {
                            // An invalid result leaves the counter unchanged and only shows the
                            // configured error toast.
                            ToastUtils.showToast(AppLifecycleManager.getConfig().superConfig?.error)
                        }
                    }
                })
            }

            R.id.btnClose -> {
                dismiss()
            }
        }
    }

}
