/*
 * Exposes pre-market US stock trading times as domain records. The ids go to the repository
 * subscription, and every map it emits is converted entry by entry into
 * CommodityMarketTradingTime, copying the id and the expiry, start, open, close and liquidation
 * times.
 */
package com.privovio.publicfeature.domain.usecase.commodityvalidtime

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.PreMarketUsaStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.data.CommodityMarketTradingTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 美股盤前商品交易時間
 */
class GetPreMarketUsaStockCommodityMarketTimeUseCase(
    private val preMarketUsaStockCommodityMarketTimeRepository: CommodityMarketTimeRepository<PreMarketUsaStockCommodityValidTime>
) {

    operator fun invoke(commodityIds: List<String>): Flow<Map<String, CommodityMarketTradingTime>> {
        // The subscription is requested from the repository as soon as invoke runs, while the
        // mapping below runs only as the returned flow is collected.
        val flow = preMarketUsaStockCommodityMarketTimeRepository.getSubscriptionData(commodityIds)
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
            // Keeps the same keys and entry count as the emitted map, with nothing filtered or
            // merged, so an id the repository omits is simply absent.
            marketTimes
        }
    }
}
