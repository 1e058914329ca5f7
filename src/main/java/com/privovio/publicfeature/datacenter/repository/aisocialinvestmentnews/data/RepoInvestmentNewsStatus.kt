/*
 * Closed set of read states for a news item: unread, read or expired.
 */
package com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.data

sealed class RepoInvestmentNewsStatus {

    object NotRead: RepoInvestmentNewsStatus()

    object HasRead: RepoInvestmentNewsStatus()

    object Expired: RepoInvestmentNewsStatus()
}
