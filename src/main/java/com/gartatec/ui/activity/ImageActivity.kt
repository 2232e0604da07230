/*
 * Shows the images of one chapter of a book in a vertical list, with a close button, a
 * scroll-to-top button and a BookNext bar for moving on. The book id, chapter id, chapter list and
 * book all arrive as intent extras, and the chapter list and book are parsed with Gson.
 * BookRepository loads the images with this activity as its callback. onSuccess hands the images
 * to ChapterAdapter. When the BookNext bar reports onChapterOpened, the chapter id and bar title
 * are updated and a reload starts. The isChapterChanged flag, set before that reload, makes
 * onSuccess scroll back to the top and publish a "chapter" event.
 */
package com.gartatec.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gartatec.entity.Book
import com.gartatec.entity.Chapter
import com.gartatec.entity.Image
import com.gartatec.entity.R
import com.gartatec.ui.widgets.BookNext
import com.gartatec.ui.widgets.ListLayoutManager
import app.ui.base.BaseActivity
import app.ui.callback.ItemClickListener
import app.callback.LoadCallback
import app.book.adapter.ChapterAdapter
import app.book.BookHelper
import app.book.BookRepository
import app.book.EventBus
import app.book.HandlerUtils
import app.book.ScreenUtils
import app.book.StringUtils
import app.core.session.AppLifecycleManager

class ImageActivity : BaseActivity(), ItemClickListener<Boolean>, View.OnClickListener, LoadCallback<List<Image>> {

    private var adapter: ChapterAdapter? = null
    private var bookNext: BookNext? = null

    private var btnUpward: ImageView? = null
    private var layoutManager: ListLayoutManager? = null

    private var book: Book? = null
    private var bookId: String? = null
    private var chapterId: String? = null
    private var chapters: List<Chapter>? = null

