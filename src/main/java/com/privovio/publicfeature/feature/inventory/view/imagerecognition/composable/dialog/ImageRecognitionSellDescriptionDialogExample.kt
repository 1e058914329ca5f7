/*
 * One lambda, created once, shows the sell description dialog with its single callback doing
 * nothing.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog

import androidx.compose.runtime.Composable

internal object ImageRecognitionSellDescriptionDialogExample {
  val previewContent: @Composable () -> Unit = {
    ImageRecognitionSellDescriptionDialog({  })
  }
}
