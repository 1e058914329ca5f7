/*
 * Exposes night-session futures open and close times as a Flow of maps of
 * CommodityMarketTradingTime. The commodity ids passed to invoke are forwarded unchanged to a
 * repository typed to FuturesCommodityNightValidTime. Each repository result is reshaped so
 * callers see the same output type as the day-session and index use cases. No state is kept
 * between calls; every invoke asks the repository for a new subscription stream.
 */
package com.privovio.publicfeature.domain.usecase.commodityvalidtime

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityNightValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.data.CommodityMarketTradingTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得期貨商品的夜盤開收盤時間。
 * @param futuresCommodityNightMarketTimeRepository 期貨商品夜盤開收盤時間 repository
 */
class GetFuturesCommodityNightMarketTimeUseCase(
    private val futuresCommodityNightMarketTimeRepository: CommodityMarketTimeRepository<FuturesCommodityNightValidTime>
) {
    /**
     * 取得多筆的期貨商品夜盤開收盤時間
     * @param commodityIds 商品 id
     */
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, CommodityMarketTradingTime>> {
        // Every emission is a RepoCommodityMarketTimeRes, whatever the repository's type parameter
        // is, and its marketTimes map is rebuilt value by value. For example, a result holding two
        // entries produces a two-entry map with the same keys, each value carrying commodityId,
        // expiredTime, openTime, closeTime, startTime and liquidateTime copied across. No entry is
        // filtered or merged.
        return futuresCommodityNightMarketTimeRepository.getSubscriptionData(commodityIds)
            .map { futuresCommodityNightValidTimeResult: RepoCommodityMarketTimeRes ->
                futuresCommodityNightValidTimeResult.marketTimes.mapValues { (_, futuresCommodityNightValidTime) ->
                    CommodityMarketTradingTime(
                        commodityId = futuresCommodityNightValidTime.commodityId,
                        expiredTime = futuresCommodityNightValidTime.expiredTime,
                        openTime = futuresCommodityNightValidTime.openTime,
                        closeTime = futuresCommodityNightValidTime.closeTime,
                        startTime = futuresCommodityNightValidTime.startTime,
                        liquidateTime = futuresCommodityNightValidTime.liquidateTime
                    )
                }
            }
    }
}
