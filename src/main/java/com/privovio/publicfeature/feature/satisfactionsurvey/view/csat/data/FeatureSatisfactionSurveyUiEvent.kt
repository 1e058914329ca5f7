package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data

/**
 * UI event in satisfaction survey banner
 */
sealed class FeatureSatisfactionSurveyUiEvent {
    /**
     * Neither outcome carries a payload; each is a single data object instance.
     */
    data object SubmitAnswerSuccessful : FeatureSatisfactionSurveyUiEvent()
    data object SubmitAnswerFail : FeatureSatisfactionSurveyUiEvent()
}
