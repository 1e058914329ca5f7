/*
 * Supplies stock-specific builders of minute average price entries to the generic
 * CommodityMinuteAveragePriceRepository. The tick average price repository, the calculation
 * repository and the dispatcher go straight to the base constructor. Each of the three overrides
 * returns a RepoStockMinuteAveragePrice. One builds an entry from a tick average price, one builds
 * an entry from a calculation, and one updates an existing entry from a calculation. The first two
 * take their index from the caller, while the merge keeps the index of the entry it updates. No
 * state is held in this class.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.minuteaverageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.StockTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.data.RepoCommodityMinuteAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.CommodityTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data.RepoCommodityTickAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.minuteaverageprice.data.RepoStockMinuteAveragePrice

/**
 * The repository implementation of calculating [RepoStockMinuteAveragePrice] by
 * [StockTickAveragePrice] and [StockCalculation].
 *
 * @param commodityTickAveragePriceRepository Responsible for retrieving commodity's tick
 * average price. see [CommodityTickAveragePriceRepository]
 * @param calculationRepository Responsible for retrieving commodity's calculation.
 * see [CommodityCalculationRepository]
 * @param dispatcherProvider a provider of [CoroutineDispatcher] that defaults to
 * [DefaultDispatcherProvider]. This is the dispatcher which jobs launched in method
 * is dispatched.
 */
class StockMinuteAveragePriceRepositoryImpl(
    commodityTickAveragePriceRepository: CommodityTickAveragePriceRepository<StockTickAveragePrice>,
    calculationRepository: CommodityCalculationRepository<StockCalculation>,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityMinuteAveragePriceRepository<StockTickAveragePrice, StockCalculation>(
    commodityTickAveragePriceRepository,
    calculationRepository,
    dispatcherProvider
) {
    /**
     * Copies the tick's commodity id, time and average price unchanged and adds the caller's
     * indexInMinute. The index is not range-checked here.
     */
    override fun RepoCommodityTickAveragePriceRes.CommodityTickAveragePrice.mapToMinuteAveragePrice(
        indexInMinute: Int
    ): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice {
        return RepoStockMinuteAveragePrice(
            commodityId = commodityId,
            index = indexInMinute,
            timeInMillis = timeInMillis,
            averagePrice = averagePrice
        )
    }

    /**
     * Builds an entry from a calculation, copying the same three fields as the tick mapping and
     * taking indexInMinute from the caller. The index is not checked here.
     */
    override fun RepoCalculationRes.Calculation.createFirstAveragePriceInMinute(indexInMinute: Int): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice {
        return RepoStockMinuteAveragePrice(
            commodityId = commodityId,
            index = indexInMinute,
            timeInMillis = timeInMillis,
            averagePrice = averagePrice
        )
    }

    /**
     * Returns a new entry and leaves the argument unchanged, because a data class copy builds a
     * fresh instance.
     */
    override fun RepoCalculationRes.Calculation.mergeToMinuteAveragePrice(
        minuteAveragePrice: RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice
    ): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice {
        // Only RepoStockMinuteAveragePrice offers the data class copy used below. Any other
        // MinuteAveragePrice implementation is rejected rather than converted.
        if (minuteAveragePrice !is RepoStockMinuteAveragePrice) {
            // Nothing here catches this exception, so a mismatched entry makes the whole call
            // fail.
            throw IllegalArgumentException("Repository 的分鐘均價需支援 RepoStockMinuteAveragePrice")
        }

        // Keeps the index of [minuteAveragePrice]; the id, time and price come from the calculation.
        return minuteAveragePrice.copy(
            commodityId = commodityId,
            timeInMillis = timeInMillis,
            averagePrice = averagePrice
        )
    }
}
