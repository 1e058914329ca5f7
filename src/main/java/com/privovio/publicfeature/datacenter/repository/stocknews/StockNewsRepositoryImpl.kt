/*
 * Fetches one page of a stock's news articles from the forum web service on the IO dispatcher and
 * maps them into repository models, passing back the service's hasNext and nextCursor so callers
 * can request the next page.
 */
package com.privovio.publicfeature.datacenter.repository.stocknews

import com.privovio.backend2.forumocean.service.ForumOceanWebV3
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stocknews.data.RepoGetStockNewsRequest
import com.privovio.publicfeature.datacenter.repository.stocknews.data.RepoStockNewsResult
import com.privovio.publicfeature.datacenter.repository.stocknews.data.toRepoStockNews
import kotlinx.coroutines.withContext

/**
 * Type filter so the service returns only news articles.
 */
private const val STOCK_NEWS_TYPE = "News"

internal class StockNewsRepositoryImpl(
    private val forumOceanWebV3: ForumOceanWebV3,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : StockNewsRepository {
    override suspend fun getStockNews(request: RepoGetStockNewsRequest): Result<RepoStockNewsResult> {
        return withContext(dispatcherProvider.io()) {
            // Wraps service and mapping exceptions into a failed Result.
            runCatching {
                val response = forumOceanWebV3.getStockArticlesByType(
                    stockId = request.stockId,
                    type = STOCK_NEWS_TYPE,
                    limit = request.limit,
                    cursor = request.cursor
                ).getOrThrow()
                // A null list becomes an empty page, and articles whose conversion yields null are
                // dropped.
                val items = response.articles.orEmpty()
                    .mapNotNull { it.toRepoStockNews() }

                RepoStockNewsResult(
                    newsList = items,
                    hasNext = response.hasNext,
                    nextCursor = response.nextCursor
                )
            }
        }
    }
}
