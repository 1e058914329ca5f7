/*
 * Passes event types through in order except Unknown, so a downstream DisplayStatusFlow makes no
 * statistic request for it.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat

import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters out unknown event types from the upstream flow.
 */
class UnknownEventFilterFlow(private val upstream: Flow<FeatureSatisfactionEventType>) :
    Flow<FeatureSatisfactionEventType> {
    override suspend fun collect(collector: FlowCollector<FeatureSatisfactionEventType>) {
        upstream.collect {
            if (it == FeatureSatisfactionEventType.Unknown) {
                // Returns from this lambda only, skipping the current value while later values are
                // still collected.
                return@collect
            }
            collector.emit(it)
        }
    }
}
