/*
 * Home-page book section shown by a multi-type list adapter.
 */
package com.gartatec.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class HomeBookData(
    var title: String? = null,
    var describe: String? = null,
    var type: String? = null,
    var itemCategory: String? = null,
    var hasMore: Int=0,
    var bookList: List<Book>? = null,
    var cateLabel: List<String>? = null
): MultiItemEntity {
    override val itemType: Int get() {
        // Maps itemCategory "2" to 1, "3" to 2, and any other value, including null, to 0.
        return if (itemCategory=="2") 1 else if (itemCategory=="3") 2 else 0
    }
}