    /**
     * Set to true only in onChapterOpened and cleared only in onDestroy, so after the first
     * chapter switch every later load result also scrolls to the top and fires the event.
     */
    private var isChapterChanged: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_image
    }

    override fun initView(savedInstanceState: Bundle?) {
        bookId = intent.getStringExtra("bookId")
        // Without a book id the activity finishes and returns before any view or listener is set
        // up.
        if (StringUtils.isEmpty(bookId)) {
            finish()
            return
        }

        chapterId = intent.getStringExtra("chapterId")
        val chaptersJson = intent.getStringExtra("chapters")
        btnUpward = findViewById(R.id.btnUpward)

        val type = object : TypeToken<List<Chapter>>() {}.type
        // If the "chapters" extra is absent, Gson returns null, so BookHelper receives a null
        // chapter list.
        chapters = Gson().fromJson(chaptersJson, type)

        findViewById<ImageView>(R.id.btnClose).setOnClickListener(this)
        if (btnUpward != null) {
            btnUpward!!.setOnClickListener(this)
        }

        val statusBar = findViewById<View>(R.id.statusBar)
        // Sizes the spacer view to the system status bar height so content starts below it.
        statusBar!!.layoutParams.height = ScreenUtils.getStatusBarHeight(this)

        bookNext = findViewById(R.id.bookNext)
        if (bookNext != null) {
            var nextTitle = ""
            // The bar title is the next-chapter label when BookHelper finds a chapter after
            // chapterId. Otherwise it is the app config's bookMore text, or empty when the config
            // or that text is null.
            if (BookHelper.hasNextChapter(chapters, chapterId)) {
                nextTitle = "下一章"
            } else {
                val json = AppLifecycleManager.getAppJson()
                if (json != null) {
                    val bookMore = json.bookMore
                    if (bookMore != null) {
                        nextTitle = bookMore
                    }
                }
            }
            bookNext!!.setNextTitle(nextTitle)
        }
        if (bookNext != null) {
            bookNext!!.setItemClickListener(this)
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs only once scrolling stops. The upward button is hidden only when position 0
                // is the first visible item; a null layout manager leaves it visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val first = if (layoutManager == null) null else layoutManager!!.findFirstVisibleItemPosition()
                    if (btnUpward != null) {
                        btnUpward!!.visibility = if (first != null && first == 0) View.INVISIBLE else View.VISIBLE
                    }

                    val last = if (layoutManager == null) null else layoutManager!!.findLastVisibleItemPosition()
                    // Fires when the last visible position equals the adapter's last index. For
                    // example, 9 images plus the appended trailing item give 10 items, so last ==
                    // 9 slides the bar in.
                    if (last == (if (adapter == null) null else adapter!!.getItemCount() - 1)) {
                        if (bookNext != null) {
                            bookNext!!.animateSlide(true)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only finger drags count: upward content motion (dy < 0) slides the bar in and
                // downward motion hides it, while fling and settle scrolls are ignored.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (dy < 0) {
                        if (bookNext != null) {
                            bookNext!!.animateSlide(true)
                        }
                    } else if (dy > 0) {
                        if (bookNext != null) {
                            bookNext!!.animateSlide(false)
                        }
                    }
                }
            }
        })

        // The layout manager is created after the listener is attached, which is why the listener
        // null-checks it.
        layoutManager = ListLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        recyclerView.setLayoutManager(layoutManager)

        adapter = ChapterAdapter(this)
        recyclerView.setAdapter(adapter)

        // The load starts and the book is parsed 200 ms later. Until then book is null, so an
        // onItemClick in that window passes a null book to openChapter.
        HandlerUtils.postDelayed({
            BookRepository.loadImages(false,this)
            val bookJson = intent.getStringExtra("book")
            if (!StringUtils.isEmpty(bookJson)) {
                book = Gson().fromJson(bookJson, Book::class.java)
            }
        }, 200)
    }

    override fun onChapterOpened(bookId: String?, chapterId: String?) {
        // Nothing changes unless BookHelper.savePreview accepts the chapter.
        if (BookHelper.savePreview(bookId, chapterId)) {
            this.chapterId = chapterId

            // Looks the bar up again by id instead of using the field, and assumes it exists.
            val bookNext = findViewById<BookNext>(R.id.bookNext)
            var nextTitle = ""
            if (BookHelper.hasNextChapter(chapters, chapterId)) {
                nextTitle = "下一章"
            } else {
                val json = AppLifecycleManager.getAppJson()
                if (json != null) {
                    val bookMore = json.bookMore
                    if (bookMore != null) {
                        nextTitle = bookMore
                    }
                }
            }
            bookNext!!.setNextTitle(nextTitle)

            isChapterChanged = true
            // The flag is set before this reload so that onSuccess treats the result as a chapter
            // change.
            BookRepository.loadImages(true,this)
        }
    }

    override fun onClick(view: View?) {
        val id = view?.getId()
        if (id == R.id.btnClose) {
            finish()
        } else if (id == R.id.btnUpward) {
            scrollToTop()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isChapterChanged = false
    }

    fun scrollToTop() {
        if (layoutManager != null) {
            layoutManager!!.scrollToPositionWithOffset(0, 0)
        }
        if (btnUpward != null) {
            btnUpward!!.visibility = View.INVISIBLE
        }
        if (bookNext != null) {
            bookNext!!.animateSlide(true)
        }
    }

    override fun onItemClick(data: Boolean?, holder: View?, position: Int) {
        // true means the bar asked for the next chapter, resolved from the parsed list and current
        // chapterId. false or null closes the activity.
        if (data == true) {
            openChapter(bookId, BookHelper.getNextChapter(chapters, chapterId), book)
        } else {
            finish()
        }
    }

    override fun onSuccess(list: List<Image>?) {
        if (list != null) {
            // trailing item of category 1 after the chapter images
            val item = Image()
            item.itemCategory = 1
            (list as MutableList<Image>).add(item)
        }

        if (adapter != null) {
            adapter!!.setList(list)
        }

        if (isChapterChanged) {
            scrollToTop()
            EventBus.update("chapter", chapterId)
        }
    }

    override fun onError(code: Int, error: String) {

    }
}
