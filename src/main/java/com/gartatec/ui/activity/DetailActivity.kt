/*
 * Shows one book's detail screen from a JSON-encoded Book passed in the launching intent: cover,
 * title, description, tags, like and collect state and a blurred cover backdrop, then the chapter
 * strip, comments, recommendations and ads once a background load finishes. initView decodes the
 * book and calls bindBook, which fills the static views at once and starts a coroutine on the IO
 * dispatcher that fetches the detail and other books, then switches back to the main thread to
 * fill the lists. The last-read chapter id, kept through BookHelper, drives the header label and
 * the scroll position. It is refreshed both when a chapter is opened here and when a "chapter"
 * event arrives from EventBus, and onDestroy cancels the load, unregisters the observer and frees
 * the backdrop bitmap.
 */
package com.gartatec.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.anythink.core.common.ui.component.RoundImageView
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.gartatec.ads.widgets.AdExpress
import com.gartatec.entity.Book
import com.gartatec.entity.Category
import com.gartatec.entity.Chapter
import com.gartatec.entity.Chat
import com.gartatec.entity.R
import com.gartatec.ui.dialog.ChapterDialog
import com.gartatec.ui.widgets.BookRecommend
import com.gartatec.ui.widgets.ListLayoutManager

import app.ads.AdManager
import app.ui.base.BaseActivity
import app.ui.callback.ItemClickListener
import app.core.session.AppLifecycleManager
import app.callback.LoadCallback
import app.book.adapter.ChapterSimpleAdapter
import app.book.adapter.ChatAdapter
import app.book.BookHelper
import app.book.BookRepository
import app.book.EventBus
import app.book.ImageLoader
import app.book.HandlerUtils
import app.book.Logger
import app.book.ScreenUtils
import app.book.StringUtils
import app.book.TextUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the click listener for its tappable views, with one onClick that dispatches by view id,
 * and as an EventBus observer.
 */
class DetailActivity : BaseActivity(), View.OnClickListener, EventBus.EventObserver {
    /**
     * Decoded from the intent in initView and null until then, so its id is always reached through
     * safe calls.
     */
    private var book: Book? = null
    /**
     * Created in showChapters only after the detail load finishes; before that, the chapter dialog
     * and ImageActivity receive no chapter list.
     */
    private var chapterAdapter: ChapterSimpleAdapter? = null
    private var layoutManager: ListLayoutManager? = null
    private var chatAdapter: ChatAdapter? = null
    /**
     * Holds the loading coroutine so onDestroy can cancel it, because the scope it runs in is not
     * otherwise tied to the activity.
     */
    private var loadJob: Job? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Without a book payload there is nothing to show, so the activity closes before the
        // observer is registered or any view is touched.
        val bookData = intent.getStringExtra("book")
        if (StringUtils.isEmpty(bookData)) {
            finish()
            return
        }
        setupImmersiveStatusBar()
        EventBus.addObserver(this)
        val statusBar = findViewById<View>(R.id.statusBar)
        val lp = statusBar.layoutParams
        // Sizes the status bar spacer to the real status bar height so the content sits below it
        // in immersive mode.
        lp.height = ScreenUtils.getStatusBarHeight()

        findViewById<View>(R.id.btnBack).setOnClickListener(this)
        findViewById<View>(R.id.chapterAll).setOnClickListener(this)
        findViewById<View>(R.id.bookLastChapter).setOnClickListener(this)
        findViewById<View>(R.id.btnChat).setOnClickListener(this)
        findViewById<View>(R.id.bookLike).setOnClickListener(this)
        findViewById<View>(R.id.bookCollect).setOnClickListener(this)
        findViewById<ImageView>(R.id.btnBx).setImageResource(R.mipmap.home_bx2)

