/*
 * Expansion hook by item position; calling expandItem throws NullPointerException.
 */
package app.adapter.module

/**
 * 展开获取集合子项模块
 */
open class ExpandModule {

    fun expandItem(position: Int) {
        throw NullPointerException()
    }
}
