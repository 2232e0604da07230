/*
 * Groups configuration sections; all are nullable, so absent ones stay null.
 */
package com.gartatec.entity

data class Config(
    var blackPackage: List<String>? = null,
    var superConfig: SuperConfig? = null,
    var more: MoreConfig? = null,
    var tips: Tips? = null
)
