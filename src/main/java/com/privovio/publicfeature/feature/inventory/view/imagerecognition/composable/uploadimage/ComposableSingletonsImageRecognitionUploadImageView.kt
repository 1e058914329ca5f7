/*
 * Holds two fixed composable lambdas that render the upload-image view, one with a single Loading
 * item and one with no items. Together they cover both the populated input and the empty input of
 * the view.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUploadImage
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUploadImage.State

internal object ComposableSingletonsImageRecognitionUploadImageView {
  val lambda_666543476: @Composable () -> Unit = @Composable {
    ImageRecognitionUploadImageView(
        uploadImages = listOf(
                ImageRecognitionUploadImage(
                    uri = "",
                    uploadState = State.Loading
                )
            )
    )
  }

  val lambda_1334135909: @Composable () -> Unit = @Composable {
    // An empty list passes the view its zero-item case.
    ImageRecognitionUploadImageView(uploadImages = listOf())
  }
}
