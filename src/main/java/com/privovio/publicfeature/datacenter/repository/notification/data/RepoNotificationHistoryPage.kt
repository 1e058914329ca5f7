/*
 * Bundles one page of history items with a cursor for the next page.
 */
package com.privovio.publicfeature.datacenter.repository.notification.data

data class RepoNotificationHistoryPage(
    val items: List<RepoNotificationHistoryItem>,
    val nextCursor: String?,
    val hasNextPage: Boolean = nextCursor != null
)
