/*
 * Chapter row for a multi-type list adapter, whose view type is itemCategory unchanged.
 */
package com.gartatec.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Chapter(
    var bookId: String? = null,
    var chapterId: String? = null,
    var name: String? = null,
    var cover: String? = null,
    var free: String = "1",
    var itemCategory: Int=0
): MultiItemEntity {
    override val itemType: Int get() {
        return itemCategory
    }

    /**
     * Only the exact string "1" counts as free; the default is free.
     */
    fun isFree(): Boolean {
        return "1" == free
    }
}
