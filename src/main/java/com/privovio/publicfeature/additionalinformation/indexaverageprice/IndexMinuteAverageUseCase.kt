/*
 * Builds a per-minute average-price series for one commodity by joining fetched history with live
 * index ticks. A state flow holds the history. It is filled when the live flow starts and refilled
 * whenever the live data runs more than a minute ahead of it. Live ticks are reduced to the last
 * tick seen in each minute. The merged list replaces history from the first live minute onward,
 * and empty lists are not emitted.
 */
package com.privovio.publicfeature.additionalinformation.indexaverageprice

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.publicfeature.additionalinformation.indexcalculation.IndexCalculationUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.IndexTickAveragePrice
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan

class IndexMinuteAverageUseCase(
    private val additionalInfoRepository: AdditionalInformationRepository,
    private val indexCalculationUseCase: IndexCalculationUseCase,
) {

    operator fun invoke(
        commodityId: String,
    ): Flow<List<IndexTickAveragePrice>> {
        // Holding history in a state flow makes combine re-run whenever a fetch replaces it. It
        // stays empty until the first fetch.
        val historyFlow = MutableStateFlow(emptyList<IndexTickAveragePrice>())
        return historyFlow
            .combine(
                indexCalculationUseCase(
                    listOf(commodityId)
                )
                    .onStart {
                        // History is fetched before the first live tick is collected. A failed
                        // fetch throws into the collector.
                        historyFlow.emit(fetchHistoryAveragePrices(commodityId))
                    }
                    .mapNotNull {
                        val indexCalculation = it[commodityId]
                        if(indexCalculation == null){
                            null
                        }else{
                            // A missing time becomes 0 and a missing average becomes 0.0, so such
                            // a tick lands in minute zero.
                            IndexTickAveragePrice(
                                commodityId = indexCalculation.commodityId,
                                serialNumber = indexCalculation.serialNumber,
                                index = indexCalculation.index,
                                timeInMillis = indexCalculation.timeInMillis ?: 0,
                                averagePrice = indexCalculation.averagePrice ?: 0.0,
                            )
                        }
                    }
                    .scan(emptyList<IndexTickAveragePrice>()) { acc, tickAveragePrice ->
                        acc
                            .takeWhile {
                                // Earlier minutes are kept and the rest dropped, so a tick
                                // replaces the previous one from its own minute. With minutes [5,
                                // 6], a new tick at minute 6 gives [5, new 6]. The empty seed list
                                // is emitted first.
                                toMinutes(it.timeInMillis ?: 0L) < toMinutes(tickAveragePrice.timeInMillis ?: 0L)
                            }
                            .plus(tickAveragePrice)
                    }
            ){ history, current ->
                val historyLatestTime = history.map { toMinutes(it.timeInMillis ?: 0) }.maxOrNull()
                val currentOldestTime = current.map { toMinutes(it.timeInMillis ?: 0) }.minOrNull()

                // Refetch history when a gap of more than one minute separates it from the live ticks
                if(
                    historyLatestTime != null
                    && currentOldestTime != null
                    && (historyLatestTime < (currentOldestTime - 1))
                ){
                    // For example, history ending at minute 10 with live data starting at 12 gives
                    // 10 < 11. Emitting re-runs combine with the new history, while this pass
                    // still returns the old history.
                    historyFlow.emit(fetchHistoryAveragePrices(commodityId))
                }

                history
                    .takeWhile {
                        // History from the first live minute on is dropped so that live entries
                        // win. With no live entries, all history is kept.
                        currentOldestTime == null || toMinutes(it.timeInMillis ?: 0L) < currentOldestTime
                    }
                    .plus(current)
            }
            .filterNot { it.isEmpty() }
    }

    private suspend fun fetchHistoryAveragePrices(
        commodityId: String,
    ): List<IndexTickAveragePrice> {
        // History is looked up by commodity under the CommKey path with a one-minute Plus cache
        // strategy. getOrThrow rethrows a failed result, and only IndexTickAveragePrice entries
        // are kept.
        val history = GetMultipleUseCase(
            repository = additionalInfoRepository
        )
            .invoke(
                key = IndexTickAveragePrice::class.informationKey(),
                keyNamePath = listOf("CommKey"),
                value = commodityId,
                processingSteps = emptyList(),
                strategy = CacheStrategy.Plus(
                    duration = 1L,
                    timeUnit = TimeUnit.MINUTES
                )
            )
            .getOrThrow()
            .filterIsInstance<IndexTickAveragePrice>()
        return history
    }

    /**
     * TimeUnit truncates, so 125000 ms gives minute 2.
     */
    private fun toMinutes(timeInMillis: Long) = TimeUnit.MILLISECONDS.toMinutes(timeInMillis)

}
