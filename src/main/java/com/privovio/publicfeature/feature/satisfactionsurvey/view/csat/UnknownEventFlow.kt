/*
 * Supplies the flow used for an unknown event: it emits a single pair with a null setting and the
 * given type, without fetching any settings.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat

import com.privovio.publicfeature.domain.usecase.featuresurvey.setting.data.FeatureCSATSurveySetting
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun unknownEventFlow(eventType: FeatureSatisfactionEventType): Flow<Pair<FeatureCSATSurveySetting?, FeatureSatisfactionEventType>> {
    return flow {
        emit(Pair(null, eventType))
    }
}
