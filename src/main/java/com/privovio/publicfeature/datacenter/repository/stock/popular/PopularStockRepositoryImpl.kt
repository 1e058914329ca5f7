/*
 * Fetches ranked popular stock ids from the forum backend and keeps each result in an expiring
 * cache keyed by sort, count and offset. Public calls switch to the IO dispatcher and go through
 * the inherited getData. The overrides below supply that base class with the cache key, the
 * backend fetch and the cache read and write.
 */
package com.privovio.publicfeature.datacenter.repository.stock.popular

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.stock.popular.data.RepoGetPopularStockRequest
import com.privovio.publicfeature.datacenter.repository.stock.popular.data.RepoPopularStock
import com.privovio.publicfeature.datacenter.repository.stock.popular.data.RepoPopularStockSortType
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import kotlinx.coroutines.withContext

public class PopularStockRepositoryImpl(
    private val forumOceanWeb: ForumOceanWeb,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : PopularStockRepository,
    CoroutineBaseRepository<RepoGetPopularStockRequest, List<RepoPopularStock>>() {
    override suspend fun getPopularStocks(
        request: RepoGetPopularStockRequest
    ): Result<List<RepoPopularStock>> {
        // getData runs on the IO dispatcher taken from dispatcherProvider, whatever context the
        // caller uses.
        return withContext(dispatcherProvider.io()) {
            // The qualified this names the repository, not the coroutine scope opened by
            // withContext.
            this@PopularStockRepositoryImpl.getData(param = request)
        }
    }

    override fun getCacheKey(param: RepoGetPopularStockRequest): String {
        // All three request fields form the key, so each sort and page is cached apart; for
        // example Hot, 20 and 0 give hot_20_0.
        return CacheKeyCollection.POPULAR_STOCKS.getCacheKey(
            key = "${param.sortType.value}_${param.fetchCount}_${param.offset}"
        )
    }

    override suspend fun getDataFromService(param: RepoGetPopularStockRequest): List<RepoPopularStock> {
        // 轉換 sortType
        val backendSortType = with(RepoPopularStockSortType) {
            param.sortType.toBackendSortType()
        }

        // getOrThrow turns a failed backend Result into an exception thrown from here; offset is
        // sent as the page number.
        val response = forumOceanWeb.getRankStock(
            type = backendSortType,
            pageSize = param.fetchCount,
            page = param.offset
        ).getOrThrow()

        // A null ranks list gives an empty result, not a failure.
        val ranks = response.ranks ?: return emptyList()

        val validRanks = mutableListOf<RepoPopularStock>()
        for (rank in ranks) {
            // Null ranks and ranks without a stockId are dropped, so the list can be shorter than
            // fetchCount.
            rank?.stockId?.let { stockId ->
                validRanks.add(
                    RepoPopularStock(stockId = stockId)
                )
            }
        }

        return validRanks
    }

    override suspend fun setCacheData(cacheKey: String, data: List<RepoPopularStock>) {
        // The same ListOf element type is given to both the put and the get for a key.
        cacheSource.putExpirable<List<RepoPopularStock>>(cacheKey, data, ListOf(RepoPopularStock::class.java))
    }

    override suspend fun getCachedData(cacheKey: String): List<RepoPopularStock>? {
        return cacheSource.getExpirable<List<RepoPopularStock>>(cacheKey, ListOf(RepoPopularStock::class.java))
    }
}
