package com.privovio.publicfeature.domain.usecase.appcommodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103734420.Dtno103734420Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104535558.Dtno104535558Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105115433.Dtno105115433Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105117436.Dtno105117436Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105118102.Dtno105118102Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206103.Dtno105206103Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206954.Dtno105206954Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105210057.Dtno105210057And105840937Repository
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Merges commodity lookups from several repositories into one map keyed by commodity id.
 */
class GetAppCommoditiesUseCase(
    private val dtno105115433Repository: Dtno105115433Repository,
    private val dtno105118102Repository: Dtno105118102Repository,
    private val dtno105117436Repository: Dtno105117436Repository,
    private val dtno103734420Repository: Dtno103734420Repository,
    private val dtno104535558Repository: Dtno104535558Repository,
    private val dtno105206103Repository: Dtno105206103Repository,
    private val dtno105206954Repository: Dtno105206954Repository,
    private val dtno105210057And105840937Repository: Dtno105210057And105840937Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * By default every query type is requested in AppCommodityQueryType.all order, with board
     * lots.
     */
    data class Request(
        val commodityIds: List<String>,
        val queryTypes: List<AppCommodityQueryType> = AppCommodityQueryType.all,
        val lotType: StockCommodity.LotType = StockCommodity.LotType.BoardLot
    )

    data class Response(
        val commodityMap: Map<String, AppCommodity>
    )

    /**
     * Queries every requested layer on the provider's dispatcher and merges the results.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // Any thrown exception becomes a failed Result, so the caller never gets a partial
            // map.
            runCatching {
                val commodityMap = mutableMapOf<String, AppCommodity>()
                // An empty queryTypes list yields a successful Response with an empty map.
                request.queryTypes.forEach { queryType ->
                    val layerMap = when (queryType) {
                        AppCommodityQueryType.TwStock -> queryTwStockLayer(request.commodityIds, request.lotType)
                        AppCommodityQueryType.Market -> queryMarketLayer(request.commodityIds)
                        AppCommodityQueryType.International -> queryInternationalLayer(request.commodityIds)
                        AppCommodityQueryType.UsStock -> queryUsStockLayer(request.commodityIds)
                    }
                    // Layers are queried one after another, and a later query type overwrites an
                    // earlier one for the same id, so the order of request.queryTypes decides
                    // which entry wins.
                    commodityMap.putAll(layerMap)
                }
                Response(commodityMap)
            }
        }
    }

    private suspend fun queryTwStockLayer(
        commodityIds: List<String>,
        lotType: StockCommodity.LotType
    ): Map<String, AppCommodity> = coroutineScope {
        // Repositories in one layer run concurrently; if any throws, coroutineScope cancels the
        // others and rethrows.
        listOf(
            async { dtno105115433Repository.getCommodities(commodityIds, lotType) },
            async { dtno105118102Repository.getCommodities(commodityIds, lotType) },
            async { dtno105117436Repository.getCommodities(commodityIds, lotType) }
        ).awaitAll().fold(emptyMap()) { merged, map -> merged + map }
    }

    private suspend fun queryMarketLayer(
        commodityIds: List<String>
    ): Map<String, AppCommodity> = coroutineScope {
        // A single-element list keeps the same merge shape as the other layers.
        listOf(
            async { dtno103734420Repository.getCommodities(commodityIds) }
        ).awaitAll().fold(emptyMap()) { merged, map -> merged + map }
    }

    private suspend fun queryInternationalLayer(
        commodityIds: List<String>
    ): Map<String, AppCommodity> = coroutineScope {
        listOf(
            async { dtno104535558Repository.getCommodities(commodityIds) },
            async { dtno105206103Repository.getCommodities(commodityIds) }
        ).awaitAll().fold(emptyMap()) { merged, map -> merged + map }
    }

    private suspend fun queryUsStockLayer(
        commodityIds: List<String>
    ): Map<String, AppCommodity> = coroutineScope {
        listOf(
            async { dtno105206954Repository.getCommodities(commodityIds) },
            async { dtno105210057And105840937Repository.getCommodities(commodityIds) }
        ).awaitAll().fold(emptyMap()) { merged, map -> merged + map }
    }
}
