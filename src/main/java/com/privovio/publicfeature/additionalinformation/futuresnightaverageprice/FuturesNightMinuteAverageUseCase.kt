/*
 * Builds a minute-by-minute series of night-session futures average prices for one commodity from
 * fetched history and live calculations. Each live calculation becomes a tick, and scan keeps a
 * running live list in which each new tick drops any kept ticks at or after its minute. combine
 * then puts the history ticks that come before the first live minute in front of that list.
 * History is loaded when collection starts, and it is loaded again into the state flow when
 * history and live data are more than one minute apart.
 */
package com.privovio.publicfeature.additionalinformation.futuresnightaverageprice

import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.publicfeature.additionalinformation.futuresnightcalculation.FuturesNightCalculationUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.FuturesNightTickAveragePrice
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan

/**
 * 期貨夜盤 - 以時間軸為主，會不停計算均價，不會取得指定時間的均價。
 */
class FuturesNightMinuteAverageUseCase(
    private val additionalInfoRepository: AdditionalInformationRepository,
    private val futuresNightCalculationUseCase: FuturesNightCalculationUseCase
) {
    operator fun invoke(commodityId: String): Flow<List<FuturesNightTickAveragePrice>> {
        // Belongs to this invoke and is replaced on each fetch.
        val historyFlow = MutableStateFlow<List<FuturesNightTickAveragePrice>>(listOf())
        // onStart fills the history before the first live value arrives, and a failed fetch is
        // thrown to the collector. mapNotNull skips emissions that have no entry for this
        // commodity, and a missing time or price becomes 0.
        val instantFlow = futuresNightCalculationUseCase(listOf(commodityId))
            .onStart { historyFlow.emit(fetchHistoryAveragePrices(commodityId = commodityId)) }
            .mapNotNull { calculations ->
                calculations[commodityId]?.let { calculation ->
                    FuturesNightTickAveragePrice(
                        commodityId = calculation.commodityId,
                        index = calculation.index,
                        serialNumber = calculation.serialNumber,
                        timeInMillis = calculation.timeInMillis ?: 0,
                        averagePrice = calculation.averagePrice ?: 0.0
                    )
                }
            }
            .scan(listOf<FuturesNightTickAveragePrice>()) { current, new ->
                // Keep the leading values that are earlier than the new value's minute.
                val output: MutableList<FuturesNightTickAveragePrice> = mutableListOf()
                // The early break assumes that current is in ascending minute order.
                for (value in current) {
                    val valueTimeMinutes = value.timeInMillis.toMinutes()
                    val newValueTimeMinutes = new.timeInMillis.toMinutes()
                    // For example, if the kept ticks fall in minutes 600, 601 and 602 and the new
                    // tick is in minute 601, the list becomes the tick from 600 plus the new tick.
                    if (valueTimeMinutes >= newValueTimeMinutes) {
                        break
                    } else {
                        output.add(value)
                    }
                }

                output + new
            }

        return historyFlow
            .combine(instantFlow) { historyMinuteAveragePrices, minuteAveragePrices ->
                val latestHistoryTimeMinutes =
                    historyMinuteAveragePrices.maxOfOrNull { it.timeInMillis.toMinutes() }
                val firstOneTimeMinutes =
                    minuteAveragePrices.minOfOrNull { it.timeInMillis.toMinutes() }
                // For example, if history ends at minute 598 and live data starts at 600, then 598
                // < 599, so history is fetched again. The new state value runs this block again
                // with the new list.
                if (
                    latestHistoryTimeMinutes != null && firstOneTimeMinutes != null &&
                    latestHistoryTimeMinutes < firstOneTimeMinutes - 1  // Missed value.
                ) {
                    historyFlow.emit(fetchHistoryAveragePrices(commodityId))
                }

                val output: MutableList<FuturesNightTickAveragePrice> = mutableListOf()
                // If the live list is empty, firstOneTimeMinutes is null and every history tick is
                // kept.
                for (value in historyMinuteAveragePrices) {
                    val valueTimeMinutes = value.timeInMillis.toMinutes()
                    if (
                        firstOneTimeMinutes != null &&
                        valueTimeMinutes >= firstOneTimeMinutes
                    ) {
                        break
                    } else {
                        output.add(value)
                    }
                }

                output + minuteAveragePrices
            }
            .filterNot { it.isEmpty() }
    }

    /**
     * 歷史均價。
     */
    private suspend fun fetchHistoryAveragePrices(commodityId: String): List<FuturesNightTickAveragePrice> {
        // Looks up ticks whose CommKey matches commodityId, using a one-minute Plus cache
        // strategy. getOrThrow throws if the lookup failed, and any result that is not a tick is
        // dropped.
        return GetMultipleUseCase(additionalInfoRepository)(
            key = FuturesNightTickAveragePrice::class.informationKey(),
            keyNamePath = listOf("CommKey"),
            value = commodityId,
            processingSteps = listOf<ProcessingStep>(),
            strategy = CacheStrategy.Plus(
                duration = 1L,
                timeUnit = TimeUnit.MINUTES
            )
        ).getOrThrow().filterIsInstance<FuturesNightTickAveragePrice>()
    }

    /**
     * A null time is treated as 0 milliseconds, and the conversion truncates to whole minutes.
     */
    private fun Long?.toMinutes() = TimeUnit.MILLISECONDS.toMinutes(this ?: 0)
}
