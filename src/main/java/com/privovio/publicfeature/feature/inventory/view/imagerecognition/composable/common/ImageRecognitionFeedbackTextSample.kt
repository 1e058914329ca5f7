/*
 * Shows ImageRecognitionFeedbackText in a Compose preview drawn on a background, passing only its
 * feedback callback.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview(showBackground = true)
fun ImageRecognitionFeedbackTextSample() {
    // The callback is a no-op, so this preview shows only how the text looks.
    ImageRecognitionFeedbackText(
        onClickFeedBack = {

        }
    )
}
