/*
 * Renders a row of text tabs with a single selection, tracked as an index into the data rather
 * than as a flag on each item. A click on a row goes through selectItem. It stores the new index,
 * redraws the whole list so convert can restyle every tab, and then reports the chosen string to
 * the listener.
 */
package app.book.adapter

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.callback.ItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartatec.entity.R

class TabAdapter(listener: ItemClickListener<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tab){

    private var selectedPosition = 0
    private var listener: ItemClickListener<String>? = listener
    init {
        setOnItemClickListener { adapter, view, position ->
            selectItem(view, position)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val textView = holder.getView<TextView>(R.id.itemTab)
        textView.text = item

        // The selected tab is marked selected and drawn bold at 20dp; the others use normal weight
        // at 16dp.
        val isSelected = holder.absoluteAdapterPosition == selectedPosition
        textView.isSelected = isSelected
        textView.typeface = Typeface.defaultFromStyle(if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (isSelected) 20f else 16f)
    }

    fun getSelectedItem(): String {
        return getItem(selectedPosition) ?: ""
    }

    fun selectItem(view: View, position: Int) {
        // Tapping the tab that is already selected does nothing, so the listener only hears about
        // changes.
        if (position == selectedPosition) return
        selectedPosition = position
        notifyDataSetChanged()
        listener?.onItemClick(getItem(position) ?: "", view, position)
    }

    fun resetSelection() {
        // Only the index changes here; tabs pick up the new styling when they are next bound.
        selectedPosition = 0
    }

}
