/*
 * Wraps an upstream flow of calculation maps so that each collection is filtered through a
 * ChangedTickCollector for one commodity, compared against a temp-tick map supplied by the caller.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 回傳有資料更新的流
 *
 * @property commodityId 商品唯一值
 */
internal class ChangedTickFlow(
    private val upstream: Flow<Map<String, CalculationAdditionalInformation>>,
    private val commodityId: String,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<Map<String, CalculationAdditionalInformation>> {
    override suspend fun collect(collector: FlowCollector<Map<String, CalculationAdditionalInformation>>) {
        // Each collect call builds a new ChangedTickCollector, but all of them share the same
        // tempTicks instance given to this flow.
        upstream.collect(ChangedTickCollector(
            collector = collector,
            commodityId = commodityId,
            tempTicks = tempTicks
        ))
    }
}
