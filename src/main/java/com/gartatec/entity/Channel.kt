/*
 * Three text fields; site_id defaults to "app_group" and the others to null.
 */
package com.gartatec.entity

data class Channel(
    var site_id: String? = "app_group",
    var soft_id: String? = null,
    var apk_type: String? = null,
)
