/*
 * Adapts an upstream flow of temp-tick maps into a flow of repository responses, handing each
 * element's conversion to TempTicksResponseCollector.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 有暫存值產生後，轉換為repo 輸出值
 *
 * @property upstream 從哪個流
 */
internal class TempTicksResponseFlow(
    private val upstream: Flow<ConcurrentHashMap<String, CalculationAdditionalInformation>>,
    private val repository: CommodityCalculationRepository
) : Flow<RepoCalculationRes> {
    override suspend fun collect(collector: FlowCollector<RepoCalculationRes>) {
        // Each collect call wraps the downstream collector in a fresh TempTicksResponseCollector.
        // The upstream is collected once per downstream collector, with no sharing or buffering
        // here.
        upstream.collect(TempTicksResponseCollector(
            collector = collector,
            repository = repository
        ))
    }
}
