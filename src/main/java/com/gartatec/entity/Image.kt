package com.gartatec.entity

import d.c.a.a.a.h.a

data class Image(
    var cover: String? = null,
    var itemCategory: Int=0
):a{
    override fun getItemType(): Int {
        return itemCategory
    }
}
