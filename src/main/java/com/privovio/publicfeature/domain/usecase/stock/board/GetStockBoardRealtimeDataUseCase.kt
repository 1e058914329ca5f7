/*
 * Turns a list of stock ids into a stream of realtime board data by combining a one-shot chart
 * image domain lookup with a stream of commodity properties. Each combined pair goes to a helper
 * transform under transformLatest, and the two realtime map methods are internal so that such
 * helpers can reach them. The listed-stock flow joins commodity realtime data with today's normal
 * calculation data, while the emerging-stock flow uses only the emerging calculation stream. Every
 * stage runs its upstream work on the compute dispatcher and ends in a catch that replaces a
 * failure with a fallback emission.
 */
package com.privovio.publicfeature.domain.usecase.stock.board

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetEmergingStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockStatusUseCase
import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemProperty
import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemRealtimeData
import com.privovio.publicfeature.domain.usecase.stock.image.GetStockRealtimeChartImageDomainUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

/**
 * Helpers receive this instance, which is why two use cases and the realtime map methods are
 * internal rather than private. The dispatcher provider has a default, so callers need not pass
 * one.
 */
class GetStockBoardRealtimeDataUseCase(
    /**
     * Commodity property
     */
    internal val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    internal val getStockStatusUseCase: GetStockStatusUseCase,
    /**
     * Realtime
     */
    private val getStockCommodityRealtimeUseCase: GetStockCommodityRealtimeUseCase,
    private val getStockCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase,
    private val getEmergingStockCalculationRealtimeUseCase: GetEmergingStockCalculationRealtimeUseCase,
    private val getStockRealtimeChartImageDomainUseCase: GetStockRealtimeChartImageDomainUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(val stockIds: List<String>)

    data class Response(val stockBoardItemRealtimeDataMap: Map<String, StockBoardItemRealtimeData>)

    /**
     * combine waits until both the chart domain and the property flow have emitted once, and after
     * that each new value from either side rebuilds the pair. Because catch follows flowOn,
     * emitEmptyResponse runs in the collector's context, and the stream completes after it rather
     * than retrying.
     */
    operator fun invoke(parameter: Request): Flow<Response> {
        /**
         * Each new domain or property list cancels the previous realtime subscriptions through
         * transformLatest. Both realtime maps are keyed by stock id, so in the merge the
         * emerging-stock entry replaces the listed-stock entry for every shared id.
         */
        return combine(
            getStockRealtimeChartDomainFlow(),
            getCommodityPropertyFlow(parameter.stockIds)
        ) { chartId, batchCommodities ->
            CommodityPairTransform()(chartId, batchCommodities)
        }
            .transformLatest { pair ->
                InvokeFlatMapLatestTransform(this@GetStockBoardRealtimeDataUseCase)(this, pair)
            }
            .flowOn(dispatcherProvider.compute())
            .catch { error ->
                emitEmptyResponse(error)
            }
    }

    // region Commodity Property
    // Combines the commodity names with the market of each stock into [StockBoardItemProperty]
    private fun getCommodityPropertyFlow(commodityIds: List<String>): Flow<List<StockBoardItemProperty>> {
        // The first catch covers only the name lookup in this flow block, so a failure there still
        // reaches the property transform with whatever emitEmptyCommodityNameMap emits. The second
        // catch covers failures from the transform itself.
        return flow {
            emitCommodityNameMap(commodityIds = commodityIds, useCase = this@GetStockBoardRealtimeDataUseCase)
        }
            .catch { error -> emitEmptyCommodityNameMap(error) }
            .transformLatest { stockNameMap ->
                emitCommodityPropertiesFlatMapLatest(
                    stockNameMap = stockNameMap,
                    commodityIds = commodityIds,
                    useCase = this@GetStockBoardRealtimeDataUseCase
                )
            }
            .flowOn(dispatcherProvider.compute())
            .catch { error -> emitEmptyCommodityProperties(error) }
    }
    // endregion

    // region Realtime data
    internal fun getStockRealtimeDataMapFlow(stockProperties: List<StockBoardItemProperty>): Flow<Map<String, StockBoardItemRealtimeData>> {
        // associateBy keeps the last property for a repeated id and the first-seen key order, so
        // properties [A, B, A'] give keys A and B, with A mapped to A'.
        val stockPropertyMap = stockProperties.associateBy { it.id }
        val commodityIds = stockPropertyMap.keys.toList()

        // No map is emitted until both the commodity realtime stream and the calculation stream
        // have produced a value. After that, each tick from either one is remapped with the
        // other's latest response. On failure, the catch emits a fallback built from
        // stockProperties alone, and the stream then ends.
        return combine(
            getStockCommodityRealtimeUseCase(GetStockCommodityRealtimeUseCase.Request(commodityIds = commodityIds)),
            getStockCalculationRealtimeUseCase(
                GetStockCalculationRealtimeUseCase.Request(
                    commodityIds = commodityIds,
                    dataType = GetStockCalculationRealtimeUseCase.Request.DataType.Today.Normal
                )
            )
        ) { stockCommodityRealtimeResponse, stockRealtimeCalReponse ->
            StockRealtimeDataMapper(stockPropertyMap)(stockCommodityRealtimeResponse, stockRealtimeCalReponse)
        }
            .flowOn(dispatcherProvider.compute())
            .catch { emitStockListRealtimeData(stockProperties) }
    }

    /**
     * Unlike the listed-stock path, this subscribes to a single calculation stream, so there is no
     * combine wait. The same associateBy rule for duplicate ids applies, and failures fall back to
     * a value built from emergingStockProperties.
     */
    internal fun getEmergingStockRealtimeDataMapFlow(emergingStockProperties: List<StockBoardItemProperty>): Flow<Map<String, StockBoardItemRealtimeData>> {
        val stockPropertyMap = emergingStockProperties.associateBy { it.id }

        return EmergingStockRealtimeDataMapFlow(
            getEmergingStockCalculationRealtimeUseCase(
                GetEmergingStockCalculationRealtimeUseCase.Request(commodityIds = stockPropertyMap.keys.toList())
            ),
            stockPropertyMap
        )
            .flowOn(dispatcherProvider.compute())
            .catch { emitEmergingStockRealtimeData(emergingStockProperties) }
    }
    // endregion

    // region imagetick domain

    private fun getStockRealtimeChartDomainFlow(): Flow<String> {
        // The use case is called once per collection, so this flow emits at most one domain and
        // then completes, and combine in invoke keeps reusing that last value. If neither the call
        // nor the error handler emits, invoke never produces a Response.
        return flow {
            getStockRealtimeChartImageDomainUseCase()
                .also { response ->
                    emit(response.realtimeChartImageDomain)
                }
        }
            .flowOn(dispatcherProvider.compute())
            .catch { error ->
                StockRealtimeChartErrorHandler()(this, error)
            }
    }
    // endregion
}
