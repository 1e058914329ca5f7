/*
 * Maps a raw scroll-direction string to an enum entry, falling back to Left when the value is null
 * or matches no entry.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach.data

/**
 * 跑馬燈內容滾動方向。
 */
enum class RepoMarqueeDirection(val rawValue: String) {

    Left(rawValue = "left"),

    Right(rawValue = "right");

    companion object {
        /** 未知或非法 rawValue fallback 為 [Left]。 */
        fun fromRawValue(rawValue: String?): RepoMarqueeDirection =
            entries.firstOrNull { it.rawValue == rawValue } ?: Left
    }
}
