/*
 * Shows one book as a clickable card with its cover, title, category names and an optional status
 * badge. A constructor flag picks one of two inflated layouts, one of them without animation. The
 * click listener is attached at construction and reads the book field that setBook fills later, so
 * a click before setBook passes null to BookHelper.openDetail along with the cover view.
 */
package com.gartatec.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.anythink.core.common.ui.component.RoundImageView
import com.gartatec.entity.Book
import com.gartatec.entity.Category
import com.gartatec.entity.R

import app.book.BookHelper
import app.book.ImageLoader

class BookAlbum : ConstraintLayout {
    /**
     * Written only by setBook and read by the click listener, so it stays null until setBook runs.
     */
    private var book: Book? = null

    constructor(context: Context) : this(context, false)

    constructor(
        context: Context,
        shutAnimation: Boolean
    ) : this(context, null, shutAnimation)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, false)

    constructor(context: Context, attrs: AttributeSet?, shutAnimation: Boolean) : this(
        context,
        attrs,
        0,
        shutAnimation
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        shutAnimation: Boolean
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflating with this view as root attaches the layout's children directly here, which is
        // what lets the findViewById calls in setBook and the click listener find them.
        LayoutInflater.from(context)
            .inflate(
                if (shutAnimation) R.layout.widget_book_album_no_animation else R.layout.widget_book_album,
                this
            )
        setOnClickListener {
            BookHelper.openDetail(
                context,
                book,
                it.findViewById<ImageView>(R.id.bookCover)
            )
        }
    }

    /**
     * Appends each title followed by a space, so categories "A" and "B" give "A B " with a
     * trailing space; a null or empty list gives an empty string.
     */
    private fun joinCategoryTitles(categorys: List<Category>?): String {
        val sb = StringBuilder("")
        categorys?.forEach {
            sb.append(it.title).append(" ")
        }
        return sb.toString()
    }

    fun setBook(book: Book?, showStatus: Boolean = false) {
        this.book = book
        // The badge is updated before the null check, and resource 0 clears it, so a null book
        // still changes the badge while title, category and cover keep what the previous book
        // left.
        findViewById<ImageView>(R.id.bookStatus)
            .setImageResource(if (showStatus) R.mipmap.book_status else 0)
        if (book == null) return
        findViewById<TextView>(R.id.bookTitle).text = book.title
        findViewById<TextView>(R.id.bookCategory).text = joinCategoryTitles(book.category)
        findViewById<RoundImageView>(R.id.bookCover).apply {
            setNeedRadiu(true)
            setRadiusInDip(6)
            ImageLoader.showRoundedImage(this, book.cover)
        }
    }

}
