/*
 * Searches stocks through the custom group web service and caches the mapped results per keyword
 * and market-type list. search switches to the compute dispatcher and calls the inherited getData.
 * This class supplies that base type's hooks: a service fetch, a cache key, and a cache read and
 * write. Service rows without an id or a convertible market type are dropped.
 */
package com.privovio.publicfeature.datacenter.repository.stock.search

import com.privovio.backend2.base.model.request.Language
import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.commodity.markettype.RepoCommodityMarketType
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.stock.search.data.RepoSearchStockReq
import com.privovio.publicfeature.datacenter.repository.stock.search.data.RepoSearchStockRes
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import kotlinx.coroutines.withContext
import com.privovio.publicfeature.datacenter.model.commodity.markettype.RepoCommodityMarketType.Companion.toBackendCommodityMarketType
import com.privovio.publicfeature.datacenter.model.commodity.markettype.RepoCommodityMarketType.Companion.toRepoCommodityMarketType

class SearchStockRepositoryImpl(
    private val customGroup2Web: CustomGroup2Web,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<RepoSearchStockReq, List<RepoSearchStockRes>>(), SearchStockRepository {

    override suspend fun search(request: RepoSearchStockReq): Result<List<RepoSearchStockRes>> {
        // The Result returned here is whatever the inherited getData builds from the hooks below.
        return withContext(dispatcherProvider.compute()) {
            getData(request)
        }
    }

    override suspend fun getDataFromService(param: RepoSearchStockReq): List<RepoSearchStockRes> {
        val keyword = param.keyword
        // The service language is fixed here and is not taken from the request.
        val language = Language.zhTw()
        val marketTypes = param.marketTypeList.map {
            it.toBackendCommodityMarketType()
        }

        val searchStocksV2ResList = customGroup2Web.searchStocksByMarketTypesV2(
            keyword = keyword,
            language = language,
            marketTypes = marketTypes
        ).getOrThrow()

        return searchStocksV2ResList
            .mapNotNull {
                val stockId = it.id
                val marketType = it.marketType
                // Conversion runs only when both fields are present, and a null conversion result
                // is treated like a missing field.
                val marketTypeRepo = if (stockId == null || marketType == null) {
                    null
                } else {
                    marketType.toRepoCommodityMarketType()
                }
                if (stockId == null || marketTypeRepo == null) {
                    null
                } else {
                    RepoSearchStockRes(
                        id = stockId,
                        name = it.name ?: stockId,
                        marketType = marketTypeRepo
                    )
                }
            }
    }

    override fun getCacheKey(param: RepoSearchStockReq): String {
        // The key text is the keyword, an underscore and the market-type list's hash code, so
        // keyword tsm becomes tsm_ followed by that hash, scoped by SEARCH_STOCK.
        return CacheKeyCollection.SEARCH_STOCK.getCacheKey(
            "${param.keyword}_${param.marketTypeList.hashCode()}"
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<RepoSearchStockRes>? {
        // Null means there is no usable cached entry for this key. Reads and writes use the same
        // ListOf descriptor, so the stored list and the list read back share one element type.
        return cacheSource.getExpirable(cacheKey, ListOf(RepoSearchStockRes::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<RepoSearchStockRes>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(RepoSearchStockRes::class.java))
    }
}
