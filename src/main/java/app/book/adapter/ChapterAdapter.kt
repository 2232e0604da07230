/*
 * Shows a chapter as a vertical list of Image rows. Rows whose itemCategory is 0 display their
 * cover picture, and every other row uses a second layout that gets no binding. getDefItemViewType
 * picks the type, onCreateDefViewHolder inflates the matching layout, and convert loads a picture
 * only for type 0.
 */
package app.book.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.ui.callback.ItemClickListener
import app.book.ImageLoader
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartatec.entity.Image
import com.gartatec.entity.R

class ChapterAdapter(listener: ItemClickListener<Boolean>?) : BaseMultiItemQuickAdapter<Image, BaseViewHolder>(null){
    init {
        addItemType(0, R.layout.item_chapter_image)
        addItemType(1, R.layout.item_chapter_next)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        when (viewType) {
            0 -> {
                return BaseViewHolder(layoutInflater.inflate(R.layout.item_chapter_image, parent, false))
            }

            1 -> {
                return BaseViewHolder(layoutInflater.inflate(R.layout.item_chapter_next, parent, false))
            }

            else -> return BaseViewHolder(layoutInflater.inflate(R.layout.item_chapter_image, parent, false))
        }
    }

    override fun convert(holder: BaseViewHolder, item: Image) {
        if (holder.itemViewType == 0) {
            ImageLoader.showCenterInsideImage(holder.getView<ImageView>(R.id.itemCover), item.cover)
        }
    }

    /**
     * Any nonzero itemCategory, such as 2 or -1, maps to type 1, so this method only yields types
     * 0 and 1.
     */
    override fun getDefItemViewType(position: Int): Int {
        val img: Image = data[position]
        return if (img.itemCategory == 0) 0 else 1
    }


}
