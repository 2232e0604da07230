/*
 * Keeps per-book reading state in MmkvStore under string keys built from the book id. "pre_book_"
 * holds the book as Gson JSON, "preview_" holds the chapter id last previewed, "likeCollect_" and
 * "likeBook_" hold boolean flags, and the bare book id holds a comma-separated list of chapter
 * ids. saveBook writes the JSON that loadBooks later finds by prefix. appendChapterId builds the
 * list that containsChapterId and getChapterState read. The chapter-navigation helpers only search
 * the list passed in and read no storage.
 */
package app.book

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.callback.LoadCallback
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.gartatec.entity.Book
import com.gartatec.entity.Category
import com.gartatec.entity.Chapter
import com.gartatec.ui.activity.DetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 书籍辅助工具类 (BookHelper)
 * -------------------------------------------------
 * 该单例对象集中管理与书籍、章节及其阅读相关的业务逻辑。
 * 它利用 [MmkvStore] 进行轻量级本地持久化（如：收藏状态、阅读预览位置等），
 * 并负责处理章节索引跳转、分类视图渲染以及书籍详情的导航。
 */
object BookHelper {

    /**
     * Rebuilds the layout with one outlined, pill-shaped chip per category, with text and border
     * both in the category's color. Views are removed first, so repeated calls replace the chips
     * rather than piling them up. An empty list leaves the layout empty. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse, which stops the loop partway.
     */
    fun renderCategories(flexboxLayout: FlexboxLayout?, type: String?, categoryList: List<Category>) {
        if (flexboxLayout == null) {
            return
        }
        flexboxLayout.removeAllViews()
        if (categoryList.isNotEmpty() && categoryList.size > 0) {
            val height = ScreenUtils.dp2px(20f)
            val padding = ScreenUtils.dp2px(7f)
            val margin = ScreenUtils.dp2px(8f)
            val strokeWidth = ScreenUtils.dp2px(1f)
            for (category in categoryList) {
                val textView = TextView(flexboxLayout.context)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                val colorInt = Color.parseColor(category.color)
                textView.setTextColor(colorInt)
                textView.setPadding(padding, 0, padding, 0)
                textView.gravity = Gravity.CENTER
                textView.includeFontPadding = false
                textView.text = category.title
                val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
                // Only right and bottom margins are set, so chips stay apart when the flexbox
                // wraps them into rows.
                layoutParams.setMargins(0, 0, margin, margin)
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setStroke(strokeWidth, colorInt)
                // The radius equals the full height (for example 20dp on a 20dp chip), which is
                // more than half of it, so both ends are fully rounded.
                gradientDrawable.cornerRadius = height.toFloat()
                textView.background = gradientDrawable
                flexboxLayout.addView(textView, layoutParams)
            }
        }
    }

    /**
     * Stamps readTime before serializing, so the stored copy carries the moment of this save,
     * which ReadTimeComparator uses to order loadBooks results. A later save of the same id
     * overwrites the earlier JSON.
     */
    fun saveBook(book: Book?) {
        if (book != null) {
            book.readTime = System.currentTimeMillis()
            val jsonString = Gson().toJson(book)
            MmkvStore.putString("pre_book_${book.id}", jsonString)
            EventBus.update("book")
        }
    }

    /**
     * Reads the collect flag, which is false when never set. With queryOnly false it also stores
     * and returns the flipped value, so the first toggle turns false into true. It never returns
     * null despite the nullable type.
     */
    fun toggleCollect(bookId: String?, queryOnly: Boolean = true): Boolean? {
        val isChecked = MmkvStore.getBoolean("likeCollect_${bookId}", false) ?: false
        if (!queryOnly) {
            MmkvStore.putBoolean("likeCollect_${bookId}", !isChecked)
            return !isChecked
        }
        return isChecked
    }

    /**
     * Returns the position of the first chapter whose id matches. It returns 0 when the list is
     * null or empty or nothing matches, so a miss cannot be told apart from the first chapter.
     */
    fun indexOfChapter(list: List<Chapter>?, chapterId: String?): Int {
        if (list.isNullOrEmpty()) {
            return 0
        }
        for (i in list.indices) {
            if (chapterId == list[i].chapterId) {
                return i
            }
        }
        return 0
    }

    /**
     * When currentId is not found, index stays 0, so a three-chapter list returns the chapter at
     * position 1. For the last chapter, index 2 is not below size minus one (2), so null is
     * returned.
     */
    fun getNextChapter(list: List<Chapter>?, currentId: String?): Chapter? {
        if (list.isNullOrEmpty()) {
            return null
        }
        var index = 0
        for (k in list.indices) {
            if (currentId == list[k].chapterId) {
                index = k
                break
            }
        }

        return if (index < list.size - 1) {
            val nextIndex = index + 1
            Logger.logDebug("下一章：$nextIndex")
            list[nextIndex]
        } else {
            Logger.logDebug("已到达最后一章了")
            null
        }
    }

    /**
     * Uses the same search as getNextChapter, so it is true exactly when getNextChapter would
     * return a chapter for the same arguments.
     */
    fun hasNextChapter(list: List<Chapter>?, currentId: String?): Boolean {
        if (list.isNullOrEmpty()) {
            return false
        }
        var index = 0
        for (k in list.indices) {
            if (currentId == list[k].chapterId) {
                index = k
                break
            }
        }

        return index < list.size - 1
    }

