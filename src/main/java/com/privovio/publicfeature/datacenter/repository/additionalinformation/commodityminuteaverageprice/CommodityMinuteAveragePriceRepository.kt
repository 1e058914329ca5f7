/*
 * Builds a one-minute average price stream for one commodity by combining a tick average price
 * subscription with a live calculation subscription. Both flows write into one concurrent map
 * keyed by minute-of-day index, and each emission from either side republishes all of the map's
 * values as a list. Subclasses supply the three conversions: a tick entry into a minute price, a
 * calculation into the first price of a minute, and a calculation merged into the minute's earlier
 * price.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.TickAveragePriceAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.data.RepoCommodityMinuteAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.CommodityTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data.RepoCommodityTickAveragePriceRes
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

abstract class CommodityMinuteAveragePriceRepository<T1 : TickAveragePriceAdditionalInformation, T2 : CalculationAdditionalInformation>(
    private val commodityTickAveragePriceRepository: CommodityTickAveragePriceRepository<T1>,
    private val calculationRepository: CommodityCalculationRepository<T2>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 取得1分均價訂閱的資料
     */
    fun getSubscriptionData(commodityId: String): Flow<RepoCommodityMinuteAveragePriceRes> {
        // Created per call, so each returned flow has its own state; concurrent because merge
        // collects both source flows in separate coroutines that write here.
        val prices = ConcurrentHashMap<Int, RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice>()
        // Tick entries overwrite their minute's slot with no time check; entries without
        // timeInMillis are skipped, yet the map is still emitted.
        val tickAveragePriceFlow =
            commodityTickAveragePriceRepository.getSubscriptionData(
                commodityId
            ).map { res ->
                res.commodityTickAveragePrices.forEach { val1Min ->
                    val1Min.timeInMillis?.let { t ->
                        val indexInMinute = getMinuteIntervalIndex(t)
                        val value = val1Min.mapToMinuteAveragePrice(indexInMinute)
                        prices[indexInMinute] = value
                    }
                }

                // The live map is emitted, not a copy; the final map step turns its values into a
                // list.
                prices
            }
        // Emissions lacking this commodity, lacking a time, or judged stale yield null and are
        // dropped by mapNotNull.
        val valuesFlow =
            calculationRepository.getTargetSubscriptionData(
                commodityIds = listOf(commodityId),
                processingSteps = emptyList()
            ).map { res ->
                res.calculations
            }.mapNotNull { calculations ->
                calculations[commodityId]?.let { calculation ->
                    calculation.timeInMillis?.let { t ->
                        val indexInMinute = getMinuteIntervalIndex(t)
                        val previousValue = prices[indexInMinute]
                        val previousIndex = previousValue?.index
                        val previousTime = previousValue?.timeInMillis

                        // Example: slot 570 holds index 570 at 09:30:10; a calculation at 09:30:20
                        // merges into it, while one at 09:30:05 or exactly 09:30:10 gives null and
                        // is discarded.
                        val value =
                            if (prices.isEmpty() || previousValue == null) calculation.createFirstAveragePriceInMinute(
                                indexInMinute = indexInMinute,
                            ) else if (previousIndex != null && previousIndex == indexInMinute && previousTime != null && previousTime < t) calculation.mergeToMinuteAveragePrice(
                                minuteAveragePrice = previousValue
                            ) else null

                        value?.let {
                            // Compare-and-set: if the tick flow changed this slot after
                            // previousValue was read, the write fails and this update is dropped
                            // rather than overwriting the newer entry.
                            val stored = if (previousValue == null) prices.putIfAbsent(indexInMinute, value) == null
                            else prices.replace(indexInMinute, previousValue, value)
                            if (stored) prices else null
                        }
                    }
                }
            }
        // The list follows ConcurrentHashMap iteration order, which is not guaranteed to be minute
        // order.
        return merge(valuesFlow, tickAveragePriceFlow)
            .map { res ->
                RepoCommodityMinuteAveragePriceRes(
                    res.values.toList()
                )
            }
            .flowOn(dispatcherProvider.compute())
    }

    private fun getMinuteIntervalIndex(timestamp: Long): Int {
        val calendar = getTaiwanTime(timestamp)
        // Minute of day in Taiwan time, 0 to 1439; 13:45 gives 13*60+45 = 825, and the same clock
        // time on different days shares an index.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
    }

    // 現有的Calculation產生新的MinuteAveragePrice
    abstract fun RepoCalculationRes.Calculation.createFirstAveragePriceInMinute(
        indexInMinute: Int
    ): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice?

    // 以現有的Calculation整併上一筆MinuteAveragePrice
    abstract fun RepoCalculationRes.Calculation.mergeToMinuteAveragePrice(
        minuteAveragePrice: RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice
    ): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice?

    // 將1Min CommodityTickAveragePrice Mapping成MinuteAveragePrice
    abstract fun RepoCommodityTickAveragePriceRes.CommodityTickAveragePrice.mapToMinuteAveragePrice(
        indexInMinute: Int
    ): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice
}
