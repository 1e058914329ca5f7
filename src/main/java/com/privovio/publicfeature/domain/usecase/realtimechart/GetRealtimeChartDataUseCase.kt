/*
 * Turns a chart request for any supported commodity into one stream of realtime chart responses
 * that all share one shape. invoke picks a source use case by the runtime type of the commodity,
 * and for stocks also by lot type. It calls that source with the id the source expects and maps
 * each emitted item into Response, copying the reference price, limit prices, session times and
 * chart points. Commodity types with no source, including index compilations, get a single default
 * Response. The chart type in the request reaches only the board-lot stock source, through
 * toStockType.
 */
package com.privovio.publicfeature.domain.usecase.realtimechart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.model.commodity.FuturesCommodity
import com.privovio.publicfeature.domain.model.commodity.FuturesNightCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCompilationCommodity
import com.privovio.publicfeature.domain.model.commodity.InternationalFuturesCommodity
import com.privovio.publicfeature.domain.model.commodity.InternationalIndexCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.realtimechart.data.RealtimeChartData
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.Calendar

/**
 * 取得即時走勢圖資料用例
 *
 * @see [GetStockRealtimeChartDataUseCase]
 * @see [GetSporadicStockRealtimeChartDataUseCase]
 * @see [GetEmergingStockRealtimeChartDataUseCase]
 * @see [GetIndexRealtimeChartDataUseCase]
 * @see [GetFuturesRealtimeChartDataUseCase]
 * @see [GetFuturesNightRealtimeChartDataUseCase]
 * @see [GetInternationalIndexRealtimeChartDataUseCase]
 * @see [GetInternationalFuturesRealtimeChartDataUseCase]
 */
