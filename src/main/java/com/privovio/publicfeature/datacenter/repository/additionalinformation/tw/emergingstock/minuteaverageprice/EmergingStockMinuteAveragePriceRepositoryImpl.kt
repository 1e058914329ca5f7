/*
 * Specializes the shared minute-average-price repository for emerging stocks by passing the
 * tick-average-price and calculation repositories, typed to the emerging-stock definitions, up to
 * its superclass. Each of the three overrides produces a RepoEmergingStockMinuteAveragePrice. One
 * builds it from a tick average price, one builds a fresh entry from a calculation, and one folds
 * a calculation into an existing entry. Because all three produce the same concrete type, the
 * merge step can insist on receiving it.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.minuteaverageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.EmergingStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.EmergingStockTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.data.RepoCommodityMinuteAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.CommodityTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data.RepoCommodityTickAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.minuteaverageprice.data.RepoEmergingStockMinuteAveragePrice

class EmergingStockMinuteAveragePriceRepositoryImpl(
    commodityTickAveragePriceRepository: CommodityTickAveragePriceRepository<EmergingStockTickAveragePrice>,
    calculationRepository: CommodityCalculationRepository<EmergingStockCalculation>,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CommodityMinuteAveragePriceRepository<EmergingStockTickAveragePrice, EmergingStockCalculation>(
    commodityTickAveragePriceRepository = commodityTickAveragePriceRepository,
    calculationRepository = calculationRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * Builds a minute entry from a tick average by copying id, time and price straight across,
     * while the slot index is whatever the caller passes and is not derived here.
     */
    override fun RepoCommodityTickAveragePriceRes.CommodityTickAveragePrice.mapToMinuteAveragePrice(
        indexInMinute: Int
    ): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice {
        return RepoEmergingStockMinuteAveragePrice(
            commodityId = commodityId,
            index = indexInMinute,
            timeInMillis = timeInMillis,
            averagePrice = averagePrice
        )
    }

    /**
     * Uses the same field mapping as the tick conversion but takes its values from a calculation
     * result, and the returned entry takes indexInMinute as its index.
     */
    override fun RepoCalculationRes.Calculation.createFirstAveragePriceInMinute(indexInMinute: Int): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice {
        return RepoEmergingStockMinuteAveragePrice(
            commodityId = commodityId,
            index = indexInMinute,
            timeInMillis = timeInMillis,
            averagePrice = averagePrice
        )
    }

    override fun RepoCalculationRes.Calculation.mergeToMinuteAveragePrice(
        minuteAveragePrice: RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice
    ): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice {
        // Throws IllegalArgumentException for any other MinuteAveragePrice subtype, and the smart
        // cast this check gives is what makes copy available below.
        require(minuteAveragePrice is RepoEmergingStockMinuteAveragePrice) {
            "Repository 的分鐘均價需支援 RepoEmergingStockMinuteAveragePrice"
        }

        // Keeps the existing entry's index and replaces id, price and time with the calculation's
        // values. For example, an entry with index 3, time 1000 and price 10.0 merged with a
        // calculation at time 1500 and price 10.5 gives index 3, time 1500 and price 10.5.
        return minuteAveragePrice.copy(
            commodityId = commodityId,
            averagePrice = averagePrice,
            timeInMillis = timeInMillis
        )
    }
}
