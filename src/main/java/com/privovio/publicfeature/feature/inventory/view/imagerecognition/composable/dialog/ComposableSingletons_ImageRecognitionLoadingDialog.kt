/*
 * Holds a stored composable lambda that renders ImageRecognitionLoadingDialog with a rounded,
 * padded modifier.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

internal object ComposableSingletons_ImageRecognitionLoadingDialog {
  val previewContent: @Composable () -> Unit = {
    val modifier: Modifier = Modifier
      .clip(RoundedCornerShape(15.dp))
      .padding(start = 30.dp, top = 30.dp, end = 30.dp, bottom = 18.dp)
    ImageRecognitionLoadingDialog(null, modifier, {  })
  }
}
