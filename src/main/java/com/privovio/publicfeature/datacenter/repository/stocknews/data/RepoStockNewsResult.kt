/*
 * One page of news, whether more exist, and the cursor for the next page.
 */
package com.privovio.publicfeature.datacenter.repository.stocknews.data

data class RepoStockNewsResult(
    val newsList: List<RepoStockNews>,
    val hasNext: Boolean,
    val nextCursor: Long?,
)
