/*
 * Turns the futures market-time repository's subscription stream into a stream of domain trading
 * times. The use case holds one repository typed to FuturesCommodityValidTime and is called like a
 * function with a list of commodity ids. Those ids go straight to getSubscriptionData. Each result
 * the returned Flow emits is then converted entry by entry into CommodityMarketTradingTime. The
 * class keeps no state of its own beyond the repository.
 */
package com.privovio.publicfeature.domain.usecase.commodityvalidtime

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.data.CommodityMarketTradingTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得期貨商品的開收盤時間。
 * @param futuresCommodityMarketTimeRepository 期貨商品開收盤時間 repository
 */
class GetFuturesCommodityMarketTimeUseCase(
    private val futuresCommodityMarketTimeRepository: CommodityMarketTimeRepository<FuturesCommodityValidTime>
) {
    /**
     * 取得多筆的期貨商品開收盤時間
     * @param commodityIds 商品 id
     */
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, CommodityMarketTradingTime>> {
        // getSubscriptionData runs as soon as invoke is called, but the conversion runs only while
        // the returned Flow is collected, once per emitted result. mapValues keeps every key of
        // marketTimes unchanged and ignores it when building the value, copying six fields from
        // the stored entry. An empty marketTimes therefore still emits, as an empty map.
        return futuresCommodityMarketTimeRepository.getSubscriptionData(commodityIds)
            .map { futuresCommodityValidTimeResult: RepoCommodityMarketTimeRes ->
                futuresCommodityValidTimeResult.marketTimes.mapValues { (_, futuresCommodityValidTime) ->
                    CommodityMarketTradingTime(
                        commodityId = futuresCommodityValidTime.commodityId,
                        expiredTime = futuresCommodityValidTime.expiredTime,
                        openTime = futuresCommodityValidTime.openTime,
                        closeTime = futuresCommodityValidTime.closeTime,
                        startTime = futuresCommodityValidTime.startTime,
                        liquidateTime = futuresCommodityValidTime.liquidateTime
                    )
                }
            }
    }
}
