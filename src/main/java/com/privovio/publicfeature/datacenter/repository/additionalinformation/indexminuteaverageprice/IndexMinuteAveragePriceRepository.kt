/*
 * Builds a per-minute series of average index prices for one commodity by combining two
 * subscriptions: tick average prices and calculation updates. Both streams write into one map
 * keyed by minute of the day in Taiwan time. Writes go through synchronized blocks on that map,
 * and every accepted update emits a result holding all stored minutes. A tick price replaces its
 * minute's entry outright. A calculation either starts an empty minute or is merged into that
 * minute's entry when it is newer. Subclasses supply the three conversions between calculations,
 * tick prices and minute averages.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.IndexTickAveragePriceAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes.Calculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice.data.RepoIndexMinuteAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice.data.RepoIndexMinuteAveragePriceRes.MinuteAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.IndexTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.data.RepoIndexTickAveragePriceRes.IndexTickAveragePrice
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

abstract class IndexMinuteAveragePriceRepository<T1 : IndexTickAveragePriceAdditionalInformation, T2 : CalculationAdditionalInformation>(
    private val indexTickAveragePriceRepository: IndexTickAveragePriceRepository<T1>,
    private val calculationRepository: CommodityCalculationRepository<T2>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * One index price(with [commodityId]) maps to one calculation
     */
    fun getSubscriptionData(commodityId: String): Flow<RepoIndexMinuteAveragePriceRes> {
        // The map is created on each call, so every subscription keeps its own state; keys run
        // from 0 to 1439, for example 09:30 gives 9*60+30 = 570.
        val tempMinuteAveragePrices =
            ConcurrentHashMap<Int, MinuteAveragePrice>() // The index of this map is defined as hour*60 + minute
        val indexTickAveragePriceFlow = indexTickAveragePriceRepository.getSubscriptionData(commodityId)
        val minuteAveragePricesFlow = flow {
            indexTickAveragePriceFlow.collect { indexMinuteAverageTimes ->
                indexMinuteAverageTimes.indexTickAveragePrices.forEach {
                    // Ticks with no timestamp are skipped and never reach the map.
                    val timeInMillis = it.timeInMillis ?: return@forEach
                    val indexInMinute = getMinuteIntervalIndex(timeInMillis)
                    val averagePriceInMinute = it.mapToMinuteAveragePrice(
                        indexInMinute = indexInMinute
                    )
                    synchronized(tempMinuteAveragePrices) {
                        // A tick always overwrites the stored entry for its minute, including one
                        // built earlier from calculations.
                        tempMinuteAveragePrices[indexInMinute] = averagePriceInMinute
                    }
                }
                // The map itself is emitted, not a copy, so the values read downstream are
                // whatever the map holds when they are collected.
                emit(tempMinuteAveragePrices)
            }
        }
        val calculationFlow = calculationRepository.getTargetSubscriptionData(
            commodityIds = listOf(commodityId),
            processingSteps = emptyList()
        )
        // Strips each calculation update down to its map of calculations keyed by commodity id.
        val calculationsFlow: Flow<Map<String, Calculation>> = flow {
            calculationFlow.collect { calculationTimes ->
                emit(calculationTimes.calculations)
            }
        }
        val minuteAveragePricesByCalculationFlow =
            calculationsFlow.map { latestCalculationsByCommodityId ->
                var shouldEmit = false
                val latestCalculation = latestCalculationsByCommodityId[commodityId]
                // A missing calculation or timestamp yields null, which filterNotNull drops, so
                // nothing is emitted.
                val timeInMillis = latestCalculation?.timeInMillis ?: return@map null
                val indexInMinute = getMinuteIntervalIndex(timeInMillis)
                synchronized(tempMinuteAveragePrices) {
                    val firstAveragePriceInMinute = tempMinuteAveragePrices[indexInMinute]
                    val indexInFirstAverage = firstAveragePriceInMinute?.index
                    val timeInMillisInFirstAverage = firstAveragePriceInMinute?.timeInMillis

                    val finalAveragePriceInMinute =
                        if (tempMinuteAveragePrices.isEmpty() || firstAveragePriceInMinute == null) {
                            shouldEmit = true
                            latestCalculation.createFirstAveragePriceInMinute(
                                indexInMinute = indexInMinute
                            )
                        } else {
                            // Merging needs the stored entry to carry the same minute index and an
                            // earlier timestamp. For example, an entry stamped 10:15:30 and a
                            // calculation at 10:15:20 give null, so the update is dropped.
                            if (indexInFirstAverage == null ||
                                indexInFirstAverage != indexInMinute ||
                                timeInMillisInFirstAverage == null ||
                                timeInMillisInFirstAverage >= timeInMillis
                            ) {
                                // Shouldn't recalculate with stale calculation
                                null
                            } else {
                                shouldEmit = true
                                latestCalculation.mergeToMinuteAveragePrice(
                                    minuteAveragePrice = firstAveragePriceInMinute
                                )
                            }
                        } ?: return@map null

                    // Reaching this line requires a non-null result, and both branches that
                    // produce one set shouldEmit first.
                    if (!shouldEmit) return@map null

                    // The write happens inside the lock, so a tick write for the same minute
                    // cannot slip in between this read and this write.
                    tempMinuteAveragePrices[indexInMinute] = finalAveragePriceInMinute
                }
                // Returns the same shared map reference that the tick flow emits.
                tempMinuteAveragePrices
            }.filterNotNull()
        // merge interleaves the two sources as they arrive, with no ordering between them. Each
        // emission copies the current values into a list, and no sorting by minute is applied
        // here.
        return merge(minuteAveragePricesByCalculationFlow, minuteAveragePricesFlow)
            .map {
                val indexMinuteAveragePrices = it.values.toList()
                RepoIndexMinuteAveragePriceRes(minuteAveragePrices = indexMinuteAveragePrices)
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * @return the first minute average price at [indexInMinute] built from this calculation
     */
    abstract fun Calculation.createFirstAveragePriceInMinute(
        indexInMinute: Int
    ): MinuteAveragePrice

    /**
     * @return the new minute average price that mixes with this calculation
     */
    abstract fun Calculation.mergeToMinuteAveragePrice(
        minuteAveragePrice: MinuteAveragePrice
    ): MinuteAveragePrice

    /**
     * Converts one tick average into the minute average stored under the given index.
     */
    abstract fun IndexTickAveragePrice.mapToMinuteAveragePrice(
        indexInMinute: Int
    ): MinuteAveragePrice

    /**
     * Uses the Taiwan time zone as the baseline to merge minute averages
     * @return the minute interval index of [timeInMillis]
     */
    private fun getMinuteIntervalIndex(timeInMillis: Long): Int {
        val calendar = getTaiwanTime(timeInMillis)
        // Converts the time to minutes since midnight, for example 14:07 gives 14*60+7 = 847.
        return calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]
    }
}
