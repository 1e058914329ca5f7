/*
 * Turns the repository's subscription stream of after-hours US stock market times into maps of
 * domain trading-time objects. Each repository emission is converted once, and six time fields are
 * copied for each commodity into CommodityMarketTradingTime. The map keys are kept exactly as the
 * repository supplies them.
 */
package com.privovio.publicfeature.domain.usecase.commodityvalidtime

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.AfterHoursUsaStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.data.CommodityMarketTradingTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 盤後美股商品交易時間Use case
 */
class GetAfterHoursUsaStockCommodityMarketTimeUseCase(
    private val afterHoursUsaStockCommodityMarketTimeRepository: CommodityMarketTimeRepository<AfterHoursUsaStockCommodityValidTime>
) {

    /**
     * Only the values are converted and the keys stay the same, so an empty response gives an
     * empty map and each emission replaces the whole result.
     */
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, CommodityMarketTradingTime>> {
        // The conversion runs for each emission as it is collected, so a response with N
        // commodities builds N new objects each time.
        return afterHoursUsaStockCommodityMarketTimeRepository.getSubscriptionData(commodityIds)
            .map { response ->
                response.marketTimes.mapValues { (_, value) ->
                    CommodityMarketTradingTime(
                        commodityId = value.commodityId,
                        expiredTime = value.expiredTime,
                        startTime = value.startTime,
                        openTime = value.openTime,
                        closeTime = value.closeTime,
                        liquidateTime = value.liquidateTime
                    )
                }
            }
    }
}
