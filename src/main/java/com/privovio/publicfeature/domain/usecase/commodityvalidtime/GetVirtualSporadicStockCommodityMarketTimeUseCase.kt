/*
 * Exposes the virtual sporadic stock repository's subscription stream for the requested commodity
 * ids as a stream of trading-time maps. Each emitted snapshot's marketTimes entries are copied
 * into CommodityMarketTradingTime records under the same keys, so callers receive domain values
 * instead of repository models.
 */
package com.privovio.publicfeature.domain.usecase.commodityvalidtime

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualSporadicStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.data.CommodityMarketTradingTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetVirtualSporadicStockCommodityMarketTimeUseCase(private val virtualSporadicStockCommodityMarketTimeRepository: CommodityMarketTimeRepository<VirtualSporadicStockCommodityValidTime>) {
    /**
     * Emits one map per repository emission. An empty marketTimes gives an empty map rather than a
     * skipped emission.
     */
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, CommodityMarketTradingTime>> {
        return virtualSporadicStockCommodityMarketTimeRepository.getSubscriptionData(commodityIds)
            .map {
                val markets = it.marketTimes
                // mapValues keeps each key and the original iteration order. commodityId is taken
                // from the value, not the key, so any key mismatch passes through as is.
                markets.mapValues { (_, commodityMarketTime) ->
                    CommodityMarketTradingTime(
                        commodityId = commodityMarketTime.commodityId,
                        expiredTime = commodityMarketTime.expiredTime,
                        startTime = commodityMarketTime.startTime,
                        openTime = commodityMarketTime.openTime,
                        closeTime = commodityMarketTime.closeTime,
                        liquidateTime = commodityMarketTime.liquidateTime
                    )
                }
            }
    }
}
