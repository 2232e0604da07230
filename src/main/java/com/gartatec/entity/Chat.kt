/*
 * Holds one chat message: sender name, avatar, text and time added.
 */
package com.gartatec.entity

data class Chat(
    var name: String? = null,
    var avatar: String? = null,
    var content: String? = null,
    var addTime: String? = null
)
