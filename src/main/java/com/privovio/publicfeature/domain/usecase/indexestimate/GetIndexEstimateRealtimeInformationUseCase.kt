/*
 * Streams estimated index figures for one commodity, and what it computes depends on the
 * commodity's market trading state. invoke watches the trading type and switches to a branch flow
 * for that state. Pre-market gives empty estimates. In-market turns the realtime calculation's
 * ratio into a percentage. After-market combines the realtime calculation, the realtime commodity
 * and a Dtno5335 history list to compare today's accumulated value with the previous day's total.
 * The whole chain runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.indexestimate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.Dtno5335Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.data.Dtno5335
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.data.Dtno5335Request
import com.privovio.publicfeature.domain.usecase.calculation.GetIndexCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.index.GetIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.index.data.IndexCommodity
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetIndexCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data.CommodityMarketTradingType
import com.privovio.publicfeature.utils.extension.toNumberFormat

import java.math.RoundingMode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetIndexEstimateRealtimeInformationUseCase(
    private val getIndexCommodityMarketTradingTypeUseCase: GetIndexCommodityMarketTradingTypeUseCase,
    private val getIndexCommodityRealtimeUseCase: GetIndexCommodityRealtimeUseCase,
    private val getIndexCalculationRealtimeUseCase: GetIndexCalculationRealtimeUseCase,
    private val dtno5335Repository: Dtno5335Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val commodityId: String
    )

    data class Response(
        val commodityId: String,
        // 估計百分比 (漲跌幅)
        val estimatedPercentage: Double?,
        /**
         * 估計指數
         */
        val estimatedValue: Double?,
        // 指數交易狀態
        val commodityMarketTradingType: CommodityMarketTradingType
    )

    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        /**
         * A commodity missing from the trading-type map falls back to AfterMarketTrading.
         * flatMapLatest cancels the running branch on every new emission, even when the type
         * repeats, so the after-market branch then restarts and refetches its Dtno5335 list.
         * flowOn below moves all upstream work, branches included, onto the compute dispatcher.
         */
        return getIndexCommodityMarketTradingTypeUseCase(listOf(commodityId))
            .map { response ->
                response.commodityMarketTradingTypes[commodityId] ?: CommodityMarketTradingType.AfterMarketTrading
            }.flatMapLatest { commodityMarketTradingType ->
                when (commodityMarketTradingType) {
                    CommodityMarketTradingType.PreMarketTrading -> {
                        getPreMarketTradingEstimateRealtimeInformationFlow(commodityId = commodityId)
                    }
                    CommodityMarketTradingType.InMarketTrading -> {
                        getInMarketTradingEstimateRealtimeInformationFlow(commodityId = commodityId)
                    }
                    CommodityMarketTradingType.AfterMarketTrading -> {
                        getAfterMarketTradingEstimateRealtimeInformationFlow(commodityId = commodityId)
                    }
                }
            }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得開盤前的估計資料
     */
    private fun getPreMarketTradingEstimateRealtimeInformationFlow(commodityId: String): Flow<Response> {
        // flowOf emits this single response and completes. The outer trading-type flow keeps
        // running, so a later state change still switches branches.
        return flowOf(
            value = Response(
                commodityId = commodityId,
                estimatedPercentage = null,
                estimatedValue = null,
                commodityMarketTradingType = CommodityMarketTradingType.PreMarketTrading
            )
        )
    }

    /**
     * 取得盤中的估計資料
     */
    private fun getInMarketTradingEstimateRealtimeInformationFlow(commodityId: String): Flow<Response> {
        val indexCalculationFlow = getIndexCalculationFlow(commodityId = commodityId)

        // The ratio becomes a percentage change rounded to one decimal with HALF_EVEN. For
        // example, 1.0234 gives about 0.0234 × 100 = 2.34, which becomes 2.3. A null anywhere in
        // that chain leaves estimatedPercentage null. estimatedValue is passed through without
        // rounding.
        return indexCalculationFlow.map { indexCalculation ->
            val estimatedPercentage = indexCalculation?.estimatedRatio?.minus(1)?.times(100)?.toNumberFormat(decimalPointPlaceholderCount = 1, roundingMode = RoundingMode.HALF_EVEN)?.toDouble()
            val estimatedValue = indexCalculation?.estimatedValue

            Response(
                commodityId = commodityId,
                estimatedPercentage = estimatedPercentage,
                estimatedValue = estimatedValue,
                commodityMarketTradingType = CommodityMarketTradingType.InMarketTrading
            )
        }
    }

    /**
     * 取得盤後交易的預估資料
     */
    private fun getAfterMarketTradingEstimateRealtimeInformationFlow(commodityId: String): Flow<Response> {
        val indexCalculationFlow = getIndexCalculationFlow(commodityId = commodityId)
        val indexCommodityFlow = getIndexCommodityFlow(commodityId = commodityId)
        val dtno5335ListFlow = getDtno5335ListFlow(commodityId = commodityId)

        // combine emits nothing until all three flows have emitted at least once. After that, each
        // new calculation or commodity update re-emits using the latest value of the other two. An
        // exception from the Dtno5335 fetch propagates out of combine to the collector of invoke.
        return combine(
            indexCalculationFlow,
            indexCommodityFlow,
            dtno5335ListFlow
        ) { indexCalculation, indexCommodity, dtno5335List ->
            // 預估盤後指數
            val etimatedValue = indexCalculation?.estimatedValue

            // 預估盤後指數漲跌幅
            val estimatedPercentage = calculationAfterMarketTradingEstimatedPercentage(
                indexCommodity = indexCommodity,
                dtno5335List = dtno5335List,
                accumulationTotalPrice = indexCalculation?.accumulationTotalPrice
            )

            Response(
                commodityId = commodityId,
                estimatedPercentage = estimatedPercentage,
                estimatedValue = etimatedValue,
                commodityMarketTradingType = CommodityMarketTradingType.AfterMarketTrading
            )
        }
    }

    /**
     * 計算盤後的估計資料漲跌幅
     * @param accumulationTotalPrice 盤後累積成交值
     */
    private fun calculationAfterMarketTradingEstimatedPercentage(
        indexCommodity: IndexCommodity?,
        dtno5335List: List<Dtno5335>,
        accumulationTotalPrice: Double?
    ): Double? {
        // 今天的資料日期
        val todayDate = indexCommodity?.tradeDate
        // 昨天的成交值
        val yesterdayTotalPrice = dtno5335List
            .sortedByDescending { it.date }
            .firstOrNull { dtno5335 ->
                // 判斷是否為今天以前的資料
                val isYesterday = dtno5335.date?.time ?: return@firstOrNull false
                // If there is no commodity or it has no tradeDate, every record is rejected and
                // the percentage ends up null. Records whose date is null are also skipped.
                val ltTodayDate = todayDate?.time ?: return@firstOrNull false
                // The comparison is strict on epoch milliseconds, so a record for today's trade
                // date itself is excluded. Because the list is sorted newest first, the first
                // match is the latest earlier day.
                isYesterday < ltTodayDate
            }?.totalPriceInThousand?.times(1000)
        // 盤後的漲跌幅
        return if (yesterdayTotalPrice != null && accumulationTotalPrice != null && yesterdayTotalPrice != 0L) {
            // The zero check above prevents division by zero. For example, totalPriceInThousand
            // 5000 becomes 5,000,000. An accumulated value of 5,600,000 then gives (1.12 − 1) ×
            // 100 = 12, formatted as 12.0. Equal values give 0.0.
            val percentage = ((accumulationTotalPrice / yesterdayTotalPrice) - 1) * 100
            percentage.toNumberFormat(decimalPointPlaceholderCount = 1, roundingMode = RoundingMode.HALF_EVEN)?.toDouble()
        } else {
            null
        }
    }

    /**
     * 取得指數及時計算資料
     */
    private fun getIndexCalculationFlow(commodityId: String): Flow<GetIndexCalculationRealtimeUseCase.Response.Calculation?> {
        // Requests Today.Normal calculations for this single id. The map yields null when the
        // response has no entry for the id, and callers handle that null.
        return getIndexCalculationRealtimeUseCase(
            request = GetIndexCalculationRealtimeUseCase.Request(
                commodityIds = listOf(commodityId),
                dataType = GetIndexCalculationRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).map { calculationResponse ->
            val indexCalculation = calculationResponse.calculations[commodityId]
            indexCalculation
        }
    }

    /**
     * 取得指數即時資料
     */
    private fun getIndexCommodityFlow(commodityId: String): Flow<IndexCommodity?> {
        // Requests realtime data for this single id only. The commodity is null when the response
        // lacks the id, which later makes the after-market percentage null.
        return getIndexCommodityRealtimeUseCase(
            request = GetIndexCommodityRealtimeUseCase.Request(
                commodityIds = listOf(commodityId)
            )
        ).map { commodityResponse ->
            val indexCommodity = commodityResponse.commodities[commodityId]
            indexCommodity
        }
    }

    /**
     * 取得Dtno5335列表資料
     */
    private fun getDtno5335ListFlow(commodityId: String): Flow<List<Dtno5335>> {
        // This is a cold flow, so the list is fetched again each time the after-market branch is
        // collected. The count is fixed at 14 for every commodity.
        return flow {
            // getOrThrow turns a failed repository result into an exception thrown inside this
            // flow, so nothing is emitted on failure.
            val dtno5335List = dtno5335Repository.getData(
                param = Dtno5335Request(
                    commodityId = commodityId,
                    count = 14
                )
            ).getOrThrow()
            // Emits exactly once and completes. combine keeps this list as its latest value while
            // the other two flows keep updating.
            emit(dtno5335List)
        }
    }
}
