/*
 * One lambda, created once, shows the partial analysis failure dialog with both callbacks doing
 * nothing.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog

import androidx.compose.runtime.Composable

internal object ImageRecognitionPartialAnalysisFailureDialogExample {
  val previewContent: @Composable () -> Unit = {
    ImageRecognitionPartialAnalysisFailureDialog({  }, {  })
  }
}
