package app.book.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.book.ImageLoader
import app.ui.base.BaseViewHolder
import app.ui.callback.ItemClickListener
import com.gartatec.entity.Book
import com.gartatec.entity.R

class GalleryAdapter(private var books: List<Book>?): RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>() {
    inner class GalleryViewHolder( view: View): BaseViewHolder(view) {
        val cover = getView<ImageView>(R.id.itemCover)
    }

    private var itemClickListener: ItemClickListener<Book>? = null
    fun getCoverUrl(position: Int): String?{
        return if (books!!.size > position) books?.get(position)?.cover else ""
    }

    fun getBook(position: Int): Book? {
        return books?.get(position)
    }

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(getBook(position), it, position)
        }
        ImageLoader.showCenterInsideImage(holder.cover, getBook(position)?.cover)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery, parent, false)
        return GalleryViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return books?.size ?: 0
    }

    fun setBooks(newBooks: List<Book>?) {
        books = newBooks
        notifyDataSetChanged()
    }

    fun setItemClickListener(itemClickListener: ItemClickListener<Book>?) {
        this.itemClickListener = itemClickListener
    }

}
