/*
 * Keeps shared composable lambdas for ImageRecognitionPartialRecognitionSuccessView and its
 * previews. Two lambdas render the view with an empty upload list, and one renders it with a
 * single image in the Loading state. A fourth draws a 16-text-dp, medium-weight label for a
 * save-current-data button. Each lambda is a val on a singleton object, so it is created once and
 * the same instance is reused. The RowScope receiver lets the label be passed as button content
 * laid out in a row.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.partialrecognition

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUploadImage
import com.privovio.publicfeature.ui.foundation.extension.textDp

/**
 * The label starts from the current LocalTextStyle and changes only includeFontPadding in its
 * platform style. Size and weight are set as Text arguments, so other ambient style settings pass
 * through unchanged.
 */
object `ComposableSingletons$ImageRecognitionPartialRecognitionSuccessViewKt` {
    /**
     * Preview content with no uploaded images.
     */
    internal val `lambda$829131230`: @Composable () -> Unit = {
        ImageRecognitionPartialRecognitionSuccessView(
            uploadImages = emptyList()
        )
    }

    /**
     * Label of the "save current data" text button.
     */
    internal val `lambda$1872142150`: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.public_feature_feature_inventory_image_recognition_save_current_data),
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            style = LocalTextStyle.current.copy(
                platformStyle = PlatformTextStyle(
                    includeFontPadding = true
                )
            )
        )
    }

    /**
     * Preview content with a single image that is still loading.
     */
    internal val `lambda$681291186`: @Composable () -> Unit = {
        ImageRecognitionPartialRecognitionSuccessView(
            uploadImages = listOf(
                ImageRecognitionUploadImage(
                    imagePath = "",
                    state = ImageRecognitionUploadImage.State.Loading
                )
            )
        )
    }

    /**
     * Preview content with no uploaded images.
     */
    internal val `lambda$_907996890`: @Composable () -> Unit = {
        ImageRecognitionPartialRecognitionSuccessView(
            uploadImages = emptyList()
        )
    }
}
