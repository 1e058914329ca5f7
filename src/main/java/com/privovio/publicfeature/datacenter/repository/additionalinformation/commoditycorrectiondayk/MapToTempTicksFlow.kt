/*
 * Turns an upstream flow of per-batch commodity maps into a flow of the accumulated tempTicks map,
 * handing the merge of each batch to MapToTempTicksCollector.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.CorrectionDayKAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 將收到的 [CorrectionDayKAdditionalInformation] 放到 [tempTicks] 中，
 * 最新的就保留在 [tempTicks] give [AdditionalInformation.compareTo]
 */
class MapToTempTicksFlow(
    private val upstream: Flow<Map<String, CorrectionDayKAdditionalInformation>>,
    private val tempTicks:
    ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>,
) : Flow<ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>> {
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>>) {
        // The caller owns the tempTicks map and it outlives each collection, so collecting again
        // keeps merging into entries left from earlier runs, and anyone else holding the same map
        // sees each update.
        upstream.collect(
            MapToTempTicksCollector(
                downstream = collector,
                tempTicks = tempTicks
            )
        )
    }
}
