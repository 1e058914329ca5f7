/*
 * Stores a display status in the view model's shared UI state, taking the nullable value that
 * DisplayStatusFlow emits.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat

import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyDisplayStatus
import kotlinx.coroutines.flow.update

/**
 * Update display status
 */
class DisplayStatusUpdater(private val viewModel: FeatureSatisfactionSurveyViewModel) {
    suspend operator fun invoke(status: FeatureSurveyDisplayStatus?) {
        // Null, such as from a failed query, leaves latestDisplayStatus as it was.
        if (status != null) {
            viewModel._uiState.update {
                it.copy(latestDisplayStatus = status)
            }
        }
    }
}
