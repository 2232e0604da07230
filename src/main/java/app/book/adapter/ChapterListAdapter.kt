package app.book.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.anythink.core.common.ui.component.RoundImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartatec.entity.Chapter
import com.gartatec.entity.R
import app.book.BookHelper
import app.book.ImageLoader

class ChapterListAdapter(val bookId: String?,chapters: MutableList<Chapter>? = null) :
    BaseMultiItemQuickAdapter<Chapter, BaseViewHolder>(chapters) {
    init {
        //绑定不同类型item的布局文件
        addItemType(0, R.layout.item_chapter_dialog)
        addItemType(1, R.layout.item_chapter_more)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val dialogItemView = inflater.inflate(R.layout.item_chapter_dialog, parent, false)
                BaseViewHolder(dialogItemView)
            }
            1 -> {
                val moreItemView = inflater.inflate(R.layout.item_chapter_more, parent, false)
                BaseViewHolder(moreItemView)
            }
            else -> super.onCreateDefViewHolder(parent, viewType)
        }
    }

    private fun bindDialogItem(holder: BaseViewHolder, item: Chapter) {
        holder.getView<RoundImageView>(R.id.itemCover)?.apply {
            setNeedRadiu(true)
            setRadiusInDip(5)
            ImageLoader.showCenterInsideImage(this,item.cover)
        }
        holder
            .setText(R.id.itemTime, "2020-12-02")
            .setText(R.id.itemTitle,item.name)
        holder.getView<ImageView>(R.id.itemStatus).setImageResource(if (item.isFree()) 0 else R.mipmap.book_status)
        val state = BookHelper.getChapterState(bookId, item.chapterId)
        holder.getView<TextView>(R.id.itemTitle).setTextColor(ContextCompat.getColor(context,
            if (state.second) R.color.read else if (state.first) R.color.cc else R.color.title
        ))
        holder.getView<View>(R.id.itemPreview)?.visibility = if (state.second) View.VISIBLE else View.INVISIBLE
    }

    private fun bindMoreItem(holder: BaseViewHolder, item: Chapter) {
        holder.setText(R.id.itemMore, item.name)
        holder.getView<RoundImageView>(R.id.itemCover)?.apply {
            setNeedRadiu(true)
            setRadiusInDip(6)
            ImageLoader.showCenterInsideImage(this,item.cover)
        }
    }

    override fun convert(holder: BaseViewHolder, item: Chapter) {
        when (holder.itemViewType) {
            0 -> {
                bindDialogItem(holder, item)
            }

            1 -> {
                bindMoreItem(holder, item)
            }
        }
    }
}
