/*
 * Holds a fixed set of parameterless composable lambdas, each rendering one upload-image
 * composable with fixed arguments and no-op callbacks. The lambdas are stored in an object's
 * fields and share no mutable state, so they can be invoked in any order.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUploadImage
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUploadImage.State

internal object ComposableSingletonsImageRecognitionUploadImageImagesContent {
  val lambda1053268710: @Composable () -> Unit = @Composable {
    // Four items, one for each State value used here (Loading, Loaded, RecognitionSuccess,
    // RecognitionFailure), so the content composable receives every one of these states in a
    // single list.
    val listItem = listOf(
        ImageRecognitionUploadImage(
            uri = "",
            uploadState = State.Loading
        ),
        ImageRecognitionUploadImage(
            uri = "",
            uploadState = State.Loaded
        ),
        ImageRecognitionUploadImage(
            uri = "",
            uploadState = State.RecognitionSuccess
        ),
        ImageRecognitionUploadImage(
            uri = "",
            uploadState = State.RecognitionFailure
        )
    )
    // The example list holds one drawable, which is also the drawable passed alone to the
    // example-image lambda below.
    ImageRecognitionUploadImageImagesContent(
        uploadImageExample = listOf(R.drawable.public_feature_feature_inventory_upload_example_yuanta_1),
        uploadImages = listItem
    )
  }

  val lambda_765443340: @Composable () -> Unit = @Composable {
    ImageRecognitionUploadImageExampleImage(drawable = R.drawable.public_feature_feature_inventory_upload_example_yuanta_1)
  }

  /**
   * Callback arguments here and in the lambdas after it are empty lambdas, so any interaction they
   * trigger does nothing.
   */
  val lambda2026852443: @Composable () -> Unit = @Composable {
    ImageRecognitionUploadImageLoadedImage("", {}, {})
  }

  val lambda1753356514: @Composable () -> Unit = @Composable {
    ImageRecognitionUploadImageLoadingImage({})
  }

  val lambda451346868: @Composable () -> Unit = @Composable {
    ImageRecognitionUploadImageRecognitionSuccessImage("", {}, {})
  }

  val lambda1333858125: @Composable () -> Unit = @Composable {
    ImageRecognitionUploadImageRecognitionFailureImage("", {})
  }
}
