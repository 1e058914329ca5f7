/*
 * Two URL source kinds, each carrying a fixed name string.
 */
package com.privovio.pocket_domain.common.model.data

sealed class PocketWebUrlSourceType(val name: String) {
    object Tw : PocketWebUrlSourceType("TW")
    object Sb : PocketWebUrlSourceType("FC")
}
