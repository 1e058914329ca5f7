/*
 * Contract for fetching one page of a stock's news for a request, with the outcome, failures
 * included, delivered as a Kotlin Result.
 */
package com.privovio.publicfeature.datacenter.repository.stocknews

import com.privovio.publicfeature.datacenter.repository.stocknews.data.RepoGetStockNewsRequest
import com.privovio.publicfeature.datacenter.repository.stocknews.data.RepoStockNewsResult

/**
 * 台股新聞
 */
interface StockNewsRepository {
    suspend fun getStockNews(request: RepoGetStockNewsRequest): Result<RepoStockNewsResult>
}
