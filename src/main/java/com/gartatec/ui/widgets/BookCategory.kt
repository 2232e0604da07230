/*
 * Shows a horizontal strip of category tabs above a book gallery, with a blurred copy of the
 * selected book's cover as the backdrop. setData fills the tabs from HomeBookData and asks
 * BookRepository for the selected tab's books, and tapping a tab asks again for that tab. Both
 * requests report back through onSuccess, which hands the list to GalleryAdapter and loads the
 * cover for the gallery's current position. Changing the gallery selection also reloads the cover,
 * which ImageLoader fetches and BlurUtils paints into blurView. On detach the tab selection is
 * reset and the backdrop bitmap is recycled.
 */
package com.gartatec.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gallery.view.GalleryRecyclerView
import com.gartatec.entity.Book
import com.gartatec.entity.HomeBookData
import com.gartatec.entity.R

import app.ui.callback.ItemClickListener
import app.callback.LoadCallback
import app.book.adapter.GalleryAdapter
import app.book.adapter.TabAdapter
import app.book.BookHelper
import app.book.BookRepository
import app.book.ImageLoader
import app.book.ScreenUtils

class BookCategory : ConstraintLayout, ItemClickListener<Book>, LoadCallback<List<Book>?> {

    private var tabAdapter: TabAdapter? = null
    private var galleryView: GalleryRecyclerView? = null
    private var galleryAdapter: GalleryAdapter? = null
    private var blurView: ImageView? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_book_category, this)
        findViewById<View>(R.id.statusBar)
            .layoutParams
            .height = ScreenUtils.getStatusBarHeight()
        findViewById<RecyclerView>(R.id.tabView).apply {
            this.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Each tab tap loads that tab's books with this view as the callback, so the result
            // goes through onSuccess just like the load started by setData.
            tabAdapter = TabAdapter(object : ItemClickListener<String> {
                override fun onItemClick(item: String?, view: View?, position: Int) {
                    BookRepository.loadCategoryBooks(item, this@BookCategory)
                }
            })
            adapter = tabAdapter
        }

        galleryView = findViewById(R.id.gallery)
        galleryView?.setGreyItem(false)
        galleryView?.setAlphaItem(true)
        galleryView?.d()
        galleryView?.setOnItemSelectedListener { loadCover(it) }
        galleryAdapter = GalleryAdapter(null)
        galleryView?.setAdapter(galleryAdapter)
        galleryAdapter?.setItemClickListener(this)
        blurView = findViewById(R.id.blurView)

    }

    /**
     * blurView drops the drawable before its bitmap is recycled, so the view is no longer holding
     * it; the finally block still calls galleryView?.c() if the reset or recycle throws.
     */
    private fun releaseResources() {
        try {
            tabAdapter?.resetSelection()
            val drawable = blurView?.drawable
            blurView?.setImageDrawable(null)
            blurView?.setImageBitmap(null)
            if (drawable is BitmapDrawable) {
                drawable.bitmap?.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            galleryView?.c()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseResources()
    }

    /**
     * A tap opens the book's detail only when it lands on the item that is already selected; for
     * example, with position 2 selected, a tap on position 3 does nothing here.
     */
    override fun onItemClick(book: Book?, view: View?, position: Int) {
        if (galleryView?.selectedPosition == position)
            BookHelper.openDetail(context, book)
    }

    /**
     * A null list is handed to the adapter unchanged; the cover is then loaded for the selected
     * position, or for 0 when galleryView is null.
     */
    override fun onSuccess(data: List<Book>?) {
        galleryAdapter?.setBooks(data)
        loadCover(galleryView?.selectedPosition ?: 0)
    }

    /**
     * Failed loads are ignored, so the gallery keeps whatever books it showed before.
     */
    override fun onError(code: Int, error: String) {

    }

    /**
     * The URL comes from the adapter for the given position and the bitmap goes to BlurUtils with
     * 600; a failed load leaves the previous backdrop in place.
     */
    private fun loadCover(position: Int) {
        ImageLoader.loadBitmap(context, galleryAdapter?.getCoverUrl(position),
            object : LoadCallback<Bitmap> {
                override fun onSuccess(data: Bitmap?) {
                    app.async.BlurUtils.setBlurredImage(blurView, data, 600)
                }

                override fun onError(code: Int, error: String) {

                }
            })
    }

    /**
     * The tabs must be set before getSelectedItem is read, so that the load uses the selection of
     * the new label list.
     */
    fun setData(item: HomeBookData?) {
        galleryView?.c()
        tabAdapter?.setList(item?.cateLabel)
        BookRepository.loadCategoryBooks(tabAdapter?.getSelectedItem(), this)
    }
}
