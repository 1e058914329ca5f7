/*
 * Request parameters for fetching breaking news; count stays null when omitted.
 */
package com.privovio.publicfeature.datacenter.repository.breakingnews.data

data class RepoGetBreakingNewsRequest(
    val count: Int? = null
)
