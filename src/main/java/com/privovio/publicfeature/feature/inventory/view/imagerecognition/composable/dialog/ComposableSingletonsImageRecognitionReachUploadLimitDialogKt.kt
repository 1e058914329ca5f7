/*
 * Holds one shared composable value that shows ImageRecognitionReachUploadLimitDialog.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ImageRecognitionReachUploadLimitDialogKt` {
  /**
   * Both callbacks are empty, so any action in the dialog does nothing.
   */
  val `lambda$-1368965716`: @Composable () -> Unit = {
    ImageRecognitionReachUploadLimitDialog({ }, { })
  }
}
