/*
 * Holds everything the survey banner shows as one immutable snapshot: title, event type, stars,
 * feedback input, submit state and display statuses. The defaults describe a blank survey with no
 * star chosen, input and submit disabled and status Idle. Both display statuses start as
 * UnShowFeatureSurvey(0L), so they are equal until either changes. As a data class, a changed
 * state is built with copy() and compared by value.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data

import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyDisplayStatus
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.star.FeatureSatisfactionStar

/**
 * UI state in satisfaction survey banner,
 * UI will according this state to display response
 */
data class FeatureSatisfactionSurveyUiState(
    val titleText: String = "",
    val eventType: FeatureSatisfactionEventType = FeatureSatisfactionEventType.Unknown,
    /**
     * 目前被選取的 Star
     */
    val targetStar: FeatureSatisfactionStar? = null,
    val starList: List<FeatureSatisfactionStar> = emptyList(),
    /**
     * 使用者是否可輸入意見回饋的狀態
     */
    val isEnableUserInput: Boolean = false,
    val userInput: String = "",
    val userInputCount: Int = 0,
    val memberId: String = "",
    /**
     * 提交答案的按鈕，是否可被點擊的狀態
     */
    val isEnableSubmit: Boolean = false,
    val submitStatus: SubmitStatus = SubmitStatus.Idle,
    val currentDisplayStatus: FeatureSurveyDisplayStatus =
        FeatureSurveyDisplayStatus.UnShowFeatureSurvey(0L),
    val latestDisplayStatus: FeatureSurveyDisplayStatus =
        FeatureSurveyDisplayStatus.UnShowFeatureSurvey(0L),
) {
    /**
     * Outcome of submitting an answer, kept in the state so it stays readable; starts as Idle.
     */
    sealed class SubmitStatus {
        data object Idle : SubmitStatus()
        data object Success : SubmitStatus()
        data object Fail : SubmitStatus()
    }
}
