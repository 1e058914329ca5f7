/*
 * Turns the market-time stream that the repository publishes for a list of commodity ids into a
 * stream of domain trading-time maps. Each emitted map is rebuilt value by value into
 * CommodityMarketTradingTime objects with six copied fields and unchanged keys, so callers never
 * handle the repository model.
 */
package com.privovio.publicfeature.domain.usecase.commodityvalidtime

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalIndexCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.data.CommodityMarketTradingTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 國際指數商品交易時間
 */
class GetInternationalIndexCommodityMarketTimeUseCase(
    private val commodityMarketTimeRepository: CommodityMarketTimeRepository<InternationalIndexCommodityValidTime>
) {

    /**
     * Declared as operator invoke so an instance is called like a function; the returned flow
     * emits one map for each repository emission, in the same order.
     */
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, CommodityMarketTradingTime>> {
        val flow = commodityMarketTimeRepository.getSubscriptionData(commodityIds)
        return flow.map { result ->
            val marketTimes = result.marketTimes.mapValues { (_, repoMarketTime) ->
                CommodityMarketTradingTime(
                    commodityId = repoMarketTime.commodityId,
                    expiredTime = repoMarketTime.expiredTime,
                    startTime = repoMarketTime.startTime,
                    openTime = repoMarketTime.openTime,
                    closeTime = repoMarketTime.closeTime,
                    liquidateTime = repoMarketTime.liquidateTime
                )
            }
            // The keys come from the repository map, not from each value's commodityId, and an
            // empty repository map gives an empty map here.
            marketTimes
        }
    }
}
