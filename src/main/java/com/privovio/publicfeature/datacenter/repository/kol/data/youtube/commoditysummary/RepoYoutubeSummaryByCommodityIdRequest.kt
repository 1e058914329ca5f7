/*
 * Summary query input by commodity ids, defaulting to no latestYoutubeId and fetchCount 20.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary

data class RepoYoutubeSummaryByCommodityIdRequest(
    val commodityIds: List<String>,
    val latestYoutubeId: String? = null,
    val fetchCount: Int = 20
)
