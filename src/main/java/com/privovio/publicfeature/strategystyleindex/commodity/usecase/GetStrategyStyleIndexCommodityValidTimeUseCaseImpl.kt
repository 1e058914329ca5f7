/*
 * Turns the repository's subscription stream of market times for the requested commodity ids into
 * a stream of maps of StrategyStyleIndexCommodityValidTime. Each emission of the repository flow
 * is converted as it arrives, keeping the repository's map keys and rebuilding each value.
 */
package com.privovio.publicfeature.strategystyleindex.commodity.usecase

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetStrategyStyleIndexCommodityValidTimeUseCaseImpl(
    private val strategyStyleIndexCommodityValidTimeRepository: CommodityMarketTimeRepository<VirtualStockCommodityValidTime>
) : GetStrategyStyleIndexCommodityValidTimeUseCase {
    override fun invoke(commodityIds: List<String>): Flow<Map<String, StrategyStyleIndexCommodityValidTime>> {
        return strategyStyleIndexCommodityValidTimeRepository
            .getSubscriptionData(commodityIds)
            .map { vsi ->
                vsi.marketTimes.mapValues {
                    // A null time field becomes 0L, so a missing time reads as zero to callers.
                    StrategyStyleIndexCommodityValidTime(
                        commKey = it.value.commodityId,
                        expiredTime = it.value.expiredTime ?: 0L,
                        startTime = it.value.startTime ?: 0L,
                        openTime = it.value.openTime ?: 0L,
                        closeTime = it.value.closeTime ?: 0L,
                        liquidateTime = it.value.liquidateTime ?: 0L
                    )
                }
            }
    }
}
