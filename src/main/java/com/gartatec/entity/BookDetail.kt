/*
 * Detail data for one book: its text fields plus chapter and chat lists, all nullable.
 */
package com.gartatec.entity

data class BookDetail(
    var bookId: String? = null,
    var title: String? = null,
    var cover: String? = null,
    var describe: String? = null,
    var chapter: List<Chapter>? = null,
    var chat: List<Chat>? = null,
)
