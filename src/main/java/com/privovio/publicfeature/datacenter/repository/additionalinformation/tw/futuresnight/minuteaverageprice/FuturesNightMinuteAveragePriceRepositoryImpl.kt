/*
 * Adapts the generic minute-average-price repository to the futures night session by supplying the
 * hooks that the superclass declares as overridable. Tick averages and calculation results are
 * each turned into RepoFuturesNightMinuteAveragePrice records, tagged with an index within the
 * minute that the caller provides. Merging updates an existing record through copy. The
 * constructor arguments are only forwarded, so this class keeps no state of its own.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.minuteaverageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.FuturesNightTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.data.RepoCommodityMinuteAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.CommodityTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data.RepoCommodityTickAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.minuteaverageprice.data.RepoFuturesNightMinuteAveragePrice

/**
 * The two repositories and the dispatcher go straight to the superclass constructor, and only the
 * dispatcher has a default.
 */
class FuturesNightMinuteAveragePriceRepositoryImpl(
    /**
     * 已知的一秒資訊提供
     */
    commodityTickAveragePriceRepository: CommodityTickAveragePriceRepository<FuturesNightTickAveragePrice>,

    /**
     * 試算提供來源
     */
    calculationRepository: CommodityCalculationRepository<FuturesNightCalculation>,

    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityMinuteAveragePriceRepository<FuturesNightTickAveragePrice, FuturesNightCalculation>(
    commodityTickAveragePriceRepository, calculationRepository, dispatcherProvider
) {
    /**
     * All four fields are copied one to one, except that index comes from the caller's
     * indexInMinute rather than from the tick itself.
     */
    override fun RepoCommodityTickAveragePriceRes.CommodityTickAveragePrice.mapToMinuteAveragePrice(
        indexInMinute: Int
    ): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice {
        return RepoFuturesNightMinuteAveragePrice(
            commodityId = commodityId,
            index = indexInMinute,
            timeInMillis = timeInMillis,
            averagePrice = averagePrice
        )
    }

    /**
     * Builds the same record shape from a calculation result, so a minute's first entry looks the
     * same whichever source created it.
     */
    override fun RepoCalculationRes.Calculation.createFirstAveragePriceInMinute(
        indexInMinute: Int
    ): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice {
        return RepoFuturesNightMinuteAveragePrice(
            commodityId = commodityId,
            index = indexInMinute,
            timeInMillis = timeInMillis,
            averagePrice = averagePrice
        )
    }

    /**
     * Keeps the existing record's index and replaces only commodityId, averagePrice and
     * timeInMillis. For example, a record with index 3 and price 100.0, merged with a calculation
     * priced at 101.5, gives index 3 and price 101.5.
     */
    override fun RepoCalculationRes.Calculation.mergeToMinuteAveragePrice(
        minuteAveragePrice: RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice
    ): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice {
        // Any other MinuteAveragePrice implementation is rejected with IllegalArgumentException,
        // because copy exists only on this data class.
        return when (minuteAveragePrice) {
            is RepoFuturesNightMinuteAveragePrice -> {
                minuteAveragePrice.copy(
                    commodityId = commodityId,
                    averagePrice = averagePrice,
                    timeInMillis = timeInMillis
                )
            }
            else -> throw IllegalArgumentException("Repository 的分鐘均價需支援 RepoFuturesNightMinuteAveragePrice")
        }
    }
}
