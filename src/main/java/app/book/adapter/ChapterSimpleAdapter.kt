package app.book.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.anythink.core.common.ui.component.RoundImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartatec.entity.Chapter
import com.gartatec.entity.R
import app.book.BookHelper
import app.book.ImageLoader

class ChapterSimpleAdapter(private var bookId: String?): BaseQuickAdapter<Chapter, BaseViewHolder>(R.layout.item_chapter) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: Chapter) {
        holder.getView<RoundImageView>(R.id.itemCover)?.apply {
            setNeedRadiu(true)
            setRadiusInDip(6)
            ImageLoader.showCenterInsideImage(this,item.cover)
        }
        val title = holder.getView<TextView>(R.id.itemTitle)
        title?.text = item.name
        holder.getView<ImageView>(R.id.itemStatus).setImageResource(if (item.isFree()) 0 else R.mipmap.book_status)
        val chapterState = BookHelper.getChapterState(bookId, item.chapterId)
        title?.setTextColor(ContextCompat.getColor(context,
            if (chapterState.second) R.color.read else if (chapterState.first) R.color.cc else R.color.title
        ))
        holder.getView<View>(R.id.itemPreview)?.visibility = if (chapterState.second) View.VISIBLE else View.INVISIBLE
    }
}
