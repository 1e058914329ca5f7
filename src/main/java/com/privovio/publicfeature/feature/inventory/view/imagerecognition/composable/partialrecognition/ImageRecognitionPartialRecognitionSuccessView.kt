/*
 * Shows the screen where recognition has succeeded and the user can keep adding images. A
 * full-height column stacks the uploaded-image grid, a reminder, the upload information block, a
 * row holding the save and analysis buttons, and a feedback link. All data arrives through
 * uploadImages, and every user action is passed straight to a callback supplied by the caller. The
 * screen keeps no state of its own apart from an enabled flag, which it derives from the list.
 * Three previews render the same single loaded image inside the theme.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.partialrecognition

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.common.ImageRecognitionCommonButton
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.ImageRecognitionFeedbackText
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.common.ImageRecognitionReminder
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage.ImageRecognitionUploadImageImagesContent
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage.ImageRecognitionUploadImageInformation
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUploadImage
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 辨識成功，可繼續上傳圖片的頁面
 *
 * @param uploadImages 已上傳的圖片列表
 * @param onBrowseImage 查看已上傳的圖片
 * @param onRemoveImage 移除已上傳的圖片
 * @param onReUploadImage 重新上傳已上傳的圖片
 * @param onAddImage 新增圖片
 * @param onSaveClicked 儲存圖片
 * @param onAnalysisClicked 開始解析按鈕
 */
@Composable
fun ImageRecognitionPartialRecognitionSuccessView(
    uploadImages: List<ImageRecognitionUploadImage>,
    modifier: Modifier = Modifier,
    onBrowseImage: (Int) -> Unit = {},
    onRemoveImage: (Int) -> Unit = {},
    onReUploadImage: (Int) -> Unit = {},
    onAddImage: () -> Unit = {},
    onLoadingImageFinished: (Int) -> Unit = {},
    onSaveClicked: () -> Unit = {},
    onAnalysisClicked: () -> Unit = {},
    onFeedbackClicked: () -> Unit = {}
) {
    // The caller's modifier comes first in the chain, so its entries wrap the fillMaxSize sizing;
    // for example, the previews' white background covers the whole filled area.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // No example image resource ids are supplied here, so the grid is built only from
        // uploadImages. The browse, remove, re-upload, add and loading-finished callbacks are
        // forwarded unchanged, with their Int arguments passed through as given.
        ImageRecognitionUploadImageImagesContent(
            exampleImageResIds = emptyList(),
            uploadImages = uploadImages,
            onBrowseImage = onBrowseImage,
            onRemoveImage = onRemoveImage,
            onReUploadImage = onReUploadImage,
            onAddImage = onAddImage,
            onLoadingImageFinished = onLoadingImageFinished
        )

        // The reminder text is loaded from a string resource, so it follows the device locale.
        ImageRecognitionReminder(
            text = stringResource(R.string.public_feature_feature_inventory_image_recognition_upload_image_security_information)
        )

        ImageRecognitionUploadImageInformation()

        // The whole list is handed to the button row only so that it can decide whether analysis
        // may start.
        ImageRecognitionPartialRecognitionButtons(
            uploadImages = uploadImages,
            onSaveClicked = onSaveClicked,
            onAnalysisClicked = onAnalysisClicked
        )

        // The feedback text spans the full width and gets 4dp of vertical padding with no
        // horizontal padding, unlike the 20dp inset of the button row above it.
        ImageRecognitionFeedbackText(
            onClick = onFeedbackClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 4.dp)
        )
    }
}

/**
 * Places the save and analysis buttons side by side with equal weight. Each one receives half of
 * the width left after 20dp of padding on each side and a 10dp gap. For example, a 360dp row
 * leaves (360 - 40 - 10) / 2 = 155dp per button.
 */
@Composable
private fun ImageRecognitionPartialRecognitionButtons(
    uploadImages: List<ImageRecognitionUploadImage>,
    onSaveClicked: () -> Unit,
    onAnalysisClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The save button has no enabled condition, so it stays clickable even when uploadImages
        // is empty.
        ImageRecognitionPartialRecognitionSaveButton(
            modifier = Modifier
                .weight(1f),
            onClick = onSaveClicked
        )

        // Analysis is enabled only while the list holds at least one image, whatever state that
        // image is in. An empty list disables the button. The value is recomputed from the current
        // list on each recomposition, so the flag follows additions and removals.
        val isAnalysisEnabled by rememberUpdatedState(uploadImages.isNotEmpty())
        ImageRecognitionCommonButton(
            modifier = Modifier.weight(1f),
            text = "開始解析",
            enabled = isAnalysisEnabled,
            onClick = onAnalysisClicked
        )
    }
}

/**
 * Draws an outlined text button with 4dp rounded corners and a 1dp border in the buttonDisable
 * color. Its background and content colors are read from LocalExtensionColorScheme, so the button
 * follows whichever theme provides that local.
 */
@Composable
private fun ImageRecognitionPartialRecognitionSaveButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    TextButton(
        modifier = modifier,
        onClick = onClick,
        shape = RoundedCornerShape(4.dp),
        border = BorderStroke(1.dp, LocalExtensionColorScheme.current.buttonDisable),
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1,
            contentColor = LocalExtensionColorScheme.current.textAndIconPrimary
        )
    ) {
        Text(
            text = stringResource(R.string.public_feature_feature_inventory_image_recognition_upload_image_save)
        )
    }
}

/**
 * Wraps the screen in PublicFeatureTheme and a Scaffold and gives it one Loaded image, so the
 * analysis button appears enabled.
 */
@Preview(showBackground = true)
@Composable
private fun ImageRecognitionPartialRecognitionSuccessViewYuanTaPreview() {
    PublicFeatureTheme {
        Scaffold {
            ImageRecognitionPartialRecognitionSuccessView(
                uploadImages = listOf(
                    ImageRecognitionUploadImage(
                        imagePath = "",
                        state = ImageRecognitionUploadImage.State.Loaded
                    )
                ),
                modifier = Modifier.background(color = Color.White)
            )
        }
    }
}

/**
 * Uses the same theme, Scaffold and single Loaded image as the preview above, so it renders the
 * same content.
 */
@Preview(showBackground = true)
@Composable
private fun ImageRecognitionPartialRecognitionSuccessViewCathayPreview() {
    PublicFeatureTheme {
        Scaffold {
            ImageRecognitionPartialRecognitionSuccessView(
                uploadImages = listOf(
                    ImageRecognitionUploadImage(
                        imagePath = "",
                        state = ImageRecognitionUploadImage.State.Loaded
                    )
                ),
                modifier = Modifier.background(color = Color.White)
            )
        }
    }
}

/**
 * Also uses the same input as the two previews above: one Loaded image on a white background.
 */
@Preview(showBackground = true)
@Composable
private fun ImageRecognitionPartialRecognitionSuccessViewOtherPreview() {
    PublicFeatureTheme {
        Scaffold {
            ImageRecognitionPartialRecognitionSuccessView(
                uploadImages = listOf(
                    ImageRecognitionUploadImage(
                        imagePath = "",
                        state = ImageRecognitionUploadImage.State.Loaded
                    )
                ),
                modifier = Modifier.background(color = Color.White)
            )
        }
    }
}
