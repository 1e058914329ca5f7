/*
 * Copies each incoming entry into tempTicks and then emits the whole accumulated map, not just the
 * new entries.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.CorrectionDayKAdditionalInformation
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

internal class TargetSubscriptionDataMap2Collector<T>(
    private val collector: FlowCollector<ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>>,
    private val tempTicks: ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        with(value as Map<String, CorrectionDayKAdditionalInformation>) {
            forEach {
                // A later entry for the same commodity id overwrites the earlier one. A snapshot
                // for "A" followed by an update for "A" leaves only the update.
                tempTicks[it.key] = it.value
            }
            // The same tempTicks instance is emitted every time, so collectors see changes made
            // after they receive it.
            collector.emit(tempTicks)
        }
    }
}
