/*
 * Holds one composable lambda that renders InternalScreen with fixed sample arguments: a question
 * string, the default star list with its first star as the selection, a sample text, the number 5,
 * two true flags, empty callbacks, and a full-width modifier on the ColorFF252525 background.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.star.FeatureSatisfactionStar
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

@Suppress("ktlint:standard:class-naming", "FunctionName")
internal object `ComposableSingletons$FeatureSatisfactionSurveyScreenKt` {
  /**
   * The first star and the whole list both come from one defaultStars read. All four callbacks are
   * empty lambdas, so nothing they report has any effect here.
   */
  internal val `lambda$324975601`: @Composable() () -> Unit =
      {
          val stars = FeatureSatisfactionStar.defaultStars
          InternalScreen(
              "請問您對這次使用「AI股神」功能的的體驗是否滿意呢?",
              stars.first(),
              stars,
              true,
              "整體體驗佳",
              5,
              true,
              {},
              {},
              {},
              {},
              Modifier
                  .fillMaxWidth()
                  .background(ColorFF252525),
          )
      }
}
