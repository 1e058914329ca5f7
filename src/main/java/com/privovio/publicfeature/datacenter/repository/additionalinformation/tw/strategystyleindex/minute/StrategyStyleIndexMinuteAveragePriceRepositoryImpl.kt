/*
 * Adapts the generic index minute-average-price repository to strategy style indexes by overriding
 * its three extension hooks. Tick averages and calculation results each become a
 * RepoStrategyStyleIndexMinuteAveragePrice tagged with its position in the minute, and a
 * calculation can also be merged into an existing entry. Every entry built here has that concrete
 * type, and the merge step depends on this. Constructor arguments go straight to the base class.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.minute

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StrategyStyleIndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.StrategyStyleIndexTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice.IndexMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice.data.RepoIndexMinuteAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.IndexTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.data.RepoIndexTickAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.minute.data.RepoStrategyStyleIndexMinuteAveragePrice

class StrategyStyleIndexMinuteAveragePriceRepositoryImpl(
    indexTickAveragePriceRepository: IndexTickAveragePriceRepository<StrategyStyleIndexTickAveragePrice>,
    calculationRepository: CommodityCalculationRepository<StrategyStyleIndexCalculation>,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : IndexMinuteAveragePriceRepository<StrategyStyleIndexTickAveragePrice, StrategyStyleIndexCalculation>(
    indexTickAveragePriceRepository = indexTickAveragePriceRepository,
    calculationRepository = calculationRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * Copies the tick record's commodity id, time and average price unchanged, nulls included, and
     * stamps the entry with the given position in the minute.
     */
    override fun RepoIndexTickAveragePriceRes.IndexTickAveragePrice.mapToMinuteAveragePrice(indexInMinute: Int): RepoIndexMinuteAveragePriceRes.MinuteAveragePrice {
        return RepoStrategyStyleIndexMinuteAveragePrice(
            commodityId = commodityId,
            index = indexInMinute,
            timeInMillis = timeInMillis,
            averagePrice = averagePrice
        )
    }

    /**
     * Uses the same field mapping as the tick version. An entry started either way therefore has
     * the same shape and passes the type check in mergeToMinuteAveragePrice.
     */
    override fun RepoCalculationRes.Calculation.createFirstAveragePriceInMinute(indexInMinute: Int): RepoIndexMinuteAveragePriceRes.MinuteAveragePrice {
        return RepoStrategyStyleIndexMinuteAveragePrice(
            commodityId = commodityId,
            index = indexInMinute,
            timeInMillis = timeInMillis,
            averagePrice = averagePrice
        )
    }

    /**
     * Overwrites rather than averages. An entry with index 3, time 1000 and average 50.0, merged
     * with a calculation at time 2000 and average 52.5, gives index 3, time 2000 and average 52.5.
     */
    override fun RepoCalculationRes.Calculation.mergeToMinuteAveragePrice(minuteAveragePrice: RepoIndexMinuteAveragePriceRes.MinuteAveragePrice): RepoIndexMinuteAveragePriceRes.MinuteAveragePrice {
        if (minuteAveragePrice is RepoStrategyStyleIndexMinuteAveragePrice) {
            // The index within the minute is kept from the existing entry
            return minuteAveragePrice.copy(
                commodityId = commodityId,
                timeInMillis = timeInMillis,
                averagePrice = averagePrice
            )
        } else {
            // Reached only for entries that neither builder above produced, because both return
            // RepoStrategyStyleIndexMinuteAveragePrice.
            throw IllegalArgumentException("Repository 的分均價需支援 RepoStrategyStyleIndexMinuteAveragePrice")
        }
    }
}
