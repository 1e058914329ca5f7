/*
 * Holds one shared composable value that shows ImageRecognitionPartialAnalysisFailureDialog.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ImageRecognitionPartialAnalysisFailureDialogKt` {
  /**
   * Both callbacks are empty, so any action in the dialog does nothing.
   */
  val `lambda$847024096`: @Composable () -> Unit = {
    ImageRecognitionPartialAnalysisFailureDialog({ }, { })
  }
}
