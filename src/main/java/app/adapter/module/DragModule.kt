/*
 * Drag hooks for a RecyclerView and its view holders; each one throws NullPointerException when
 * called.
 */
package app.adapter.module

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class DragModule {
    fun attachRecyclerView(view: RecyclerView){
        throw NullPointerException()
    }

    fun bindViewHolder(holder: BaseViewHolder){
        throw NullPointerException()
    }

}
