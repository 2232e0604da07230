package app.adapter.item

/**
 * 多布局接口
 */
interface MultiItem {
    /**
     * 布局类型
     */
    fun getItemType(): Int
}
