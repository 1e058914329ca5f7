/*
 * Supplies index commodity trading hours to callers as a Flow keyed by the repository's map keys.
 * A repository typed to IndexCommodityValidTime receives the requested commodity ids. Each result
 * it emits is mapped into CommodityMarketTradingTime values with the same six time fields. The use
 * case holds only that repository and is invoked with the operator call syntax.
 */
package com.privovio.publicfeature.domain.usecase.commodityvalidtime

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.IndexCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.data.CommodityMarketTradingTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得指數商品的開收盤時間。
 * @param indexCommodityMarketTimeRepository 指數商品開收盤時間 repository
 */
class GetIndexCommodityMarketTimeUseCase(
    private val indexCommodityMarketTimeRepository: CommodityMarketTimeRepository<IndexCommodityValidTime>
) {
    /**
     * 取得多筆的指數商品開收盤時間
     * @param commodityIds 商品 id
     */
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, CommodityMarketTradingTime>> {
        // The outer map transforms each emitted result, and the inner mapValues transforms each
        // entry of marketTimes. Keys are carried over without being read, so the output has
        // exactly as many entries as marketTimes. If the upstream Flow throws, the exception
        // reaches the collector unchanged, because nothing here catches it.
        return indexCommodityMarketTimeRepository.getSubscriptionData(commodityIds)
            .map { indexCommodityValidTimeResult: RepoCommodityMarketTimeRes ->
                indexCommodityValidTimeResult.marketTimes.mapValues { (_, indexCommodityValidTime) ->
                    CommodityMarketTradingTime(
                        commodityId = indexCommodityValidTime.commodityId,
                        expiredTime = indexCommodityValidTime.expiredTime,
                        openTime = indexCommodityValidTime.openTime,
                        closeTime = indexCommodityValidTime.closeTime,
                        startTime = indexCommodityValidTime.startTime,
                        liquidateTime = indexCommodityValidTime.liquidateTime
                    )
                }
            }
    }
}
