/*
 * Lays out the image-recognition upload screen as one top-aligned column: the image grid, a
 * security reminder, an information block, the analysis button and a feedback link, in that order.
 * It holds no state of its own. The caller owns the upload list and gets every user action back
 * through callbacks. The only value derived here is whether the analysis button is enabled.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.common.ImageRecognitionCommonButton
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.ImageRecognitionFeedbackText
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.common.ImageRecognitionReminder
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUploadImage
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import java.util.UUID

/**
 * Every callback defaults to a no-op, so the previews below can pass only uploadImages.
 */
@Composable
fun ImageRecognitionUploadImageView(
    uploadImages: List<ImageRecognitionUploadImage>,
    modifier: Modifier = Modifier,
    onBrowseImage: (Int) -> Unit = {},
    onRemoveImage: (Int) -> Unit = {},
    onAddImage: () -> Unit = {},
    onLoadingImageFinished: (index: Int) -> Unit = {},
    onAnalysisClicked: () -> Unit = {},
    onFeedbackClicked: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The grid gets the example drawables together with the caller's uploads and passes
        // browse, remove, add and loading-finished events straight through to the caller.
        ImageRecognitionUploadImageImagesContent(
            exampleImageResIds = getExampleImageResIds(),
            uploadImages = uploadImages,
            onBrowseImage = onBrowseImage,
            onRemoveImage = onRemoveImage,
            onAddImage = onAddImage,
            onLoadingImageFinished = onLoadingImageFinished
        )
        ImageRecognitionReminder(
            stringResource(R.string.public_feature_feature_inventory_image_recognition_upload_image_security_information)
        )
        ImageRecognitionUploadImageInformation()
        // Enablement depends only on the list having entries, not on each image's state. For
        // example, two Loading entries give true, and an empty list gives false.
        val buttonEnabled by rememberUpdatedState(uploadImages.isNotEmpty())
        // The button gets its own full-width modifier with 20dp side and 16dp vertical padding,
        // separate from the column's modifier.
        ImageRecognitionCommonButton(
            text = "開始解析",
            enabled = buttonEnabled,
            onClick = onAnalysisClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 20.dp,
                    vertical = 16.dp
                )
        )
        ImageRecognitionFeedbackText(
            onClick = onFeedbackClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = 4.dp
                )
        )
    }
}

/**
 * Builds a new one-element list on every call, so each recomposition passes a fresh but equal
 * list.
 */
private fun getExampleImageResIds() = listOf(
    R.drawable.public_feature_feature_inventory_upload_image_example_other_broker,
)

/**
 * Shows the enabled-button case: two Loading uploads with empty paths.
 */
@Preview
@Composable
private fun ImageRecognitionUploadImageViewLoadingPreview() {
    PublicFeatureTheme {
        ImageRecognitionUploadImageView(
            uploadImages = listOf(
                ImageRecognitionUploadImage(imagePath = "", state = ImageRecognitionUploadImage.State.Loading),
                ImageRecognitionUploadImage(imagePath = "", state = ImageRecognitionUploadImage.State.Loading),
            )
        )
    }
}

/**
 * Shows the disabled-button case: no uploads at all.
 */
@Preview
@Composable
private fun ImageRecognitionUploadImageViewEmptyPreview() {
    PublicFeatureTheme {
        ImageRecognitionUploadImageView(
            uploadImages = emptyList()
        )
    }
}
