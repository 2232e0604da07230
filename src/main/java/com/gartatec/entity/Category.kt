/*
 * A title and a color kept as text, both optional.
 */
package com.gartatec.entity

data class Category(
    var title: String? = null,
    var color: String? = null
)
