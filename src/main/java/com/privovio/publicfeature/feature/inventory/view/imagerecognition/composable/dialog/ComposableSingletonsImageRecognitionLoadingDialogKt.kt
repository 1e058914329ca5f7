/*
 * Holds one shared composable value that shows ImageRecognitionLoadingDialog with a fixed rounded,
 * padded modifier.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$ImageRecognitionLoadingDialogKt` {
  /**
   * The first argument is null and the trailing callback is empty. Clip comes before padding, so
   * the 15 dp corners trim the outer edge and the 30 dp start, top and end and 18 dp bottom space
   * sits inside it.
   */
  val `lambda$-1479801764`: @Composable () -> Unit = {
    ImageRecognitionLoadingDialog(
        null,
        Modifier.clip(RoundedCornerShape(15.dp)).padding(
            start = 30.dp,
            top = 30.dp,
            end = 30.dp,
            bottom = 18.dp
        ),
        { }
    )
  }
}
