/*
 * Pairs a rating level with the quick-reply texts offered for it and a flag for whether that star
 * is drawn filled.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.star

import androidx.compose.runtime.Stable

@Stable
data class FeatureSatisfactionStar(
    val starType: FeatureSatisfactionStarType,
    val quickReplies: List<String>,
    val isFilled: Boolean
) {
    internal companion object {
        // 產生預設的星星
        internal fun getDefaultStars() = FeatureSatisfactionStarType.defaultStarTypes.map {
            // One star is built per default type, in score order 1 to 5. Each starts unfilled with
            // no quick replies.
            FeatureSatisfactionStar(
                starType = it,
                quickReplies = emptyList(),
                isFilled = false
            )
        }
    }
}