    fun isPreviewMatch(bookId: String?, chapterId: String?): Boolean {
        return if (StringUtils.isEmpty(bookId)) {
            false
        } else {
            val savedChapterId = MmkvStore.getString("preview_${bookId}")
            // Both sides go through toString, so a null chapterId matches the text "null" that
            // savePreview writes for a null id.
            savedChapterId.toString() == chapterId.toString()
        }
    }

    fun containsChapter(bookId: String?, chapter: Chapter?): Boolean {
        return containsChapterId(bookId, chapter?.chapterId)
    }

    /**
     * Splits the stored list on commas and looks for an exact match: "a,b,c" contains "b" but not
     * "bc".
     */
    fun containsChapterId(bookId: String?, chapterId: String?): Boolean {
        if (StringUtils.isEmpty(bookId)) {
            return false
        }
        val storedIds = MmkvStore.getString(bookId ?: "")
        return if (!storedIds.isNullOrEmpty()) {
            val idArray = storedIds.split(",")
            idArray.any { it == chapterId }
        } else {
            false
        }
    }

    /**
     * Passes the book as JSON under the "book" extra. The shared-element transition named "album"
     * is used only when an image is given and the context is an Activity, which
     * makeSceneTransitionAnimation requires. The "transition" extra is set only in that case. A
     * null book or context does nothing.
     */
    fun openDetail(context: Context?, book: Book?, sharedElement: ImageView? = null) {
        if (book != null && context != null) {
            val bookJson = Gson().toJson(book)
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("book", bookJson)

            if (sharedElement != null && context is Activity) {
                val options = ActivityOptions.makeSceneTransitionAnimation(context, sharedElement, "album")
                val bundle = options.toBundle()
                intent.putExtra("transition", true)
                context.startActivity(intent, bundle)
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Returns the chapter id stored by savePreview, or an empty string without reading the store
     * when bookId is empty.
     */
    fun getPreview(bookId: String?): String? {
        return if (StringUtils.isEmpty(bookId)) {
            ""
        } else {
            MmkvStore.getString("preview_${bookId}")
        }
    }

    /**
     * Follows the same read-or-flip pattern as toggleCollect on a separate key, so the like and
     * collect flags change independently.
     */
    fun toggleLike(bookId: String?, queryOnly: Boolean = true): Boolean? {
        val isChecked = MmkvStore.getBoolean("likeBook_${bookId}", false) ?: false
        if (!queryOnly) {
            MmkvStore.putBoolean("likeBook_${bookId}", !isChecked)
            return !isChecked
        }
        return isChecked
    }

    fun savePreview(bookId: String?, chapterId: String?): Boolean {
        return if (StringUtils.isEmpty(bookId)) {
            false
        } else {
            // A null chapterId is stored as the text "null", which isPreviewMatch then treats as
            // matching a null chapterId.
            MmkvStore.putString("preview_${bookId}", chapterId.toString())
            true
        }
    }

    /**
     * Runs the scan on the IO dispatcher after a 100 ms delay and delivers the list on the main
     * thread, so callers never get a result synchronously. Every key with the "pre_book_" prefix
     * is decoded, and empty values are skipped.
     */
    fun loadBooks(callback: LoadCallback<List<Book>>?) {
        CoroutineScope(Dispatchers.IO).launch {
            delay(100L)
            val bookList = mutableListOf<Book>()
            val allKeys = MmkvStore.getAllKeys()
            allKeys?.forEach { key ->
                if (key.startsWith("pre_book_")) {
                    val jsonString = MmkvStore.getString(key)
                    if (StringUtils.isNotEmpty(jsonString)) {
                        val book: Book = Gson().fromJson(jsonString, Book::class.java)
                        bookList.add(book)
                    }
                }
            }
            // 按阅读时间倒序排序
            bookList.sortWith(ReadTimeComparator)
            // Switching to Main lets the callback update views directly.
            withContext(Dispatchers.Main) {
                callback?.onSuccess(bookList)
            }
        }
    }

    /**
     * The first value is whether chapterId is in the book's stored id list. The second is whether
     * it equals the saved preview chapter.
     */
    fun getChapterState(bookId: String?, chapterId: String?): kotlin.Pair<Boolean, Boolean> {
        val isDownloaded = containsChapterId(bookId, chapterId)
        val isPreviewing = isPreviewMatch(bookId, chapterId)
        return isDownloaded to isPreviewing
    }

    /**
     * Appends without checking for duplicates, so adding "b" twice to "a" gives "a,b,b". A null
     * chapterId is appended as "null". Returns false only when bookId is empty.
     */
    fun appendChapterId(bookId: String?, chapterId: String?): Boolean {
        if (StringUtils.isEmpty(bookId)) return false
        val existingIds = MmkvStore.getString(bookId ?: "")
        val newIds = StringBuilder()
        if (!existingIds.isNullOrEmpty()) {
            newIds.append(existingIds).append(",").append(chapterId)
        } else {
            newIds.append(chapterId)
        }
        MmkvStore.putString("${bookId ?: "0"}", newIds.toString())
        return true
    }

    /**
     * The arguments to compareValues are swapped, so a larger readTime sorts first: times 100 and
     * 200 come out as 200, then 100.
     */
    private object ReadTimeComparator : Comparator<Book> {
        override fun compare(o1: Book, o2: Book): Int {
            return compareValues(o2.readTime, o1.readTime)
        }
    }
}
