/*
 * Builds a live statistics stream for one international index commodity. It combines two upstream
 * flows: commodity data paired with the previous session's volume, and today's calculation data.
 * Each time either side emits, a fresh Response is built from the latest values of both. The
 * commodity side runs a repository history lookup for each commodity update, and a newer update
 * cancels any lookup still in progress. All mapping runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import androidx.annotation.VisibleForTesting
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno792310.Dtno792310Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno792310.data.Dtno792310Param
import com.privovio.publicfeature.domain.usecase.calculation.GetInternationalIndexCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalindex.GetInternationalIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalindex.data.InternationalIndexCommodity
import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * 國際指數即時統計數據 UseCase
 */
class GetInternationalIndexRealtimeStatisticDataUseCase(
    private val getInternationalIndexCommodityRealtimeUseCase: GetInternationalIndexCommodityRealtimeUseCase,
    private val getInternationalIndexCalculationRealtimeUseCase: GetInternationalIndexCalculationRealtimeUseCase,
    private val dtno792310Repository: Dtno792310Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    data class Request(
        /**
         * 國際指數商品ID
         */
        val commodityId: String,
    )

    data class Response(val statisticData: RealtimeStatisticData)

    /**
     * combine waits until both flows have emitted at least once. After that, every emission from
     * either side produces a Response that uses the other side's most recent value.
     */
    operator fun invoke(request: Request): Flow<Response> {
        return combine(
            getCommodityFlow(commodityId = request.commodityId),
            getCalculationFlow(commodityId = request.commodityId)
        ) { commodityAndVolumeData, calculationData ->
            val (commodity, volume) = commodityAndVolumeData
            // Price fields stay null when the commodity or calculation is missing. Both volume
            // fields fall back to 0, so they are never null.
            val realtimeStatisticData = RealtimeStatisticData(
                // 前收
                referencePrice = commodity?.referencePrice?.toDouble(),
                // 開盤價
                openPrice = calculationData?.openingPrice,
                // 最高價
                highestPrice = calculationData?.highestPrice,
                // 最低價
                lowestPrice = calculationData?.lowestPrice,
                // 成交價
                closePrice = calculationData?.closePrice,
                // 漲跌
                priceChanged = calculationData?.priceChanged,
                // 漲跌幅(%)
                priceQuoteChanged = calculationData?.priceQuoteChanged,
                // 總量
                totalVolume = calculationData?.totalVolume ?: 0,
                // 昨量
                previousTotalVolume = volume ?: 0,
            )
            Response(statisticData = realtimeStatisticData)
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得商品資料
     *
     * @param commodityId 國際指數商品ID
     * @return 第一個 value 為商品資料、第二個 value 為歷史交易量
     */
    private fun getCommodityFlow(commodityId: String): Flow<Pair<InternationalIndexCommodity?, Long?>> {
        // The same commodityId is used for the request and the map lookup, so an absent entry
        // yields a null commodity. The history lookup still runs in that case, with a null
        // tradeDate.
        return getInternationalIndexCommodityRealtimeUseCase.invoke(
            request = GetInternationalIndexCommodityRealtimeUseCase.Request(
                commodityIds = listOf(commodityId)
            )
        ).transformLatest { response ->
            val commodity = response.commodities[commodityId]
            // emitAll suspends until the history flow completes. Because that flow emits once,
            // each commodity update produces one Pair, unless a newer update cancels it first.
            emitAll(
                getHistoryVolumeDataFlow(
                    commodityId = commodityId,
                    tradeDate = commodity?.tradeDate
                ).map { volume ->
                    Pair(commodity, volume)
                }
            )
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得計算資料
     *
     * @param commodityId 國際指數商品ID
     */
    private fun getCalculationFlow(commodityId: String): Flow<GetInternationalIndexCalculationRealtimeUseCase.Response.Calculation?> {
        // Requests only today's normal data, and map picks this commodity's entry. The result is
        // null when the response has no entry for the id.
        return getInternationalIndexCalculationRealtimeUseCase.invoke(
            request = GetInternationalIndexCalculationRealtimeUseCase.Request(
                commodityIds = listOf(commodityId),
                dataType = GetInternationalIndexCalculationRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).map { response ->
            response.calculations[commodityId]
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得歷史成交量資料
     *
     * @param commodityId 國際指數商品ID
     * @param tradeDate 交易日期
     */
    @VisibleForTesting
    fun getHistoryVolumeDataFlow(
        commodityId: String,
        tradeDate: Calendar?,
    ): Flow<Long?> = flow {
        // getOrNull turns a failed repository call into null, so volume is null and
        // previousTotalVolume later becomes 0.
        val rawData = dtno792310Repository.getData(
            param = Dtno792310Param(
                commodityId = commodityId
            )
        ).getOrNull()

        // 依日期由新到舊，找到日期早於 tradeDate 的第一個資料
        val volume = rawData?.sortedByDescending {
            it.date
        }?.firstOrNull { historyData ->
            val historyDate = historyData.date?.time ?: return@firstOrNull false
            // Entries with a null date, or a null tradeDate, never match, so volume can be null
            // even when data exists.
            val currentTradeDate = tradeDate?.time ?: return@firstOrNull false
            // The comparison is strict, so an entry on the trade date itself is skipped. For
            // example, with trade day 2 and entries on days 3, 2 and 1, the day 1 volume is
            // chosen.
            return@firstOrNull historyDate < currentTradeDate
        }?.totalVolume
        // Emits a single value and completes. The lookup therefore runs once per collection and
        // does not poll.
        emit(volume)
    }
}
