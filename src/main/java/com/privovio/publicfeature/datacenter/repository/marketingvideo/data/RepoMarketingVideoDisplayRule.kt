/*
 * Holds a video's optional start time and display mode, plus the shared FOREVER default and the
 * validation ranges used when parsing API3 rules.
 */
package com.privovio.publicfeature.datacenter.repository.marketingvideo.data

import kotlin.ranges.LongRange

/**
 * 廣告影片的「出現時機 + 消失時機」規則，由後端 API3 的 rule 定義。
 */
data class RepoMarketingVideoDisplayRule(
    /** 本地曝光下限（含）；`null` 代表立即生效 */
    val startTimeMs: Long?,
    val mode: RepoMarketingVideoDisplayMode
) {
    internal companion object {
        val FOREVER = RepoMarketingVideoDisplayRule(
            startTimeMs = null,
            mode = RepoMarketingVideoDisplayMode.Forever
        )

        val VALID_DAYS_RANGE = 1..365

        /**
         * Both bounds are inclusive, and startTime and until are checked against this same range.
         */
        val VALID_EPOCH_MS_RANGE: LongRange = 1_767_225_600_000L..4_102_444_800_000L
    }
}
