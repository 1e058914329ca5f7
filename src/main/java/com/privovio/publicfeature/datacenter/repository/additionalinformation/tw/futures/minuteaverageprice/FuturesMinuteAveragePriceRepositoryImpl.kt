/*
 * Adapts the generic minute-average-price repository to futures by building
 * RepoFuturesMinuteAveragePrice entries. The base class is given a tick-average repository and a
 * calculation repository, both typed to futures definitions, along with a dispatcher provider. The
 * three overrides cover three cases: turning a tick average into an entry at a given index within
 * its minute, starting a minute's entry from a calculation, and folding a later calculation into
 * an existing entry. Every entry these overrides build is a RepoFuturesMinuteAveragePrice. The
 * merge step relies on that, because it rejects any other subtype.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.minuteaverageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.FuturesTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.data.RepoCommodityMinuteAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.CommodityTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data.RepoCommodityTickAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.minuteaverageprice.data.RepoFuturesMinuteAveragePrice

internal class FuturesMinuteAveragePriceRepositoryImpl(
    commodityTickAveragePriceRepository: CommodityTickAveragePriceRepository<FuturesTickAveragePrice>,
    calculationRepository: CommodityCalculationRepository<FuturesCalculation>,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CommodityMinuteAveragePriceRepository<FuturesTickAveragePrice, FuturesCalculation>(
    commodityTickAveragePriceRepository,
    calculationRepository,
    dispatcherProvider
) {
    /**
     * The index within the minute comes from the caller. The ID, time and average price are copied
     * from the tick average as they are.
     */
    override fun RepoCommodityTickAveragePriceRes.CommodityTickAveragePrice.mapToMinuteAveragePrice(
        indexInMinute: Int
    ): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice {
        return RepoFuturesMinuteAveragePrice(
            commodityId = commodityId,
            index = indexInMinute,
            timeInMillis = timeInMillis,
            averagePrice = averagePrice
        )
    }

    /**
     * This has the same shape as the tick-average mapping, but the ID, time and average price come
     * from the calculation receiver.
     */
    override fun RepoCalculationRes.Calculation.createFirstAveragePriceInMinute(
        indexInMinute: Int
    ): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice {
        return RepoFuturesMinuteAveragePrice(
            commodityId = commodityId,
            index = indexInMinute,
            timeInMillis = this.timeInMillis,
            averagePrice = averagePrice
        )
    }

    /**
     * The existing entry keeps its index, while the ID, time and price are replaced with the
     * calculation's. For example, an entry with index 3, time 1000 and price 50.0, merged with a
     * calculation at time 1500 and price 51.0, gives index 3, time 1500 and price 51.0.
     */
    override fun RepoCalculationRes.Calculation.mergeToMinuteAveragePrice(
        minuteAveragePrice: RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice
    ): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice {
        // Any other MinuteAveragePrice subtype makes this throw IllegalArgumentException. Passing
        // the check smart-casts the entry so that copy is available.
        require(minuteAveragePrice is RepoFuturesMinuteAveragePrice) {
            "Repository 的分鐘均價需支援 RepoFuturesMinuteAveragePrice"
        }

        // indexInMinute is kept from the existing minute average price
        return minuteAveragePrice.copy(
            commodityId = this.commodityId,
            averagePrice = averagePrice,
            timeInMillis = timeInMillis
        )
    }
}
