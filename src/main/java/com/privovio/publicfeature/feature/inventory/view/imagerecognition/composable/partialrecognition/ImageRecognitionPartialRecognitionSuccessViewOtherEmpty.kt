/*
 * Renders a design-time preview of the partial-recognition success view, drawn
 * inside full system UI bars.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.partialrecognition

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showSystemUi = true)
@Composable
private fun ImageRecognitionPartialRecognitionSuccessViewOtherEmpty() {
    // An empty list shows how the view lays out when there are no uploaded images.
    ImageRecognitionPartialRecognitionSuccessView(
        uploadImages = listOf()
    )
}
