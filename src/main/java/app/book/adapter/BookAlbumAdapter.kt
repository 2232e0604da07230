package app.book.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartatec.entity.Book
import com.gartatec.entity.R
import com.gartatec.ui.widgets.BookAlbum

class BookAlbumAdapter: BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_books) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: Book) {
        holder.getView<BookAlbum>(R.id.bookAlbum)?.setBook(item, true)
    }
}
