@file:JvmName("RepoNewUserOfferEntrySettingKt")

package com.privovio.publicfeature.datacenter.repository.newuseroffer.data

import com.privovio.publicfeature.datacenter.model.remoconfig.data.NewUserOfferEntrySetting

/**
 * A missing entries list becomes empty, so entries is never null; the hour fields stay null when
 * unset.
 */
internal fun NewUserOfferEntrySetting.toRepoSetting(): RepoNewUserOfferEntrySetting {
    return RepoNewUserOfferEntrySetting(
        trialHours = trialHours,
        minHoursSinceFirstLoginToShow = minHoursSinceFirstLoginToShow,
        entries = entries?.map { it.toRepoEntry() } ?: emptyList()
    )
}

/**
 * Copies each field as is, keeping nulls.
 */
internal fun NewUserOfferEntrySetting.Entry.toRepoEntry(): RepoNewUserOfferEntrySetting.RepoEntry {
    return RepoNewUserOfferEntrySetting.RepoEntry(
        pageName = pageName,
        isEnabled = isEnabled,
        bannerUrl = bannerUrl
    )
}
