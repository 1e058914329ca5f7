/*
 * Adapts a collector of survey UI states into one that passes only each state's eventType on to a
 * downstream event-type collector.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat

import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.FeatureSatisfactionSurveyUiState
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType

import kotlinx.coroutines.flow.FlowCollector

internal class EventTypeCollector(
    private val collector: FlowCollector<FeatureSatisfactionEventType>
) : FlowCollector<FeatureSatisfactionSurveyUiState> {

    /**
     * Each state is mapped and forwarded in turn, suspending until the downstream emit returns.
     */
    override suspend fun emit(value: FeatureSatisfactionSurveyUiState) {
        collector.emit(value.eventType)
    }
}
