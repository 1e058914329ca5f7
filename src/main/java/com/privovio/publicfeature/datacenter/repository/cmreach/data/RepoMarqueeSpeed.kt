/*
 * Maps a raw marquee speed string to one of three entries; matching is exact and case-sensitive,
 * so "Fast" or null yields Normal.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach.data

/**
 * 跑馬燈滾動速度。
 */
enum class RepoMarqueeSpeed(val rawValue: String) {

    Slow(rawValue = "slow"),

    Normal(rawValue = "normal"),

    Fast(rawValue = "fast");

    companion object {
        /** 未知或非法 rawValue fallback 為 [Normal]。 */
        fun fromRawValue(rawValue: String?): RepoMarqueeSpeed =
            entries.firstOrNull { it.rawValue == rawValue } ?: Normal
    }
}
