/*
 * Streams estimated figures for one stock and picks how to compute them from the stock's market
 * trading phase. The invoke method watches the trading-type source, treats a missing entry as
 * after-market, and uses transformLatest to swap in the matching branch flow whenever the phase
 * changes. The pre-market branch gives empty estimates, the in-market branch maps the realtime
 * calculation, and the after-market branch combines calculation, quote and day-K history.
 * Percentages go through toNumberFormat with a setting of one and HALF_EVEN, then back to Double.
 */
package com.privovio.publicfeature.domain.usecase.stockestimate

import androidx.annotation.VisibleForTesting
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.data.StockCommodity
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetStockCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data.CommodityMarketTradingType
import com.privovio.publicfeature.domain.usecase.stock.GetStockHistoryDayKUseCase
import com.privovio.publicfeature.domain.usecase.stock.data.dayk.StockDayKData
import com.privovio.publicfeature.domain.usecase.stock.data.dayk.StockDayType
import com.privovio.publicfeature.utils.extension.toNumberFormat

import java.math.RoundingMode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Only the compute() dispatcher of dispatcherProvider is used, and it runs the upstream of the
 * flow that invoke returns; the default is DefaultDispatcherProvider.
 */
class GetStockEstimateRealtimeInformationUseCase(
    private val getStockCommodityMarketTradingTypeUseCase: GetStockCommodityMarketTradingTypeUseCase,
    private val getStockCommodityRealtimeUseCase: GetStockCommodityRealtimeUseCase,
    private val getStockCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase,
    private val getStockHistoryDayKUseCase: GetStockHistoryDayKUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * The one commodity id that every source is queried with and whose entry is read from each
     * keyed response map.
     */
    data class Request(
        val commodityId: String
    )

    /**
     * Both estimates are nullable: the pre-market branch always leaves them null, and the other
     * branches leave them null when inputs are missing; commodityMarketTradingType records which
     * branch built the item.
     */
    data class Response(
        val commodityId: String,
        val estimatedPercentage: Double?,
        val estimatedValue: Double?,
        val commodityMarketTradingType: CommodityMarketTradingType
    )

    /**
     * 預估即時資訊
     *
     * @param request [Request]
     *
     */
    operator fun invoke(
        request: Request
    ): Flow<Response> {
        // 取得商品類型
        val getCommodityMarketTradingTypeSource = getStockCommodityMarketTradingTypeUseCase(
            listOf(request.commodityId)
        )

        /**
         * If the trading-type map has no entry for the id, AfterMarketTrading is assumed, so a
         * lookup miss still yields estimates; flowOn then moves all of this upstream work onto the
         * compute dispatcher.
         */
        return getCommodityMarketTradingTypeSource
            .map { response ->
                response.commodityMarketTradingTypes[request.commodityId]
                    ?: CommodityMarketTradingType.AfterMarketTrading
            }
            .transformLatest { commodityMarketTradingType ->
                val flowOfResponse = when (commodityMarketTradingType) {
                    CommodityMarketTradingType.PreMarketTrading -> {
                        getPreMarketTradingEstimateRealtimeInformationFlow(request.commodityId)
                    }
                    CommodityMarketTradingType.InMarketTrading -> {
                        getInMarketTradingEstimateRealtimeInformationFlow(request.commodityId)
                    }
                    CommodityMarketTradingType.AfterMarketTrading -> {
                        getAfterMarketTradingEstimateRealtimeInformationFlow(request.commodityId)
                    }
                }

                // emitAll suspends until the branch flow completes; the pre-market flow ends after
                // one item, while the other branches run as long as their realtime sources do.
                emitAll(flowOfResponse)
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得預開盤即時預估商品
     *
     * @param commodityId 商品代號
     */
    @VisibleForTesting
    internal fun getPreMarketTradingEstimateRealtimeInformationFlow(commodityId: String): Flow<Response> {
        // A single-item flow that completes at once; nothing more is emitted until the trading
        // type changes.
        return flowOf(
            Response(
                commodityId = commodityId,
                estimatedPercentage = null,
                estimatedValue = null,
                commodityMarketTradingType = CommodityMarketTradingType.PreMarketTrading
            )
        )
    }

    /**
     * 取得盤中即時資訊
     *
     * @param commodityId 商品代號
     */
    @VisibleForTesting
    internal fun getInMarketTradingEstimateRealtimeInformationFlow(commodityId: String): Flow<Response> {
        val calculationSource = getStockCalculationFlow(commodityId)
        // Each calculation update yields one Response; a ratio of 1.034 gives (1.034 - 1) * 100 =
        // 3.4, and a null calculation or ratio gives a null percentage but still emits.
        return calculationSource
            .map { response ->
                val estimatedPercentage = response?.estimatedRatio?.let {
                    (it - 1).times(100).toNumberFormat(decimalPointPlaceholderCount = 1, roundingMode = RoundingMode.HALF_EVEN).toDouble()
                }
                val estimatedValue = response?.estimatedValue
                Response(
                    commodityId = commodityId,
                    estimatedPercentage = estimatedPercentage,
                    estimatedValue = estimatedValue,
                    commodityMarketTradingType = CommodityMarketTradingType.InMarketTrading
                )
            }
    }

    /**
     * 取得收盤即時資訊
     *
     * @param commodityId 商品代號
     */
    @VisibleForTesting
    internal fun getAfterMarketTradingEstimateRealtimeInformationFlow(commodityId: String): Flow<Response> {
        val calculationSource = getStockCalculationFlow(commodityId)
        val commoditySource = getStockCommodityFlow(commodityId)
        val stockDayKListSource = getStockDayKHistoryListFlow(commodityId)
        // combine waits until all three sources have emitted once, then emits on any change; since
        // the history flow emits only once, no item appears before it does, and an exception from
        // it ends the returned flow.
        return combine(
            calculationSource,
            commoditySource,
            stockDayKListSource
        ) { calculationValue, commodityValue, stockDayKListValue ->
            val estimatedValue = calculationValue?.estimatedValue
            // The volume is turned into a Double so it can be divided by the history's volume
            // below.
            val totalVolume = calculationValue?.totalVolume?.toDouble()
            val estimatedPercentage = calculationAfterMarketTradingEstimatedPercentage(
                stockCommodity = commodityValue,
                stockDayKHistoryList = stockDayKListValue,
                totalVolume = totalVolume
            )
            Response(
                commodityId = commodityId,
                estimatedPercentage = estimatedPercentage,
                estimatedValue = estimatedValue,
                commodityMarketTradingType = CommodityMarketTradingType.AfterMarketTrading
            )
        }
    }

    /**
     * 收盤漲跌幅 = ((量 - 前一交易日成交量)/ 前一交易日成交量) * 100%
     */
    private fun calculationAfterMarketTradingEstimatedPercentage(
        stockCommodity: StockCommodity?,
        stockDayKHistoryList: List<StockDayKData>,
        totalVolume: Double?
    ): Double? {
        // 計算昨天量
        val tradeDate = stockCommodity?.tradeDate
        // Sorting newest first and taking the first record dated strictly before the quote's trade
        // date selects the latest earlier trading day; with no quote or trade date, no record is
        // chosen and the result is null.
        val lastTradeDateStockDayKData = stockDayKHistoryList
            .sortedByDescending { stockDayKData ->
                stockDayKData.date
            }.firstOrNull { stockDayKData ->
                val hasTradeDate = tradeDate != null
                if (hasTradeDate) {
                    stockDayKData.date.time < tradeDate!!.time
                } else {
                    // 無[tradeDate]則不採用
                    false
                }
            }
        val lastTradeDateVolume = lastTradeDateStockDayKData?.totalVolume
        // Any missing volume, or a previous volume of zero (which would divide by zero), makes the
        // percentage null.
        val isCalculationPercentage = lastTradeDateVolume != null &&
                totalVolume != null &&
                lastTradeDateVolume != 0.0
        return if (isCalculationPercentage) {
            // For example, 1500 today against 1200 on the previous day gives (1500 / 1200 - 1) *
            // 100 = 25.0, which is the same as the doc comment's (today - previous) / previous
            // form.
            val percentage = ((totalVolume!! / lastTradeDateVolume!!) - 1).times(100)
            percentage.toNumberFormat(decimalPointPlaceholderCount = 1, roundingMode = RoundingMode.HALF_EVEN).toDouble()
        } else {
            null
        }
    }

    /**
     * 取得股票預估資訊
     */
    private fun getStockCalculationFlow(
        commodityId: String
    ): Flow<GetStockCalculationRealtimeUseCase.Response.StockCalculation?> {
        // Asks for Today.Normal calculations for this single id; the map step gives null whenever
        // the response has no entry for it.
        val stockCalculationSource = getStockCalculationRealtimeUseCase(
            GetStockCalculationRealtimeUseCase.Request(
                commodityIds = listOf(commodityId),
                dataType = GetStockCalculationRealtimeUseCase.Request.DataType.Today.Normal
            )
        )
        return stockCalculationSource.map { response ->
            response.calculations[commodityId]
        }
    }

    /**
     * 取得股票報價資訊
     */
    private fun getStockCommodityFlow(commodityId: String): Flow<StockCommodity?> {
        // Asks for the realtime quote of this single id; the quote supplies the trade date used to
        // pick the previous day's record.
        val commoditySource = getStockCommodityRealtimeUseCase(
            GetStockCommodityRealtimeUseCase.Request(
                commodityIds = listOf(commodityId)
            )
        )
        return commoditySource.map { response ->
            response.commodities[commodityId]
        }
    }

    /**
     * 取得歷史資料
     */
    private fun getStockDayKHistoryListFlow(commodityId: String): Flow<List<StockDayKData>> {
        // A cold flow, so the fetch of 14 Normal day-K records runs again on each collection;
        // getOrThrow turns a failed result into an exception that ends the flow, and on success it
        // emits the list once.
        return flow {
            val request = GetStockHistoryDayKUseCase.Request(
                stockId = commodityId,
                fetchCount = 14,
                stockDayType = StockDayType.Normal
            )
            val result = getStockHistoryDayKUseCase(request).getOrThrow()
            emit(result.stockDayKDataList)
        }
    }

}
