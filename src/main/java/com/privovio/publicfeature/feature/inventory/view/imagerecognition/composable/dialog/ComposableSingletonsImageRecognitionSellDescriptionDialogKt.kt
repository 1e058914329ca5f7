/*
 * Holds one shared composable value that shows ImageRecognitionSellDescriptionDialog.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ImageRecognitionSellDescriptionDialogKt` {
  /**
   * Its only callback is empty, so the dialog's action does nothing.
   */
  val `lambda$676020590`: @Composable () -> Unit = {
    ImageRecognitionSellDescriptionDialog({ })
  }
}
