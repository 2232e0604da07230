/*
 * Mutable book record whose fields default to null or empty, with the read count kept as text.
 */
package com.gartatec.entity

data class Book(
    var addTime: String? = null,
    var chapters: String? = null,
    var title: String? = null,
    var cover: String? = null,
    var describe: String? = null,
    var hotTxt: String? = null,
    var type: String="",
    var id: String? = null,
    var readNum: String = "0",
    var category: List<Category>? = null,
    var readTime: Long = 0L
){
    /**
     * Throws NumberFormatException if readNum is not a plain integer, such as "".
     */
    fun getReadCount() = readNum.toInt()

}
