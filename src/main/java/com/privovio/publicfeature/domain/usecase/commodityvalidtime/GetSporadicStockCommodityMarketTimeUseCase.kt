/*
 * Maps the sporadic-stock market-time subscription for the given ids into a flow of domain
 * trading-time maps. Each repository emission becomes one map whose values are new
 * CommodityMarketTradingTime objects built from the same six fields.
 */
package com.privovio.publicfeature.domain.usecase.commodityvalidtime

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.SporadicStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.data.CommodityMarketTradingTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 零星股商品交易時間
 */
class GetSporadicStockCommodityMarketTimeUseCase(
    private val sporadicStockCommodityMarketTimeRepository: CommodityMarketTimeRepository<SporadicStockCommodityValidTime>
) {

    /**
     * The ids are passed to the repository unchanged, so how duplicates or an empty list behave is
     * decided by the repository.
     */
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, CommodityMarketTradingTime>> {
        val flow = sporadicStockCommodityMarketTimeRepository.getSubscriptionData(commodityIds)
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
            // As the lambda's last expression, this map is what the flow emits for each repository
            // result, keyed exactly as the repository keyed it.
            marketTimes
        }
    }
}
