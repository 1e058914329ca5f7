/*
 * Maps each display placement to its raw string value and back, yielding null for strings it does
 * not recognize.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach.data

/** 顯示位置。 */
enum class RepoCmReachPlacement(val rawValue: String) {
    FloatingText("floating_text"),
    Small("small"),
    Medium("medium"),
    FullScreen("full_screen"),
    Marquee("marquee");

    companion object {
        /**
         * The match is exact and case-sensitive, and a null input matches no entry.
         */
        fun fromRawValue(rawValue: String?): RepoCmReachPlacement? =
            entries.firstOrNull { it.rawValue == rawValue }
    }
}