class GetRealtimeChartDataUseCase(
    private val getStockRealtimeChartDataUseCase: GetStockRealtimeChartDataUseCase,
    private val getSporadicStockRealtimeChartDataUseCase: GetSporadicStockRealtimeChartDataUseCase,
    private val getEmergingStockRealtimeChartDataUseCase: GetEmergingStockRealtimeChartDataUseCase,
    private val getIndexRealtimeChartDataUseCase: GetIndexRealtimeChartDataUseCase,
    private val getFuturesRealtimeChartDataUseCase: GetFuturesRealtimeChartDataUseCase,
    private val getFuturesNightRealtimeChartDataUseCase: GetFuturesNightRealtimeChartDataUseCase,
    private val getInternationalIndexRealtimeChartDataUseCase: GetInternationalIndexRealtimeChartDataUseCase,
    private val getInternationalFuturesRealtimeChartDataUseCase: GetInternationalFuturesRealtimeChartDataUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Returns a cold Flow, so no source is called until it is collected. Because flowOn applies to
     * everything upstream of it, both the chosen source flow and its map run on
     * dispatcherProvider.compute(), while the collector keeps its own context. Fields a source
     * does not supply keep their Response defaults, so limitUp and limitDown are null in every
     * branch except the two stock branches.
     */
    operator fun invoke(request: Request): Flow<Response> {
        // The first matching is-check wins. The else branch catches any other AppCommodity
        // subtype, so a new subtype compiles without changes here but only ever receives the
        // default Response.
        return when (val commodity = request.commodity) {
            is StockCommodity -> {
                // This when is used as an expression, so it must cover every lot type, and adding
                // a LotType value forces a new branch here.
                when (commodity.lotType) {
                    // Board-lot stocks are the only path that forwards request.type. For example,
                    // Period(dates = 5) reaches the stock source as its own Period(dates = 5).
                    StockCommodity.LotType.BoardLot -> {
                        getStockRealtimeChartDataUseCase(
                            request = GetStockRealtimeChartDataUseCase.Request(
                                stockId = commodity.commodityId,
                                type = request.type.toStockType()
                            )
                        ).map { response ->
                            Response(
                                referencePrice = response.referencePrice,
                                limitUp = response.limitUp,
                                limitDown = response.limitDown,
                                marketStartTime = response.marketStartTime,
                                marketCloseTime = response.marketCloseTime,
                                realtimeChartDataList = response.stockRealTimeDataList
                            )
                        }
                    }

                    // Odd-lot stocks use a separate source that takes no chart type, so a Period
                    // request returns the same data here as a Today request.
                    StockCommodity.LotType.OddLot -> {
                        getSporadicStockRealtimeChartDataUseCase(
                            request = GetSporadicStockRealtimeChartDataUseCase.Request(
                                stockId = commodity.commodityId
                            )
                        ).map { response ->
                            Response(
                                referencePrice = response.referencePrice,
                                limitUp = response.limitUp,
                                limitDown = response.limitDown,
                                marketStartTime = response.marketStartTime,
                                marketCloseTime = response.marketCloseTime,
                                realtimeChartDataList = response.stockRealTimeDataList
                            )
                        }
                    }
                }
            }
            is EmergingStockCommodity -> {
                // Emerging stocks map the reference price but no limit prices, so limitUp and
                // limitDown stay null.
                getEmergingStockRealtimeChartDataUseCase(
                    request = GetEmergingStockRealtimeChartDataUseCase.Request(
                        stockId = commodity.commodityId
                    )
                ).map { response ->
                    Response(
                        referencePrice = response.referencePrice,
                        marketStartTime = response.marketStartTime,
                        marketCloseTime = response.marketCloseTime,
                        realtimeChartDataList = response.stockRealTimeDataList
                    )
                }
            }
            is IndexCommodity -> {
                // This source and every later non-stock source report marketOpenTime, which is
                // copied into marketStartTime.
                getIndexRealtimeChartDataUseCase(
                    request = GetIndexRealtimeChartDataUseCase.Request(
                        commodityId = commodity.commodityId
                    )
                ).map { response ->
                    Response(
                        referencePrice = response.referencePrice,
                        marketStartTime = response.marketOpenTime,
                        marketCloseTime = response.marketCloseTime,
                        realtimeChartDataList = response.realtimeChartDataList
                    )
                }
            }
            is FuturesCommodity -> {
                // Futures sources are keyed by additionalInformationCommodityId, while the index
                // sources use commodityId.
                getFuturesRealtimeChartDataUseCase(
                    request = GetFuturesRealtimeChartDataUseCase.Request(
                        commodityId = commodity.additionalInformationCommodityId
                    )
                ).map { response ->
                    Response(
                        referencePrice = response.referencePrice,
                        marketStartTime = response.marketOpenTime,
                        marketCloseTime = response.marketCloseTime,
                        realtimeChartDataList = response.realtimeChartDataList
                    )
                }
            }
            is FuturesNightCommodity -> {
                // Night-session futures use their own source but the same id and the same field
                // mapping as day futures.
                getFuturesNightRealtimeChartDataUseCase(
                    request = GetFuturesNightRealtimeChartDataUseCase.Request(
                        commodityId = commodity.additionalInformationCommodityId
                    )
                ).map { response ->
                    Response(
                        referencePrice = response.referencePrice,
                        marketStartTime = response.marketOpenTime,
                        marketCloseTime = response.marketCloseTime,
                        realtimeChartDataList = response.realtimeChartDataList
                    )
                }
            }
            is IndexCompilationCommodity -> {
                // Index compilations have no chart source. One Response is emitted with null
                // prices, an empty list and times from getTaiwanTime(), and then the flow
                // completes.
                flowOf(Response())
            }
            is InternationalIndexCommodity -> {
                // International indices are keyed by commodityId, like domestic indices.
                getInternationalIndexRealtimeChartDataUseCase(
                    request = GetInternationalIndexRealtimeChartDataUseCase.Request(
                        commodityId = commodity.commodityId
                    )
                ).map { response ->
                    Response(
                        referencePrice = response.referencePrice,
                        marketStartTime = response.marketOpenTime,
                        marketCloseTime = response.marketCloseTime,
                        realtimeChartDataList = response.realtimeChartDataList
                    )
                }
            }
            is InternationalFuturesCommodity -> {
                // International futures are keyed by additionalInformationCommodityId, like
                // domestic futures.
                getInternationalFuturesRealtimeChartDataUseCase(
                    request = GetInternationalFuturesRealtimeChartDataUseCase.Request(
                        commodityId = commodity.additionalInformationCommodityId
                    )
                ).map { response ->
                    Response(
                        referencePrice = response.referencePrice,
                        marketStartTime = response.marketOpenTime,
                        marketCloseTime = response.marketCloseTime,
                        realtimeChartDataList = response.realtimeChartDataList
                    )
                }
            }
            else -> {
                // This is the same single default emission as for index compilations, so a
                // collector cannot tell an unsupported type from a compilation.
                flowOf(Response())
            }
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Translates this class's chart type into the stock source's own chart type, one case at a
     * time.
     */
    private fun Request.RealTimeChartType.toStockType(): GetStockRealtimeChartDataUseCase.Request.RealTimeChartType {
        // There is no else, so the sealed RealTimeChartType must be fully covered, and a new
        // subtype fails to compile here until it is mapped.
        return when (this) {
            is Request.RealTimeChartType.Period -> GetStockRealtimeChartDataUseCase.Request.RealTimeChartType.Period(
                dates = dates
            )
            // Today is an object, so it is matched by equality and needs no is-check.
            Request.RealTimeChartType.Today -> GetStockRealtimeChartDataUseCase.Request.RealTimeChartType.Today
        }
    }

    /**
     * Input to invoke. commodity selects the source, and type is read only for board-lot stocks.
     */
    data class Request(
        val commodity: AppCommodity,
        val type: RealTimeChartType
    ) {
        /**
         * Being sealed lets the when in toStockType be exhaustive without an else.
         */
        sealed class RealTimeChartType {
            /**
             * dates is passed on unchanged and is not checked here for zero or negative values.
             */
            data class Period(val dates: Int) : RealTimeChartType()
            data object Today : RealTimeChartType()
        }
    }

    /**
     * Common output shape for every source. Default arguments are evaluated at each construction,
     * so getTaiwanTime() is called separately for start and close whenever those times are
     * omitted.
     */
    data class Response(
        val referencePrice: Float? = null,
        val limitUp: Float? = null,
        val limitDown: Float? = null,
        val marketStartTime: Calendar = getTaiwanTime(),
        val marketCloseTime: Calendar = getTaiwanTime(),
        val realtimeChartDataList: List<RealtimeChartData> = emptyList()
    )
}
