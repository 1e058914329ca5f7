/*
 * Collects untyped upstream values through a TargetSubscriptionDataMapCollector3, so each
 * collector receives RepoCalculationRes objects built by the repository.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TargetSubscriptionDataMapFlow3(
    private val flow: Flow<Any?>,
    private val repository: CommodityCalculationRepository
) : Flow<RepoCalculationRes> {
    override suspend fun collect(collector: FlowCollector<RepoCalculationRes>) {
        // Each upstream value must be the tick map; otherwise the collector's cast throws and ends
        // the collection.
        flow.collect(
            TargetSubscriptionDataMapCollector3(
                collector,
                repository
            )
        )
    }
}
