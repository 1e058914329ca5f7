/*
 * Holds one shared composable value that shows BrokerImageRecognitionFailedDialog.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$BrokerImageRecognitionFailedDialogKt` {
  /**
   * Both callbacks are empty, so any action in the dialog does nothing.
   */
  val `lambda$-1084438770`: @Composable () -> Unit = {
    BrokerImageRecognitionFailedDialog({ }, { })
  }
}