        book = Gson().fromJson(bookData, Book::class.java)
        // When this extra is true, bindBook waits longer before it starts the network load.
        val withTransition = intent.getBooleanExtra("transition", false)
        bindBook(book, withTransition)
    }

    override fun getLayoutId(): Int = R.layout.activity_detail

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending load so its main-thread block does not touch the views of a destroyed
        // activity.
        loadJob?.cancel()
        EventBus.removeObserver(this)
        // Release the blurred background bitmap
        try {
            val view = findViewById<ImageView>(R.id.blurView)
            val drawable = view?.drawable
            // The drawable is detached from the view before its bitmap is recycled, so the view
            // never draws a recycled bitmap; any error during this release is swallowed.
            view?.setImageDrawable(null)
            view?.setImageBitmap(null)
            if (drawable is BitmapDrawable) {
                drawable.bitmap?.recycle()
            }
        } catch (_: Exception) {
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> onBackPressed()
            R.id.chapterAll -> {
                val dialog = ChapterDialog(getContext())
                // The chapter list is handed to the dialog only once it is showing, and taps in it
                // go through openChapter with this book.
                dialog.setOnShowListener { dialogInterface ->
                    dialog.setupChapters(chapterAdapter?.data,
                        book?.id,
                        book?.cover,
                        object : ItemClickListener<Chapter> {
                            override fun onItemClick(t: Chapter?, view: View?, position: Int) {
                                openChapter(t)
                            }
                        })
                }
                dialog.show()
            }
            R.id.bookLastChapter -> {
                // Reopens the last-read chapter stored for this book; nothing happens when none
                // has been saved.
                val chapterId = BookHelper.getPreview(book?.id)
                if (StringUtils.isNotEmpty(chapterId)) {
                    onChapterOpened(book?.id, chapterId)
                }
            }
            R.id.btnBx -> startActivity(Intent(getContext(), PrivateBookActivity::class.java))
            R.id.btnChat -> AdManager.launchAdActivity(getContext(), null)
            R.id.bookLike -> {
                // The Boolean returned by BookHelper picks the icon, and passing false for isFirst
                // keeps the current label text.
                val isLike = BookHelper.toggleLike(book?.id, false)
                updateLikeIcon(isLike, false)
            }
            R.id.bookCollect -> {
                val isCollect = BookHelper.toggleCollect(book?.id, false)
                updateCollectIcon(isCollect, false)
            }
        }
    }

    private fun openChapter(chapter: Chapter?) {
        openChapter(book?.id, chapter, book)
    }

    /**
     * Fills the header views synchronously, then starts the background load; a null book returns
     * early, so nothing is loaded.
     */
    private fun bindBook(book: Book?, withTransition: Boolean?) {
        if (book == null) {
            return
        }

        val bookCover = findViewById<RoundImageView>(R.id.bookCover)
        bookCover.setNeedRadiu(true)
        bookCover.setRadiusInDip(6)
        ImageLoader.showCenterInsideImage(bookCover, book.cover)

        findViewById<TextView>(R.id.bookTitle).text = book.title
        // When a last-read chapter id exists, it is formatted into the bookRead template from the
        // app config, so a template with one %s gets the id in that place; otherwise the
        // bookReadDef text is shown.
        val chapter = BookHelper.getPreview(book.id)

        val appJSON = AppLifecycleManager.getAppJson()
        if (StringUtils.isNotEmpty(chapter)) {
            findViewById<TextView>(R.id.bookLastChapter).text = TextUtils.fromHtml(
                String.format(
                    appJSON?.bookRead ?: "", chapter
                )
            )
        } else {
            findViewById<TextView>(R.id.bookLastChapter).text = appJSON?.bookReadDef
        }

        findViewById<TextView>(R.id.bookDescribe).text = book.describe
        findViewById<TextView>(R.id.chapterTitle).text = "章节"
        findViewById<TextView>(R.id.chapterAll).text = "章节列表"

        findViewById<TextView>(R.id.chatAll).text = "更多评论"
        findViewById<TextView>(R.id.chatTitle).text = "漫友评论"

        // Shows the read count, formatted by TextUtils and followed by "w".
        findViewById<TextView>(R.id.bookLook).text = "${TextUtils.formatCount(book.getReadCount())}w观看"

        // Sets the initial icons from BookHelper's results, and isFirst true also writes the label
        // texts.
        updateLikeIcon(BookHelper.toggleLike(this.book?.id), true)
        updateCollectIcon(BookHelper.toggleCollect(this.book?.id), true)

        val btnBx = findViewById<RoundImageView>(R.id.btnBx)
        btnBx.setOnClickListener(this)
        btnBx.setNeedRadiu(true)
        btnBx.setRadiusInDip(6)

        // Copies the categories so that inserting the type tag leaves the book's own list
        // unchanged. When book.category is null, the type is not added and an empty list is
        // rendered.
        val category = book.category?.toMutableList()
        if (StringUtils.isNotEmpty(book.type) && category != null) {
            category.add(0, Category().apply {
                title = book.type
                color = "#28c445"
            })
        }
        BookHelper.renderCategories(findViewById<FlexboxLayout>(R.id.flexbox), book.type, category ?: arrayListOf())

        // On success, the cover bitmap is blurred into blurView; a load error leaves the backdrop
        // empty.
        ImageLoader.loadBitmap(getContext(), book.cover, object : LoadCallback<Bitmap> {
            override fun onSuccess(bitmap: Bitmap?) {
                app.async.BlurUtils.setBlurredImage(findViewById<ImageView>(R.id.blurView), bitmap, 600)
            }

            override fun onError(errorCode: Int, message: String) {
            }
        })
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            // Waits 400 ms when the transition extra is true and 100 ms otherwise, then runs both
            // fetches one after the other on the IO dispatcher.
            delay(if (withTransition == true) 400L else 100L)
            val bookDetail = BookRepository.getBookDetail(book.id)
            val otherBook = BookRepository.getOtherBooks()
            // All view updates, the ad load and the interstitial happen back on the main thread.
            withContext(Dispatchers.Main) {
                showChapters(bookDetail?.chapter, book.cover)
                showChats(bookDetail?.chat)
                findViewById<BookRecommend>(R.id.recommend).setData(otherBook)
                findViewById<AdExpress>(R.id.adExpress).loadAd()
                AdManager.showInterstitial(this@DetailActivity)
            }
        }
    }


    /**
     * Builds a fresh adapter and layout manager on every call; bindBook triggers it once per load.
     */
    private fun showChapters(chapters: List<Chapter>?, cover: String?) {
        val chapterList = findViewById<RecyclerView>(R.id.chapterList)
        chapterList.setNestedScrollingEnabled(false)

        layoutManager = ListLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
        chapterList.setLayoutManager(layoutManager)

        chapterAdapter = ChapterSimpleAdapter(book?.id)
        chapterAdapter?.animationEnable = true
        chapterAdapter?.setOnItemClickListener { _, _, position ->
            openChapter(chapterAdapter?.getItem(position))
        }
        chapterList.setAdapter(chapterAdapter)

        // Stamps the book cover onto each chapter, so both the adapter and the chapter JSON sent
        // to ImageActivity carry it.
        if (null != chapters) {
            for (chapter in chapters) {
                chapter.cover = cover
            }
        }

        chapterAdapter?.setList(chapters)
        // Scrolls after 200 ms so the list has laid out its new items, using indexOfChapter to
        // locate the last-read id.
        HandlerUtils.postDelayed({
            val index = BookHelper.indexOfChapter(chapters, BookHelper.getPreview(book?.id))
            layoutManager?.smoothScrollToPosition(chapterList, null, index)
        }, 200L)
    }

    private fun showChats(chats: List<Chat>?) {
        // The list setup and adapter are created only once; later calls only replace the data.
        if (null == chatAdapter) {
            val chatList = findViewById<RecyclerView>(R.id.chatList)
            chatList.setNestedScrollingEnabled(false)

            val layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
            chatList.setLayoutManager(layoutManager)

            chatAdapter = ChatAdapter()
            // Clicks on comments are ignored
            chatAdapter?.setOnItemClickListener { _, _, _ -> }
            chatList.setAdapter(chatAdapter)
        }

        chatAdapter?.setList(chats)
    }

    /**
     * Launches the reader with the book, both ids and the whole current chapter list as JSON, then
     * records progress.
     */
    override fun onChapterOpened(bookId: String?, chapterId: String?) {
        val intent = Intent(getContext(), ImageActivity::class.java)
        intent.putExtra("book", Gson().toJson(book))
        intent.putExtra("bookId", bookId)
        intent.putExtra("chapterId", chapterId)
        intent.putExtra("chapters", Gson().toJson(chapterAdapter?.data))
        startActivity(intent)

        // The result of savePreview decides whether the header label is rewritten and the chapter
        // list redrawn; the book is saved in either case.
        val isFirst = BookHelper.savePreview(bookId, chapterId)
        if (isFirst) {
            findViewById<TextView>(R.id.bookLastChapter).text = TextUtils.fromHtml(
                String.format(
                    AppLifecycleManager.getAppJson()?.bookRead ?: "", chapterId
                )
            )
            chapterAdapter?.notifyDataSetChanged()
        }

        BookHelper.saveBook(book)
    }

    /**
     * A null isCollect is treated as not collected, and the label is written only on the first
     * bind.
     */
    private fun updateCollectIcon(isCollect: Boolean?, isFirst: Boolean) {
        val bookCollect = findViewById<TextView>(R.id.bookCollect)
        bookCollect.setCompoundDrawablesWithIntrinsicBounds(
            if (isCollect == true) R.mipmap.collect else R.mipmap.collect_def, 0, 0, 0
        )
        if (isFirst) {
            bookCollect.text = "收藏"
        }
    }

    private fun updateLikeIcon(isLike: Boolean?, isFirst: Boolean) {
        val bookLike = findViewById<TextView>(R.id.bookLike)
        bookLike.setCompoundDrawablesWithIntrinsicBounds(
            if (isLike == true) R.mipmap.like else R.mipmap.like_def, 0, 0, 0
        )
        if (isFirst) {
            // The label shows a number from TextUtils.randomInt(10000, 30000), formatted and
            // followed by "w", so it changes each time the screen is bound.
            bookLike.text =
                "${TextUtils.formatCount(TextUtils.randomInt(10000, 30000))}w喜欢"
        }
    }

    /**
     * Reacts only to the "chapter" event and treats its data as the chapter id. It updates the
     * header label, redraws the list and scrolls that chapter into view with a 123 dp offset.
     */
    override fun onEvent(event: String, data: Any?) {
        Logger.logDebug("onUpdate-->$event")
        if ("chapter" == event) {
            findViewById<TextView>(R.id.bookLastChapter).text = TextUtils.fromHtml(
                String.format(
                    AppLifecycleManager.getAppJson()?.bookRead ?: "", data
                )
            )
            chapterAdapter?.notifyDataSetChanged()

            val index = BookHelper.indexOfChapter(
                chapterAdapter?.data, data?.toString()
            )
            layoutManager?.scrollToPositionWithOffset(
                index, ScreenUtils.dp2px(123f)
            )
        }
    }
}
