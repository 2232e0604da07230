package app.ui.base

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 基础 ViewHolder。
 */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Retrieves the context associated with the view.
     *
     * @return The context of the view.
     */
    fun getContext(): Context {
        return itemView.context
    }

    /**
     * Retrieves a child view by its ID and returns it as a generic type T.
     *
     * @param viewId The ID of the child view.
     * @return The child view with the specified ID.
     */
    fun <T : View> getView(viewId: Int): T {
        val view: View = itemView.findViewById(viewId)
        @Suppress("UNCHECKED_CAST")
        return view as T
    }
}
