/*
 * Holds two composable lambdas that render FeatureSatisfactionSurveyUserInputView at a fixed 150
 * dp height, full width, on the ColorFF252525 background. Both use the same three popular tags and
 * empty callbacks. One passes filled text with a limit of 21, and the other passes empty text with
 * a limit of 0.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

@Suppress("ktlint:standard:class-naming", "FunctionName")
internal object `ComposableSingletons$FeatureSatisfactionSurveyUserInputViewKt` {
  /**
   * Filled state: the sample text is 6 + 1 + 4 + 1 + 4 + 1 + 4 = 21 characters, exactly
   * maxInputLimit, so the view shows input sitting at its limit.
   */
  internal val `lambda$-668424183`: @Composable() () -> Unit =
      {
          FeatureSatisfactionSurveyUserInputView(
              text = "整體體驗不佳/尚可接受/需要改進/功能普通",
              maxInputLimit = 21,
              onTextChange = {},
              popularTags = listOf("尚可接受", "需要改進", "功能普通"),
              onPopularTagClick = {},
              modifier = Modifier
                  .fillMaxWidth()
                  .height(150.dp)
                  .background(ColorFF252525),
          )
      }

  /**
   * Empty state: the text is empty and maxInputLimit is 0, with the same tags as the filled case.
   */
  internal val `lambda$34573094`: @Composable() () -> Unit =
      {
          FeatureSatisfactionSurveyUserInputView(
              text = "",
              maxInputLimit = 0,
              onTextChange = {},
              popularTags = listOf("尚可接受", "需要改進", "功能普通"),
              onPopularTagClick = {},
              modifier = Modifier
                  .fillMaxWidth()
                  .height(150.dp)
                  .background(ColorFF252525),
          )
      }
}
