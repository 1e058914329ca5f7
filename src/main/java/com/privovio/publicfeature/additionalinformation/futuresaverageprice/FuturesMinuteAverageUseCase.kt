/*
 * Builds a per-minute average-price series for one futures contract by joining fetched history
 * with live calculation updates. Live ticks are folded into one entry per minute, then merged with
 * history held in a state flow. History is loaded when the live flow starts and reloaded whenever
 * it ends more than one minute before the live data begins. Empty merged lists are never emitted.
 */
package com.privovio.publicfeature.additionalinformation.futuresaverageprice

import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.publicfeature.additionalinformation.futurescalculation.FuturesCalculationUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.FuturesTickAveragePrice
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan

class FuturesMinuteAverageUseCase(
    private val additionalInfoRepository: AdditionalInformationRepository,
    private val futuresCalculationUseCase: FuturesCalculationUseCase
) {
    /**
     * @param commodityId 合約商品代號
     * @return 取得期貨每分均價
     */
    operator fun invoke(commodityId: String): Flow<List<FuturesTickAveragePrice>> {
        // 紀錄歷史資料
        val historyFlow = MutableStateFlow(emptyList<FuturesTickAveragePrice>())
        // Each scan step keeps accumulated entries from earlier minutes and appends the current
        // tick, so a later tick in the same minute replaces that minute's entry. For example,
        // [600, 601] plus a 601 tick gives [600, new 601].
        val instantFlow = futuresCalculationUseCase(listOf(commodityId))
            .onStart {
                // The fetch runs when the live flow is first collected, before any live value. A
                // fetch failure throws here and ends the returned flow.
                historyFlow.emit(fetchHistoryAveragePrices(commodityId))
            }
            .mapNotNull { it[commodityId] }
            .map { calculation ->
                FuturesTickAveragePrice(
                    commodityId = calculation.commodityId,
                    index = calculation.index,
                    serialNumber = calculation.serialNumber,
                    timeInMillis = calculation.timeInMillis ?: 0L,
                    averagePrice = calculation.averagePrice ?: 0.0
                )
            }
            .scan(emptyList<FuturesTickAveragePrice>()) { accumulator, current ->
                accumulator.takeWhile { toMinutes(it.timeInMillis) < toMinutes(current.timeInMillis) }.plus(current)
            }
        val combinedFlow = historyFlow.combine(instantFlow) { historyAveragePrices, instantAveragePrices ->
            // 確認歷史資料區間與即時資料區間是否接軌（歷史資料的時間是否太過舊？）
            val lastHistoryTime = historyAveragePrices.maxOfOrNull { toMinutes(it.timeInMillis) }
            // Missing timestamps become 0 in the mapping above, which makes them minute 0 here.
            val firstInstantTime = instantAveragePrices.minOfOrNull { toMinutes(it.timeInMillis) }
            // Example: history ending at minute 598 and live data starting at 601 gives 598 < 600,
            // so history is reloaded.
            if (lastHistoryTime != null && firstInstantTime != null && lastHistoryTime < firstInstantTime.minus(1)) {
                // Emitting a new history value triggers the combine again with the reloaded list.
                historyFlow.emit(fetchHistoryAveragePrices(commodityId)) // 歷史資料區間落後即時資料至少超過一分鐘，重新取得歷史資料
            }
            // 刪除舊的歷史資料，在組合最新的即時資料
            historyAveragePrices.takeWhile {
                // History from the first live minute onward is dropped, so live entries win where
                // the two overlap.
                firstInstantTime == null || toMinutes(it.timeInMillis) < firstInstantTime
            }.plus(instantAveragePrices)
        }
        // 略過空資料
        return combinedFlow.filterNot { it.isEmpty() }
    }

    /**
     * Only results of the expected type are kept, and a failed result is rethrown.
     */
    private suspend fun fetchHistoryAveragePrices(commodityId: String): List<FuturesTickAveragePrice> {
        return GetMultipleUseCase(additionalInfoRepository)(
            FuturesTickAveragePrice::class.informationKey(),
            listOf("CommKey"),
            commodityId,
            emptyList<ProcessingStep>(),
            CacheStrategy.Plus(
                duration = 1,
                timeUnit = TimeUnit.MINUTES
            )
        ).getOrThrow().filterIsInstance<FuturesTickAveragePrice>()
    }

    /**
     * A null time counts as minute 0.
     */
    private fun toMinutes(timeMillis: Long?) = TimeUnit.MILLISECONDS.toMinutes(timeMillis ?: 0L)
}
