/*
 * Builds the home screen list from HomeBookData rows of three kinds: type 0 is a titled column of
 * book albums, type 1 is a category widget and type 2 is a fixed banner image. The registered
 * layouts and onCreateDefViewHolder use the same type-to-layout mapping. convert sends each holder
 * to the matching bind method. The bind methods set click handlers that start TypeBookActivity or
 * PrivateBookActivity through the companion helpers.
 */
package app.book.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.book.ScreenUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.gartatec.entity.HomeBookData
import com.gartatec.entity.R
import com.gartatec.ui.activity.PrivateBookActivity
import com.gartatec.ui.activity.TypeBookActivity
import com.gartatec.ui.widgets.BookAlbum
import com.gartatec.ui.widgets.BookCategory

class HomeAdapter : BaseMultiItemQuickAdapter<HomeBookData, BaseViewHolder>(null){
    init {
        addItemType(0, R.layout.item_home_colum)
        addItemType(1, R.layout.item_home_catrgory)
        addItemType(2, R.layout.item_home_image)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.item_home_colum, parent, false)
                BaseViewHolder(view)
            }

            1 -> {
                val view = inflater.inflate(R.layout.item_home_catrgory, parent, false)
                BaseViewHolder(view)
            }

            2 -> {
                val view = inflater.inflate(R.layout.item_home_image, parent, false)
                BaseViewHolder(view)
            }

            else -> super.onCreateDefViewHolder(parent, viewType)
        }
    }

    override fun convert(holder: BaseViewHolder, item: HomeBookData) {
        when (holder.itemViewType) {
            0 -> bindColumn(holder, item)
            1 -> bindCategory(holder, item)
            2 -> bindImage(holder, item)
        }
    }

    fun bindCategory(holder: BaseViewHolder, data: HomeBookData) {
        val bookCategory = holder.getView<BookCategory>(R.id.itemCategory)
        bookCategory.setData(data)
    }

    fun bindColumn(holder: BaseViewHolder, data: HomeBookData) {
        holder.setText(R.id.itemTitle, data.title)
            .setText(R.id.itemMore, "全部")
            .setText(R.id.itemDescribe, data.describe)

        val flexbox = holder.getView<FlexboxLayout>(R.id.itemFlexbox)
        // Holders are recycled, so the albums left from the previously bound row are removed
        // before this row's books are added; without this step a reused column would keep piling
        // up albums.
        flexbox.removeAllViews()

        // A null bookList leaves the column empty.
        data.bookList?.forEach { book ->
            val ctx = holder.itemView.context
            val album = BookAlbum(ctx)
            // Three albums per row across the screen width
            val totalPadding = ScreenUtils.dp2px(44f)
            // The screen width minus 44dp of total padding is split three ways. For example, a
            // 1080px screen at 3x density gives (1080 - 132) / 3 = 316px per album.
            val w = (ScreenUtils.getScreenWidth() - totalPadding) / 3
            val lp = ConstraintLayout.LayoutParams(w, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(ScreenUtils.dp2px(3f), 0, ScreenUtils.dp2px(3f), ScreenUtils.dp2px(14f))
            }
            flexbox.addView(album, lp)
            album.setBook(book)
        }

        // The row's title is passed as the "type" extra, so the opened listing depends on the
        // column heading.
        holder.getView<RelativeLayout>(R.id.itemBar).setOnClickListener { v ->
            openTypeBook(data, v)
        }
    }

    fun bindImage(holder: BaseViewHolder, data: HomeBookData) {
        val image: ImageView = holder.getView(R.id.itemCover)
        // The banner shows the same bundled image whatever the data holds, and a tap anywhere on
        // the row opens the private book screen.
        image.setImageResource(R.mipmap.home_bx)
        holder.itemView.setOnClickListener { v -> openPrivateBook(v) }
    }

    companion object {
        private fun openTypeBook(item: HomeBookData, view: View) {
            val intent = Intent(view.context, TypeBookActivity::class.java).apply {
                putExtra("type", item.title)
            }
            view.context.startActivity(intent)
        }

        private fun openPrivateBook(view: View) {
            val intent = Intent(view.context, PrivateBookActivity::class.java)
            view.context.startActivity(intent)
        }
    }


}
