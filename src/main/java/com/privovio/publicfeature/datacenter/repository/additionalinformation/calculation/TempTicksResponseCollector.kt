/*
 * Converts each temp-tick map it receives into a repository response through mapToResponse and
 * emits one response per incoming map.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * 有暫存值產生後，轉換為repo 輸出值
 *
 * @property collector 要收什麼流
 */
internal class TempTicksResponseCollector(
    private val collector: FlowCollector<RepoCalculationRes>,
    private val repository: CommodityCalculationRepository
) : FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>> {
    override suspend fun emit(value: ConcurrentHashMap<String, CalculationAdditionalInformation>) {
        // The map goes to mapToResponse as received, with no copy made here, so it may be a shared
        // map that other collectors still write to.
        val res = repository.mapToResponse(value)
        collector.emit(res)
    }

}
