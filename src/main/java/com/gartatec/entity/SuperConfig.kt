/*
 * Mutable holder for one flag and eleven nullable strings, with generated equals, hashCode,
 * toString and copy.
 */
package com.gartatec.entity

/**
 * All parameters have defaults, so the no-argument constructor leaves close false and every string
 * null.
 */
data class SuperConfig(var close: Boolean= false,

                       var tips1: String? = null,

                       var number1: String? = null,

                       var number2: String? = null,

                       var step1: String? = null,

                       var step1Sub: String? = null,

                       var step2: String? = null,

                       var step3: String? = null,

                       var tips2: String? = null,

                       var success: String? = null,

                       var error: String? = null,

                       var unlock: String? = null)
