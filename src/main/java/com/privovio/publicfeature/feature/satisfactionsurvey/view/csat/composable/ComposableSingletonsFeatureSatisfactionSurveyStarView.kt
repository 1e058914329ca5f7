/*
 * Holds two composable lambdas that render FeatureSatisfactionSurveyStarView in two selection
 * states over FeatureSatisfactionStar.defaultStars. Each passes an empty click handler and the
 * same full-width modifier on the ColorFF252525 background, so the two differ only in selectedStar
 * and the isSelected flags of the stars.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.star.FeatureSatisfactionStar
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

@Suppress("ktlint:standard:class-naming", "FunctionName")
internal object `ComposableSingletons$FeatureSatisfactionSurveyStarViewKt` {
  /**
   * Unselected state: selectedStar is null and the default stars are passed unchanged.
   */
  internal val `lambda$-1877693401`: @Composable() () -> Unit =
      {
          FeatureSatisfactionSurveyStarView(
              selectedStar = null,
              stars = FeatureSatisfactionStar.defaultStars,
              onStarClick = {},
              modifier = Modifier
                  .fillMaxWidth()
                  .background(ColorFF252525),
          )
      }

  /**
   * The last star is the selection, and each star is marked with isSelected when its score is at
   * most that star's score, via copy. For example, if the scores ran 1 to 5 with the last star at
   * 5, all five would be marked; a selection at 3 would mark only 1 to 3.
   */
  internal val `lambda$-2067983634`: @Composable() () -> Unit =
      {
          val defaultStars = FeatureSatisfactionStar.defaultStars
          val selectedStar = defaultStars.last()
          val stars = defaultStars.map { star ->
              star.copy(isSelected = star.starType.score <= selectedStar.starType.score)
          }
          FeatureSatisfactionSurveyStarView(
              selectedStar = selectedStar,
              stars = stars,
              onStarClick = {},
              modifier = Modifier
                  .fillMaxWidth()
                  .background(ColorFF252525),
          )
      }
}
