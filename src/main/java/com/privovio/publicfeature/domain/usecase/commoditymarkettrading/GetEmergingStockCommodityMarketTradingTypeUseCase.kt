/*
 * Turns the emerging-stock market-time subscription into a trading phase for each requested
 * commodity id. invoke subscribes the repository to the ids and takes the market-time map from
 * each emission. It classifies each id by comparing the current time in milliseconds with that
 * id's open and close times, then wraps the result in Response. The mapping runs on the compute
 * dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.commoditymarkettrading

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.EmergingStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data.CommodityMarketTradingType
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.extension.filterValuesNotNull

import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 興櫃商品盤中交易狀態
 */
class GetEmergingStockCommodityMarketTradingTypeUseCase(
    private val emergingStockCommodityMarketTimeRepository: CommodityMarketTimeRepository<EmergingStockCommodityValidTime>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 取得興櫃商品盤中交易狀態
     *
     * @param commodityIds 商品C碼清單
     * @param currentTime 假時間or指定時間
     */
    operator fun invoke(commodityIds: List<String>, currentTime: Calendar? = null): Flow<Response> {
        // An empty id list gives a flow that completes without emitting, so the repository is
        // never subscribed.
        if (commodityIds.isEmpty()) {
            return emptyFlow()
        }
        // Every emission from the subscription is classified again in full; flowOn moves the map
        // steps above it onto the compute dispatcher, while collection stays in the collector's
        // context.
        return emergingStockCommodityMarketTimeRepository.getSubscriptionData(commodityIds)
            .map { it.marketTimes }
            .mapEmergingStockCommodityToCommodityMarketTradingTypes(
                currentTime = currentTime,
                commodityIds = commodityIds
            )
            .map { Response(commodityMarketTradingTypes = it) }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Keys of the result come from commodityIds, not from the map, so entries the repository sends
     * for other ids are ignored.
     */
    private fun Flow<Map<String, RepoCommodityMarketTimeRes.MarketTime>>.mapEmergingStockCommodityToCommodityMarketTradingTypes(
        currentTime: Calendar?,
        commodityIds: List<String>
    ): Flow<Map<String, CommodityMarketTradingType>> {
        return this.map { marketTimes ->
            // A given Calendar is used for every emission. Without one, the Taiwan clock is read
            // again for each emission.
            val currentTimeInMillis = (currentTime ?: taiwanTime).timeInMillis
            commodityIds.associateWith { commodityId ->
                val marketTime = marketTimes[commodityId]
                val openTime = marketTime?.openTime
                val closeTime = marketTime?.closeTime
                when {
                    // Bounds are half-open: with open 09:00 and close 13:30, 09:00 counts as
                    // in-market and 13:30 as after-market.
                    openTime != null && currentTimeInMillis < openTime -> {
                        CommodityMarketTradingType.PreMarketTrading
                    }
                    openTime != null && closeTime != null
                            && (currentTimeInMillis >= openTime && currentTimeInMillis < closeTime) -> {
                        CommodityMarketTradingType.InMarketTrading
                    }
                    // If openTime is null and the time is before closeTime, or both times are
                    // missing, the id gets null and filterValuesNotNull removes it.
                    closeTime != null && currentTimeInMillis >= closeTime -> {
                        CommodityMarketTradingType.AfterMarketTrading
                    }
                    else -> null
                }
            }.filterValuesNotNull()
        }
    }

    /**
     * An id missing from the map has no known trading phase.
     */
    data class Response(
        val commodityMarketTradingTypes: Map<String, CommodityMarketTradingType>
    )
}
