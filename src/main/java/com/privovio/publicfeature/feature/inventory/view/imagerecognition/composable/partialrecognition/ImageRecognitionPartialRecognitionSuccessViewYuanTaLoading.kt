/*
 * Previews the partial-recognition success view for the YuanTa broker with a single uploaded image
 * still in the Loading state, drawn inside full system UI bars.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.partialrecognition

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryImageRecognitionBroker
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUploadImage

@Preview(showSystemUi = true)
@Composable
private fun ImageRecognitionPartialRecognitionSuccessViewYuanTaLoading() {
    ImageRecognitionPartialRecognitionSuccessView(
        broker = InventoryImageRecognitionBroker.YuanTa(),
        list = listOf(
            ImageRecognitionUploadImage(
                image = "",
                state = ImageRecognitionUploadImage.State.Loading
            )
        )
    )
}
