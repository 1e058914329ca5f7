/*
 * Supplies the index-specific conversions the shared minute-average-price base class is built
 * around, passing the tick-average and calculation repositories and the dispatcher provider
 * straight through to it. Tick averages and calculations each become RepoIndexMinuteAveragePrice
 * values stamped with the minute slot index they are given. A merge keeps the existing entry's
 * slot index and takes everything else from the calculation. No state is held here; each hook
 * returns a new immutable value.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.minuteaverageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.IndexTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice.IndexMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice.data.RepoIndexMinuteAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.IndexTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.data.RepoIndexTickAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.minuteaverageprice.data.RepoIndexMinuteAveragePrice

class IndexMinuteAveragePriceRepositoryImpl
    /**
     * dispatcherProvider defaults to DefaultDispatcherProvider, so callers can leave it out.
     */
    constructor(
        indexTickAveragePriceRepository: IndexTickAveragePriceRepository<IndexTickAveragePrice>,
        calculationRepository: CommodityCalculationRepository<IndexCalculation>,
        dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    ) : IndexMinuteAveragePriceRepository<IndexTickAveragePrice, IndexCalculation>(
        indexTickAveragePriceRepository,
        calculationRepository,
        dispatcherProvider,
    ) {
        // Copies the tick's id, time and average one to one and adds indexInMinute, without
        // computing anything.
        override fun RepoIndexTickAveragePriceRes.IndexTickAveragePrice.mapToMinuteAveragePrice(
            indexInMinute: Int,
        ): RepoIndexMinuteAveragePriceRes.MinuteAveragePrice {
            return RepoIndexMinuteAveragePrice(
                commodityId = commodityId,
                index = indexInMinute,
                timeInMillis = timeInMillis,
                averagePrice = averagePrice
            )
        }

        // Builds a fresh entry the same way as the tick mapping, using the calculation's
        // averagePrice unchanged.
        override fun RepoCalculationRes.Calculation.createFirstAveragePriceInMinute(
            indexInMinute: Int,
        ): RepoIndexMinuteAveragePriceRes.MinuteAveragePrice {
            return RepoIndexMinuteAveragePrice(
                commodityId = commodityId,
                index = indexInMinute,
                timeInMillis = timeInMillis,
                averagePrice = averagePrice
            )
        }

        // The calculation's values replace the entry's values instead of being averaged with them.
        // For example, merging time 1000 and average 10.5 into an entry at index 5 gives index 5,
        // time 1000 and average 10.5.
        override fun RepoCalculationRes.Calculation.mergeToMinuteAveragePrice(
            minuteAveragePrice: RepoIndexMinuteAveragePriceRes.MinuteAveragePrice,
        ): RepoIndexMinuteAveragePriceRes.MinuteAveragePrice {
            // Any other MinuteAveragePrice implementation throws IllegalArgumentException, because
            // copy exists only on this data class.
            require(minuteAveragePrice is RepoIndexMinuteAveragePrice) { "Repository 的分鐘均價需支援 RepoIndexMinuteAveragePrice" }
            return minuteAveragePrice.copy(
                commodityId = commodityId,
                timeInMillis = timeInMillis,
                averagePrice = averagePrice
            )
        }
    }
