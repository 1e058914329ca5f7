package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat

import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.GetTargetFeatureSurveyStatisticUseCase
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyDisplayStatus
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyType
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map upstream flow to [FeatureSurveyDisplayStatus].
 *
 * Each event type is converted to its use case type and queried through
 * [GetTargetFeatureSurveyStatisticUseCase] for the CSAT statistic.
 *
 * Emits null when the query fails or no statistic is returned.
 */
class DisplayStatusFlow(
    private val upstream: Flow<FeatureSatisfactionEventType>,
    private val viewModel: FeatureSatisfactionSurveyViewModel
) : Flow<FeatureSurveyDisplayStatus?> {
    override suspend fun collect(collector: FlowCollector<FeatureSurveyDisplayStatus?>) {
        // Queries run one at a time. A slow query suspends upstream collection until it returns.
        upstream.collect { eventType ->
            val useCaseType = with(viewModel) { eventType.toUseCaseType() }
            val request = GetTargetFeatureSurveyStatisticUseCase.Request(
                useCaseType,
                FeatureSurveyType.CSAT
            )
            // getOrNull turns a failed result into null instead of throwing, so one failed query
            // does not end collection.
            val response = viewModel.getTargetFeatureSurveyStatisticUseCase(request).getOrNull()
            // Null is still emitted when the response, statistic or status is missing.
            // DisplayStatusUpdater ignores it.
            collector.emit(response?.statistic?.surveyDisplayStatus)
        }
    }
}
