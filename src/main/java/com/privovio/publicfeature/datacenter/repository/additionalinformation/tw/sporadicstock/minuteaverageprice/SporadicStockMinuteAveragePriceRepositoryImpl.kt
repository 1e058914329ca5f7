/*
 * Builds per-minute average price records for sporadic stocks on top of the shared
 * CommodityMinuteAveragePriceRepository, which gets the tick average price repository, the
 * calculation repository and the dispatcher provider. All three overrides produce
 * RepoSporadicStockMinuteAveragePrice: one from a tick average price, one from a calculation as
 * the first entry of a minute, and one by merging a calculation into an existing entry. The merge
 * needs its input entry to be of that same type.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.minuteaverageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.SporadicStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.SporadicStockTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.data.RepoCommodityMinuteAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.CommodityTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data.RepoCommodityTickAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.minuteaverageprice.data.RepoSporadicStockMinuteAveragePrice

/**
 * 不定期股的成交均價(每分鐘紀錄)
 */
internal class SporadicStockMinuteAveragePriceRepositoryImpl(
    commodityTickAveragePriceRepository: CommodityTickAveragePriceRepository<SporadicStockTickAveragePrice>,
    calculationRepository: CommodityCalculationRepository<SporadicStockCalculation>,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityMinuteAveragePriceRepository<SporadicStockTickAveragePrice, SporadicStockCalculation>(
    commodityTickAveragePriceRepository = commodityTickAveragePriceRepository,
    calculationRepository = calculationRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * Converts one tick average price into a minute record; indexInMinute becomes the record's
     * index as given, with no range check.
     */
    override fun RepoCommodityTickAveragePriceRes.CommodityTickAveragePrice.mapToMinuteAveragePrice(
        indexInMinute: Int
    ): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice {
        // The labelled this refers to the tick receiver, so commodityId, timeInMillis and
        // averagePrice all come from that tick.
        return RepoSporadicStockMinuteAveragePrice(
            commodityId = this@mapToMinuteAveragePrice.commodityId,
            index = indexInMinute,
            timeInMillis = this@mapToMinuteAveragePrice.timeInMillis,
            averagePrice = this@mapToMinuteAveragePrice.averagePrice
        )
    }

    /**
     * Starts a minute's record from a calculation result, taking the id, time and average price
     * from the calculation and the index from the argument.
     */
    override fun RepoCalculationRes.Calculation.createFirstAveragePriceInMinute(
        indexInMinute: Int
    ): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice {
        return RepoSporadicStockMinuteAveragePrice(
            commodityId = this@createFirstAveragePriceInMinute.commodityId,
            index = indexInMinute,
            timeInMillis = this@createFirstAveragePriceInMinute.timeInMillis,
            averagePrice = this@createFirstAveragePriceInMinute.averagePrice,
        )
    }

    /**
     * Returns a new record and leaves the given one unchanged: copy keeps the old index and
     * replaces the id, time and average price with this calculation's values.
     */
    override fun RepoCalculationRes.Calculation.mergeToMinuteAveragePrice(
        minuteAveragePrice: RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice
    ): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice {
        // Throws IllegalArgumentException with this message for any other MinuteAveragePrice type;
        // once the check passes, the smart cast makes copy available below.
        require(minuteAveragePrice is RepoSporadicStockMinuteAveragePrice) {
            "Repository 的分鐘均價需支援 RepoSporadicStockMinuteAveragePrice"
        }
        // Example: an entry with index 3 and average 10.5, merged with a calculation whose average
        // is 10.7, gives a new entry with index 3 and average 10.7.
        return minuteAveragePrice.copy(
            commodityId = this@mergeToMinuteAveragePrice.commodityId,
            timeInMillis = this@mergeToMinuteAveragePrice.timeInMillis,
            averagePrice = this@mergeToMinuteAveragePrice.averagePrice
        )
    }
}
