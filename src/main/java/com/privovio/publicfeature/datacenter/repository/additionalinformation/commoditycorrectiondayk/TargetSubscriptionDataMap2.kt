/*
 * Folds each incoming map into the caller-supplied tempTicks map and emits that accumulated map.
 * Because tempTicks comes from outside, its contents carry over between collect calls and are
 * visible to whoever else holds it.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.CorrectionDayKAdditionalInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

/**
 * 將收到的資料合併進暫存Map後送出
 */
internal class TargetSubscriptionDataMap2(
    private val flow: Flow<Map<String, CorrectionDayKAdditionalInformation>?>,
    private val tempTicks: ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>,
) : Flow<ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>> {
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>>) {
        // All merging happens in the collector, so this class only connects the upstream flow to
        // the shared tempTicks.
        flow.collect(
            TargetSubscriptionDataMap2Collector(
                collector = collector,
                tempTicks = tempTicks
            )
        )
    }
}
