package com.privovio.publicfeature.datacenter.repository.marketingvideo.data

/**
 * Forever never expires. Days and Until values are range-checked in toRepoRule.
 */
sealed interface RepoMarketingVideoDisplayMode {
    data object Forever : RepoMarketingVideoDisplayMode

    /** 距離首次出現 ≤ days 天 */
    data class Days(val days: Int) : RepoMarketingVideoDisplayMode

    /** 當下時間 ≤ untilMs (UTC epoch ms) */
    data class Until(val untilMs: Long) : RepoMarketingVideoDisplayMode
}
