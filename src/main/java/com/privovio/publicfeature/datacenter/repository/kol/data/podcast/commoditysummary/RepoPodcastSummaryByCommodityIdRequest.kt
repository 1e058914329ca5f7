/*
 * Holds commodity ids, an optional latestPodcastId that is null by default, and a fetchCount that
 * defaults to 20.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary

data class RepoPodcastSummaryByCommodityIdRequest(
    val commodityIds: List<String>,
    val latestPodcastId: Int? = null,
    val fetchCount: Int = 20
)
