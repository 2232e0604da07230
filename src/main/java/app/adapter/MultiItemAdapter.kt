/*
 * Maps each item's own type to a registered layout, so one list can show rows with several
 * layouts. Every type must be registered with addItemType before its holders are created.
 */
package app.adapter

import android.util.SparseIntArray
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.adapter.item.MultiItem
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 抽象多布局适配器
 */
abstract class MultiItemAdapter<T : MultiItem, VH : BaseViewHolder>(data: MutableList<T>? = null) : QuickAdapter<T, VH>(0, data) {
    private val viewTypes: SparseIntArray by lazy(LazyThreadSafetyMode.NONE, initializer = ::SparseIntArray)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH {
        // A lookup miss in SparseIntArray returns 0, which is treated as an unregistered type and
        // throws.
        return getItemTypes()[viewType].takeIf { it != 0 }?.let { createBaseViewHolder(parent, it) }
                ?: throw IllegalArgumentException("ViewType: $viewType found layoutResId，please use addItemType() first!")
    }

    /**
     * 添加多布局项
     */
    fun addItemType(type: Int, @LayoutRes layoutResId: Int) {
        getItemTypes().put(type, layoutResId)
    }

    /**
     * 布局项列表
     */
    fun getItemTypes(): SparseIntArray = viewTypes

    /**
     * This value is the viewType that onCreateDefViewHolder later looks up.
     */
    override fun getDefItemViewType(position: Int): Int = data[position].getItemType()
}
