/*
 * Maps stored font-size strings to enum entries, falling back to Standard when input is unknown or
 * null.
 */
package com.privovio.publicfeature.datacenter.model.fontscale

enum class AppFontSizeStorageKey(val value: String) {
    Standard("standard"),
    Medium("medium"),
    Large("large"),
    ExtraLarge("extra_large");

    companion object {
        /**
         * For example, "extra_large" gives ExtraLarge, while "huge" or null gives Standard.
         */
        fun fromValue(value: String?): AppFontSizeStorageKey = entries.firstOrNull { it.value == value } ?: default
        
        val default = Standard
    }
}
