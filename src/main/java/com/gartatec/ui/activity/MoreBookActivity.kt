/*
 * Shows a book's title, description and rounded cover, parsed from the "book" intent extra. Its
 * unlock button either opens the configured "more" URL, when ReaderSession reports the book's
 * limit is reached, or shows MoreChapterDialog with the book. The activity observes EventBus
 * between initView and onDestroy, and any "chapter" event also opens the "more" URL.
 */
package com.gartatec.ui.activity

import android.os.Bundle
import android.widget.TextView
import com.anythink.core.common.ui.component.RoundImageView
import com.google.gson.Gson
import com.gartatec.entity.Book
import com.gartatec.entity.R
import com.gartatec.ui.dialog.MoreChapterDialog
import com.gartatec.ui.widgets.ToolsBar
import app.ui.base.BaseActivity
import app.book.EventBus
import app.book.ImageLoader
import app.book.StringUtils
import app.book.TextUtils
import app.core.session.AppLifecycleManager
import app.core.session.ReaderSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoreBookActivity : BaseActivity(), EventBus.EventObserver {

    private var book: Book? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_book_more
    }

    override fun onEvent(event: String, data: Any?) {
        if (StringUtils.isEqual("chapter", event)) {
            openMorePage()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val bookStr = intent.getStringExtra("book")
        // With no book extra it finishes without registering as an observer.
        if (StringUtils.isEmpty(bookStr)) {
            finish()
        } else {
            EventBus.addObserver(this)

            val toolsBar = findViewById<ToolsBar>(R.id.toolsBar)
            toolsBar!!.setTitle("漫画详情")
            toolsBar.applyTitleColor()
            toolsBar.setOnToolsBarListener(object : ToolsBar.ToolsBarListener {
                override fun onBackClick() {
                    finish()
                }
            })

            val btnUnlock = findViewById<TextView>(R.id.btnUnlock)
            btnUnlock.setText("立即查看")
            btnUnlock.setOnClickListener {
                showChapterDialog()
            }

            // The JSON is parsed on the IO dispatcher and the views are bound on the main thread.
            // book stays null until then, so an early button tap checks the limit for a null id.
            CoroutineScope(Dispatchers.IO).launch {
                book = Gson().fromJson(bookStr, Book::class.java)
                withContext(Dispatchers.Main) {
                    bindBookViews()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.removeObserver(this)
    }

    fun openMorePage() {
        val config = AppLifecycleManager.getConfig()
        if (config?.more != null) {
            // The path is turned into a string before the emptiness check, and the URL opens only
            // when that string is not empty.
            if (StringUtils.isNotEmpty(config?.more?.path.toString())) {
                TextUtils.openUrl(config?.more?.path.toString())
            }
        }
    }

    fun showChapterDialog() {
        if (ReaderSession.isBookLimitReached(book?.id)) {
            openMorePage()
        } else {
            val dialog = MoreChapterDialog(this)
            dialog.showBookInfo(book)
        }
    }

    private fun bindBookViews() {
        val title = findViewById<TextView>(R.id.title)
        title!!.setText(book?.title)

        val describe = findViewById<TextView>(R.id.describe)
        describe!!.setText(book?.describe)

        val cover = findViewById<RoundImageView>(R.id.cover)
        cover!!.setNeedRadiu(true)
        // The cover gets 6 dip rounded corners and is scaled center-inside by ImageLoader.
        cover.setRadiusInDip(6)
        ImageLoader.showCenterInsideImage(cover, book?.cover)
    }
}
