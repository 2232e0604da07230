/*
 * Groups a nullable string list with two nullable Task values, all defaulting to null.
 */
package com.gartatec.entity

data class TaskConfig(var channel: List<String>? = null,var cpa: Task? = null,var cpm: Task? = null)
