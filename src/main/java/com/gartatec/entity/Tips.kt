/*
 * Mutable holder of two nullable strings, both null unless supplied.
 */
package com.gartatec.entity

data class Tips(var vip: String? = null,var task: String? = null)
