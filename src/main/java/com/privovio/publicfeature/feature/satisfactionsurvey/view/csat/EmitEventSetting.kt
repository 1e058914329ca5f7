/*
 * Chooses the source flow for a satisfaction event type and forwards every pair it emits into the
 * caller's collector, so downstream code receives a setting-and-type pair either way.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat

import com.privovio.publicfeature.domain.usecase.featuresurvey.setting.data.FeatureCSATSurveySetting
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FeatureSatisfactionSurveyViewModel.emitEventSetting(
    collector: FlowCollector<Pair<FeatureCSATSurveySetting?, FeatureSatisfactionEventType>>,
    type: FeatureSatisfactionEventType
) {
    val sourceFlow: Flow<Pair<FeatureCSATSurveySetting?, FeatureSatisfactionEventType>> =
        when (type) {
            // Unknown skips the settings use case and pairs the type with a null setting.
            FeatureSatisfactionEventType.Unknown -> unknownEventFlow(type)
            else -> eventSettingFlow(type)
        }
    collector.emitAll(sourceFlow)
}
