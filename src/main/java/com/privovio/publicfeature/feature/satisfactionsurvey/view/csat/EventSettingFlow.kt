/*
 * Builds a cold flow that calls the CSAT settings use case each time it is collected and emits one
 * pair of the fetched setting and the given event type.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat

import com.privovio.publicfeature.domain.usecase.featuresurvey.setting.data.FeatureCSATSurveySetting
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun FeatureSatisfactionSurveyViewModel.eventSettingFlow(
    eventType: FeatureSatisfactionEventType
): Flow<Pair<FeatureCSATSurveySetting?, FeatureSatisfactionEventType>> {
    return flow {
        val result = getFeatureCSATSurveySettingUseCase.invoke()
        // When getOrNull yields nothing, the pair still carries a null setting, so the question
        // later falls back to its default text.
        val setting = result.getOrNull()?.setting
        emit(Pair(setting, eventType))
    }
}
