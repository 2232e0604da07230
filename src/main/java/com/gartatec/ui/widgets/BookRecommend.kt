/*
 * Shows a titled grid of BookAlbum cards, three to a row by width. Books arrive either through
 * loadRecommend, which asks BookRepository.loadOtherBooks with this view as the callback and
 * renders the result in onSuccess, or through setData, which renders a given list directly. The
 * dataSet flag is set by setData and passed to each new BookAlbum as shutAnimation, so cards built
 * after a setData call use the no-animation layout, including cards from later loads.
 */
package com.gartatec.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.flexbox.FlexboxLayout
import com.gartatec.entity.Book
import com.gartatec.entity.R

import app.callback.LoadCallback
import app.book.BookRepository
import app.book.ScreenUtils

class BookRecommend : ConstraintLayout, LoadCallback<List<Book>?> {

    /**
     * Never set back to false once setData has run.
     */
    private var dataSet = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_book_recommend, this)
        findViewById<TextView>(R.id.bookTitle)
            .text = "猜你喜欢"
    }

    fun loadRecommend(delayTime: Long = 0) {
        BookRepository.loadOtherBooks(this, delayTime)
    }

    override fun onSuccess(data: List<Book>?) {
        renderBooks(data)
    }

    /**
     * Errors leave the grid as it was.
     */
    override fun onError(code: Int, error: String) {
    }

    private fun renderBooks(list: List<Book>?) {
        findViewById<FlexboxLayout>(R.id.viewFlexBox)
            .apply {
                // Old cards are removed first, so a null list leaves the grid empty.
                removeAllViews()
                if (list == null) {
                    return
                }
                val mPaddingHor = ScreenUtils.dp2px(3f)
                val mPaddingVer = ScreenUtils.dp2px(14f)
                // For example, with a 1080 px screen and dp2px(44f) returning 132, each card is
                // (1080 - 132) / 3 = 316 px wide, plus 3dp side margins.
                val width =
                    (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(44f)) / 3
                for (book in list) {
                    val bookAlbum =
                        BookAlbum(
                            context,
                            dataSet
                        )
                    addView(bookAlbum, LayoutParams(width, LayoutParams.WRAP_CONTENT).apply {
                        setMargins(mPaddingHor, 0, mPaddingHor, mPaddingVer)
                    })
                    // The book is set after the card is added, with the default showStatus of
                    // false, so no badge is shown.
                    bookAlbum.setBook(book)
                }
            }
    }

    fun setData(data: List<Book>?) {
        dataSet = true
        renderBooks(data)
    }


}
