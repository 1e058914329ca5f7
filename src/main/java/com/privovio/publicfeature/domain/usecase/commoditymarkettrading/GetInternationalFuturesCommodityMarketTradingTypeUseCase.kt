/*
 * Turns the market open and close times that the repository streams for a set of commodity ids
 * into a pre-market, in-market or after-market state for each commodity. invoke subscribes to the
 * repository for the ids and passes each emitted map of market times through
 * mapToMarketTradingTypes. That step compares a millisecond clock value with each id's openTime
 * and closeTime, and the result is wrapped in Response. A new Response is emitted each time the
 * repository emits, and the upstream work runs on the compute dispatcher from the injected
 * DispatcherProvider.
 */
package com.privovio.publicfeature.domain.usecase.commoditymarkettrading

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalFuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data.CommodityMarketTradingType
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.extension.filterValuesNotNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.Calendar

/**
 * 取得國際期貨商品對應的 [CommodityMarketTradingType]
 */
class GetInternationalFuturesCommodityMarketTradingTypeUseCase(
    private val marketTimeRepository: CommodityMarketTimeRepository<InternationalFuturesCommodityValidTime>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(
        val marketTradingTypes: Map<String, CommodityMarketTradingType>
    )

    /**
     * @param commodityIds 查詢的商品代碼
     * @param currentTime 指定的當前時間 (預設使用台灣當前時間)
     */
    operator fun invoke(
        commodityIds: List<String>,
        currentTime: Calendar? = null
    ): Flow<Response> {
        /**
         * With no ids there is nothing to subscribe to, so the flow completes without emitting any
         * Response.
         */
        if (commodityIds.isEmpty()) {
            return emptyFlow()
        }

        /**
         * flowOn moves the repository subscription and both map steps onto the compute dispatcher,
         * while the collector keeps its own context.
         */
        return marketTimeRepository
            .getSubscriptionData(commodityIds)
            .map { it.marketTimes }
            .mapToMarketTradingTypes(
                currentTime = currentTime,
                commodityIds = commodityIds
            )
            .map { Response(marketTradingTypes = it) }
            .flowOn(dispatcherProvider.compute())
    }

    private fun Flow<Map<String, RepoCommodityMarketTimeRes.MarketTime>>.mapToMarketTradingTypes(
        currentTime: Calendar?,
        commodityIds: List<String>
    ): Flow<Map<String, CommodityMarketTradingType>> {
        return map { marketTimes ->
            // A given time is used for every emission. Without one, the Taiwan clock is read
            // again for each emission.
            val nowTime = (currentTime ?: getTaiwanTime()).timeInMillis
            commodityIds
                .associateWith { commodityId ->
                    val marketTime = marketTimes[commodityId]
                    var marketTradingType: CommodityMarketTradingType? = null
                    val openTime = marketTime?.openTime
                    val closeTime = marketTime?.closeTime

                    // The open bound is inclusive and the close bound exclusive: with openTime
                    // 1000 and closeTime 2000, now 999 is PreMarketTrading, 1500 is
                    // InMarketTrading and 2000 is AfterMarketTrading. The pre-market check needs
                    // only openTime.
                    if (openTime != null && nowTime < openTime) {
                        // 盤前
                        marketTradingType = CommodityMarketTradingType.PreMarketTrading
                    } else if (openTime != null && closeTime != null && nowTime >= openTime && nowTime < closeTime) {
                        // 盤中
                        marketTradingType = CommodityMarketTradingType.InMarketTrading
                    } else if (closeTime != null && nowTime >= closeTime) {
                        // 盤後
                        marketTradingType = CommodityMarketTradingType.AfterMarketTrading
                    }
                    // Stays null when no branch matches, for example when the id has no market
                    // time entry, or when openTime is null and now is before closeTime.
                    marketTradingType
                }
                .filterValuesNotNull()
        }
    }
}
