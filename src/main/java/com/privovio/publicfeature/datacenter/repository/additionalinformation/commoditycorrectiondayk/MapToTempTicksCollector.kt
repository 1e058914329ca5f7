/*
 * Merges each incoming map of commodity keys to correction day-K information into the shared
 * tempTicks map. For each key it keeps the entry that compares greatest, then emits the whole
 * tempTicks map downstream.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.CorrectionDayKAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * 將收到的 [CorrectionDayKAdditionalInformation] 放到 [tempTicks] 中，
 * 最新的就保留在 [tempTicks] give [AdditionalInformation.compareTo]
 */
class MapToTempTicksCollector(
    private val downstream: FlowCollector<ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>>,
    private val tempTicks: ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>
) : FlowCollector<Map<String, CorrectionDayKAdditionalInformation>> {
    override suspend fun emit(value: Map<String, CorrectionDayKAdditionalInformation>) {
        // An empty incoming map changes nothing, but the emit below still happens.
        value.iterator().forEach { (commKey, additionalInformation) ->
            val previous = tempTicks[commKey]
            if (previous == null) {
                // 第一次收到此商品公開資訊，將描述放進 tempTicks
                tempTicks[commKey] = additionalInformation
            } else {
                // A new entry replaces the stored one only if it is strictly greater; if compareTo
                // returns zero, the earlier entry stays.
                if (additionalInformation > previous) {
                    // 比 tempTicks 中的商品公開資訊新，將其取而代之
                    tempTicks[commKey] = additionalInformation
                }
            }
        }
        // Downstream gets the same mutable map on every emit, holding every key gathered so far,
        // not only the keys in this batch.
        downstream.emit(tempTicks)
    }
}
