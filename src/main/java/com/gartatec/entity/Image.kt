/*
 * Image row for a multi-type list adapter, whose view type is itemCategory unchanged.
 */
package com.gartatec.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Image(
    var cover: String? = null,
    var itemCategory: Int=0
): MultiItemEntity {
    override val itemType: Int get() {
        return itemCategory
    }
}
