package com.privovio.publicfeature.domain.usecase.customgroup

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.fundid.fundid190.FundId190Repository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.isSameDay
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.Calendar

/**
 * 取得自選群組目前的市場狀態（盤中或盤後）
 */
class GetCustomGroupMarketTypeUseCase(
    private val virtualStockCommodityMarketTimeRepository: CommodityMarketTimeRepository<VirtualStockCommodityValidTime>,
    private val fundId190Repository: FundId190Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    operator fun invoke(currentTime: Calendar? = null): Flow<Response> {

        // The default time is read once per call, so every later emission of the returned flow is
        // judged against this same instant, not against the clock at emission time.
        val day: Calendar = currentTime ?: getTaiwanTime()

        val lastTradeDateFlow = flow {
            // A failed fetch becomes null instead of an exception, so the flow keeps running and
            // mapToMarketType treats the last trade date as unknown.
            val result = fundId190Repository
                .getData(1)
                .fold(
                    onSuccess = { it },
                    onFailure = { null }
                )
            emit(result)
        }

        // Each update from this subscription triggers a new evaluation and a new Response.
        val marketTimeFlow = virtualStockCommodityMarketTimeRepository
            .getSubscriptionData(TEST_COMMODITY_LIST)
            .map {
                it.marketTimes
            }

        // combine emits only after both flows have produced a value; the trade-date flow emits
        // once, so that single list is paired with every market-time update.
        return combine(
            marketTimeFlow,
            lastTradeDateFlow
        ) { marketTime, tradeDateList ->
            mapToMarketType(marketTime, day, tradeDateList)
        }
            .map {
                Response(it)
            }
            .flowOn(dispatcherProvider.compute())
    }

    companion object {
        /**
         * Order matters: mapToMarketType takes the market time of the first code here that has a
         * non-null entry.
         */
        private val TEST_COMMODITY_LIST = listOf(
            "0050",
            "0056",
            "00878",
            "2330"
        )
    }

    data class Response(
        val marketType: MarketType
    ) {

        sealed class MarketType {

            data object InMarket : MarketType()

            data object AfterMarket : MarketType()
        }
    }

    /**
     * Returns InMarket only when all three checks pass; every missing input falls through to
     * AfterMarket.
     */
    private fun mapToMarketType(
        commodityMarketTimeMap: Map<String, RepoCommodityMarketTimeRes.MarketTime?>,
        currentTime: Calendar,
        fundIdList: List<String>?
    ): Response.MarketType {

        // Only the last entry of the list is used, parsed as yyyyMMdd; a null or empty list gives
        // null.
        val lastTradeTime: Calendar? = fundIdList
            ?.lastOrNull()
            ?.tryToParseToTaiwanTime(pattern = "yyyyMMdd")

        // If "0050" has no entry but "0056" does, the time for "0056" is used.
        val marketTime: RepoCommodityMarketTimeRes.MarketTime? = TEST_COMMODITY_LIST
            .firstNotNullOfOrNull { commodity ->
                commodityMarketTimeMap[commodity]
            }
        if (marketTime != null) {
            val openTime = marketTime.openTime;
            if (openTime != null) {
                val customGroupOpenTime = getTaiwanTime(timeInMillis = openTime)
                val isCustomGroupOpen = openTime <= currentTime.timeInMillis
                val isSameAsCustomGroupOpenTime =
                    customGroupOpenTime.isSameDay(currentTime)
                // Without a known last trade date, the market is treated as closed
                val isSameAsLastTradeTime: Boolean = lastTradeTime?.isSameDay(currentTime) ?: true
                // Example: the market opens at 09:00 today, it is now 10:00, and the last trade
                // date is an earlier day, so the result is InMarket. If the last trade date is
                // today, or the time is 08:00, the result is AfterMarket.
                if (isCustomGroupOpen && isSameAsCustomGroupOpenTime && !isSameAsLastTradeTime) {
                    return Response.MarketType.InMarket
                } else {
                    return Response.MarketType.AfterMarket
                }
            } else {
                // A known commodity without an open time cannot be judged open.
                return Response.MarketType.AfterMarket
            }
        } else {
            return Response.MarketType.AfterMarket
        }
    }
}
