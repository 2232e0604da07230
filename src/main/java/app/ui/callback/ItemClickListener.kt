package app.ui.callback

import android.view.View

/**
 * 点击监听器。
 */
interface ItemClickListener<T> {
    /**
     * Called when an item is clicked.
     *
     * @param item The item that was clicked.
     * @param view The view that was clicked.
     * @param pos The position of the clicked item.
     */
    fun onItemClick(item: T?, view: View?, pos: Int)
}
