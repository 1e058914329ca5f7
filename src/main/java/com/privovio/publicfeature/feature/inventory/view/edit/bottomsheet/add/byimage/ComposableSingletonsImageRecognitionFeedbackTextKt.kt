/*
 * Holds a stored composable lambda that shows ImageRecognitionFeedbackText with an empty feedback
 * click handler.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage

import androidx.compose.runtime.Composable

object `ComposableSingletons$ImageRecognitionFeedbackTextKt` {

  internal val `lambda$38198628`: @Composable () -> Unit = {
    ImageRecognitionFeedbackText(
      onFeedBackClick = {
      }
    )
  }
}
