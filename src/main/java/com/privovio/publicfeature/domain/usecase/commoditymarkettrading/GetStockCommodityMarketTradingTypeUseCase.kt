/*
 * Classifies each requested commodity as pre-market, in-market or after-market by combining two
 * subscription streams of open and close times. invoke subscribes both repositories for the same
 * ids and combines their latest market-time maps. It passes them, with the current time, to
 * calculateCommodityMarketTradingTypes. That method classifies each side through
 * mapToMarketTradingType and merges the two results into one type per id, which is emitted as a
 * Response on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.commoditymarkettrading

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.StockCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data.CommodityMarketTradingType
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.Calendar

class GetStockCommodityMarketTradingTypeUseCase(
    private val stockCommodityMarketTimeRepository: CommodityMarketTimeRepository<StockCommodityValidTime>,
    private val virtualStockCommodityMarketTimeRepository: CommodityMarketTimeRepository<VirtualStockCommodityValidTime>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Keyed by commodity id, with one entry per distinct id passed to invoke.
     */
    data class Response(
        val commodityMarketTradingTypes: Map<String, CommodityMarketTradingType>
    )

    /**
     * When currentTime is null, the Taiwan time is read again on each combined emission, so later
     * updates are classified against the time of that update rather than the time of the call.
     */
    operator fun invoke(commodityIds: List<String>, currentTime: Calendar? = null): Flow<Response> {
        /**
         * An empty flow completes without emitting, so collectors get no Response at all for an
         * empty list.
         */
        if (commodityIds.isEmpty()) return emptyFlow()

        val stockCommodityMarketTimeFlow = stockCommodityMarketTimeRepository.getSubscriptionData(commodityIds)
            .map { data -> data.marketTimes }
        val virtualStockCommodityMarketTimeFlow = virtualStockCommodityMarketTimeRepository.getSubscriptionData(commodityIds)
            .map { data -> data.marketTimes }
        /**
         * combine emits nothing until both repositories have emitted once; after that, a new value
         * from either stream recomputes every id using the latest value of the other.
         */
        return stockCommodityMarketTimeFlow.combine(virtualStockCommodityMarketTimeFlow) {
            stockCommodityMarketTimeMap,
            virtualStockCommodityMarketTimeMap ->
            calculateCommodityMarketTradingTypes(
                currentTime = currentTime ?: getTaiwanTime(),
                commodityIds = commodityIds,
                stockCommodityMarketTimeMap = stockCommodityMarketTimeMap,
                virtualStockCommodityMarketTimeMap = virtualStockCommodityMarketTimeMap
            )
        }
            .map { Response(commodityMarketTradingTypes = it) }
            .flowOn(dispatcherProvider.compute())
    }

    private fun calculateCommodityMarketTradingTypes(
        currentTime: Calendar,
        commodityIds: List<String>,
        stockCommodityMarketTimeMap: Map<String, RepoCommodityMarketTimeRes.MarketTime>,
        virtualStockCommodityMarketTimeMap: Map<String, RepoCommodityMarketTimeRes.MarketTime>
    ): Map<String, CommodityMarketTradingType> {
        // A repeated id is put twice with the same result, so the map holds it once.
        return buildMap {
            commodityIds.forEach { commodityId ->
                val stockCommodityValidTime = stockCommodityMarketTimeMap[commodityId]
                val virtualStockCommodityValidTime = virtualStockCommodityMarketTimeMap[commodityId]
                // Times from the virtual repository feed the first classification, and times from
                // the other repository feed the second; an id missing from a map gives null times
                // on that side.
                val stockTradingOpenTime = virtualStockCommodityValidTime?.openTime
                val stockTradingCloseTime = virtualStockCommodityValidTime?.closeTime
                val oilTradingOpenTime = stockCommodityValidTime?.openTime
                val oilTradingCloseTime = stockCommodityValidTime?.closeTime

                val stockCommodityOpenTradingType = mapToMarketTradingType(
                    timeInMillis = currentTime.timeInMillis,
                    openTime = stockTradingOpenTime,
                    closeTime = stockTradingCloseTime
                )
                val oilCommodityOpenTradingType = mapToMarketTradingType(
                    timeInMillis = currentTime.timeInMillis,
                    openTime = oilTradingOpenTime,
                    closeTime = oilTradingCloseTime
                )

                // Only Pre/Pre, In/Pre and In/After yield PreMarketTrading, and only In/In yields
                // InMarketTrading; every other pair, such as Pre/In or After/In, falls to
                // AfterMarketTrading.
                val commodityMarketTradingType = when {
                    stockCommodityOpenTradingType == CommodityMarketTradingType.PreMarketTrading &&
                            oilCommodityOpenTradingType == CommodityMarketTradingType.PreMarketTrading -> {
                        CommodityMarketTradingType.PreMarketTrading
                    }

                    stockCommodityOpenTradingType == CommodityMarketTradingType.InMarketTrading &&
                            oilCommodityOpenTradingType == CommodityMarketTradingType.PreMarketTrading -> {
                        CommodityMarketTradingType.PreMarketTrading
                    }

                    stockCommodityOpenTradingType == CommodityMarketTradingType.InMarketTrading &&
                            oilCommodityOpenTradingType == CommodityMarketTradingType.AfterMarketTrading -> {
                        CommodityMarketTradingType.PreMarketTrading
                    }

                    stockCommodityOpenTradingType == CommodityMarketTradingType.InMarketTrading &&
                            oilCommodityOpenTradingType == CommodityMarketTradingType.InMarketTrading -> {
                        CommodityMarketTradingType.InMarketTrading
                    }

                    stockCommodityOpenTradingType == CommodityMarketTradingType.AfterMarketTrading &&
                            oilCommodityOpenTradingType == CommodityMarketTradingType.AfterMarketTrading -> {
                        CommodityMarketTradingType.AfterMarketTrading
                    }

                    else -> {
                        CommodityMarketTradingType.AfterMarketTrading
                    }
                }
                put(
                    commodityId,
                    commodityMarketTradingType
                )
            }
        }
    }

    /**
     * Uses a half-open window [openTime, closeTime): with open 1000 and close 2000, a time of 999
     * is pre-market, 1000 and 1999 are in-market, and 2000 is after-market.
     */
    private fun mapToMarketTradingType(
        timeInMillis: Long,
        openTime: Long?,
        closeTime: Long?
    ): CommodityMarketTradingType {
        // Branches are checked in order; when none matches, the result falls back to
        // AfterMarketTrading. This happens when both bounds are null, when only closeTime is known
        // and the time is before it, or when only openTime is known and the time is at or after
        // it.
        return when {
            openTime != null && timeInMillis < openTime -> {
                CommodityMarketTradingType.PreMarketTrading
            }

            openTime != null && closeTime != null && (timeInMillis >= openTime && timeInMillis < closeTime) -> {
                // 盤中交易
                CommodityMarketTradingType.InMarketTrading
            }

            closeTime != null && timeInMillis >= closeTime -> {
                // 盤後交易
                CommodityMarketTradingType.AfterMarketTrading
            }

            else -> CommodityMarketTradingType.AfterMarketTrading
        }
    }
}
