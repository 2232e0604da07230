package app.book.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.anythink.core.common.ui.component.RoundImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartatec.entity.Book
import com.gartatec.entity.R
import app.book.ImageLoader

class BookShelfAdapter : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_book_shelf) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: Book) {
        holder.getView<TextView>(R.id.itemTitle).text = item.title
        holder.getView<RoundImageView>(R.id.itemCover)?.run {
            setNeedRadiu(true)
            setRadiusInDip(6)
            ImageLoader.showRoundedImage(this,item.cover)
        }
    }
}
