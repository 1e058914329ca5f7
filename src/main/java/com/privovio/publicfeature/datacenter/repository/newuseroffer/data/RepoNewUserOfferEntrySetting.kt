/*
 * Copies a remote-config new-user offer entry setting into repository data classes, field by
 * field, through toRepoSetting, which calls toRepoEntry for each entry.
 */
package com.privovio.publicfeature.datacenter.repository.newuseroffer.data

import com.privovio.publicfeature.datacenter.model.remoconfig.data.NewUserOfferEntrySetting

/**
 * 新使用者優惠入口方案
 */
data class RepoNewUserOfferEntrySetting(
    val trialHours: Int?,
    val minHoursSinceFirstLoginToShow: Int?,
    val entries: List<RepoEntry>
) {
    data class RepoEntry(
        val pageName: String?,
        val isEnabled: Boolean?,
        val bannerUrl: String?
    )
}

internal fun NewUserOfferEntrySetting.toRepoSetting(): RepoNewUserOfferEntrySetting {
    return RepoNewUserOfferEntrySetting(
        trialHours = trialHours,
        minHoursSinceFirstLoginToShow = minHoursSinceFirstLoginToShow,
        entries = entries?.map { it.toRepoEntry() } ?: emptyList()
    )
}

internal fun NewUserOfferEntrySetting.Entry.toRepoEntry(): RepoNewUserOfferEntrySetting.RepoEntry {
    return RepoNewUserOfferEntrySetting.RepoEntry(
        pageName = pageName,
        isEnabled = isEnabled,
        bannerUrl = bannerUrl
    )
}
