/*
 * Previews the partial-recognition success view with a single uploaded image still
 * in the Loading state, drawn inside full system UI bars.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.partialrecognition

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUploadImage

@Preview(showSystemUi = true)
@Composable
private fun ImageRecognitionPartialRecognitionSuccessViewYuanTaLoading() {
    ImageRecognitionPartialRecognitionSuccessView(
        uploadImages = listOf(
            ImageRecognitionUploadImage(
                imagePath = "",
                state = ImageRecognitionUploadImage.State.Loading
            )
        )
    )
}
