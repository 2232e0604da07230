/*
 * Holds a nullable path and package name.
 */
package com.gartatec.entity

data class MoreConfig(
    var path: String? = null,
    var packageName: String? = null
)
