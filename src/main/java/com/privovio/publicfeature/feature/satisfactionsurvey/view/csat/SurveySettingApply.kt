/*
 * Writes a resolved question text and quick-reply set into the view model's UI state. The whole
 * change happens in one update call, which resets the chosen star and disables input and submit.
 * It then rebuilds the default stars so each carries the replies for its own star count. Its input
 * is the pair produced by eventQuestionAndReplies, after a settings flow has been collected.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat

import com.privovio.publicfeature.domain.usecase.featuresurvey.setting.data.FeatureCSATSurveySetting
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.star.FeatureSatisfactionStar
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.star.FeatureSatisfactionStarType
import kotlinx.coroutines.flow.update

internal fun FeatureSatisfactionSurveyViewModel.applySurveySetting(
    pair: Pair<String, FeatureCSATSurveySetting.CSATQuickReplies?>
) {
    val (questionText, csatQuickReplies) = pair
    // Replaces the content and rebuilds every star from the defaults with isSelected false, so
    // applying a setting clears any earlier selection, along with the chosen star and submit.
    _uiState.update {
        // copy keeps every other UI field as it was; only the fields listed here change.
        it.copy(
            titleText = questionText,
            targetStar = null,
            isEnableUserInput = false,
            isEnableSubmit = false,
            starList = FeatureSatisfactionStar.getDefaultStars().map { star ->
                // 根據星星類型從 API 設定中取得對應的回覆
                val quickReplies = when (star.starType) {
                    is FeatureSatisfactionStarType.FiveStar -> csatQuickReplies?.fiveStarReplies
                        ?: emptyList()

                    is FeatureSatisfactionStarType.FourStar -> csatQuickReplies?.fourStarReplies
                        ?: emptyList()

                    is FeatureSatisfactionStarType.ThreeStar -> csatQuickReplies?.threeStarReplies
                        ?: emptyList()

                    is FeatureSatisfactionStarType.TwoStar -> csatQuickReplies?.twoStarReplies
                        ?: emptyList()

                    is FeatureSatisfactionStarType.OneStar -> csatQuickReplies?.oneStarReplies
                        ?: emptyList()
                }
                // For example, with null quick replies every star is rebuilt with an empty reply
                // list and left unfilled.
                FeatureSatisfactionStar(
                    starType = star.starType,
                    quickReplies = quickReplies,
                    isFilled = false
                )
            }
        )
    }
}
