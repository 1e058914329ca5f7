/*
 * Applies one survey UI request to the view model's state. Text and quick-reply changes recompute
 * the character count and gate submit on the length limit. Choosing a star refills the star row
 * and enables input. Submission and statistic requests are handed to view-model methods.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat

import com.privovio.publicfeature.feature.satisfactionsurvey.extension.CSAT_SATISFACTION_SURVEY_USER_INPUT_LIMIT
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.FeatureSatisfactionSurveyUiRequest
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.FeatureSatisfactionSurveyUiState
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.star.FeatureSatisfactionStar

import kotlinx.coroutines.flow.update

internal suspend fun FeatureSatisfactionSurveyViewModel.handleUiRequest(
    request: FeatureSatisfactionSurveyUiRequest
) {
    when (request) {
        is FeatureSatisfactionSurveyUiRequest.ChangeUserInput -> {
            val userInputLength = request.input.length
            // The limit is CSAT_SATISFACTION_SURVEY_USER_INPUT_LIMIT (50) characters inclusive.
            // Longer input is still stored, only marked invalid.
            val isUserInputValid = userInputLength <= CSAT_SATISFACTION_SURVEY_USER_INPUT_LIMIT
            // update retries against the latest state, so fields not named in copy keep any
            // concurrent changes.
            _uiState.update {
                it.copy(
                    userInput = request.input,
                    userInputCount = userInputLength,
                    isEnableSubmit = isUserInputValid
                )
            }
        }

        is FeatureSatisfactionSurveyUiRequest.ChooseStar -> {
            // Choosing the star that is already the target changes nothing.
            if (uiState.value.targetStar != request.star) {
                val targetScore = request.star.starType.score
                // Fills every star scored at or below the choice; choosing score 3 in a 1..5 row
                // fills 1, 2 and 3 and clears 4 and 5.
                val newStarList = _uiState.value.starList.map {
                    it.copy(isFilled = it.starType.score <= targetScore)
                }
                // Taken from the rebuilt list so it carries the new fill flag; null if no star in
                // the row has that type.
                val newTargetStar = newStarList.firstOrNull {
                    it.starType == request.star.starType
                }
                // Submit is recomputed from the stored text, so input over the limit stays blocked
                // after a star is picked.
                _uiState.update {
                    it.copy(
                        targetStar = newTargetStar,
                        starList = newStarList,
                        isEnableUserInput = true,
                        isEnableSubmit = it.userInput.length <= CSAT_SATISFACTION_SURVEY_USER_INPUT_LIMIT
                    )
                }
            }
        }

        is FeatureSatisfactionSurveyUiRequest.ClickQuickReply -> {
            // 拼接而不是清除後替換
            val currentUserInput = _uiState.value.userInput
            // With "Fast" stored and reply "Clear", the result is "Fast/Clear"; empty input takes
            // the reply alone, with no slash.
            val newUserInput = if (currentUserInput.isEmpty()) {
                request.quickReply
            } else {
                "${currentUserInput}/${request.quickReply}"
            }
            val userInputLength = newUserInput.length
            val isUserInputValid = userInputLength <= CSAT_SATISFACTION_SURVEY_USER_INPUT_LIMIT
            _uiState.update {
                it.copy(
                    userInput = newUserInput,
                    userInputCount = userInputLength,
                    isEnableSubmit = isUserInputValid
                )
            }
        }

        // handleUiRequest suspends until the delegated call returns.
        FeatureSatisfactionSurveyUiRequest.SubmitAnswer -> {
            submitSurveyAnswer()
        }

        FeatureSatisfactionSurveyUiRequest.UpdateFeatureSurveyUserStatistic -> {
            updateFeatureSurveyUserStatistic()
        }
    }
}
