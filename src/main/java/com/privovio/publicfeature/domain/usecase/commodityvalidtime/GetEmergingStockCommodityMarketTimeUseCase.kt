/*
 * Converts the repository's subscription stream of emerging-stock market times into maps of
 * CommodityMarketTradingTime. The field mapping is the same as in the after-hours use case; only
 * the repository's type parameter differs.
 */
package com.privovio.publicfeature.domain.usecase.commodityvalidtime

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.EmergingStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.data.CommodityMarketTradingTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得興櫃商品商品交易時間Use case
 */
class GetEmergingStockCommodityMarketTimeUseCase(
    private val emergingStockCommodityMarketTimeRepository: CommodityMarketTimeRepository<EmergingStockCommodityValidTime>
) {

    /**
     * The keys come unchanged from the response, so each value's commodityId is copied from the
     * source value, not taken from its map key.
     */
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, CommodityMarketTradingTime>> {
        // Errors and completion from the repository flow pass through map unchanged to the
        // collector.
        return emergingStockCommodityMarketTimeRepository.getSubscriptionData(commodityIds)
            .map { response ->
                response.marketTimes.mapValues { (_, value) ->
                    CommodityMarketTradingTime(
                        commodityId = value.commodityId,
                        expiredTime = value.expiredTime, startTime = value.startTime,
                        openTime = value.openTime, closeTime = value.closeTime,
                        liquidateTime = value.liquidateTime
                    )
                }
            }
    }
}
