/*
 * Holds commodity ids, a page size and a nullable cursor for paged lookups.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary

data class RepoPodcastSummaryByCommodityIdPagedRequest(
    val commodityIds: List<String>,
    val pageSize: Int,
    val cursor: String?
)
