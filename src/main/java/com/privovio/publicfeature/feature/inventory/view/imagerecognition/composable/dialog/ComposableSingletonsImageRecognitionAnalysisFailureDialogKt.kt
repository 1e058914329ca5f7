/*
 * Holds one shared composable value that shows ImageRecognitionAnalysisFailureDialog.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ImageRecognitionAnalysisFailureDialogKt` {
  /**
   * Both callbacks are empty, so any action in the dialog does nothing.
   */
  val `lambda$914141678`: @Composable () -> Unit = {
    ImageRecognitionAnalysisFailureDialog({ }, { })
  }
}
