package com.gartatec.entity

import d.c.a.a.a.h.a

data class Chapter(
    var bookId: String? = null,
    var chapterId: String? = null,
    var name: String? = null,
    var cover: String? = null,
    var free: String = "1",
    var itemCategory: Int=0
):a {
    override fun getItemType(): Int {
        return itemCategory
    }

    fun isFree(): Boolean {
        return "1" == free
    }
}
