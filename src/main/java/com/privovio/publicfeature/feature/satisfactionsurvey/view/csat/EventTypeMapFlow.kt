/*
 * Turns a stream of UI states into their event types, one emission per upstream state, matching
 * the input type of UnknownEventFilterFlow and DisplayStatusFlow.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat

import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.FeatureSatisfactionSurveyUiState
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map previous flow to FeatureSatisfactionEventType
 */
class EventTypeMapFlow(private val upstream: Flow<FeatureSatisfactionSurveyUiState>) :
    Flow<FeatureSatisfactionEventType> {
    override suspend fun collect(collector: FlowCollector<FeatureSatisfactionEventType>) {
        upstream.collect {
            // Equal consecutive event types are passed on, not deduplicated.
            collector.emit(it.eventType)
        }
    }
}
