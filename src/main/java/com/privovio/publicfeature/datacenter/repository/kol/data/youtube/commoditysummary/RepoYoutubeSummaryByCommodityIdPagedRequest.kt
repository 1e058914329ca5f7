/*
 * Carries commodity ids, page size and an optional cursor for a paged summary query.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary

data class RepoYoutubeSummaryByCommodityIdPagedRequest(
    val commodityIds: List<String>,
    val pageSize: Int,
    val cursor: String?
)
