/*
 * Gives virtual stock commodities the same conversion as their sporadic counterpart. The
 * repository's subscription flow for the given ids is mapped snapshot by snapshot, and each
 * market-time model becomes a CommodityMarketTradingTime under its original key.
 */
package com.privovio.publicfeature.domain.usecase.commodityvalidtime

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.data.CommodityMarketTradingTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetVirtualStockCommodityMarketTimeUseCase(private val virtualStockCommodityMarketTimeRepository: CommodityMarketTimeRepository<VirtualStockCommodityValidTime>) {
    /**
     * Each upstream emission produces a freshly built map, so downstream collectors see every
     * update as a complete replacement.
     */
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, CommodityMarketTradingTime>> {
        return virtualStockCommodityMarketTimeRepository.getSubscriptionData(commodityIds)
            .map {
                val markets = it.marketTimes
                // All six time fields are copied one-to-one without conversion. The map key is
                // ignored here, and the record's commodityId comes from the model itself.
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
