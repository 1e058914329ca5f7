/*
 * Reads the virtual futures repository's market-time subscription for a list of commodity ids and
 * emits each snapshot as a map of CommodityMarketTradingTime. Every upstream emission produces one
 * output map with the same keys. Only field copying occurs, so filtering or validation must happen
 * elsewhere.
 */
package com.privovio.publicfeature.domain.usecase.commodityvalidtime

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualFuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.data.CommodityMarketTradingTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetVirtualFuturesCommodityMarketTimeUseCase(
    private val virtualFuturesCommodityMarketTimeRepository: CommodityMarketTimeRepository<VirtualFuturesCommodityValidTime>
) {
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, CommodityMarketTradingTime>> {
        return virtualFuturesCommodityMarketTimeRepository
            .getSubscriptionData(commodityIds = commodityIds)
            .map {
                // The shadowed it is a map entry; mapValues retains its key and copies expired,
                // start, open, close and liquidate times plus the commodity id into
                // CommodityMarketTradingTime.
                it.marketTimes.mapValues {
                    CommodityMarketTradingTime(
                        commodityId = it.value.commodityId,
                        expiredTime = it.value.expiredTime,
                        startTime = it.value.startTime,
                        openTime = it.value.openTime,
                        closeTime = it.value.closeTime,
                        liquidateTime = it.value.liquidateTime
                    )
                }
            }
    }
}
