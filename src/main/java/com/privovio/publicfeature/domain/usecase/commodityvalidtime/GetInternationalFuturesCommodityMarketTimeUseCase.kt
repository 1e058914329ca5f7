/*
 * Maps the InternationalFuturesCommodityValidTime trading-time subscription onto the shared
 * CommodityMarketTradingTime domain type. invoke hands the commodity IDs to getSubscriptionData as
 * given and wraps the resulting Flow in a map step, so work only begins when a collector
 * subscribes.
 */
package com.privovio.publicfeature.domain.usecase.commodityvalidtime

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalFuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.data.CommodityMarketTradingTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 訂閱 [com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalFuturesCommodityValidTime] 商品交易時間類別
 *
 *
 */
class GetInternationalFuturesCommodityMarketTimeUseCase(
    private val commodityMarketTimeRepository: CommodityMarketTimeRepository<InternationalFuturesCommodityValidTime>
) {

    /**
     * 訂閱指定商品的商品交易時間資訊
     * @param [commodityIds] 商品ID
     * @return [Flow] [CommodityMarketTimeRepository.getSubscriptionData]的封裝結果
     */
    operator fun invoke(
        commodityIds: List<String>
    ): Flow<Map<String/*商品ID*/, CommodityMarketTradingTime/*商品交易時間*/>> {
        // Each repository emission becomes exactly one output map, emitted in the same order; an
        // empty marketTimes map becomes an empty map rather than being dropped.
        return commodityMarketTimeRepository.getSubscriptionData(commodityIds).map { res ->
            res.marketTimes.mapValues {
                // Only values change here: mapValues leaves every key as it was and copies the six
                // timing fields from the futures type into the domain type.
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
