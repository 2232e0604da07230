/*
 * Binds each Book to the item_book_type layout. It sets the text fields, has BookHelper lay out
 * category tags in a flexbox, and loads the cover into a rounded image view with a 13dp radius.
 */
package app.book.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.anythink.core.common.ui.component.RoundImageView
import app.book.BookHelper
import app.book.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.gartatec.entity.Book
import com.gartatec.entity.R

class TypeBookAdapter : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_book_type){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: Book) {
        holder.getView<TextView>(R.id.itemTitle).text = item.title
        holder.getView<TextView>(R.id.itemDescribe).text = item.describe
        // addTime is shown exactly as stored, with no formatting.
        holder.getView<TextView>(R.id.itemAddTime).text = item.addTime
        val flexboxLayout = holder.getView<FlexboxLayout>(R.id.itemFlexbox)
        // A null category list is replaced by an empty one, so renderCategories always gets a
        // non-null list along with the book's type.
        BookHelper.renderCategories(flexboxLayout, item.type, item.category ?: ArrayList())
        val roundImageView = holder.getView<RoundImageView>(R.id.itemCover)
        roundImageView.setNeedRadiu(true)
        roundImageView.setRadiusInDip(13)
        ImageLoader.showRoundedImage(roundImageView, item.cover)

    }
}
