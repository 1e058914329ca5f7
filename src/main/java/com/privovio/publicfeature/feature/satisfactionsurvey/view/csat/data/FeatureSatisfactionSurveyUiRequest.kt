/*
 * Lists every action the satisfaction survey banner can ask for as five sealed subtypes, so a
 * `when` expression over a request must cover all of them.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data

import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.star.FeatureSatisfactionStar

/**
 * UI request send from UI to view model
 */
sealed class FeatureSatisfactionSurveyUiRequest {
    data class ClickQuickReply(val quickReply: String) : FeatureSatisfactionSurveyUiRequest()
    data class ChooseStar(val star: FeatureSatisfactionStar) : FeatureSatisfactionSurveyUiRequest()
    data class ChangeUserInput(val input: String) : FeatureSatisfactionSurveyUiRequest()
    /**
     * Carries no payload, so anything submitted is not part of the request itself.
     */
    data object SubmitAnswer : FeatureSatisfactionSurveyUiRequest()
    data object UpdateFeatureSurveyUserStatistic : FeatureSatisfactionSurveyUiRequest()
}
