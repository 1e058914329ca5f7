/*
 * Exposes a flow of survey UI states as a flow of their event types by wrapping the source and
 * collecting it through EventTypeCollector.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat

import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.FeatureSatisfactionSurveyUiState
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class EventTypeFlow(
    private val source: Flow<FeatureSatisfactionSurveyUiState>
) : Flow<FeatureSatisfactionEventType> {

    /**
     * Nothing runs until collect is called, and each call collects the source again from the
     * start.
     */
    override suspend fun collect(collector: FlowCollector<FeatureSatisfactionEventType>) {
        source.collect(EventTypeCollector(collector))
    }
}
