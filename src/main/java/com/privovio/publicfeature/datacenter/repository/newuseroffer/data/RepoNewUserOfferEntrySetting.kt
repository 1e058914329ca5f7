package com.privovio.publicfeature.datacenter.repository.newuseroffer.data

/**
 * 新使用者優惠入口方案
 */
data class RepoNewUserOfferEntrySetting(
    val trialHours: Int?,
    val minHoursSinceFirstLoginToShow: Int?,
    val entries: List<RepoEntry>
) {
    /**
     * Every field is nullable, so callers must handle each unset value.
     */
    data class RepoEntry(
        val pageName: String?,
        val isEnabled: Boolean?,
        val bannerUrl: String?
    )
}
