/*
 * Mutable record where num defaults to 3, mode to 1, and path and packageName to null.
 */
package com.gartatec.entity

data class Task(var num: Int = 3,var mode: Int = 1,var path: String? = null,var packageName: String? = null)
