/*
 * Resolves a commodity id to a single AppCommodity by trying several lookup groups in the order
 * given by the request. invoke walks the requested query types and calls one private layer method
 * per type. Each layer starts all of its repository lookups at once, then checks the results in a
 * fixed priority order and converts the first hit. The first layer that returns a non-null value
 * ends the search. If no layer matches, the response holds AppCommodity.EMPTY.
 */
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
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state, so one instance can serve concurrent calls; the dispatcher provider
 * defaults to DefaultDispatcherProvider and can be replaced.
 */
class GetAppCommodityByIdUseCase internal constructor(
    private val dtno105115433Repository: Dtno105115433Repository,
    private val dtno105118102Repository: Dtno105118102Repository,
    private val dtno105117436Repository: Dtno105117436Repository,
    private val dtno103734420Repository: Dtno103734420Repository,
    private val dtno104535558Repository: Dtno104535558Repository,
    private val dtno105206103Repository: Dtno105206103Repository,
    private val dtno105206954Repository: Dtno105206954Repository,
    private val dtno105210057And105840937Repository: Dtno105210057And105840937Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * The order of queryTypes is the search priority. lotType is read only by the TwStock layer.
     */
    data class Request(
        val commodityId: String,
        val queryTypes: List<AppCommodityQueryType> = AppCommodityQueryType.all,
        /**
         * 要查詢的台股股票張別 (僅有查詢台股有效)
         */
        val lotType: StockCommodity.LotType = StockCommodity.LotType.BoardLot,
    )

    /**
     * An EMPTY commodity means no layer matched; failures are reported through the outer Result
     * instead.
     */
    data class Response(
        val commodity: AppCommodity = AppCommodity.EMPTY,
    )

    /**
     * Returns failure only when an exception escapes a layer. A lookup that just finds nothing
     * gives success with an EMPTY commodity.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // Catches exceptions thrown by any layer or conversion, so the caller gets a Result
            // rather than a throw.
            kotlin.runCatching {
                // Layers run one after another, never in parallel. For example, with [Market,
                // TwStock], TwStock is queried only if Market returns null. Listing a type twice
                // queries it twice.
                for (type in request.queryTypes) {
                    val query = when (type) {
                        is AppCommodityQueryType.TwStock -> queryTwStockLayer(
                            commodityId = request.commodityId,
                            lotType = request.lotType,
                        )

                        is AppCommodityQueryType.Market -> queryMarketLayer(request.commodityId)
                        is AppCommodityQueryType.International -> queryInternationalLayer(
                            request.commodityId
                        )

                        is AppCommodityQueryType.UsStock -> queryUsStockLayer(request.commodityId)
                    }
                    // The first non-null result short-circuits the loop and skips the remaining
                    // types.
                    if (query != null) {
                        return@runCatching Response(commodity = query)
                    }
                }
                // Reached when queryTypes is empty or every layer returned null.
                Response()
            }
        }
    }

    /**
     * 查詢台股
     */
    private suspend fun queryTwStockLayer(
        commodityId: String,
        lotType: StockCommodity.LotType,
    ): AppCommodity? {
        // Both lookups start before either is awaited, so the total wait is roughly that of the
        // slower one. coroutineScope still waits for every child, even after an early return.
        return coroutineScope {
            // When both lookups find the id, this result wins because it is awaited and checked
            // first.
            val stock = async { dtno105115433Repository.getByStockId(commodityId) }
            val emerging = async { dtno105118102Repository.getByStockId(commodityId) }
            /**
             * 一般個股有結果先回傳
             */
            stock.await()
                .getOrNull()
                ?.let { commodity ->
                    return@coroutineScope with(AppCommodity) { commodity.toStockCommodity(lotType) }
                }

            /**
             * 興櫃個股
             */
            emerging.await()
                .getOrNull()
                ?.let { commodity ->
                    return@coroutineScope with(AppCommodity) { commodity.toEmergingStockCommodity() }
                }

            // Neither lookup produced a value.
            return@coroutineScope null
        }
    }

    /**
     * 大盤
     */
    private suspend fun queryMarketLayer(commodityId: String): AppCommodity? {
        // All four lookups run concurrently. They are checked in the order index, futures, night
        // futures, index compilation, and only the first hit is converted.
        return coroutineScope {
            val index = async { dtno105117436Repository.getByCommodityId(commodityId) }
            val futures = async { dtno103734420Repository.getByFuturesCommodityId(commodityId) }
            val futuresNight =
                async { dtno103734420Repository.getByFuturesNightCommodityId(commodityId) }
            val indexCompilation = async { dtno104535558Repository.getByCommodityId(commodityId) }

            // Taking getOrNull means a missing result falls through to the next candidate instead
            // of ending the search.
            index.await()
                .getOrNull()
                ?.let { commodity ->
                    return@coroutineScope with(AppCommodity) { commodity.toIndexCommodity() }
                }

            futures.await()
                .getOrNull()
                ?.let { commodity ->
                    return@coroutineScope with(AppCommodity) { commodity.toFuturesCommodity() }
                }

            futuresNight.await()
                .getOrNull()
                ?.let { commodity ->
                    return@coroutineScope with(AppCommodity) { commodity.toFuturesNightCommodity() }
                }

            indexCompilation.await()
                .getOrNull()
                ?.let { commodity ->
                    return@coroutineScope with(AppCommodity) { commodity.toIndexCompilationCommodity() }
                }

            // None of the four sources matched the id.
            return@coroutineScope null
        }

    }

    /**
     * 國際
     */
    private suspend fun queryInternationalLayer(commodityId: String): AppCommodity? {
        // Both lookups run concurrently, and the index result takes precedence over the futures
        // result.
        return coroutineScope {
            val internationalIndex = async {
                dtno105206954Repository.getByInternationalIndexCommodityId(commodityId)
            }
            val internationalFutures = async {
                dtno105210057And105840937Repository.getByInternationalFuturesCommodityId(commodityId)
            }

            // with(AppCommodity) brings the converter functions on AppCommodity into scope for the
            // matched value.
            internationalIndex.await()
                .getOrNull()
                ?.let { commodity ->
                    return@coroutineScope with(AppCommodity) { commodity.toInternationalIndexCommodity() }
                }

            internationalFutures.await()
                .getOrNull()
                ?.let { commodity ->
                    return@coroutineScope with(AppCommodity) { commodity.toInternationalFuturesCommodity() }
                }

            return@coroutineScope null
        }
    }

    /**
     * 查詢美股
     */
    private suspend fun queryUsStockLayer(commodityId: String): AppCommodity? {
        // A single lookup is wrapped in async and coroutineScope, so this layer has the same shape
        // as the others.
        return coroutineScope {
            val usStock = async { dtno105206103Repository.getByStockId(commodityId) }

            usStock.await()
                .getOrNull()
                ?.let { commodity ->
                    return@coroutineScope with(AppCommodity) { commodity.toUsStockCommodity() }
                }

            // No match in this layer.
            return@coroutineScope null
        }
    }
}
