/*
 * Enumerates Pocket identifiers, with ChipK as its sole entry.
 */
package com.privovio.publicfeature.order

enum class PocketId {
    ChipK
}
